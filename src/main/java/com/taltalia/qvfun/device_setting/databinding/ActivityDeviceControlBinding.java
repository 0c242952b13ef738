/*
 * Binding for the device control page. It looks up its views once, in the constructor, with
 * findViewById on the inflated root. No view is checked here: each plain field is whatever
 * findViewById returns, and for the two included layouts that result is passed straight to their
 * own bind.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * The views of activity_device_control (the device control page).
 */
public final class ActivityDeviceControlBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final MyOptionView ovVideo;

  @NonNull
  public final MyOptionView ovFlip;

  @NonNull
  public final MyOptionView ovLed;

  @NonNull
  public final MyOptionView ovInfrared;

  @NonNull
  public final MyOptionView ovSdCard;

  @NonNull
  public final MyOptionView ovSmartSwitch;

  @NonNull
  public final MyOptionView ovSoundMessage;

  @NonNull
  public final MyOptionView ovReboot;

  /**
   * The two included layouts are wrapped in their own binding classes, and the eight option views
   * are stored as found.
   */
  private ActivityDeviceControlBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.publicoTitlebar = PublicoIncludeTitleBinding.bind(rootView.findViewById(R.id.publico_titlebar));
    this.clConnectFail = PublicoLoadingFailBinding.bind(rootView.findViewById(R.id.cl_connect_fail));
    this.ovVideo = rootView.findViewById(R.id.ov_video);
    this.ovFlip = rootView.findViewById(R.id.ov_flip);
    this.ovLed = rootView.findViewById(R.id.ov_led);
    this.ovInfrared = rootView.findViewById(R.id.ov_infrared);
    this.ovSdCard = rootView.findViewById(R.id.ov_sd_card);
    this.ovSmartSwitch = rootView.findViewById(R.id.ov_smart_switch);
    this.ovSoundMessage = rootView.findViewById(R.id.ov_sound_message);
    this.ovReboot = rootView.findViewById(R.id.ov_reboot);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached. The root is cast to LinearLayout, so
    // the layout's top view must be one.
    return new ActivityDeviceControlBinding((LinearLayout) inflater.inflate(R.layout.activity_device_control, null, false));
  }
}
