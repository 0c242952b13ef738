/*
 * Plays one local video file, whose path comes in through INTENT_PATH and whose title comes
 * through INTENT_TITLE, by handing the path and the surface view to LocalVideoPlayPresenter. User
 * input from the seekbar, fish-eye controller, play button and sound button is forwarded to the
 * presenter. The presenter calls back to update the time labels, seek position, play and sound
 * icons and the fish-eye controller. If the file name yields OSD info, channel and time overlays
 * are drawn, and the time label advances with playback. Delete does not remove anything itself: it
 * returns RESULT_OK so the opening screen does the removal.
 */
package com.taltalia.qvfun.local_file_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.local_file_manage.databinding.ActivityLocalVideoPlayBinding;
import com.taltalia.qvfun.local_file_manage.presenter.LocalVideoPlayPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocalVideoPlayActivity extends TitlebarBaseActivity<ActivityLocalVideoPlayBinding, LocalVideoPlayPresenter> implements LocalVideoPlayContract.View {

    public static final String INTENT_PATH = "intent_path";
    public static final String INTENT_TITLE = "intent_title";

    /**
     * This field and date are created only when deviceOsdInfo is non-null, and date is reused for
     * each time update instead of being allocated per tick.
     */
    private SimpleDateFormat simpleDateFormat;
    private Date date;

    private String mFile;

    /**
     * Holds the last seekbar value until the finger lifts, so the presenter gets one seek per drag
     * instead of one per progress step.
     */
    private int seekProgress = 0;
    private AlertDialogUtil mAlertDialogUtil;

    /**
     * This is null when the file name carries no OSD info. In that case the channel and time
     * overlays are never set up and showPlayTime does nothing.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;

    /**
     * Confirming only closes the player with RESULT_OK. The opener that started this screen for a
     * result, such as ImagePagerActivity, removes the file.
     */
    private void showDeleteHint() {
        MyDialog2 myDialog = new MyDialog2(mContext);
        myDialog.setMessage(R.string.key_delete_hint);
        myDialog.setPositiveClickListener(R.string.key_delete, () -> {
            myDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
        myDialog.setNegativeClickListener(R.string.key_cancel, () -> myDialog.dismiss());
        myDialog.show();
    }

    @Override
    public void hideFishEye() {
        binding.fecMain.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title's back arrow stops playback before closing, the same way the hardware back key
        // does in onKeyDown.
        setTitlebar(getIntent().getStringExtra(INTENT_TITLE), R.drawable.publico_selector_btn_white, v -> {
            getP().stopPlay();
            finish();
        });
        View rightView = LayoutInflater.from(this).inflate(R.layout.file_title_right_view, null);
        rightView.findViewById(R.id.iv_save).setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add(mFile);
            getP().saveFiles(list);
        });
        rightView.findViewById(R.id.iv_delete).setOnClickListener(v -> showDeleteHint());
        mTitlebar.setRightView(rightView);
        // The titlebar is brought to the front so it is drawn above its sibling views in the
        // layout.
        mTitlebar.bringToFront();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getP().stopPlay();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing on while the screen is hidden or covered.
        getP().pausePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showStatusConnecting() {
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        mFile = intent.getStringExtra(INTENT_PATH);
        // The surface is handed to the presenter before zoom is enabled and before the OSD info is
        // parsed. From then on the presenter drives the seekbar, time labels and icons through the
        // View callbacks below.
        getP().createVideoView(mFile, binding.surface);
        binding.surface.setZoomEnabled(true);
        deviceOsdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(mFile);
        if (deviceOsdInfo != null) {
            simpleDateFormat = new SimpleDateFormat(deviceOsdInfo.getTimeFormat(), Locale.ENGLISH);
            date = new Date();
            deviceOsdInfo.applyChannel(binding.tvChannel);
            deviceOsdInfo.applyTime(binding.tvTime);
            binding.tvChannel.init();
            binding.tvTime.init();
            // This is the recording's base timestamp in milliseconds, as Date.setTime reads it.
            // The label shows this start time until playback reports progress.
            date.setTime(deviceOsdInfo.getTime());
            binding.tvTime.setText(simpleDateFormat.format(date));
        }
        mAlertDialogUtil = new AlertDialogUtil(mContext);
    }

    @Override
    public void setCurrentTime(String str) {
        binding.tvStartTime.setText(str);
    }

    @Override
    public void setEndTime(String str) {
        binding.tvEndTime.setText(str);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getP().setSeekBarProgress(seekProgress);
            }
        });

        // Fish-eye type changes go straight to the presenter, and showing or hiding the detail
        // needs nothing here.
        binding.fecMain.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int type) {
                getP().setFishEyesFixType(type);
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType type) {
                getP().setFishEyesPlayerType(type);
            }

            @Override
            public void onShowOrHideDetail(boolean show) {
            }
        });

        // The icon is not changed here. It follows the showStatusPlay and showStatusPause
        // callbacks.
        binding.ivPlay.setOnClickListener(v -> {
            getP().pause();
        });
        binding.ivSound.setOnClickListener(v -> getP().audioSwitch());
    }

    @Override
    public void setSeekBarProgress(int value) {
        binding.seekbar.setProgress(value);
    }

    @Override
    public void setVoiceView(boolean state) {
        if (state) {
            binding.ivSound.setImageResource(R.drawable.selector_btn_audio_on);
        } else {
            binding.ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
        }
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType playerType, int fixType) {
        binding.fecMain.setVisibility(View.VISIBLE);
        binding.fecMain.setStatus(playerType, fixType);
        binding.fecMain.bringToFront();
    }

    /**
     * time is seconds into playback and is added as milliseconds to the base time, so a base of
     * 10:00:00 with time 90 shows 10:01:30. A base time of 0 or less counts as no usable start,
     * and the label is left unchanged.
     */
    @Override
    public void showPlayTime(int time) {
        if (deviceOsdInfo != null && deviceOsdInfo.getTime() > 0) {
            date.setTime(deviceOsdInfo.getTime() + (time * 1000));
            binding.tvTime.setText(simpleDateFormat.format(date));
        }
    }

    @Override
    public void showSaveFileResult(boolean isSuccess) {
        showMessage(isSuccess ? R.string.key_save_success : R.string.key_save_fail);
    }

    @Override
    public void showSaveFilesDialog() {
        // The positive button starts the actual save through startSaveFiles.
        mAlertDialogUtil.setDialogPositiveButtonListener(() -> {
            getP().startSaveFiles();
        });
        mAlertDialogUtil.showDialog(mContext.getString(R.string.key_album_save_to_phone));
    }

    @Override
    public void showStatusPause() {
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
    }

    @Override
    public void showStatusPlay() {
        binding.ivPlay.setImageResource(R.drawable.alarm_selector_btn_pause);
    }

    /**
     * Refresh and stop both show the play icon. They differ only in the sound icon, which is on
     * for refresh and off for stop.
     */
    @Override
    public void showStatusRefresh() {
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
        binding.ivSound.setImageResource(R.drawable.selector_btn_audio_on);
    }

    @Override
    public void showStatusStop() {
        binding.ivPlay.setImageResource(R.drawable.selector_btn_play);
        binding.ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
    }

    @Override
    public LocalVideoPlayPresenter createPresenter() {
        return new LocalVideoPlayPresenter(this, this);
    }

    @Override
    protected ActivityLocalVideoPlayBinding getViewBinding() {
      return ActivityLocalVideoPlayBinding.inflate(getLayoutInflater());
    }

}
