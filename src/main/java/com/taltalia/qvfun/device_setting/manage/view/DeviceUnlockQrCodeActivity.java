/*
 * Lists the device's unlock QR codes. The presenter's getUnlockQrCode runs on each onResume and on
 * pull-to-refresh, and it answers through showRefresh and showQrCodeList. showQrCodeList copies
 * the list into UnlockQrCodeList and into this screen's qrCodes. The adapter holds qrCodes itself,
 * so the list is refilled in place and then notified, never replaced. Tapping a code passes its
 * getQrCodeInfo() to the detail screen under intent_unlock_qr_code_info.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockQrCodePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's unlock QR codes. A code opens its detail screen; "add" opens the create screen.
 * The list is read again each time the screen comes back.
 */
public class DeviceUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceUnlockQrCodeBinding, DeviceUnlockQrCodeContract.Presenter>
        implements DeviceUnlockQrCodeContract.View {

    /**
     * This same list instance is given to the adapter, so it must only be cleared and refilled. A
     * new list would leave the adapter showing the old one.
     */
    private final List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodes = new ArrayList<>();
    private DeviceUnlockQrCodeAdapter adapter;

    @Override
    public DeviceUnlockQrCodeContract.Presenter createPresenter() {
        return new DeviceUnlockQrCodePresenter(new DeviceUnlockQrCodeModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockQrCodeBinding getViewBinding() {
        return ActivityDeviceUnlockQrCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_qr_code_unlock));
        adapter = new DeviceUnlockQrCodeAdapter(qrCodes, qrCode -> startActivity(DeviceUnlockQrCodeDetailActivity.class,
                intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo())));
        binding.rvExistQrCode.setLayoutManager(new LinearLayoutManager(this));
        binding.rvExistQrCode.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // A pull reloads the list; showRefresh lets the presenter drive the spinner.
        binding.srlMain.setOnRefreshListener(() -> getP().getUnlockQrCode());
        binding.tvAdd.setOnClickListener(v -> startActivity(DeviceAddUnlockQrCodeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every return to this screen, so codes added on the add screen or
        // changed on the detail screen appear without a pull.
        getP().getUnlockQrCode();
    }

    @Override
    public void showRefresh(boolean refresh) {
        binding.srlMain.setRefreshing(refresh);
    }

    @Override
    public void showQrCodeList(List<QvDeviceUnlockQrCodeInfo.QrCode> list) {
        // The shared UnlockQrCodeList holder gets the same list, so code that reads it sees what
        // is shown here.
        UnlockQrCodeList.setQrCodeList(list);
        qrCodes.clear();
        qrCodes.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
