/*
 * Builds a grid of device categories that the app supports and opens the device-info input screen
 * for the one tapped. processLogic fills three parallel lists, one entry per category, and each
 * category is added only if at least one of its device types appears in
 * AppConfig.APP_DEVICE_CONFIG_SUPPORT. The adapter reads the same icon and name list objects, so
 * notifyDataSetChanged is what makes the new entries appear. A click uses the grid position to
 * index the category list, which stays aligned with the adapter lists.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddTypeSelectContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddTypeSelectModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddTypeSelectPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddTypeSelectBinding;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddTypeSelectActivity extends BaseDeviceAddActivity<ActivityDeviceAddTypeSelectBinding, DeviceAddTypeSelectContract.Presenter>
        implements DeviceAddTypeSelectContract.View {

    private ItemAdapter adapter;
    private String uid;
    /**
     * iconList, nameList and categoryList always grow together, so an index refers to the same
     * category in all three.
     */
    private List<Integer> iconList = new ArrayList<>();
    private List<Integer> nameList = new ArrayList<>();
    private List<Integer> categoryList = new ArrayList<>();

    @Override
    public DeviceAddTypeSelectPresenter createPresenter() {
        return new DeviceAddTypeSelectPresenter(new DeviceAddTypeSelectModel(), this);
    }

    @Override
    protected ActivityDeviceAddTypeSelectBinding getViewBinding() {
        return ActivityDeviceAddTypeSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_select_device_type));
        setRightBackBtn();

        // The adapter keeps references to these lists, not copies, so later additions reach the
        // grid without a new adapter.
        adapter = new ItemAdapter(iconList,nameList);
        binding.gvMain.setAdapter(adapter);
    }

    // Adds the category once if any of its device types is supported by the app
    private void checkCategory(int iconRes, int nameRes, int category, int... supportTypes) {
        // Example: for types 0, 1, 3, 4 with only 3 supported, types 0 and 1 find no match, type 3
        // matches, and the single add is followed by return. Type 4 is never checked, and no
        // duplicate row can occur.
        for (int type: supportTypes) {
            for (int configType: AppConfig.APP_DEVICE_CONFIG_SUPPORT) {
                if (type == configType) {
                    iconList.add(iconRes);
                    nameList.add(nameRes);
                    categoryList.add(category);
                    return;
                }
            }
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        uid = getIntent().getStringExtra("intent_device_uid");
        // The third argument is the category later handed to DeviceTypeUtil, and the remaining
        // arguments are the types to test. The call order fixes the order of tiles in the grid.
        checkCategory(R.drawable.device_add_type_iot, R.string.key_device_type_pt, 0
                , 0, 1, 3, 4);
        // When isOnlyConfigWifi() is true, the IPC and XVR categories are never offered.
        if (!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_ipc, R.string.key_device_type_ipc, 6
                    , 6, 7, 8, 9, 10);
        }
        checkCategory(R.drawable.device_add_type_ids, R.string.key_device_type_ids, -100, 2, 12);
        if (!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_xvr, R.string.key_device_type_xvr, 5, 5, 11);
        }
        checkCategory(R.drawable.device_add_type_ods, R.string.key_device_type_ods, 13, 13);
        // Needed because the lists were filled after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        // Position i indexes categoryList directly, which works because entries are only appended
        // in lockstep with the adapter's lists. uid is passed on as read, and it is null if the
        // launching intent had no such extra.
        binding.gvMain.setOnItemClickListener((adapterView, view, i, l)
                -> startActivity(DeviceInfoInputActivity.class,intent -> {
                    intent.putExtra("device_config_info",
                            DeviceTypeUtil.getInstance().getDeviceConfigInfo(categoryList.get(i)));
                    intent.putExtra("intent_device_uid", uid);
        }));
    }

    /**
     * A minimal adapter over icon and name resource ids. getItem returns the icon id, and the item
     * id is the position.
     */
    private static class ItemAdapter extends BaseAdapter {

        private List<Integer> iconList;
        private List<Integer> nameList;

        ItemAdapter(List<Integer> iconList,List<Integer> nameList) {
            this.iconList = iconList;
            this.nameList = nameList;
        }

        @Override
        public int getCount() {
            return iconList.size();
        }

        @Override
        public Object getItem(int position) {
            return iconList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a holder only for new rows. Recycled rows reuse the holder stored
            // in their tag, which avoids repeated findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_category,parent,false);
                holder = new ViewHolder();
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ivIcon.setImageResource(iconList.get(position));
            holder.tvName.setText(nameList.get(position));
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }

}
