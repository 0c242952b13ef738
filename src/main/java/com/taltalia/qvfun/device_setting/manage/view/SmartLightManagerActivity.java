/*
 * Shows the smart light controllers of one area in a grid and passes every user action to the
 * presenter, which calls back through the View methods below to refresh the list, the spinner and
 * the add-search dialog. The screen has two modes. In Normal mode, tapping an online controller
 * toggles whether it is enabled. In Edit mode, tapping opens a rename dialog, and the add button
 * is shown. Deleting goes through a confirm dialog raised by the adapter's click listener, and
 * adding starts a search whose countdown arrives through showAddLoading.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivitySmartLightManagerBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.SmartLightAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.device_setting.manage.model.SmartLightManagerModel;
import com.taltalia.qvfun.device_setting.manage.presenter.SmartLightManagerPresenter;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SmartLightManagerActivity extends TitlebarBaseDeviceActivity<ActivitySmartLightManagerBinding, SmartLightManagerContract.Presenter> implements SmartLightManagerContract.View {

    private SmartLightAdapter smartLightAdapter;
    private MyLoadingDialog myLoadingDialog;

    /**
     * The current mode decides what a grid tap does, which icon the title bar shows and whether
     * the add button is visible; setMode keeps these in step.
     */
    private Mode mode = Mode.Normal;
    /**
     * The same list instance is handed to the adapter and later refilled in place by
     * showControlList.
     */
    private List<SmartController> controllerList = new ArrayList<>();


    @Override
    public void initView(Bundle savedInstanceState) {
        smartLightAdapter = new SmartLightAdapter(controllerList, mContext);
        binding.gvMain.setAdapter(smartLightAdapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();

        // Defaults to -1 when the launching intent carries no area.
        int area = getIntent().getIntExtra("intent_info_area", -1);
        String title = getIntent().getStringExtra("intent_info_title");
        setTitlebar(title);

        // Device and area are given to the presenter before the first query so that query knows
        // which controllers to fetch.
        getP().setInfo(device, area);

        queryState();
    }

    @Override
    public void setListener() {
        super.setListener();
        setRightBtn(R.drawable.photo_album_selector_btn_edit, view -> {
            // Toggles between the two modes, so one button both enters and leaves Edit mode.
            mode = mode == Mode.Normal ? Mode.Edit : Mode.Normal;
            setMode(mode);
        });
        binding.srlMain.setOnRefreshListener(() -> queryState());
        binding.gvMain.setOnItemClickListener((parent, view, position, id) -> {
            SmartController smartController = controllerList.get(position);
            switch (mode) {
                case Normal:
                    // Offline controllers ignore taps in Normal mode; nothing is sent to the
                    // presenter.
                    if (smartController.isOnline()) {
                        setControllerEnable(smartController, !smartController.isEnable());
                    }
                    break;
                case Edit:
                    MyDialog2 dialog = new MyDialog2(mContext);
                    dialog.setTitle(getString(R.string.key_smart_modify_light_name));
                    dialog.setEtMessage(smartController.getName());
                    dialog.setEditHintText(smartController.getName());
                    dialog.setEtInputLimit(60, "[<>\n]");
                    dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                        String name = dialog.getEditText();
                        // An empty name leaves the dialog open with a message, so the user can
                        // correct it without reopening.
                        if (TextUtils.isEmpty(name)) {
                            showMessage(R.string.key_input_empty);
                        } else {
                            dialog.dismiss();
                            setControllerName(smartController, name);
                        }
                    });
                    dialog.setNegativeClickListener(getString(R.string.key_cancel), dialog::dismiss);
                    dialog.show();
                    break;
                default:
                    break;
            }
        });
        smartLightAdapter.setClickListener(position -> {
            SmartController smartController = controllerList.get(position);
            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setMessage(getString(R.string.key_delete_hint));
            dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                dialog.dismiss();
                // The controller is looked up by position when the delete icon is tapped, not when
                // the delete is confirmed.
                getP().deleteController(smartController);
            });
            dialog.show();
        });
        binding.fabAdd.setOnClickListener(view -> {
            MyDialog2 myDialog2 = new MyDialog2(mContext);
            myDialog2.setTitle(getString(R.string.key_smart_light_add_hint));
            myDialog2.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                myDialog2.dismiss();
                // The current list is passed along, presumably so the presenter can tell new
                // controllers from known ones; it is not copied here.
                getP().addController(controllerList);
            });
            myDialog2.setNegativeClickListener(getString(R.string.key_cancel), myDialog2::dismiss);
            myDialog2.show();
        });
    }

    private void queryState() {
        getP().queryState();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves Edit mode, and a second back closes the screen.
        if (mode == Mode.Edit) {
            setMode(Mode.Normal);
        } else {
            super.onBackPressed();
        }
    }

    private void setMode(Mode mode) {
        this.mode = mode;
        mTitlebar.getRightImageButton().setImageResource(mode == Mode.Normal ? R.drawable.photo_album_selector_btn_edit : R.drawable.publico_selector_btn_cancel);
        smartLightAdapter.setMode(mode);

        switch (mode) {
            case Normal:
                binding.fabAdd.hide();
                break;
            case Edit:
                binding.fabAdd.show();
                break;
            default:
                break;
        }
    }

    private void setControllerEnable(SmartController controller, boolean isEnable) {
        // Both setters funnel into setControllerInfo and resend the field they do not change. For
        // example, renaming an enabled light sends enable=true with the new name.
        setControllerInfo(controller, isEnable, controller.getName());
    }

    private void setControllerName(SmartController controller, String name) {
        setControllerInfo(controller, controller.isEnable(), name);
    }

    private void setControllerInfo(SmartController controller, boolean isEnable, String name) {
        getP().setControllerInfo(controller, isEnable, name);
    }


    @Override
    public void showControlList(List<SmartController> controllerList) {
        // Clears and refills the same list object instead of replacing the reference, so the
        // instance given to the adapter in initView holds the new data.
        this.controllerList.clear();
        this.controllerList.addAll(controllerList);
        showControllerDataChange();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showControllerDataChange() {
        smartLightAdapter.notifyDataSetChanged();
        // An empty list hides the grid and shows the hint text instead.
        boolean isVisible = controllerList.size() > 0;
        binding.gvMain.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.tvHint.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRefresh(boolean isRefresh) {
        binding.srlMain.setRefreshing(isRefresh);
    }

    @Override
    public void showAddLoading(int second) {
        // The dialog is built once and reused. Its cancel listener tells the presenter to stop the
        // search.
        if (myLoadingDialog == null) {
            myLoadingDialog = new MyLoadingDialog(mContext);
            myLoadingDialog.setOnCancelListener(dialog -> getP().addControllerCancel());
            myLoadingDialog.setInfoVisible(true);
            myLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!myLoadingDialog.isShowing()) myLoadingDialog.show();
        // Called repeatedly with the remaining count, for example second=5 shows the searching
        // text followed by "...5". The dialog is only shown if it is not already visible.
        myLoadingDialog.updateInfo(getString(R.string.key_searching) + "..." + second);
    }

    @Override
    public void hideAddLoading() {
        myLoadingDialog.dismiss();
    }

    @Override
    public void showAddSuccess() {
        showMessage(R.string.key_add_device_successfully_added);
    }

    @Override
    public void showNoFoundDevice() {
        showMessage(R.string.key_no_new_devices_found);
    }

    @Override
    public SmartLightManagerContract.Presenter createPresenter() {
        return new SmartLightManagerPresenter(new SmartLightManagerModel(), this);
    }

    @Override
    protected ActivitySmartLightManagerBinding getViewBinding() {
        return ActivitySmartLightManagerBinding.inflate(getLayoutInflater());
    }
}
