/*
 * Keeps typed references to the views of the activity_test_info layout so callers reach them
 * without repeated id lookups. Both inflate methods end in bind, and callers that already hold the
 * inflated tree can call bind directly. bind looks up each required child by id in a fixed order
 * and wraps the included title bar in its own binding. Only when every lookup succeeds does it
 * build the instance through the private constructor. The first id that is not found stops the
 * search and raises a NullPointerException naming it, and the fields never change once set.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityTestInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView movId;

  @NonNull
  public final MyOptionView movIotControlProtocol;

  @NonNull
  public final MyOptionView movOpenDeviceShadow;

  @NonNull
  public final MyOptionView movOpenDownloadLog;

  @NonNull
  public final MyOptionView movOpenPingTest;

  @NonNull
  public final MyOptionView movOpenPlaybackLog;

  @NonNull
  public final MyOptionView movOpenPreviewLog;

  @NonNull
  public final MyOptionView movPushMode;

  @NonNull
  public final MyOptionView movPushState;

  @NonNull
  public final MyOptionView movSendAudioLog;

  @NonNull
  public final MyOptionView movSendLog;

  @NonNull
  public final MyOptionView movService;

  /**
   * Held as a nested binding rather than a raw view, so the title bar's own children are reached
   * as fields of that binding.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView svInfo;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found in the tree; the constructor only stores the references.
   */
  private ActivityTestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView movId,
      @NonNull MyOptionView movIotControlProtocol, @NonNull MyOptionView movOpenDeviceShadow,
      @NonNull MyOptionView movOpenDownloadLog, @NonNull MyOptionView movOpenPingTest,
      @NonNull MyOptionView movOpenPlaybackLog, @NonNull MyOptionView movOpenPreviewLog,
      @NonNull MyOptionView movPushMode, @NonNull MyOptionView movPushState,
      @NonNull MyOptionView movSendAudioLog, @NonNull MyOptionView movSendLog,
      @NonNull MyOptionView movService, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ScrollView svInfo, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivClose = ivClose;
    this.llBackground = llBackground;
    this.movId = movId;
    this.movIotControlProtocol = movIotControlProtocol;
    this.movOpenDeviceShadow = movOpenDeviceShadow;
    this.movOpenDownloadLog = movOpenDownloadLog;
    this.movOpenPingTest = movOpenPingTest;
    this.movOpenPlaybackLog = movOpenPlaybackLog;
    this.movOpenPreviewLog = movOpenPreviewLog;
    this.movPushMode = movPushMode;
    this.movPushState = movPushState;
    this.movSendAudioLog = movSendAudioLog;
    this.movSendLog = movSendLog;
    this.movService = movService;
    this.publicoTitlebar = publicoTitlebar;
    this.svInfo = svInfo;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach, so inflate returns
    // the layout's own root rather than the parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_test_info, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both fl_background and tv_info are
      // absent, the error names fl_background because it is checked first.
      id = R.id.fl_background;
      // findChildViewById searches the views below rootView, not rootView itself. The result is
      // cast to the variable's type, so a view of another class under this id fails with
      // ClassCastException rather than returning null.
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.mov_id;
      MyOptionView movId = ViewBindings.findChildViewById(rootView, id);
      if (movId == null) {
        break missingId;
      }

      id = R.id.mov_iot_control_protocol;
      MyOptionView movIotControlProtocol = ViewBindings.findChildViewById(rootView, id);
      if (movIotControlProtocol == null) {
        break missingId;
      }

      id = R.id.mov_open_device_shadow;
      MyOptionView movOpenDeviceShadow = ViewBindings.findChildViewById(rootView, id);
      if (movOpenDeviceShadow == null) {
        break missingId;
      }

      id = R.id.mov_open_download_log;
      MyOptionView movOpenDownloadLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenDownloadLog == null) {
        break missingId;
      }

      id = R.id.mov_open_ping_test;
      MyOptionView movOpenPingTest = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPingTest == null) {
        break missingId;
      }

      id = R.id.mov_open_playback_log;
      MyOptionView movOpenPlaybackLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPlaybackLog == null) {
        break missingId;
      }

      id = R.id.mov_open_preview_log;
      MyOptionView movOpenPreviewLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPreviewLog == null) {
        break missingId;
      }

      id = R.id.mov_push_mode;
      MyOptionView movPushMode = ViewBindings.findChildViewById(rootView, id);
      if (movPushMode == null) {
        break missingId;
      }

      id = R.id.mov_push_state;
      MyOptionView movPushState = ViewBindings.findChildViewById(rootView, id);
      if (movPushState == null) {
        break missingId;
      }

      id = R.id.mov_send_audio_log;
      MyOptionView movSendAudioLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendAudioLog == null) {
        break missingId;
      }

      id = R.id.mov_send_log;
      MyOptionView movSendLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendLog == null) {
        break missingId;
      }

      id = R.id.mov_service;
      MyOptionView movService = ViewBindings.findChildViewById(rootView, id);
      if (movService == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the include gets its own binding class, which then
      // resolves the title bar's inner views.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv_info;
      ScrollView svInfo = ViewBindings.findChildViewById(rootView, id);
      if (svInfo == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root makes bind
      // throw ClassCastException here, after all children were found.
      return new ActivityTestInfoBinding((ConstraintLayout) rootView, flBackground, ivClose,
          llBackground, movId, movIotControlProtocol, movOpenDeviceShadow, movOpenDownloadLog,
          movOpenPingTest, movOpenPlaybackLog, movOpenPreviewLog, movPushMode, movPushState,
          movSendAudioLog, movSendLog, movService, binding_publicoTitlebar, svInfo, tvInfo);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
