/*
 * Binds the activity_preview layout, either by inflating it or by wrapping a root view that
 * already exists, and keeps each required child in a public final field so the screen's code needs
 * no lookups of its own. Both inflate overloads funnel into bind, which checks the children one at
 * a time in a fixed order. If every child is found, bind builds the holder; otherwise it throws a
 * NullPointerException that names the first id it could not find. Two of the children are included
 * layouts, so they are held as their own binding objects rather than as raw views. The holder
 * keeps no other state and can only be built through these static methods.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.publico.widget.MyMenuScrollPanel;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, the ViewBinding accessor; bind always fills it by casting
   * the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final Chronometer chTalk;

  @NonNull
  public final ConstraintLayout clBottomView;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for a
   * child, so getRoot() and clRoot can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Not a view but the binding of the included layout found under id full; that binding's own
   * fields give access to the included children.
   */
  @NonNull
  public final MultiFullScreenOperateBarBinding full;

  @NonNull
  public final PagedDragDropGrid grid;

  @NonNull
  public final ImageView ivFps;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreviewStrategy;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivStream;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivWindow;

  @NonNull
  public final ImageView ivWindowMode;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final LinearLayout llTalkTime;

  @NonNull
  public final MyMenuScrollPanel mspControl;

  /**
   * Likewise the binding of the included title bar found under id publico_titlebar, not the raw
   * view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvConnectType;

  /**
   * The eight ViewStub fields keep the stubs as they were found at bind time; a stub removes
   * itself from the hierarchy when it is inflated, so the inflated content has to come from
   * ViewStub.inflate()'s return value, not from these fields.
   */
  @NonNull
  public final ViewStub vsChannel;

  @NonNull
  public final ViewStub vsDeviceList;

  @NonNull
  public final ViewStub vsFishEye;

  @NonNull
  public final ViewStub vsLight;

  @NonNull
  public final ViewStub vsPtz;

  @NonNull
  public final ViewStub vsSoundMessage;

  @NonNull
  public final ViewStub vsTalk;

  @NonNull
  public final ViewStub vsUnlock;

  /**
   * Private, so instances come only from bind; it stores its arguments as given and checks
   * nothing, relying on bind to have found every one.
   */
  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Chronometer chRecord,
      @NonNull Chronometer chTalk, @NonNull ConstraintLayout clBottomView,
      @NonNull ConstraintLayout clRoot, @NonNull MultiFullScreenOperateBarBinding full,
      @NonNull PagedDragDropGrid grid, @NonNull ImageView ivFps, @NonNull ImageView ivFullscreen,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPreviewStrategy, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSnapshot, @NonNull ImageView ivStream, @NonNull ImageView ivVoice,
      @NonNull ImageView ivWindow, @NonNull ImageView ivWindowMode, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llRecordingTime, @NonNull LinearLayout llTalkTime,
      @NonNull MyMenuScrollPanel mspControl, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvConnectType, @NonNull ViewStub vsChannel, @NonNull ViewStub vsDeviceList,
      @NonNull ViewStub vsFishEye, @NonNull ViewStub vsLight, @NonNull ViewStub vsPtz,
      @NonNull ViewStub vsSoundMessage, @NonNull ViewStub vsTalk, @NonNull ViewStub vsUnlock) {
    this.rootView = rootView;
    this.chRecord = chRecord;
    this.chTalk = chTalk;
    this.clBottomView = clBottomView;
    this.clRoot = clRoot;
    this.full = full;
    this.grid = grid;
    this.ivFps = ivFps;
    this.ivFullscreen = ivFullscreen;
    this.ivPlay = ivPlay;
    this.ivPreviewStrategy = ivPreviewStrategy;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
    this.ivStream = ivStream;
    this.ivVoice = ivVoice;
    this.ivWindow = ivWindow;
    this.ivWindowMode = ivWindowMode;
    this.llControl = llControl;
    this.llRecordingTime = llRecordingTime;
    this.llTalkTime = llTalkTime;
    this.mspControl = mspControl;
    this.publicoTitlebar = publicoTitlebar;
    this.tvConnectType = tvConnectType;
    this.vsChannel = vsChannel;
    this.vsDeviceList = vsDeviceList;
    this.vsFishEye = vsFishEye;
    this.vsLight = vsLight;
    this.vsPtz = vsPtz;
    this.vsSoundMessage = vsSoundMessage;
    this.vsTalk = vsTalk;
    this.vsUnlock = vsUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed to the inflater only supplies layout params, because attachToParent is
   * ignored there and false is passed instead; attaching is done separately below.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind applies the same missing-view checks to freshly inflated views as to
    // existing ones.
    return bind(root);
  }

  /**
   * The lookups run in the listed order and stop at the first miss, so only one id is ever
   * reported; if both iv_fps and vs_ptz are absent, the message names iv_fps and vs_ptz is never
   * looked up. Every lookup writes id first so that a break leaves it set.
   */
  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ch_record;
      // findChildViewById searches the root's children rather than the root itself, and its result
      // is cast to the declared type on assignment, so a child with the right id but the wrong
      // class throws ClassCastException here instead of being reported as missing.
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.ch_talk;
      Chronometer chTalk = ViewBindings.findChildViewById(rootView, id);
      if (chTalk == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      // clRoot is not looked up: it is the root itself, cast to ConstraintLayout. A root of any
      // other type throws ClassCastException here, after the first three lookups have already
      // succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.full;
      View full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }
      // The found view is handed to the include's own bind, which makes its own checks; nothing
      // here catches, so any exception from that call passes straight out of this method.
      MultiFullScreenOperateBarBinding fullBinding = MultiFullScreenOperateBarBinding.bind(full);

      id = R.id.grid;
      PagedDragDropGrid grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.iv_fps;
      ImageView ivFps = ViewBindings.findChildViewById(rootView, id);
      if (ivFps == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview_strategy;
      ImageView ivPreviewStrategy = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewStrategy == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_stream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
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

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.ll_talk_time;
      LinearLayout llTalkTime = ViewBindings.findChildViewById(rootView, id);
      if (llTalkTime == null) {
        break missingId;
      }

      id = R.id.msp_control;
      MyMenuScrollPanel mspControl = ViewBindings.findChildViewById(rootView, id);
      if (mspControl == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Same pattern for the title bar include: anything thrown by PublicoIncludeTitleBinding.bind
      // goes out uncaught and does not go through the missing-id path below.
      PublicoIncludeTitleBinding publicoTitlebarBinding = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_connect_type;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.vs_channel;
      ViewStub vsChannel = ViewBindings.findChildViewById(rootView, id);
      if (vsChannel == null) {
        break missingId;
      }

      id = R.id.vs_device_list;
      ViewStub vsDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (vsDeviceList == null) {
        break missingId;
      }

      id = R.id.vs_fish_eye;
      ViewStub vsFishEye = ViewBindings.findChildViewById(rootView, id);
      if (vsFishEye == null) {
        break missingId;
      }

      id = R.id.vs_light;
      ViewStub vsLight = ViewBindings.findChildViewById(rootView, id);
      if (vsLight == null) {
        break missingId;
      }

      id = R.id.vs_ptz;
      ViewStub vsPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsPtz == null) {
        break missingId;
      }

      id = R.id.vs_sound_message;
      ViewStub vsSoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (vsSoundMessage == null) {
        break missingId;
      }

      id = R.id.vs_talk;
      ViewStub vsTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsTalk == null) {
        break missingId;
      }

      id = R.id.vs_unlock;
      ViewStub vsUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsUnlock == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; the root is cast again for the
      // rootView parameter, which is the same object as clRoot.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, chRecord, chTalk,
          clBottomView, clRoot, fullBinding, grid, ivFps, ivFullscreen, ivPlay,
          ivPreviewStrategy, ivRecord, ivSnapshot, ivStream, ivVoice, ivWindow, ivWindowMode,
          llControl, llRecordingTime, llTalkTime, mspControl, publicoTitlebarBinding, tvConnectType,
          vsChannel, vsDeviceList, vsFishEye, vsLight, vsPtz, vsSoundMessage, vsTalk, vsUnlock);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:type/entry
    // name, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
