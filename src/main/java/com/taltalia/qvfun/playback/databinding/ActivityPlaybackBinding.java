/*
 * Gives typed, non-null references to the views of the playback screen layout, resolved once so
 * callers do not repeat id lookups. Either inflate builds the view tree from
 * R.layout.activity_playback, optionally attaches it to a parent, and hands it to bind. bind
 * resolves each required child by id in a fixed order and passes all of them to the private
 * constructor. If any id is absent, no binding is created and a NullPointerException names the
 * first missing id, so every field of an existing instance is set. The layout root is a
 * ConstraintLayout, and the title bar is exposed as its own nested binding.
 */
package com.taltalia.qvfun.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.publico.view.MyConstraintLayout;
import com.taltalia.qvfun.publico.view.MyLinearLayout;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyPlaybackRecyclerView;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public final class ActivityPlaybackBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as clBackground, because bind casts the
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chRecord;

  /**
   * Not looked up by id like the other fields: bind assigns the root view itself here, so changing
   * this field's background or visibility changes the whole layout root.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clNoRecord;

  @NonNull
  public final MyConstraintLayout clRecordList;

  @NonNull
  public final ConstraintLayout clTime;

  /**
   * Each public view field is final and assigned once in the constructor, so a caller can hold on
   * to these references for the binding's lifetime without re-checking them for null.
   */
  @NonNull
  public final QvCloudPlayerView cpvWindow;

  @NonNull
  public final FishEyeController fecMain;

  @NonNull
  public final FrameLayout flWindow;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivDateAbove;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivFullscreenShowRecordList;

  @NonNull
  public final ImageView ivHBack;

  @NonNull
  public final ImageView ivItemPlay;

  @NonNull
  public final ImageView ivNextRecord;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreviousRecord;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSearchRecordPicture;

  @NonNull
  public final ImageView ivSearchRecordVideo;

  @NonNull
  public final ImageView ivShowRecordSearch;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivSourceMode;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivWindow;

  @NonNull
  public final ImageView ivWindowType;

  @NonNull
  public final MyLinearLayout llControl;

  @NonNull
  public final LinearLayout llRecordList;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * Holds a nested binding, not a View: bind finds the included title view by id and wraps it with
   * PublicoIncludeTitleBinding.bind, so its children are reached through this object's own fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyPlaybackRecyclerView rvRecord;

  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final MyGLSurfaceView svWindow;

  @NonNull
  public final TimerShaftBar timerShaft;

  @NonNull
  public final TextView tvBindNow;

  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MyStrokeTextView tvTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vCutLine;

  @NonNull
  public final View vLineLlControl;

  @NonNull
  public final View vNoRecord;

  /**
   * Private, so instances come only from bind, which checks every argument for null first; the
   * constructor itself only stores the references and does no checks of its own.
   */
  private ActivityPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chRecord, @NonNull ConstraintLayout clBackground,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clDate,
      @NonNull ConstraintLayout clNoRecord, @NonNull MyConstraintLayout clRecordList,
      @NonNull ConstraintLayout clTime, @NonNull QvCloudPlayerView cpvWindow,
      @NonNull FishEyeController fecMain, @NonNull FrameLayout flWindow, @NonNull ImageView ivAll,
      @NonNull ImageView ivBatter, @NonNull ImageView ivDateAbove, @NonNull ImageView ivDateNext,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload, @NonNull ImageView ivEdit,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivFullscreenShowRecordList,
      @NonNull ImageView ivHBack, @NonNull ImageView ivItemPlay, @NonNull ImageView ivNextRecord,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPreviousRecord, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSearchRecordPicture, @NonNull ImageView ivSearchRecordVideo,
      @NonNull ImageView ivShowRecordSearch, @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivSourceMode, @NonNull ImageView ivVoice, @NonNull ImageView ivWindow,
      @NonNull ImageView ivWindowType, @NonNull MyLinearLayout llControl,
      @NonNull LinearLayout llRecordList, @NonNull LinearLayout llRecordingTime,
      @NonNull ProgressBar pbLoad, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MyPlaybackRecyclerView rvRecord, @NonNull SeekBar sbTime,
      @NonNull MyGLSurfaceView svWindow, @NonNull TimerShaftBar timerShaft,
      @NonNull TextView tvBindNow, @NonNull MyStrokeTextView tvChannel, @NonNull TextView tvDate,
      @NonNull TextView tvNoRecord, @NonNull TextView tvRefresh, @NonNull TextView tvStatus,
      @NonNull MyStrokeTextView tvTime, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart, @NonNull View vBackground, @NonNull View vCutLine,
      @NonNull View vLineLlControl, @NonNull View vNoRecord) {
    // Assignment order mirrors the parameter list; when adding a view, the field, parameter,
    // assignment, lookup in bind and the argument at the construction call must all be added
    // together.
    this.rootView = rootView;
    this.chRecord = chRecord;
    this.clBackground = clBackground;
    this.clBottom = clBottom;
    this.clDate = clDate;
    this.clNoRecord = clNoRecord;
    this.clRecordList = clRecordList;
    this.clTime = clTime;
    this.cpvWindow = cpvWindow;
    this.fecMain = fecMain;
    this.flWindow = flWindow;
    this.ivAll = ivAll;
    this.ivBatter = ivBatter;
    this.ivDateAbove = ivDateAbove;
    this.ivDateNext = ivDateNext;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivEdit = ivEdit;
    this.ivFullscreen = ivFullscreen;
    this.ivFullscreenShowRecordList = ivFullscreenShowRecordList;
    this.ivHBack = ivHBack;
    this.ivItemPlay = ivItemPlay;
    this.ivNextRecord = ivNextRecord;
    this.ivPlay = ivPlay;
    this.ivPreviousRecord = ivPreviousRecord;
    this.ivRecord = ivRecord;
    this.ivSearchRecordPicture = ivSearchRecordPicture;
    this.ivSearchRecordVideo = ivSearchRecordVideo;
    this.ivShowRecordSearch = ivShowRecordSearch;
    this.ivSnapshot = ivSnapshot;
    this.ivSourceMode = ivSourceMode;
    this.ivVoice = ivVoice;
    this.ivWindow = ivWindow;
    this.ivWindowType = ivWindowType;
    this.llControl = llControl;
    this.llRecordList = llRecordList;
    this.llRecordingTime = llRecordingTime;
    this.pbLoad = pbLoad;
    this.publicoTitlebar = publicoTitlebar;
    this.rvRecord = rvRecord;
    this.sbTime = sbTime;
    this.svWindow = svWindow;
    this.timerShaft = timerShaft;
    this.tvBindNow = tvBindNow;
    this.tvChannel = tvChannel;
    this.tvDate = tvDate;
    this.tvNoRecord = tvNoRecord;
    this.tvRefresh = tvRefresh;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.vBackground = vBackground;
    this.vCutLine = vCutLine;
    this.vLineLlControl = vLineLlControl;
    this.vNoRecord = vNoRecord;
  }

  /**
   * Satisfies ViewBinding; callers typically pass this root to setContentView or return it from a
   * view-creating callback.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the root gets no
   * layout params from a parent container.
   */
  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while always giving false for attachment lets the inflater build layout
    // params suited to that parent without adding the view; the attachment, if asked for, happens
    // explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    // Attaches only after inflation so that bind still receives the inflated root itself rather
    // than the parent, which is what inflate would return when attaching in the same call.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view makes this throw, so a layout file lacking one of the ids fails here
    // at inflate time rather than later on first use.
    return bind(root);
  }

  /**
   * Accepts an already inflated root, for example one produced elsewhere; the root must be a
   * ConstraintLayout or the casts to ConstraintLayout throw ClassCastException before any binding
   * is made.
   */
  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up at that moment; when a lookup fails, control leaves the
    // labeled block with this value intact, and the error message after the block is built from
    // it.
    int id;
    // Labeled block used as a single exit for all failures: each null check does break missingId,
    // which skips the constructor call and falls through to the throw below. The label and the
    // String local named missingId after the block do not clash, since Java keeps labels and
    // variables in separate namespaces.
    missingId: {
      id = R.id.ch_record;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // carries the id. Its generic result is cast to the declared local type, so a view of
      // another class under this id throws ClassCastException here instead of reaching the
      // missing-id path.
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      // The root is used directly for this field instead of a lookup, because findChildViewById
      // only searches beneath the root and would not match the root's own view.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cl_no_record;
      ConstraintLayout clNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (clNoRecord == null) {
        break missingId;
      }

      id = R.id.cl_record_list;
      MyConstraintLayout clRecordList = ViewBindings.findChildViewById(rootView, id);
      if (clRecordList == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.cpv_window;
      QvCloudPlayerView cpvWindow = ViewBindings.findChildViewById(rootView, id);
      if (cpvWindow == null) {
        break missingId;
      }

      id = R.id.fec_main;
      FishEyeController fecMain = ViewBindings.findChildViewById(rootView, id);
      if (fecMain == null) {
        break missingId;
      }

      id = R.id.fl_window;
      FrameLayout flWindow = ViewBindings.findChildViewById(rootView, id);
      if (flWindow == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first in this
      // sequence is reported; for example, if both iv_all and iv_delete were absent, the message
      // names iv_all.
      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_date_above;
      ImageView ivDateAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivDateAbove == null) {
        break missingId;
      }

      id = R.id.iv_date_next;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_show_record_list;
      ImageView ivFullscreenShowRecordList = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenShowRecordList == null) {
        break missingId;
      }

      id = R.id.iv_h_back;
      ImageView ivHBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHBack == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_next_record;
      ImageView ivNextRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivNextRecord == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_previous_record;
      ImageView ivPreviousRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousRecord == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_search_record_picture;
      ImageView ivSearchRecordPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordPicture == null) {
        break missingId;
      }

      id = R.id.iv_search_record_video;
      ImageView ivSearchRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordVideo == null) {
        break missingId;
      }

      id = R.id.iv_show_record_search;
      ImageView ivShowRecordSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRecordSearch == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_source_mode;
      ImageView ivSourceMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSourceMode == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_window;
      ImageView ivWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivWindow == null) {
        break missingId;
      }

      id = R.id.iv_window_type;
      ImageView ivWindowType = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowType == null) {
        break missingId;
      }

      // Custom view classes are resolved the same way as platform widgets; the declared type must
      // match the class used for this id in the layout, as with every typed lookup here.
      id = R.id.ll_control;
      MyLinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_record_list;
      LinearLayout llRecordList = ViewBindings.findChildViewById(rootView, id);
      if (llRecordList == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the included layout's root is wrapped in a nested
      // binding on the next step rather than being stored directly.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so a missing include never reaches this call;
      // what the nested bind does with its own children is left to that class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_record;
      MyPlaybackRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.sb_time;
      SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      // The two window-like views here and cpvWindow are all required, so the layout must contain
      // each of them even if only one is shown at a time.
      id = R.id.sv_window;
      MyGLSurfaceView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.timer_shaft;
      TimerShaftBar timerShaft = ViewBindings.findChildViewById(rootView, id);
      if (timerShaft == null) {
        break missingId;
      }

      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.v_line_ll_control;
      View vLineLlControl = ViewBindings.findChildViewById(rootView, id);
      if (vLineLlControl == null) {
        break missingId;
      }

      id = R.id.v_no_record;
      View vNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (vNoRecord == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // rootView field, so rootView and clBackground are the same object.
      return new ActivityPlaybackBinding((ConstraintLayout) rootView, chRecord, clBackground,
          clBottom, clDate, clNoRecord, clRecordList, clTime, cpvWindow, fecMain, flWindow, ivAll,
          ivBatter, ivDateAbove, ivDateNext, ivDelete, ivDownload, ivEdit, ivFullscreen,
          ivFullscreenShowRecordList, ivHBack, ivItemPlay, ivNextRecord, ivPlay, ivPreviousRecord,
          ivRecord, ivSearchRecordPicture, ivSearchRecordVideo, ivShowRecordSearch, ivSnapshot,
          ivSourceMode, ivVoice, ivWindow, ivWindowType, llControl, llRecordList, llRecordingTime,
          pbLoad, binding_publicoTitlebar, rvRecord, sbTime, svWindow, timerShaft, tvBindNow,
          tvChannel, tvDate, tvNoRecord, tvRefresh, tvStatus, tvTime, tvTimeEnd, tvTimeStart,
          vBackground, vCutLine, vLineLlControl, vNoRecord);
    }
    // Turns the numeric id held in id into its resource name, of the form package:type/entry, so
    // the message names the missing view instead of a raw number; getResourceName throws if the id
    // itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown deliberately instead of returning null, so no caller can
    // obtain a partly bound instance; the message ends with the resource name from the previous
    // step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
