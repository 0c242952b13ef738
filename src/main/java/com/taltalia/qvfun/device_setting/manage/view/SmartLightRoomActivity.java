/*
 * Shows a fixed grid of light rooms, built locally rather than by a presenter. Tapping a room
 * opens SmartLightManagerActivity with that room's name as the title and its position plus one as
 * the area.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivitySmartLightRoomBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.SmartLightAdapter;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.QvRxJavaUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartLightRoomActivity extends TitlebarBaseDeviceActivity<ActivitySmartLightRoomBinding, SimpleIPresenter> {

    private SmartLightAdapter smartLightAdapter;

    private List<SmartController> controllerList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_smart));
        smartLightAdapter = new SmartLightAdapter(controllerList, mContext);
        binding.gvMain.setAdapter(smartLightAdapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Two living-room entries of type 10 are added, then five bedroom entries of type 11,
        // giving seven items in this order.
        for (int i = 1; i <= 2; i++) {
            SmartController controller = new SmartController();
            controller.setName(getString(R.string.key_smart_living_room) + " " + i);
            controller.setType(10);
            controllerList.add(controller);
        }
        for (int i = 1; i <= 5; i++) {
            SmartController controller = new SmartController();
            controller.setName(getString(R.string.key_smart_bed_room) + " " + i);
            controller.setType(11);
            controllerList.add(controller);
        }

        smartLightAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Refreshing reloads nothing. It waits through QvRxJavaUtils.Wait and then stops the
        // spinner, touching the binding only while the view is still attached.
        binding.srlMain.setOnRefreshListener(() -> QvRxJavaUtils.Wait(1, () -> {
            if (isViewAttached()) {
                binding.srlMain.setRefreshing(false);
            }
        }));
        binding.gvMain.setOnItemClickListener((parent, view, position, id) -> startActivity(SmartLightManagerActivity.class, intent -> {
            intent.putExtra("intent_info_title", controllerList.get(position).getName());
            // Areas are 1-based grid positions. For example, the third item (position 2, the first
            // bedroom) opens area 3.
            intent.putExtra("intent_info_area", position + 1);
        }));
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivitySmartLightRoomBinding getViewBinding() {
        return ActivitySmartLightRoomBinding.inflate(getLayoutInflater());
    }
}
