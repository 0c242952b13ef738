/*
 * Shows an incoming or outgoing intercom call and hands the user's actions to PushCallPresenter.
 * onPreStart resolves the device from the push's cid or the intent_device_uid extra, and finishes
 * the screen when no device is found. processLogic then either passes the push to the presenter or
 * goes straight to showAccept. showAccept builds the single PlayerItem on a new surface and gives
 * it to the presenter, which reports back through the show methods. onDestroy unregisters the
 * phone listener, then stops the call and the preview.
 */
package com.taltalia.qvfun.alarm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.alarm.databinding.ActivityPushCallBinding;
import com.taltalia.qvfun.alarm.model.PushCallModel;
import com.taltalia.qvfun.alarm.presenter.PushCallPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * The call screen. Opened for a door bell or indoor call push ("alarm_message_info"): it rings
 * until the call is accepted, refused or times out. Opened to call the indoor unit
 * ("intent_device_uid"): it shows the unit's picture at once and rings back until the unit answers.
 */
@Route(path = RouterPath.Alarm.A_PUSH)
public class PushCallActivity extends BaseActivity<ActivityPushCallBinding, PushCallContract.Presenter> implements PushCallContract.View {
    /**
     * Non-null only when the screen was opened from a push; it selects both the device and the
     * channel to play.
     */
    private AlarmMessageInfo alarmMessageInfo;
    private Device device;
    /**
     * Created once in showAccept; while it is set, later showAccept calls skip building a second
     * surface.
     */
    private PlayerItem playerItem;
    /** The call waits while the new-password screen is open; it goes on when this screen is back. */
    private boolean waitingForPassword;
    /**
     * Kept so onDestroy can unregister the listener.
     */
    private TelephonyManager telephonyManager;
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Ringing and off-hook both count as busy; only idle reports false.
            getP().setTelephoneStatus(state != TelephonyManager.CALL_STATE_IDLE);
        }
    };

    @Override
    protected ActivityPushCallBinding getViewBinding() {
        return ActivityPushCallBinding.inflate(getLayoutInflater());
    }

    @Override
    public PushCallContract.Presenter createPresenter() {
        return new PushCallPresenter(new PushCallModel(), this);
    }

    @Override
    protected boolean onPreStart() {
        // A push call carries the message as a Parcelable; when it is missing, the screen was
        // opened to call a device by uid.
        alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
        String uid = alarmMessageInfo != null ? alarmMessageInfo.getCid() : getIntent().getStringExtra("intent_device_uid");
        device = DeviceList.getDevice(uid);
        // An unknown device ends the screen here, before any view work, and false is returned
        // after finish().
        if (device == null) {
            LogUtil.i("push call: no device " + uid);
            finish();
            return false;
        }
        // Lets the call show over the lock screen, wakes the display and keeps it on while the
        // screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.ivDeviceIcon.setImageResource(R.drawable.icon_default);
        binding.ivAccept.setImageResource(R.drawable.icon_call_accept);
        binding.ivRefuse.setImageResource(R.drawable.icon_call_refuse);
        binding.ivTalk.setImageResource(R.drawable.preview_selector_btn_talk);
        binding.ivTrack.setImageResource(R.drawable.preview_selector_btn_voice);
    }

    @Override
    public void setListener() {
        binding.ivAccept.setOnClickListener(v -> getP().accept());
        binding.ivRefuse.setOnClickListener(v -> getP().refuse());
        // Talk is a toggle: the requested state is the opposite of what the presenter reports as
        // sending now.
        binding.ivTalk.setOnClickListener(v -> getP().talkDataSend(!getP().getTalkSendState()));
        binding.ivTrack.setOnClickListener(v -> getP().trackSwitch());
    }

    @Override
    public void processLogic() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Listening to call state needs the phone-state permission; without it the call still
        // works, but the presenter gets no phone-call updates.
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            LogUtil.i("no phone state permission");
        }
        // Push path: the presenter is primed first, then given the message, and a missing
        // auto_accept_indoor_call extra means false. Outgoing path: the name is shown and the
        // picture starts at once, as if accepted.
        if (alarmMessageInfo != null) {
            getP().initPushData(false);
            getP().receiveMessage(alarmMessageInfo, getIntent().getBooleanExtra("auto_accept_indoor_call", false));
        } else {
            showDeviceName();
            showAccept();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the preview restarts, so the preview resumes only once per
        // return from the password screen.
        if (waitingForPassword) {
            waitingForPassword = false;
            getP().previewAllSwitch(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when processLogic never ran, so there is no listener to remove.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Guards against a presenter that was never created; stop runs before the preview is
        // switched off.
        if (getP() != null) {
            getP().stop();
            getP().previewAllSwitch(false);
        }
        super.onDestroy();
    }

    @Override
    public void showAccept() {
        // Hides the accept button and both spacers and shows the talk row, so the surface added
        // below takes the freed room.
        binding.ivAccept.setVisibility(View.GONE);
        binding.llTalk.setVisibility(View.VISIBLE);
        binding.vAcceptBefore.setVisibility(View.GONE);
        binding.vAcceptAfter.setVisibility(View.GONE);
        // Later calls only refresh the buttons and keep the existing player.
        if (playerItem != null) {
            return;
        }
        // The live picture takes the room the spacers left.
        MyGLSurfaceView surfaceView = new MyGLSurfaceView(this);
        // Index 0 puts the picture above the other children. A height of 0 with weight 1 makes it
        // fill the space left in the root layout.
        binding.getRoot().addView(surfaceView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A call plays the channel that rang, as the live view opens an alarm's channel.
        Channel channel = device.getChannelList().get(0);
        if (alarmMessageInfo != null) {
            // AlarmHelper maps the push's source and channel to a device channel number. For
            // example, if it returns 2, the loop picks the channel whose getChannelNum() is 2; if
            // nothing matches, the first channel stays selected, as it does for outgoing calls.
            int channelNum = AlarmHelper.getInstance().getChannelNum(device, alarmMessageInfo.getSource(), alarmMessageInfo.getChannel());
            for (Channel each : device.getChannelList()) {
                if (each.getChannelNum() == channelNum) {
                    channel = each;
                    break;
                }
            }
        }
        playerItem = new PlayerItem(0, channel, surfaceView);
        // Hands the item to the presenter, which sets up playback on it.
        getP().setDevice(playerItem);
    }

    @Override
    public void showRefuse() {
        // A call that opened the app from the background leaves the user where they were;
        // otherwise the main tabs take over when this was the only screen.
        if (!getIntent().getBooleanExtra("intent_in_background", true) && isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }

    @Override
    public void showDeviceName() {
        binding.tvDeviceName.setText(device.getDeviceName());
        // Only a push has an event to describe; for an outgoing call the status line is left as it
        // is.
        if (alarmMessageInfo != null) {
            binding.tvStatus.setText(AlarmHelper.getInstance().getAlarmEventName(this, alarmMessageInfo.getAlarmEvent(),
                    alarmMessageInfo.getState(), null, alarmMessageInfo.getSource()));
        }
    }

    @Override
    public void showDeviceReceived() {
        showMessage(R.string.key_call_answered);
    }

    @Override
    public void showPreviewInfo(int status) {
        // Settled or hidden states clear the status line, connecting and buffering share one text,
        // and each known failure has its own text. Any other code shows the connect-fail text
        // followed by the code; for example, status 42 shows that text plus ": 42".
        switch (status) {
            case VideoConst.PLAY_STATE_INFO_SHOW:
            case VideoConst.PLAY_STATE_INFO_HIDE:
            case VideoConst.PLAY_STATE_PLAYING:
            case VideoConst.PLAY_STATE_STOP:
            case VideoConst.PLAY_STATE_PAUSE:
                binding.tvStatus.setText("");
                break;
            case VideoConst.PLAY_STATE_CONNECTING:
            case VideoConst.PLAY_STATE_BUFFER:
                binding.tvStatus.setText(R.string.key_connecting);
                break;
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                binding.tvStatus.setText(R.string.key_connect_fail);
                break;
            case VideoConst.PLAY_STATE_HANG_UP:
                binding.tvStatus.setText(R.string.key_device_interrupt);
                break;
            case VideoConst.PLAY_STATE_DEVICE_OFFLINE:
                binding.tvStatus.setText(R.string.key_device_offline);
                break;
            case VideoConst.PLAY_STATE_CHANNEL_BUSY:
                binding.tvStatus.setText(R.string.key_device_busy);
                break;
            case VideoConst.PLAY_STATE_PREVIEW_TIMEOUT:
                binding.tvStatus.setText(R.string.key_preview_timeout);
                break;
            case VideoConst.PLAY_STATE_NO_PERMISSION:
                binding.tvStatus.setText(R.string.key_ret_auth_unauthorized);
                break;
            default:
                binding.tvStatus.setText(getString(R.string.key_connect_fail) + ": " + status);
                break;
        }
    }

    @Override
    public void showTalkState() {
        // Shows only the talk row; unlike showAccept, it adds no picture.
        binding.llTalk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTalking(boolean isTalking) {
        binding.ivTalk.setSelected(isTalking);
    }

    @Override
    public void showTracking(boolean isListening) {
        binding.ivTrack.setSelected(isListening);
    }

    @Override
    public void showAuthCodeForceModifyDialog(Device device) {
        // The device parameter shadows the field; the uid put in the intent comes from the device
        // passed in.
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.K2697_default_password_warning));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("intent_device_uid", device.getCid());
            intent.putExtra("intent_modify_type", 3);
            // back to this screen, not to the main tabs, once the password is set
            intent.putExtra("intent_from_preview", true);
            // Set before the settings screen starts, so that onResume restarts the preview on the
            // way back.
            waitingForPassword = true;
            RouterService.INSTANCE.mDeviceSetting(deviceSettingService ->
                    deviceSettingService.startDeviceVerificationCodeModifyActivity(this, intent));
        });
        // Tapping outside does not close the dialog, so the password warning is answered through
        // its button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
