/*
 * Runs the playback screen for one device channel. It shows the state that PlaybackPresenter
 * pushes through the PlaybackContract.View callbacks, and it passes user actions such as play,
 * seek, day change, source switch, record, snapshot, download and delete back to that presenter.
 * The presenter and the record adapter share mediaFileList by reference, so this class only
 * refreshes the adapter, the timeline and currentPlayPosition when the list changes. Rotation
 * reaches onConfigurationChanged, which calls showOrHideFullScreenView to rebuild the constraints
 * for portrait or landscape. initView must run before setListener, and setListener must create
 * orientationEventListener before pause, resume or setWindowsSize use it.
 */
package com.taltalia.qvfun.playback.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.playback.adapter.PlaybackRecordAdapter;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.playback.databinding.ActivityPlaybackBinding;
import com.taltalia.qvfun.playback.model.PlaybackModel;
import com.taltalia.qvfun.playback.presenter.PlaybackPresenter;
import com.taltalia.qvfun.publico.adapter.MyLinearLayoutManager;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceBatterChange;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.listener.impl.OrientationEventListenerImpl;
import com.taltalia.qvfun.publico.util.NativeImageLoader;
import com.taltalia.qvfun.publico.util.NetUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvfun.publico.widget.MyFileDownDialog;
import com.taltalia.qvfun.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftRegionItem;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回放
 **/
public class PlaybackActivity extends TitlebarBaseDeviceActivity<ActivityPlaybackBinding, PlaybackContract.Presenter>
        implements PlaybackContract.View {

    /**
     * Request code for the cloud storage manage screen started by the bind-now link.
     * onActivityResult reports a bind to the presenter only when this code comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_CS_BIND_DEVICE = 100;

    /**
     * Zoom and tap handler for the still-image view, created in processLogic. Full-screen mode
     * sets a tap listener on it that toggles the tools, and portrait mode removes that listener.
     */
    private PhotoViewAttacher attacher;
    /**
     * Created in setListener. isPortrait() decides how setWindowsSize reads the visible frame, and
     * setPortrait() is how the back key and the full-screen buttons rotate the screen.
     */
    private OrientationEventListenerImpl orientationEventListener;
    private PlaybackRecordAdapter playbackRecordAdapter;
    private MyLinearLayoutManager linearLayoutManager;

    /**
     * Holds the pending 5-second auto-hide timer. It is disposed before any new timer starts and
     * whenever tools are shown or hidden, so at most one hide is pending at a time.
     */
    private Disposable disposableHToolsTimeout;

    /**
     * Set by the MySimpleRequestPermission constructor and cleared by each of its result
     * callbacks. While it is true, pause() returns early, so a permission prompt does not stop
     * playback.
     */
    private boolean isPermissionChecking = false;
    private boolean isShowTools = false;
    private boolean isFullscreen; // 是否全屏
    /**
     * Full-screen preference for the record list, switched by its button. It only takes effect
     * while the tools are shown.
     */
    private boolean isFullscreenShowRecordList; // 全屏模式对应的回放列表显示标识
    private int screenWidth; // 屏幕宽
    private int screenHigh; // 屏幕高
    /**
     * Pixel height of the video window in portrait, computed by setWindowsHigh from screenWidth
     * and the stored playback ratio.
     */
    private int windowsHigh; // 窗口区域高

    private MyFileDownDialog myFileDownDialog;
    private TimePickerView mTimePicker;

    /**
     * Debounce guards. The pause, resume, back and record paths return early when their filter
     * reports true. The calls to filter() that ignore the result, in showLoading, showDelete and
     * hideLoading, are made only for their effect on the guard.
     */
    private QvClickFilter clickFilterRecord = new QvClickFilter(2 * 1000);
    private QvClickFilter filterResume = new QvClickFilter(500);
    private QvClickFilter filterPause = new QvClickFilter(500);
    private QvClickFilter filterBackPress = new QvClickFilter(800);

    /**
     * Three states. Null means no decision is stored. A pause stores whether the presenter was
     * playing, and the next resume consumes the value and skips restarting only when it was false.
     */
    private Boolean needPlay = null;
    /**
     * A value of 1 means cloud storage (see isCloudMode). showSourceMode sets it, and the
     * record-search entry passes it back to showSourceMode.
     */
    private int sourceMode; // 源模式

    private boolean exitAble = true;

    /**
     * The same list object is given to the presenter and to the adapter in initView. The shown
     * code only clears it in place and never reassigns it, so both keep a valid reference.
     */
    private List<QvMediaFile> mediaFileList = new ArrayList<>();
    /**
     * Last status accepted by showPlayStatus. -1 until the first call.
     */
    private int previewStatus = -1;
    /**
     * Last info state set by showPlayInfo. While it equals PLAY_STATE_INFO_HIDE, the connecting,
     * buffering and playing updates cannot show the status text again.
     */
    private int showStatus = -1;
    /**
     * The status from the previous showPlayInfo call. A STOP clears the text only when this was
     * connecting, buffering or playing.
     */
    private int lastShowStatus = -1;

    /**
     * These three are built together in showOsdInfo. showOsdTime reads simpleDateFormat and
     * dateOsd only after deviceOsdInfo is non-null, so it is safe to call before OSD info arrives.
     */
    private QvDeviceOsdInfo deviceOsdInfo = null;
    private SimpleDateFormat simpleDateFormat = null;
    private Date dateOsd = null;
    /**
     * The day used for the record search. initView sets it to today, and it changes through the
     * picker, the previous and next day arrows, and the search entry in direct mode.
     */
    private Date queryDate = null;

    /**
     * Reused by showTimeInfo for both the start and end labels, so progress updates allocate no
     * formatter or Date.
     */
    private SimpleDateFormat dateFormatPlay = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    private Date datePlay = new Date();
    /**
     * Set from the "intent_record_info" extra in processLogic. Its presence switches the screen
     * into direct playback mode, where the download button and the search entry use its first
     * file.
     */
    private QvSearchMedia qvSearchMedia;
    private boolean isDirectPlaybackMode = false;
    /**
     * Kept parallel to mediaFileList. updateTimeShaft builds one region per file in the same
     * order, so index i refers to the same file in both lists.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItemList = new ArrayList<>();
    private boolean isVideoMode = true;
    /**
     * Index into both mediaFileList and mTimeShaftItemList. It is reset to 0 by showRecordList and
     * set by setCurrentPlayingPosition.
     */
    private int currentPlayPosition = 0;
    /**
     * When true, a record list that comes to rest moves the timeline cursor to the first visible
     * file. A timeline drag sets it to false so that the scroll it starts does not pull the cursor
     * back. The arrows and the RecyclerView callback set it to true again.
     */
    private boolean needRefreshTimerShaft = true;

    /**
     * Called by showPlayState(true), so the display stays on only while video plays.
     */
    private void addFlagForWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearFlagForWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * With resume true, it returns false only when the last pause stored false, and it always
     * clears the stored value. With resume false, it stores isPlaying() only if nothing is stored
     * yet, so the first pause wins. For example, losing focus while playing stores true, the
     * onPause that follows keeps it, and onResume clears it and returns true, so
     * playAllSwitch(true) runs.
     */
    private boolean checkNeedPlay(boolean resume) {
        LogUtil.i("checkNeedPlay: " + resume + " need: " + needPlay);
        if (resume) {
            if (needPlay != null && !needPlay) {
                needPlay = null;
                return false;
            }

            needPlay = null;
        } else if (needPlay == null) {
            needPlay = getP().isPlaying();
            LogUtil.i("need play = " + needPlay);
        }

        return true;
    }

    /**
     * When this activity is the task root it calls backToMain instead of finish.
     */
    private void exitActivity() {
        if (!exitAble) {
            LogUtil.i("filter");
            return;
        }
        if (isTaskRoot()) {
            backToMain();
        } else {
            finish();
        }
    }

    /**
     * Rewires the ConstraintLayout params of the control bar, the record list and the time bar for
     * one mode. The params object is reused, so every constraint that the other mode sets has to
     * be reset to UNSET here, or both anchors would stay active at once.
     */
    private void fitLayout(boolean isFullscreen) {
        binding.llControl.setOrientation(isFullscreen ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ConstraintLayout.LayoutParams llControlParams = (ConstraintLayout.LayoutParams) binding.llControl.getLayoutParams();
        int padding = ScreenUtil.dip2px(mContext, 20);

        // In full screen the controls become a vertical column pinned to the right edge at full
        // height, over a translucent background, and bringToFront keeps them above the video.
        if (isFullscreen) {
            llControlParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            llControlParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            llControlParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            llControlParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.llControl.setPadding(0, padding, 0, padding);
            llControlParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            llControlParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.llControl.setBackgroundResource(R.color.black_90_transparent);
            binding.ivFullscreen.setVisibility(View.GONE);
            binding.llControl.bringToFront();
        } else {
            // In portrait the controls become a full-width row under fl_window. clTime is raised
            // instead, because it sits on the cut line between the two.
            llControlParams.topToBottom = R.id.fl_window;
            llControlParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            llControlParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            llControlParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            binding.llControl.setPadding(0, 0, 0, 0);
            llControlParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            llControlParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            binding.llControl.setBackgroundResource(R.color.main_ui_color_white);
            binding.ivFullscreen.setVisibility(View.VISIBLE);
            binding.clTime.bringToFront();
        }
        binding.llControl.setLayoutParams(llControlParams);

        ConstraintLayout.LayoutParams clRecordListParams = (ConstraintLayout.LayoutParams) binding.clRecordList.getLayoutParams();
        // In full screen the list is anchored to the top and ends at the control column. In
        // portrait it fills the space between the date bar and the source-mode icon.
        if (isFullscreen) {
            clRecordListParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            clRecordListParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            clRecordListParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clRecordListParams.endToStart = R.id.ll_control;
            clRecordListParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            binding.clRecordList.setBackground(null);
        } else {
            clRecordListParams.topToBottom = R.id.cl_date;
            clRecordListParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            clRecordListParams.bottomToTop = R.id.iv_source_mode;
            clRecordListParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            clRecordListParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.clRecordList.setBackgroundResource(R.color.main_ui_color_white);
        }
        binding.clRecordList.setLayoutParams(clRecordListParams);

        ConstraintLayout.LayoutParams clTimeParams = (ConstraintLayout.LayoutParams) binding.clTime.getLayoutParams();
        if (isFullscreen) {
            clTimeParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            clTimeParams.endToStart = R.id.ll_control;
            clTimeParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            clTimeParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clTimeParams.setMargins(0, 0, 0, ScreenUtil.dip2px(20));
        } else {
            clTimeParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            clTimeParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            // Constraining both top and bottom to v_cut_line centres the time bar vertically on
            // that line.
            clTimeParams.topToTop = clTimeParams.bottomToBottom = R.id.v_cut_line;
            clTimeParams.setMargins(0, 0, 0, 0);
        }
        binding.clTime.setLayoutParams(clTimeParams);
    }

    /**
     * 全屏与半屏切换时，回放时间轴栏的调整
     */
    private void fitTimerShaftLayout(boolean isFullscreen) {
        if (isFullscreen) {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.transparent));
            binding.timerShaft.invalidate();
            binding.clNoRecord.setVisibility(View.GONE);
        } else {
            binding.timerShaft.setBackgroundColor(getResources().getColor(R.color.main_ui_color_white));
            binding.timerShaft.setTimerShaftBackColor(getResources().getColor(R.color.main_ui_color_white));
            binding.timerShaft.invalidate();
            // In direct playback mode the search entry is visible and the list stays hidden, so no
            // empty-list panel is shown.
            if (binding.ivShowRecordSearch.getVisibility() == View.VISIBLE) return;
            // In portrait, an empty search result swaps the list for the no-record panel. In full
            // screen that panel is always hidden.
            if (mediaFileList == null || mediaFileList.size() == 0) {
                binding.clRecordList.setVisibility(View.GONE);
                binding.clNoRecord.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fallback window height used when no ratio is stored. Integer arithmetic multiplies before
     * dividing: a 2000 px screen with 50 dp equal to 150 px gives (1850 × 23) / 50 = 851.
     */
    private int getWindowsHigh() {
        return (ScreenUtil.getScreenHeight(this) - ScreenUtils.dp2PxInt(this, 50)) * 23 / (25 + 25);
    }

    private void hideDownloadDialog() {
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            myFileDownDialog.dismiss();
        }
    }

    /**
     * In cloud mode only, and 100 ms later, it asks the presenter for details of up to 10 files,
     * starting at the first visible item. For example, first 3 with size 8 gives subList(3, 8). A
     * first of -1, with no layout yet, starts at 0. If the list shrank below the first visible
     * index, for example first 12 with size 8, it retries after 200 ms.
     */
    private void refreshImage(){
        if (!isCloudMode() || mediaFileList == null || !isViewAttached()) return;
        binding.rvRecord.postDelayed(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
            int first = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
            int start = Math.max(0, first);
            int end = (first + 10);
            end = Math.min(end, mediaFileList.size());

            if (end >= start) {
                // subList and the presenter call are wrapped in try, because the shared list can
                // change between the size check and the call.
                try {
                    getP().getFileDetail(mediaFileList.subList(start, end));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            } else {
                LogUtil.e("index error, start: " + start + " ,end: " + end + " ,size: " + mediaFileList.size());
                if (isViewAttached()) {
                    binding.rvRecord.postDelayed(this::refreshImage,200);
                }
            }
        }, 100);
    }

    /**
     * The order matters. The debounce and the permission check run first, then rotation is frozen,
     * then the play intent is stored before playAllSwitch(false), so the next resume knows whether
     * to restart.
     */
    private void pause() {
        LogUtil.i("pause");
        if (filterPause.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (isPermissionChecking) {
            return;
        }
        orientationEventListener.disable();
        LogUtil.i("checkNeedPlay: false need: " + needPlay);
        checkNeedPlay(false);
        getP().playAllSwitch(false);
    }

    /**
     * Posted on svWindow so the mode is applied after the layout changes made in the same pass.
     */
    private void refreshWindow(int windowMode) {
        LogUtil.i("refreshWindow: " + windowMode);
        binding.svWindow.post(() -> binding.svWindow.setShowMode(windowMode));
    }

    /**
     * Moves the timeline cursor to the start of the first visible record. It returns when no item
     * is visible or the index is outside the current list, and any failure is logged instead of
     * thrown.
     */
    private void resetTimeShaftIndex() {
        try {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            if (!isViewAttached() || position < 0 || position >= mediaFileList.size()) return;
            Calendar calendar = mediaFileList.get(position).getStartTime().toCalendar();
            binding.timerShaft.setRefreshPlayCalendar(calendar);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * With the screen locked it only re-enables rotation and does not start preview. After that
     * come the debounce and the device check. Playback restarts only if checkNeedPlay allows it,
     * which means the last pause did not store false.
     */
    private void resume() {
        LogUtil.i("resume");
        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            orientationEventListener.enable();
            return;
        }
        if (filterResume.filter()) {
            LogUtil.i("filter");
            return;
        }
        if (device == null) return;
        orientationEventListener.enable();

        if (QvSystemUtil.IsScreenLock()) {
            LogUtil.i("锁屏情况下不允许自动预览");
            return;
        }
        if (!checkNeedPlay(true)) {
            return;
        }
        getP().playAllSwitch(true);

        // Below Android N the audio permission request runs on each resume. Its constructor sets
        // isPermissionChecking, so the pause caused by the prompt is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            QvPermissionUtils.recordAudioCompatible(this, new MySimpleRequestPermission(this));
        }
    }

    /**
     * scrollToPositionWithOffset(index, 0) lines the item up at the left edge. A plain
     * scrollToPosition only brings it into view.
     */
    private void scrollToPosition(int index) {
        binding.rvRecord.scrollToPosition(index);
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvRecord.getLayoutManager();
        if (layoutManager == null) return;
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * The adapter mode is 1 in edit mode and 0 otherwise. The selection is cleared both on
     * entering and on leaving. The list is redrawn without requesting cloud details.
     */
    private void setCloudEditMode(boolean edit) {
        binding.ivAll.setVisibility(edit ? View.VISIBLE : View.GONE);
        binding.ivDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        binding.ivEdit.setImageResource(edit ? R.drawable.select_small_close : R.drawable.select_small_edit);
        playbackRecordAdapter.clearSelect();
        playbackRecordAdapter.setMode(edit ? 1 : 0);
        updateFileList(false);
    }

    /**
     * Marks each control button as selected in full screen, so their state-list drawables can
     * differ between the two modes.
     */
    private void setControlButtonResource(boolean isFullscreen) {
        binding.ivPlay.setSelected(isFullscreen);
        binding.ivVoice.setSelected(isFullscreen);
        binding.ivRecord.setSelected(isFullscreen);
        binding.ivWindowType.setSelected(isFullscreen);
        binding.ivSnapshot.setSelected(isFullscreen);
        binding.ivDownload.setSelected(isFullscreen);
    }

    /**
     * Sends queryDate to the presenter for a new search and leaves edit mode, so selections from
     * the previous day do not carry over.
     */
    private void setQueryDate() {
        getP().setRecordDate(queryDate);
        if (playbackRecordAdapter.isEditMode()) {
            setCloudEditMode(false);
        }
    }

    /**
     * Swaps both icons so exactly one search type appears selected: video when true, picture when
     * false.
     */
    private void setSearchRecordType(boolean video) {
        binding.ivSearchRecordPicture.setImageResource(video ? R.drawable.playback_search_type_picture : R.drawable.playback_search_type_picture_selected);
        binding.ivSearchRecordVideo.setImageResource(video ? R.drawable.playback_search_type_video_selected : R.drawable.playback_search_type_video);
    }


    /**
     * Derives height over width from the decoded image as a decimal string, for example 1920×1080
     * giving "0.5625". Only when this differs from the device's stored playback info does it store
     * the value, recompute windowsHigh and reapply the layout for the current orientation.
     */
    private void setWindowSize(int width, int height) {
        String windowScaleStr = "";
        try {
            double windowScale = height * 1.0 / width;
            windowScaleStr = String.valueOf(windowScale);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        LogUtil.i("onChange: " + width + " : " + height + " : " + windowScaleStr);
        if (!windowScaleStr.equals(device.getScreenPlaybackInfo())) {
            device.setScreenPlaybackInfo(windowScaleStr);
            final String scale = windowScaleStr;
            RxJavaUtils.Wait(0, () -> {
                getP().setWindowScale(scale);
                setWindowsHigh();
                showOrHideFullScreenView(!orientationEventListener.isPortrait());
            });
        }
    }

    /**
     * Expects "a:b" in the stored info and uses b / a as height over width, e.g. "16:9" and a
     * width of 1080 give 607. A plain decimal without a colon is taken as height over width
     * directly. Empty or unparsable text leaves the ratio at 0, and the default height is used.
     */
    private void setWindowsHigh() {
        // setWindowSize stores a plain decimal such as "0.5625", which has no colon and so takes
        // the single-part branch. With screenWidth 1080 that gives a height of 607.
        double mRatio = 0;
        if (!TextUtils.isEmpty(device.getScreenPlaybackInfo())) {
            try {
                String[] split = device.getScreenPlaybackInfo().split(":");
                mRatio = split.length == 1 ? Double.parseDouble(split[0])
                        : Double.parseDouble(split[1]) / Double.parseDouble(split[0]);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (mRatio > 0) {
            windowsHigh = (int) (screenWidth * mRatio);
        } else {
            windowsHigh = getWindowsHigh();
        }
        LogUtil.i("setWindowsHigh: " + windowsHigh);
    }

    /**
     * Sizes saved in SpUtil take priority when both are positive. Otherwise it reads the visible
     * window frame and swaps the axes in landscape, so screenWidth always holds the portrait
     * width. A landscape frame of 2340×1080 gives screenWidth 1080 and screenHigh 2340.
     */
    private void setWindowsSize() {
        int highTemp = SpUtil.getInstance().getAppIsScreenSizeHigh();
        int widthTemp = SpUtil.getInstance().getAppIsScreenSizeWidth();
        if (highTemp > 0 && widthTemp > 0) {
            screenHigh = highTemp;
            screenWidth = widthTemp;
        } else {
            final View decorView = getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (orientationEventListener.isPortrait()) {
                screenHigh = rect.bottom;
                screenWidth = rect.right;
            } else {
                screenHigh = rect.right;
                screenWidth = rect.bottom;
            }
        }
        LogUtil.i("screenHigh = " + screenHigh + " screenWidth = " + screenWidth);
    }

    /**
     * An empty selection does nothing. filterPause.filter() runs just before show(), so a pause()
     * caused by the dialog taking window focus is filtered out and playback is not stopped by the
     * prompt.
     */
    private void showDelete(final List<QvMediaFile> list) {
        if (list.size() == 0) {
            return;
        }
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(R.string.key_delete_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            dialog.dismiss();
            getP().deleteFile(list);
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        filterPause.filter();
        dialog.show();
    }

    /**
     * Scrolls to the item after the last visible one. The flag is set so the timeline follows once
     * the scroll settles.
     */
    private void showNextRecord() {
        needRefreshTimerShaft = true;
        int position = linearLayoutManager.findLastVisibleItemPosition();
        binding.rvRecord.smoothScrollToPosition(position + 1);
    }

    /**
     * Applies a portrait or full-screen layout. Every call rereads screen sizes, rebinds the list,
     * rewires touch handling, rebuilds fl_window's params and then runs fitTimerShaftLayout and
     * fitLayout, so calling it twice with the same value is harmless.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showOrHideFullScreenView(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        LogUtil.i("showOrHideFullScreenView: " + this.isFullscreen);
        if (this.isFullscreen) {
            hideNavigationBar(null);
        } else {
            showNavigationBar(null);
        }

        // In full screen, touches on the list or the controls restart the 5-second auto-hide. In
        // portrait the callbacks are removed.
        binding.clRecordList.setOnViewTouch(this.isFullscreen ? this::autoHideFullscreenTools : null);
        binding.llControl.setOnViewTouch(this.isFullscreen ? this::autoHideFullscreenTools : null);

        setControlButtonResource(this.isFullscreen);

        // clBottom's enabled flag comes from showSourceModeSwitchAble. While it is disabled, the
        // bar stays hidden in both orientations.
        if (binding.clBottom.isEnabled()) {
            binding.clBottom.setVisibility(this.isFullscreen ? View.GONE : View.VISIBLE);
        }

        // Sizes are measured again because rotation changes the visible frame.
        setWindowsSize();

        ConstraintLayout.LayoutParams fecMainParams = (ConstraintLayout.LayoutParams) binding.fecMain.getLayoutParams();
        playbackRecordAdapter.setFullscreen(this.isFullscreen);
        // The adapter is told the mode, the items are rebound with an image refresh, and the list
        // scrolls back to the file that is playing.
        updateFileList(true);
        scrollToPosition(currentPlayPosition);

        LinearLayout.LayoutParams ivPreviousRecordParams = (LinearLayout.LayoutParams) binding.ivPreviousRecord.getLayoutParams();
        ivPreviousRecordParams.height = ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivPreviousRecord.setLayoutParams(ivPreviousRecordParams);
        LinearLayout.LayoutParams ivNextRecordParams = (LinearLayout.LayoutParams) binding.ivNextRecord.getLayoutParams();
        ivNextRecordParams.height = ScreenUtils.dp2PxInt(mContext, this.isFullscreen ? 50 : 70);
        binding.ivNextRecord.setLayoutParams(ivNextRecordParams);

        binding.ivHBack.setVisibility(this.isFullscreen ? View.VISIBLE : View.GONE);

        if (this.isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            VideoVariates.curOrientation = 0;
            mTitlebar.setVisibility(View.GONE);
            binding.clDate.setVisibility(View.GONE);
            binding.vLineLlControl.setVisibility(View.GONE);
            showOrHideTools(true);
            // A down touch anywhere on the window toggles the tools. Returning false lets the
            // event continue to the views inside.
            binding.flWindow.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 直接取反
                    showOrHideTools(!this.isShowTools);
                    checkCpvView();
                }
                return false;
            });
            attacher.setOnPhotoTapListener((view, x, y) -> {
                // 直接取反
                showOrHideTools(!this.isShowTools);
            });
            // The window fills the parent. The fisheye controller gets a 50 dp bottom margin,
            // which the portrait branch clears.
            binding.flWindow.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            fecMainParams.setMargins(0, 0, 0, ScreenUtils.dp2PxInt(mContext, 50));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            VideoVariates.curOrientation = 1;
            mTitlebar.setVisibility(View.VISIBLE);
            binding.clDate.setVisibility(View.VISIBLE);
            binding.vLineLlControl.setVisibility(View.VISIBLE);
            showOrHideTools(false);
            binding.llControl.setVisibility(View.VISIBLE);
            binding.clRecordList.setVisibility(View.VISIBLE);
            binding.clTime.setVisibility(View.VISIBLE);

            // Portrait gets a fresh params object with the computed windowsHigh, anchored below
            // the title bar.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    windowsHigh);
            layoutParams.topToBottom = R.id.publico_titlebar;
            binding.flWindow.setLayoutParams(layoutParams);

            binding.flWindow.setOnTouchListener(null);
            attacher.setOnPhotoTapListener(null);
            fecMainParams.setMargins(0, 0, 0, 0);
        }

        binding.fecMain.setLayoutParams(fecMainParams);
        checkCpvView();

        // Runs after the params above are set, so the window mode, timeline colours and
        // constraints are applied to the new layout.
        refreshWindow(getP().getWindowMode());
        fitTimerShaftLayout(this.isFullscreen);
        fitLayout(this.isFullscreen);
        binding.ivFullscreenShowRecordList.bringToFront();

        // The OSD info is applied again to the time and channel text after the layout change.
        if (deviceOsdInfo != null) {
            deviceOsdInfo.applyTime(binding.tvTime);
            deviceOsdInfo.applyChannel(binding.tvChannel);
        }

        LogUtil.i("screen info: window high = " + windowsHigh);

        // Direct playback mode hides the date bar and the list again after the portrait branch
        // made them visible.
        if (binding.ivShowRecordSearch.getVisibility() == View.VISIBLE) {
            binding.clDate.setVisibility(View.GONE);
            binding.clRecordList.setVisibility(View.GONE);
        }
    }

    private void showOrHideTools(boolean isShowTools) {
        showOrHideTools(isShowTools, true);
    }

    /**
     * Any pending hide is cancelled first, so an old timer cannot hide tools that were just shown.
     * A new 5-second timer starts only when showing with autoHide. The state is stored before the
     * attach check, so the next toggle reads the right value even if the views are gone.
     */
    private void showOrHideTools(boolean isShowTools, boolean autoHide) {
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isShowTools && autoHide) {
            autoHideTools();
        }
        this.isShowTools = isShowTools;
        if (!isViewAttached()) return;
        // The record-list toggle button never appears in direct playback mode, and the list itself
        // also needs the full-screen list preference.
        binding.ivFullscreenShowRecordList.setVisibility(isShowTools && !isDirectPlaybackMode ? View.VISIBLE : View.GONE);
        binding.llControl.setVisibility(isShowTools ? View.VISIBLE : View.GONE);
        binding.clRecordList.setVisibility(isShowTools && isFullscreenShowRecordList ? View.VISIBLE : View.GONE);
        binding.clTime.setVisibility(isShowTools ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores MATCH_PARENT on both axes whenever either one differs. setLayoutParams is called
     * only then, so no layout pass is requested when nothing changed.
     */
    private void checkCpvView() {
        ViewGroup.LayoutParams params = binding.cpvWindow.getLayoutParams();
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                || params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            LogUtil.d("cpv layout params change, w: " + params.width + " ,h: " + params.height);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.cpvWindow.setLayoutParams(params);
        }
    }

    /**
     * Called on user touches. It cancels the pending hide and, only in full screen, starts a new
     * 5-second one. In portrait the tools therefore stay as they are.
     */
    private void autoHideFullscreenTools() {
        if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
            disposableHToolsTimeout.dispose();
        }
        if (isFullscreen) autoHideTools();
    }

    /**
     * The timer waits on the io scheduler and hides the tools on the main thread. It does not
     * cancel an earlier timer itself, so callers dispose disposableHToolsTimeout first.
     */
    private void autoHideTools() {
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Stored so that showOrHideTools, autoHideFullscreenTools and a seek-bar
                        // touch can cancel this timer before it fires.
                        disposableHToolsTimeout = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        showOrHideTools(false);
                    }
                });
    }

    /*
    * 直接回放模式下隐藏录像列表与日期栏，显示录像查询入口
    */
    private void showPlayMode() {
        if (isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(View.GONE);
            orientationEventListener.setFilter(true);
            binding.ivShowRecordSearch.setVisibility(View.VISIBLE);
            binding.clDate.setVisibility(View.GONE);
        } else {
            binding.ivShowRecordSearch.setVisibility(View.GONE);
            binding.clDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At the first item (position 0) it does nothing. Otherwise it scrolls one item back and lets
     * the timeline follow when the scroll settles.
     */
    private void showPreviousRecord() {
        needRefreshTimerShaft = true;
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        if (position > 0) {
            binding.rvRecord.smoothScrollToPosition(position - 1);
        }
    }

    /**
     * Redraws all items. Only needRefresh true also asks for cloud file details.
     */
    private void updateFileList(boolean needRefresh) {
        playbackRecordAdapter.notifyDataSetChanged();
        if (needRefresh) {
            refreshImage();
        }
    }

    /**
     * Rebuilds one timeline region per file, in list order. Files of media type 2 get 20 seconds
     * added to their end, so a file from 10:00:00 to 10:00:00 covers 10:00:00 to 10:00:20 on the
     * bar.
     */
    private void updateTimeShaft() {
        mTimeShaftItemList.clear();
        for (QvMediaFile file : mediaFileList) {
            QvDateTime endTime;
            if (file.getMediaType() == 2) {
                Calendar endTimeCal = file.getEndTime().toCalendar();
                endTimeCal.add(Calendar.SECOND, 20);
                endTime = new QvDateTime(endTimeCal);
            } else {
                endTime = file.getEndTime();
            }
            TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(file.getStartTime(), endTime);
            mTimeShaftItemList.add(timeShaftItem);
        }
        binding.timerShaft.setTimeShaftItems(mTimeShaftItemList);

        // Only when currentPlayPosition still points inside the list is the cursor realigned,
        // after the bar has taken the new items.
        if (findSelectFile() != null) {
            // 等待时间轴数据设置完成后在进行调整
            binding.timerShaft.post(() -> resetTimeShaftIndex());
        }
    }

    @Override
    public void hideFishEye() {
        binding.fecMain.setVisibility(View.GONE);
    }

    /**
     * Calls filterResume.filter() for its effect on the resume guard before the base class hides
     * the loading view.
     */
    @Override
    public void hideLoading() {
        filterResume.filter();
        super.hideLoading();
    }

    /**
     * Links the shared file list to the presenter and the adapter, then sets up the horizontal
     * list and the date picker. This must run before setListener, which registers on the adapter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mTitlebar.bringToFront();

        getP().setCurrentFileList(mediaFileList);
        playbackRecordAdapter = new PlaybackRecordAdapter(mediaFileList, this);
        binding.rvRecord.setAdapter(playbackRecordAdapter);
        linearLayoutManager = new MyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvRecord.setLayoutManager(linearLayoutManager);
        binding.rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 2.5 dp on both sides of each item, which leaves 5 dp between neighbours.
                outRect.set(ScreenUtil.dip2px(mContext, 2.5f), 0, ScreenUtil.dip2px(mContext, 2.5f), 0);
            }
        });
        binding.rvRecord.setIsNeedRefreshTimerShaft(needRefresh -> this.needRefreshTimerShaft = needRefresh);

        // 未检测到虚拟导航栏时修正其状态，并监听其显示变化
        if (!ScreenUtil.checkNavigationBarShow(this, getWindow())) {
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = 1;
        }

        // Keeps ScreenUtil's navigation bar state equal to the latest system UI visibility flags.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            LogUtil.e("setOnSystemUiVisibilityChangeListener: " + visibility);
            ScreenUtil.VIRTUAL_NAVIGATION_BAR_STATE = visibility;
        });
        // 下划线
        binding.tvBindNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        queryDate = new Date();
        // The picker shows year, month and day only, per the setType flags. Confirming replaces
        // queryDate and starts a new search through setQueryDate.
        mTimePicker = new TimePickerView.Builder(this, (date, v) -> {
            queryDate = date;
            setQueryDate();
        })
                .isCenterLabel(true)
                .isCyclic(true)
                .setLabel("-", "-", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText(getString(R.string.key_confirm))
                .setCancelText(getString(R.string.key_cancel))
                .setDate(QvDateUtil.getCalendarByDate(queryDate))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CS_BIND_DEVICE && resultCode == Activity.RESULT_OK) {
            getP().setDeviceBind();
        }
    }

    /**
     * Both pause and resume filters are reset, so the pause and resume that follow rotation are
     * not dropped as repeats. Landscape means full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("newConfig:" + newConfig.orientation);
        filterPause.resetLastClickTime();
        filterResume.resetLastClickTime();

        showOrHideFullScreenView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        // Reacts only to events for this device's cid. Others are ignored.
        if (device.getCid().equals(event.getUid())) {
            getP().updateDeviceInfo(event.isBind());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 800 ms of the last one is consumed without action. In landscape,
        // back rotates to portrait instead of leaving. The key is always consumed here.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBackPress.filter()) return true;

            if (!orientationEventListener.isPortrait()) {
                orientationEventListener.setPortrait(true);
            } else {
                exitActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageNetworkChange messageNetworkChange) {
        LogUtil.i("onMessageReceive network: " + messageNetworkChange.isEnable());
        // When the network comes back, playback restarts only if the presenter reports it is
        // playing. Stopped playback stays stopped.
        if (messageNetworkChange.isEnable()) {
            if (getP().isPlaying()) {
                getP().reStart();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageDeviceBatterChange messageBatterInfoChange) {
        LogUtil.i("onMessageReceive MessageDeviceBatterChange: " + messageBatterInfoChange.getUid());
        getP().onBatterInfoChange(messageBatterInfoChange.getUid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        // While the download dialog is open, resume is skipped so playback does not restart behind
        // it.
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            LogUtil.i("show download dialog...");
            return;
        }
        resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("onWindowFocusChanged: " + hasFocus);
        // Gaining focus restarts playback only if it is stopped. Losing focus stores the current
        // play intent before pausing, and pause() is skipped when nothing plays.
        if (getP() == null) return;
        if (hasFocus && !getP().isPlaying()) {
            resume();
        }
        if (!hasFocus) {
            checkNeedPlay(false);
        }
        if (!hasFocus && getP().isPlaying()) {
            pause();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The channel name is added to the title only for multi-channel devices that have a
        // channel set.
        if (device.isHaveMultiChannel() && channel != null) {
            setTitlebar(device.getDeviceName() + " : " + channel.getName());
        } else {
            setTitlebar(device.getDeviceName());
        }
        attacher = new PhotoViewAttacher(binding.ivWindow);
        // Sizes and window height are computed before the window params are built. The windowsHigh
        // read below depends on both.
        setWindowsSize();
        setWindowsHigh();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                windowsHigh);
        layoutParams.topToBottom = R.id.publico_titlebar;
        binding.flWindow.setLayoutParams(layoutParams);

        Serializable intent_record_info = getIntent().getSerializableExtra("intent_record_info");

        NetUtil.isShowMobileNetworkTip(mContext);

        // A record passed in the intent starts direct playback of that record. Otherwise a normal
        // search is prepared with file type 1 when the device supports recording and 2 when it
        // does not.
        if (intent_record_info != null) {
            isDirectPlaybackMode = true;
            qvSearchMedia = (QvSearchMedia) intent_record_info;
            getP().setDevice(channel, binding.svWindow, binding.cpvWindow, qvSearchMedia);
        } else {
            getP().setDevice(channel, binding.svWindow, binding.cpvWindow);
            getP().setRecordFileType(device.getDeviceAbility().isSupportRecord() ? 1 : 2, false);
        }
        setSearchRecordType(true);
        showPlayMode();
    }


    /**
     * Clears the shared list, the adapter selection, the timeline items and the still image
     * together, so no stale entry stays visible.
     */
    @Override
    public void resetData() {
        binding.clRecordList.setVisibility(View.GONE);
        mediaFileList.clear();
        playbackRecordAdapter.setSelectName("");
        updateFileList(false);
        mTimeShaftItemList.clear();
        binding.ivWindow.setImageBitmap(null);
    }

    @Override
    public void setActivityTitle(String title) {
        setTitlebar(title);
    }

    /**
     * Video mode matches the file whose half-open range [start, end) holds playTime. Picture mode
     * needs an exact start match. With files from 10:00 to 10:05 and 10:05 to 10:10, a time of
     * 10:05 selects the second file. With no match the position is left unchanged.
     */
    @Override
    public void setCurrentPlayFile(long playTime) {
        for (int i = 0; i < mediaFileList.size(); i++) {
            if (isVideoMode) {
                if (mediaFileList.get(i).getStartTime().parseTime() <= playTime && mediaFileList.get(i).getEndTime().parseTime() > playTime) {
                    setCurrentPlayingPosition(i, true);
                    return;
                }
            } else {
                if (mediaFileList.get(i).getStartTime().parseTime() == playTime) {
                    setCurrentPlayingPosition(i, true);
                    return;
                }
            }
        }
    }

    @Override
    public void setCurrentPlayingPosition(int position, boolean scrollToPosition) {
        // Positions not covered by the timeline list are ignored. This includes any call before
        // updateTimeShaft has filled it.
        if (mTimeShaftItemList.size() <= position) return;
        currentPlayPosition = position;
        binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(position).getStartCalendar());
        SetSelectFileInfo();
        if (scrollToPosition) {
            scrollToPosition(position);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ivHBack.setOnClickListener(v -> orientationEventListener.setPortrait(true));
        // The toolbar play button and the overlay play button over the video share one toggle.
        View.OnClickListener mOnClickListener = v -> getP().playSwitch();
        binding.ivPlay.setOnClickListener(mOnClickListener);
        binding.ivItemPlay.setOnClickListener(mOnClickListener);

        binding.ivVoice.setOnClickListener(v -> getP().trackSwitch());

        binding.ivRecord.setOnClickListener(v -> {
            // Record presses within 2 seconds of the last are ignored. Recording starts only after
            // the storage permission check passes.
            if (clickFilterRecord.filter()) return;
            QvPermissionUtils.externalStorage(mContext, () -> getP().recordSwitch());
        });

        binding.ivWindowType.setOnClickListener(v -> {
            // Switches between two window modes. Mode 0 stretches the image with FIT_XY and mode 1
            // letterboxes it with FIT_CENTER. The attacher's scale type is set in a post so it
            // applies after the ImageView has updated.
            switch (getP().getWindowMode()) {
                case 0: {
                    getP().setWindowMode(1);
                    refreshWindow(1);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                    break;
                }
                case 1: {
                    getP().setWindowMode(0);
                    refreshWindow(0);
                    binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                    break;
                }
            }
        });

        binding.ivSnapshot.setOnClickListener(v -> QvPermissionUtils.externalStorage(mContext, () -> getP().snapshot()));

        binding.ivFullscreen.setOnClickListener(v -> orientationEventListener.setPortrait(false));

        // Playback stops before the query moves one day back, so the old file does not keep
        // playing during the new search.
        binding.ivDateAbove.setOnClickListener(v -> {
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayBefore(queryDate);
            setQueryDate();
        });

        binding.tvDate.setOnClickListener(v -> {
            mTimePicker.setDate(QvDateUtil.getCalendarByDate(queryDate));
            mTimePicker.show();
        });

        binding.ivDateNext.setOnClickListener(v -> {
            getP().playSwitch(false);
            queryDate = QvDateUtil.getSpecifiedDayAfter(queryDate);
            setQueryDate();
        });

        binding.tvRefresh.setOnClickListener(v -> setQueryDate());
        binding.ivSearchRecordVideo.setOnClickListener(v -> {
            setSearchRecordType(true);
            getP().setRecordFileType(1, true);
        });

        binding.ivSearchRecordPicture.setOnClickListener(v -> {
            setSearchRecordType(false);
            getP().setRecordFileType(2, true);
        });

        binding.ivPreviousRecord.setOnClickListener(v -> showPreviousRecord());

        binding.ivNextRecord.setOnClickListener(v -> showNextRecord());

        // Leaving direct mode searches the day of the passed record's first file, then restores
        // the source mode and search type in the controls.
        binding.ivShowRecordSearch.setOnClickListener(v -> {
            getP().setDirectPlaybackMode(false);
            isDirectPlaybackMode = false;
            showPlayMode();
            QvDateTime startTime = qvSearchMedia.getFileList().get(0).getStartTime();
            queryDate = new Date(startTime.parseTime());
            getP().getRecordByDate(queryDate);
            showSourceMode(sourceMode);
            setSearchRecordType(isVideoMode);
        });
        binding.ivFullscreenShowRecordList.setOnClickListener(v -> {
            autoHideFullscreenTools();
            // Switches the full-screen list preference, updates its icon and shows or hides the
            // list. Showing it also loads the cloud details of the visible items.
            isFullscreenShowRecordList = !isFullscreenShowRecordList;
            binding.ivFullscreenShowRecordList.setImageResource(isFullscreenShowRecordList
                    ? R.drawable.playback_fullscreen_show_record_list_focus
                    : R.drawable.playback_fullscreen_show_record_list_normal);
            binding.clRecordList.setVisibility(isFullscreenShowRecordList ? View.VISIBLE : View.GONE);
            if (isFullscreenShowRecordList) {
                refreshImage();
            }
        });
        binding.ivAll.setOnClickListener(v -> playbackRecordAdapter.switchSelectAllStatus());
        binding.ivDelete.setOnClickListener(v -> showDelete(playbackRecordAdapter.getSelectItem()));
        binding.ivEdit.setOnClickListener(v -> setCloudEditMode(!playbackRecordAdapter.isEditMode()));
        // From cloud it switches to local (0). From local it first resets the search type to video
        // and then switches to cloud (1).
        binding.ivSourceMode.setOnClickListener(v -> {
            if (isCloudMode()) {
                getP().setSourceMode(0);
            } else {
                setSearchRecordType(true);
                getP().setRecordFileType(1, true, false);
                getP().setSourceMode(1);
            }
        });
        binding.ivDownload.setOnClickListener(v -> {
            // Direct mode downloads the record passed in the intent. Otherwise it downloads the
            // file at currentPlayPosition, which may be null.
            QvMediaFile file = isDirectPlaybackMode ? qvSearchMedia.getFileList().get(0) : findSelectFile();
            getP().downFile(file);
        });

        // Opens cloud storage management for this device's cid. A successful bind comes back
        // through onActivityResult with REQUEST_CS_BIND_DEVICE.
        binding.tvBindNow.setOnClickListener(v -> RouterService.INSTANCE.mCloud(
                (s) -> {
                    Intent intent = createIntent();
                    intent.putExtra("intent_target_bind_device", channel.getDevice().getCid());
                    s.startCloudStorageManageActivityForResult(this, intent, REQUEST_CS_BIND_DEVICE);
                }));

        orientationEventListener = new OrientationEventListenerImpl(this);
        orientationEventListener.setAutoRotateEnable(true);

        // Tapping an item moves the timeline cursor to that file's start and asks the presenter to
        // select it.
        playbackRecordAdapter.setListener((position) -> {
            Calendar calendar = mediaFileList.get(position).getStartTime().toCalendar();
            binding.timerShaft.setRefreshPlayCalendar(calendar);
            getP().selectFile(position, false);
        });

        binding.rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the cursor follows the first visible file unless a
                // timeline drag caused the scroll. The visible images are refreshed either way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needRefreshTimerShaft) {
                    resetTimeShaftIndex();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshImage();
                }
            }
        });

        binding.timerShaft.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {

            }

            // Snaps a dropped cursor onto recorded time and expects the list to be ordered by
            // start. With files A from 10:00 to 10:10 and B from 10:20 to 10:30: dropping at 09:50
            // snaps to 10:00, at 10:15 to 10:20 (the start of B), at 10:25 it stays put, and at
            // 10:40 it snaps to 10:30. The tests are strict, so a drop exactly on a boundary
            // matches none of them. An empty list changes nothing.
            @Override
            public void onTimerShaftBarPosChangedEnd(Calendar calendar) {
                if (mediaFileList == null) return;

                needRefreshTimerShaft = false;
                int size = mediaFileList.size();
                Calendar nowCalendar = null;
                for (int i = 0; i < size; i++) {
                    QvMediaFile mediaFile = mediaFileList.get(i);
                    Calendar startTime = mediaFile.getStartTime().toCalendar();
                    Calendar endTime = mediaFile.getEndTime().toCalendar();
                    if (i == 0 && calendar.before(startTime)) {
                        binding.timerShaft.setRefreshPlayCalendar(startTime);
                        binding.rvRecord.smoothScrollToPosition(0);
                        break;
                    }
                    if (nowCalendar != null && calendar.after(nowCalendar) && calendar.before(startTime)) {
                        binding.timerShaft.setRefreshPlayCalendar(startTime);
                        binding.rvRecord.smoothScrollToPosition(i);
                        break;
                    }
                    if (calendar.after(startTime) && calendar.before(endTime)) {
                        binding.timerShaft.setRefreshPlayCalendar(calendar);
                        binding.rvRecord.smoothScrollToPosition(i);
                        break;
                    }
                    if (i == size - 1) {
                        binding.timerShaft.setRefreshPlayCalendar(endTime);
                        binding.rvRecord.smoothScrollToPosition(i);
                    } else {
                        nowCalendar = endTime;
                    }
                }
            }
        });

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress seen from any source, including programmatic setProgress. -1 means no
            // change since the last touch ended.
            int time = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.time = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStartTrackingTouch");
                if (disposableHToolsTimeout != null && !disposableHToolsTimeout.isDisposed()) {
                    disposableHToolsTimeout.dispose();
                }
                // Touching the bar cancels the auto-hide and pauses playback. Releasing it seeks
                // only if the progress changed and restarts the hide timer in full screen.
                getP().playPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.i("onStopTrackingTouch");
                if (time >= 0) {
                    getP().seekTimeProgress(time);
                }

                time = -1;
                if (isFullscreen) {
                    autoHideTools();
                }
            }
        });
        binding.fecMain.setOnTypeChangeListener(new FishEyeController.OnTypeChangeListener() {
            @Override
            public void onFishEyeFixTypeChange(int fixType) {
                getP().setFishEyeFixType(fixType);
            }

            @Override
            public void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType playerType) {
                getP().setFishEyesPlayerType(playerType);
            }

            @Override
            public void onShowOrHideDetail(boolean isShow) {

            }
        });
    }

    @Override
    public void showBatterInfo(boolean visible) {
        binding.ivBatter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCurrentDate(String date) {
        binding.tvDate.setText(date);
    }

    @Override
    public void showDownloadFileExist() {
        showSnackBar(R.string.key_file_exist_hint);
    }

    @Override
    public void showDownloadProgress(int totalSize) {
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            myFileDownDialog.showProgress(totalSize);
        }
    }

    /**
     * The result goes into the open download dialog if there is one, otherwise into a snackbar.
     */
    @Override
    public void showDownloadResult(boolean result) {
        if (null != myFileDownDialog && myFileDownDialog.isShowing()) {
            myFileDownDialog.showDownResult(result);
        } else {
            showSnackBar(result ? R.string.key_save_success : R.string.key_save_fail);
        }
    }

    @Override
    public void showDownloadStart() {
        // 防止重复弹出下载的dialog
        hideDownloadDialog();
        // The dialog cannot be dismissed with back. Only its cancel button closes it, and that
        // also cancels the download in the presenter.
        myFileDownDialog = new MyFileDownDialog(mContext);
        myFileDownDialog.setOnViewClickListener(() -> {
            getP().cancelDownload();
            hideDownloadDialog();
        });
        myFileDownDialog.setCancelable(false);
        myFileDownDialog.show();
    }

    @Override
    public void showFileDeleteSuccess(List<QvMediaFile> deleteFileList) {
        // After a delete the selection is cleared and the list and timeline are rebuilt from the
        // already trimmed shared list.
        playbackRecordAdapter.clearSelect();
        updateFileList(true);
        updateTimeShaft();
    }

    @Override
    public void showFishEye(EapilSingleFishPlayerType type, int nfc) {
        binding.fecMain.setVisibility(View.VISIBLE);
        binding.fecMain.setStatus(type, nfc);
        binding.fecMain.bringToFront();
    }

    @Override
    protected void showFullScreenLoading() {
        // Calls filterPause.filter() for its effect on the pause guard before the base class shows
        // the loading view.
        filterPause.filter();
        super.showFullScreenLoading();
    }

    @Override
    public void showGetFileDetailSuccess(List<QvMediaFile> result) {
        updateFileList(false);
    }


    @Override
    public void showImage(QvMediaFile media, File file) {
        if (!isDirectPlaybackMode) {
            playbackRecordAdapter.setSelectName(media.getFileName());
        }
        // The returned bitmap is shown at once. The loader's callback also goes to
        // showImage(Bitmap), which ignores null, so either path can supply the image.
        Bitmap bitmap = NativeImageLoader.getInstance(mContext).loadNativeImage(0, file.getAbsolutePath(), false, (bitmap1, path) -> showImage(bitmap1));
        showImage(bitmap);
    }

    @Override
    public void showLoading() {
        filterPause.filter();
        super.showLoading();
    }

    @Override
    public void showMode(boolean isVideoMode) {
        LogUtil.i("showMode: " + isVideoMode);
        // Picture mode hides the play, voice, seek and OSD controls and shows the still image
        // view. Video mode does the reverse. ivRecord changes only while enabled, because
        // showSourceMode disables it in cloud mode.
        this.isVideoMode = isVideoMode;
        int videoVisibility = isVideoMode ? View.VISIBLE : View.GONE;
        binding.ivPlay.setVisibility(videoVisibility);
        if (binding.ivRecord.isEnabled()) {
            binding.ivRecord.setVisibility(videoVisibility);
        }
        binding.ivVoice.setVisibility(videoVisibility);
        binding.ivItemPlay.setEnabled(isVideoMode);
        binding.clNoRecord.setVisibility(View.GONE);
        binding.ivWindow.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
        binding.clTime.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        binding.sbTime.setProgress(0);
        binding.sbTime.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        if (!isVideoMode) {
            binding.tvTime.setVisibility(View.GONE);
            binding.tvChannel.setVisibility(View.GONE);
            binding.ivItemPlay.setVisibility(View.GONE);
            binding.pbLoad.setVisibility(View.GONE);
        }
        // Download is hidden in picture mode, and in local mode for devices that do not support
        // remote video download.
        binding.ivDownload.setVisibility(!isVideoMode || !isCloudMode() && !device.supportDownloadRemoteVideo() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNoPermission() {
        backToMain();
    }

    @Override
    public void showNoRecordFileList(boolean matchSearch, int descUnmatchSearch) {
        // Empties the shared list and shows the no-record panel. A matching search offers a
        // refresh, while an unmatched one offers the bind-now link.
        mediaFileList.clear();
        binding.clRecordList.setVisibility(View.GONE);
        binding.clNoRecord.setVisibility(View.VISIBLE);
        binding.tvNoRecord.setText(descUnmatchSearch);
        binding.tvBindNow.setVisibility(matchSearch ? View.GONE : View.VISIBLE);
        binding.tvRefresh.setVisibility(matchSearch ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        // Equal info is skipped, so the formatter and views are rebuilt only when the OSD settings
        // change.
        if (this.deviceOsdInfo != null && this.deviceOsdInfo.equals(deviceOsdInfo)) {
            LogUtil.i("equal");
            return;
        }
        LogUtil.i("osd info: " + deviceOsdInfo.toString());
        this.deviceOsdInfo = deviceOsdInfo;
        simpleDateFormat = new SimpleDateFormat(deviceOsdInfo.getTimeFormat(), Locale.ENGLISH);
        dateOsd = new Date();
        deviceOsdInfo.applyChannel(binding.tvChannel);
        deviceOsdInfo.applyTime(binding.tvTime);
        binding.tvStatus.bringToFront();
    }

    @Override
    public void showOsdTime(long nowTime) {
        // Does nothing until showOsdInfo has run. After that it formats playback time with the
        // device's own time format.
        if (deviceOsdInfo != null) {
            binding.tvChannel.init();
            binding.tvTime.init();
            dateOsd.setTime(nowTime);
            binding.tvTime.setText(simpleDateFormat.format(dateOsd));
        }
    }

    @Override
    public void showPlayInfo(int status) {
        // Once the info is hidden, only states other than connecting, buffering and playing can
        // show it again. Every state that passes this check makes the status text visible before
        // the switch, and some cases then hide it again.
        if (showStatus == VideoConst.PLAY_STATE_INFO_HIDE
                && (status == VideoConst.PLAY_STATE_CONNECTING
                || status == VideoConst.PLAY_STATE_BUFFER
                || status == VideoConst.PLAY_STATE_PLAYING)) {
            return;
        }
        binding.tvStatus.setVisibility(View.VISIBLE);
        switch (status) {
            case VideoConst.PLAY_STATE_INFO_SHOW:
                showStatus = status;
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("");
                break;
            case VideoConst.PLAY_STATE_INFO_HIDE:
                binding.tvStatus.setVisibility(View.GONE);
                binding.tvStatus.setText("");
                showStatus = status;
                break;
            case VideoConst.PLAY_STATE_CAMERA_CLOSE:
            case VideoConst.PLAY_STATE_PASSWORD_ERROR:
                // 不处理
                break;
            case VideoConst.PLAY_STATE_CONNECTING:
                binding.tvStatus.setText(R.string.key_connecting);
                break;
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                binding.tvStatus.setText(R.string.key_connect_fail);
                break;
            case VideoConst.PLAY_STATE_PLAYING:
                binding.tvStatus.setVisibility(View.GONE);
                break;
            case VideoConst.PLAY_STATE_STOP:
                if (lastShowStatus == VideoConst.PLAY_STATE_CONNECTING
                        || lastShowStatus == VideoConst.PLAY_STATE_BUFFER
                        || lastShowStatus == VideoConst.PLAY_STATE_PLAYING) {
                    binding.tvStatus.setText("");
                }
                break;
            case VideoConst.PLAY_STATE_PAUSE:
                binding.tvStatus.setText("");
                break;
            case VideoConst.PLAY_STATE_BUFFER:
                binding.tvStatus.setText(R.string.key_buffering);
                break;
            case VideoConst.PLAY_STATE_HANG_UP:
                binding.tvStatus.setText(R.string.key_device_interrupt);
                break;
            case VideoConst.PLAY_STATE_DEVICE_OFFLINE:
                binding.tvStatus.setText(R.string.key_device_offline);
                break;
            case VideoConst.PLAY_STATE_CHANNEL_OFFLINE:
                binding.tvStatus.setText(R.string.key_channel_offline);
                break;
            case VideoConst.PLAY_STATE_CHANNEL_BUSY:
                binding.tvStatus.setText(R.string.key_device_busy);
                break;
            case VideoConst.PLAY_STATE_PREVIEW_TIMEOUT:
                binding.tvStatus.setText(R.string.key_preview_timeout);
                break;
            case VideoConst.PLAY_STATE_NO_ABILITY:
                binding.tvStatus.setText(R.string.key_device_feature_not_support);
                break;
            case VideoConst.PLAY_STATE_NO_PERMISSION:
                binding.tvStatus.setText(R.string.key_ret_auth_unauthorized);
                break;
            case VideoConst.PLAY_STATE_DEVICE_BUSY:
                binding.tvStatus.setText(R.string.key_device_busy_hint);
                break;
            default:
                binding.tvStatus.setText(getString(R.string.key_connect_fail) + ": " + status);
                break;
        }
        // Updated after each accepted status, so the STOP case can see the state it follows.
        lastShowStatus = status;
    }

    @Override
    public void showPlayState(boolean playing) {
        // The play button shows the stop icon while playing, and the screen is kept on only during
        // playback.
        if (playing) {
            binding.ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            addFlagForWindow();
        } else {
            binding.ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
            clearFlagForWindow();
        }
    }

    @Override
    public void showPlaySpeed(int level) {

    }

    @Override
    public void showPlayStatus(int status) {
        // Ignored in picture mode. A status of 0 that follows 4 is dropped. Otherwise statuses 1
        // and 2 show the play icon (2 also shows the overlay button), 3 and 4 show the spinner,
        // and 0 and 5 show neither. All of 0, 3, 4 and 5 count as playing.
        if (!isVideoMode) return;
        if (previewStatus == 4 && status == 0) {
            return;
        }
        previewStatus = status;
        switch (status) {
            case 1:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;
            case 2:
                binding.ivItemPlay.setVisibility(View.VISIBLE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(false);
                break;
            case 3:
            case 4:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.VISIBLE);
                showPlayState(true);
                break;
            case 0:
            case 5:
                binding.ivItemPlay.setVisibility(View.GONE);
                binding.pbLoad.setVisibility(View.GONE);
                showPlayState(true);
                break;
        }
    }

    @Override
    public void showProgress(long nowTime, int buffersec) {
        if (!isVideoMode) return;
        // The bar's max comes from showTimeInfo, so buffersec is read on that same scale.
        binding.sbTime.setProgress(buffersec);
        showOsdTime(nowTime);
    }

    @Override
    public void showQuerying() {
        showSnackBar(R.string.key_querying_hint);
    }

    @Override
    public void showRecordDownStatus(boolean complete) {
        binding.ivDownload.setImageResource(complete ? R.drawable.selector_download_complete : R.drawable.selector_download);
    }

    @Override
    public void showRecordEditAble(boolean enabled) {
        binding.ivEdit.setEnabled(enabled);
        binding.ivEdit.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecordList() {
        // The list is revealed only when it has files and the screen is not in direct mode. The
        // timeline is rebuilt in both cases.
        if (mediaFileList.size() > 0 && !isDirectPlaybackMode) {
            binding.clRecordList.setVisibility(View.VISIBLE);
        }

        updateTimeShaft();
        // A new list selects the first file and moves the cursor to its start. Direct mode keeps
        // the position it already had.
        if (!isDirectPlaybackMode) {
            currentPlayPosition = 0;
            SetSelectFileInfo();
            if (!mTimeShaftItemList.isEmpty()) {
                binding.timerShaft.forceSetPlayCalendar(mTimeShaftItemList.get(0).getStartCalendar());
            }
        }

    }

    /**
     * A missing current file shows the overlay play button through status 2 instead of naming a
     * selection.
     */
    private void SetSelectFileInfo() {
        QvMediaFile media = findSelectFile();
        if (media != null) {
            playbackRecordAdapter.setSelectName(mediaFileList.get(currentPlayPosition).getFileName());
        } else {
            LogUtil.i("current file is null");
            showPlayStatus(2);
        }
    }

    /**
     * Returns null when currentPlayPosition is past the end, for example after the list was
     * cleared or shortened.
     */
    private QvMediaFile findSelectFile() {
        if (currentPlayPosition >= mediaFileList.size()) return null;
        return mediaFileList.get(currentPlayPosition);
    }

    @Override
    public void showRecordState(boolean isRecording) {
        binding.ivRecord.setImageResource(isRecording ? R.drawable.preview_btn_record_focus : R.drawable.preview_selector_btn_record);
        binding.llRecordingTime.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        // The chronometer base is reset on every call, so each recording counts from zero.
        binding.chRecord.setBase(SystemClock.elapsedRealtime());
        if (isRecording) {
            binding.chRecord.start();
        } else {
            binding.chRecord.stop();
            showSnackBar(R.string.key_record_save_hint);
        }
    }

    @Override
    public void showSnapShotView(int len) {
        // -1 means the save failed and 1 means the file exists. Any other length counts as saved.
        switch (len) {
            case -1:  // 保存失败
                showSnackBar(R.string.key_save_fail);
                break;
            case 1: // 文件已经存在
                showSnackBar(R.string.key_file_exist_hint);
                break;
            default:  // 保存成功
                showSnackBar(R.string.key_picture_save_hint);
                break;
        }
    }

    @Override
    public void showSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
        binding.clNoRecord.setVisibility(View.GONE);
        // Video mode shows the player view that matches the source: cpvWindow for cloud, svWindow
        // for local. Picture mode hides both.
        if (isVideoMode) {
            binding.svWindow.setVisibility(isCloudMode() ? View.GONE : View.VISIBLE);
            binding.cpvWindow.setVisibility(isCloudMode() ? View.VISIBLE : View.GONE);
        } else {
            binding.svWindow.setVisibility(View.GONE);
            binding.cpvWindow.setVisibility(View.GONE);
        }
        binding.ivRecord.setVisibility(!isCloudMode() && isVideoMode ? View.VISIBLE : View.GONE);
        binding.ivRecord.setEnabled(!isCloudMode());

        binding.ivDownload.setVisibility(isVideoMode && (isCloudMode() || device.supportDownloadRemoteVideo()) ? View.VISIBLE : View.GONE);
        // Direct mode shows neither edit nor source switch and skips the search-type setup.
        if (isDirectPlaybackMode) {
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivSourceMode.setVisibility(View.GONE);
            return;
        }
        binding.ivSourceMode.setVisibility(View.VISIBLE);
        // Cloud mode hides the search-type icons and shows edit only if showRecordEditAble enabled
        // it. Local mode leaves edit mode and shows the type icons only for devices that support
        // playback.
        if (isCloudMode()) {
            if (binding.ivEdit.isEnabled()) {
                binding.ivEdit.setVisibility(View.VISIBLE);
            }
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_cloud);
            binding.ivSearchRecordVideo.setVisibility(View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(View.INVISIBLE);
        } else {
            binding.ivEdit.setVisibility(View.GONE);
            binding.ivSourceMode.setImageResource(R.drawable.icon_source_local);
            setCloudEditMode(false);

            boolean supportPlayback = device.getDeviceAbility().isSupportPlayback();
            binding.ivSearchRecordVideo.setVisibility(supportPlayback ? View.VISIBLE : View.INVISIBLE);
            binding.ivSearchRecordPicture.setVisibility(supportPlayback ? View.VISIBLE : View.INVISIBLE);
        }
        // Resets the status text through the STOP path after the source changes.
        showPlayInfo(VideoConst.PLAY_STATE_STOP);
    }

    @Override
    public void showSourceModeSwitchAble(boolean enable) {
        binding.clBottom.setEnabled(enable);
        binding.clBottom.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimeInfo(long startTime, long endTime, long nowTime) {
        datePlay.setTime(startTime);
        binding.tvTimeStart.setText(dateFormatPlay.format(datePlay));
        datePlay.setTime(endTime);
        binding.tvTimeEnd.setText(dateFormatPlay.format(datePlay));
        // Times are epoch milliseconds passed to Date, so a file from 10:00:00 to 10:05:00 gives a
        // maximum of 300000.
        binding.sbTime.setMax((int) (endTime - startTime));
        SetSelectFileInfo();
    }

    @Override
    public void showTrackState(boolean isVoiceOn) {
        if (isVoiceOn) {
            binding.ivVoice.setImageResource(R.drawable.preview_selector_btn_voice);
        } else {
            binding.ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
        }
    }

    @Override
    public void showWindowMode(int windowMode) {
        // Mode 1 shows the ratio icon and every other mode shows the full icon.
        switch (windowMode) {
            case 1:
                binding.ivWindowType.setImageResource(R.drawable.selector_window_ratio);
                break;
            default:
                binding.ivWindowType.setImageResource(R.drawable.selector_window_full);
                break;
        }
    }

    @NonNull
    @Override
    protected ActivityPlaybackBinding getViewBinding() {
        return ActivityPlaybackBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PlaybackContract.Presenter createPresenter() {
        return new PlaybackPresenter(new PlaybackModel(), this);
    }

    /**
     * Applies the scale type for the current window mode before showing the bitmap. It then
     * reports the bitmap's size, so the window height can follow the image's aspect ratio. A null
     * bitmap is ignored.
     */
    private void showImage(Bitmap bitmap) {
        LogUtil.i("show image");
        if (bitmap == null) return;
        switch (getP().getWindowMode()) {
            case 1: {
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_CENTER));
                break;
            }
            case 0: {
                binding.ivWindow.setScaleType(ImageView.ScaleType.FIT_XY);
                binding.ivWindow.post(() -> attacher.setScaleType(ImageView.ScaleType.FIT_XY));
                break;
            }
        }
        binding.ivWindow.setImageBitmap(bitmap);
        setWindowSize(bitmap.getWidth(), bitmap.getHeight());
    }

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    /**
     * Tracks one permission request. The flag is set when the request object is built and cleared
     * on success and on both kinds of failure, so pause() is blocked only while the request is
     * open.
     */
    class MySimpleRequestPermission extends QvPermissionUtils.SimpleRequestPermission {
        MySimpleRequestPermission(Context context) {
            super(context);
            isPermissionChecking = true;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            super.onRequestPermissionFailure(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            super.onRequestPermissionFailureWithNeverAskAgain(permissions);
            isPermissionChecking = false;
        }

        @Override
        public void onRequestPermissionSuccess() {
            isPermissionChecking = false;
        }
    }
}
