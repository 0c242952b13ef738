/*
 * Debug screen for viewing and changing server, ID, push and logging settings. After queryInfo,
 * the presenter fills the rows through the show* callbacks. The server address and ID can only be
 * edited while no login is active, using dialogs that pass trimmed text to the presenter. A
 * full-screen panel runs a server test: it starts through serviceTest(true), stops on back, the
 * close icon or destroy, and streams its output through showServiceTestInfo. Several switches
 * toggle flags in SpUtil directly; some take effect only after a restart, while the frame-log
 * switches are applied at once.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.TestInfoContract;
import com.taltalia.qvfun.my.databinding.ActivityTestInfoBinding;
import com.taltalia.qvfun.my.model.TestInfoModel;
import com.taltalia.qvfun.my.presenter.TestInfoPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

@Route(path = "/me/TestInfoActivity")
public class TestInfoActivity extends TitlebarBaseActivity<ActivityTestInfoBinding, TestInfoContract.Presenter>
    implements TestInfoContract.View {
    /**
     * Accumulates server test output across showServiceTestInfo calls and is emptied only when
     * that method gets clear = true.
     */
    private final StringBuilder stringBuilderServiceInfo = new StringBuilder();
    /**
     * Index order matters. The chosen index goes to the presenter's setIotControlProtocol, and
     * showIotControlProtocol maps an index back through this array, so 0 shows MQTT and 1 shows
     * HTTP.
     */
    private final String[] iotcontrolProtocolItem = new String[]{"MQTT", "HTTP"};

    /**
     * Returns true only when no login is active. When logged in, it shows a hint and returns
     * false, which blocks both the server and ID switch dialogs.
     */
    private boolean checkLoginState() {
        if (AppVariates.isLoginSuccess) {
            showSnackBar(R.string.key_switch_service_hint);
            return false;
        }
        return true;
    }

    /**
     * Pre-fills the field with the stored service ID. Confirming dismisses the dialog, then passes
     * the trimmed text to the presenter, so an all-blank entry arrives as an empty string.
     */
    private void showIdSwitch() {
        MyDialog2 dialog;
        dialog = new MyDialog2(mContext);
        dialog.setTitle("Switch ID");
        dialog.setEditHintText("ID");
        dialog.setEtMessage(SpUtil.getInstance().getServiceId());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            getP().switchServerId(dialog.getEditText().trim());
        });
        dialog.show();
    }

    /**
     * Unlike the other two dialogs, the trimmed ping address is written straight to SpUtil without
     * going through the presenter.
     */
    private void showPingAddress() {
        MyDialog2 dialog;
        dialog = new MyDialog2(mContext);
        dialog.setTitle("ping service");
        dialog.setEditHintText("address");
        dialog.setEtMessage(SpUtil.getInstance().getPingAddress());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            SpUtil.getInstance().setPingAddress(dialog.getEditText().trim());
        });
        dialog.show();
    }

    private void showServiceSwitch() {
        MyDialog2 dialog;
        dialog = new MyDialog2(mContext);
        dialog.setTitle("Switch service");
        dialog.setEditHintText("address");
        dialog.setEtMessage(SpUtil.getInstance().getAppServiceIp());
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            getP().switchServer(dialog.getEditText().trim());
        });
        dialog.show();
    }

    /**
     * Hides the test panel and tells the presenter to stop. It is called from back press, the
     * close icon and onDestroy, so it can run when no test was started.
     */
    private void stopTest() {
        binding.flBackground.setVisibility(View.GONE);
        getP().serviceTest(false);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar("Debug");
        //锁定IOT设置的选项
        binding.movIotControlProtocol.setVisibility(View.GONE);
        binding.movSendAudioLog.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A visible test panel means a test is running, so back stops it instead of leaving the
        // page.
        if (binding.flBackground.getVisibility() == View.VISIBLE) {
            stopTest();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Switches the presenter's test off before the page is destroyed.
        stopTest();
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryInfo();
    }

    @Override
    public void sendLog(Intent intent) {
        startActivity(Intent.createChooser(intent, "Send log"));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.movSendLog.setClickListener(v -> getP().sendLog());
        binding.movSendAudioLog.setClickListener(v -> getP().sendAudioLog());
        binding.movService.setClickListener(v -> {
            String[] items = new String[]{"Switch", "Test"};
            // Item 1 ("Test") shows the panel and starts the test. Item 0 ("Switch") opens the
            // address dialog only if checkLoginState allows it.
            new AlertDialog.Builder(mContext).setItems(items, (dialog, which) -> {
                if (which == 1) {
                    binding.flBackground.setVisibility(View.VISIBLE);
                    getP().serviceTest(true);
                } else {
                    if (checkLoginState()) {
                        showServiceSwitch();
                    }
                }
            }).show();
        });
        binding.movId.setOnClickListener(v -> {
            if (checkLoginState()) {
                showIdSwitch();
            }
        });
        binding.ivClose.setOnClickListener(v -> stopTest());

        binding.movIotControlProtocol.setClickListener(v -> new AlertDialog.Builder(mContext).
                setItems(iotcontrolProtocolItem, (dialog, which) -> getP().setIotControlProtocol(which)).show());

        // The switches are seeded from the stored values so each toggle starts in step with
        // SpUtil.
        binding.movOpenPingTest.setSwitchStatus(SpUtil.getInstance().getIsOpenPingTest());
        binding.movOpenDeviceShadow.setSwitchStatus(SpUtil.getInstance().getIsOpenDeviceShadow());

        binding.movOpenDeviceShadow.setOnClickListener(v -> {
            // Reads the stored value rather than the switch, writes its inverse and then mirrors
            // it on the switch; the new value applies only after a restart.
            boolean status = SpUtil.getInstance().getIsOpenDeviceShadow();
            SpUtil.getInstance().setIsOpenDeviceShadow(!status);
            binding.movOpenDeviceShadow.setSwitchStatus(!status);
            showMessage("Restart to take effect");
        });

        binding.movOpenPingTest.setOnClickListener(v -> {
            boolean status = SpUtil.getInstance().getIsOpenPingTest();
            SpUtil.getInstance().setIsOpenPingTest(!status);
            binding.movOpenPingTest.setSwitchStatus(!status);
            showMessage("Restart to take effect");
            // The ping address is asked for only when the test is being turned on, that is, when
            // the previous status was false.
            if (!status) showPingAddress();
        });

        // Both rows are visible only for the main OEM id; the second expression is the same test
        // written in inverse form.
        binding.movOpenPingTest.setVisibility(QvDeviceHelper.getInstance().isMainOem(SDKVariates.OEM_ID) ? View.VISIBLE : View.GONE);
        binding.movOpenDeviceShadow.setVisibility(!QvDeviceHelper.getInstance().isMainOem(SDKVariates.OEM_ID) ? View.GONE : View.VISIBLE);

        binding.movOpenPreviewLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchPreviewFrameLog());
        binding.movOpenPreviewLog.setOnClickListener(v -> {
            boolean status = SpUtil.getInstance().getAppSwitchPreviewFrameLog();
            SpUtil.getInstance().setAppSwitchPreviewFrameLog(!status);
            binding.movOpenPreviewLog.setSwitchStatus(!status);
            // The three frame-log toggles re-apply logging state at once through
            // AppHelper.setFrameLogState rather than waiting for a restart.
            AppHelper.setFrameLogState();
        });

        binding.movOpenPlaybackLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchPlaybackFrameLog());
        binding.movOpenPlaybackLog.setOnClickListener(v -> {
            boolean status = SpUtil.getInstance().getAppSwitchPlaybackFrameLog();
            SpUtil.getInstance().setAppSwitchPlaybackFrameLog(!status);
            binding.movOpenPlaybackLog.setSwitchStatus(!status);
            AppHelper.setFrameLogState();
        });

        binding.movOpenDownloadLog.setSwitchStatus(SpUtil.getInstance().getAppSwitchDownloadFrameLog());
        binding.movOpenDownloadLog.setOnClickListener(v -> {
            boolean status = SpUtil.getInstance().getAppSwitchDownloadFrameLog();
            SpUtil.getInstance().setAppSwitchDownloadFrameLog(!status);
            binding.movOpenDownloadLog.setSwitchStatus(!status);
            AppHelper.setFrameLogState();
        });
    }

    @Override
    public void showId(String id, boolean canModify) {
        binding.movId.setNameEnd(id);
        // When canModify is false, the row stops being clickable and loses its arrow.
        binding.movId.setClickable(canModify);
        binding.movId.setShowArrow(canModify);
    }

    @Override
    public void showIotControlProtocol(int id) {
        // An id outside 0..1 throws an index exception, which is caught and logged, leaving the
        // label unchanged; for example, id 2 shows nothing new.
        try {
            binding.movIotControlProtocol.setNameEnd(iotcontrolProtocolItem[id]);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void showLogFileSave(String path) {
        MyDialog2.Builder.GenerateCommonDialog(mContext, "success,log file save path:\n" + path, () -> {
        }).show();
    }

    @Override
    public void showPushMode(int pushType) {
        String text;
        // Push type 0 shows GT, 1 shows FCM, and any other value shows "unknown".
        switch (pushType) {
            case 0:
                text = "GT";
                break;
            case 1:
                text = "FCM";
                break;
            default:
                text = "unknown";
                break;
        }
        binding.movPushMode.setNameEnd(text);
    }

    @Override
    public void showServiceInfo(String info) {
        binding.movService.setNameEnd(info);
    }

    @Override
    public void showServiceTestInfo(String info, boolean clear) {
        // With clear = true the buffer is emptied before appending, so a fresh test starts with a
        // blank log; each info string becomes its own line.
        if (clear) stringBuilderServiceInfo.delete(0, stringBuilderServiceInfo.length());
        stringBuilderServiceInfo.append(info).append("\n");
        binding.tvInfo.setText(stringBuilderServiceInfo.toString());
        // The scroll is posted so it runs after the text view has taken its new height. It is
        // skipped if the view has detached in the meantime.
        binding.tvInfo.post(() -> {
            if (!isViewAttached()) return;
            binding.svInfo.smoothScrollTo(0, binding.tvInfo.getHeight());
        });
    }

    @Override
    public void showToken(String token) {
        // Shows only whether a token exists: "null" for a null or empty token and "available"
        // otherwise, never the token itself.
        binding.movPushState.setNameEnd(TextUtils.isEmpty(token) ? "null" : "available");
    }

    @Override
    public TestInfoContract.Presenter createPresenter() {
        return new TestInfoPresenter(new TestInfoModel(), this);
    }

    @Override
    protected ActivityTestInfoBinding getViewBinding() {
        return ActivityTestInfoBinding.inflate(getLayoutInflater());
    }

}
