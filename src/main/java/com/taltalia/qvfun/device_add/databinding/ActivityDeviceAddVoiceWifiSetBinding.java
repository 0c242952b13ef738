/*
 * Binds the voice Wi-Fi setup screen. Its LinearLayout root holds a next button, a send-fail text
 * view and a send-success button, a config hint, a Lottie icon, and status and volume hint texts.
 * It also holds two includes: a fail hint layout and the shared title bar. The inflate overloads
 * load the layout and pass its root to bind. bind resolves the children in declaration order. Each
 * include gets its own binding before the lookups go on. Any missing view stops the process with a
 * NullPointerException naming its id.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddVoiceWifiSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * Declared as a TextView, so callers get only TextView methods here, unlike the Button typed
   * field below.
   */
  @NonNull
  public final TextView btVoiceSendFail;

  @NonNull
  public final Button btVoiceSendSuccess;

  @NonNull
  public final TextView configHint;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * Binding for the included fail hint layout; its children are reached through this object, not
   * looked up by this class.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeHint;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ActivityDeviceAddVoiceWifiSetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btNext, @NonNull TextView btVoiceSendFail,
      @NonNull Button btVoiceSendSuccess, @NonNull TextView configHint,
      @NonNull LottieAnimationView ivIcon, @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvStatus,
      @NonNull TextView tvVolumeHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btVoiceSendFail = btVoiceSendFail;
    this.btVoiceSendSuccess = btVoiceSendSuccess;
    this.configHint = configHint;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvStatus = tvStatus;
    this.tvVolumeHint = tvVolumeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_device_add_voice_wifi_set, parent, false);
    // Attaching requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // A null lookup breaks out of this block past the return; e.g. a missing config_hint leaves id
    // at R.id.config_hint for the throw.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_fail;
      TextView btVoiceSendFail = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendFail == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_success;
      Button btVoiceSendSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendSuccess == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = ViewBindings.findChildViewById(rootView, id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // Binding the fail hint include checks its own children too, so a gap inside it throws from
      // there rather than below.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar include is bound the same way, after the fail hint.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_volume_hint;
      TextView tvVolumeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeHint == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout.
      return new ActivityDeviceAddVoiceWifiSetBinding((LinearLayout) rootView, btNext,
          btVoiceSendFail, btVoiceSendSuccess, configHint, ivIcon, binding_llAddFailHint,
          binding_publicoTitlebar, tvStatus, tvVolumeHint);
    }
    // The numeric id becomes its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
