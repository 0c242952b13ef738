/*
 * Binds the notification-settings layout to typed fields. inflate builds the view tree and hands
 * it to bind, which finds the three option rows, the included title bar and the call-setting label
 * by id and returns an instance holding them. A lookup that returns null stops binding with an
 * exception that names that id, so a returned instance never has a null field.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityAppNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyOptionView ovNotDisturb;

  @NonNull
  public final MyOptionView ovSound;

  @NonNull
  public final MyOptionView ovVibration;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvCallSetting;

  /**
   * Private, so instances come only from bind, after each child has been found.
   */
  private ActivityAppNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyOptionView ovNotDisturb, @NonNull MyOptionView ovSound,
      @NonNull MyOptionView ovVibration, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvCallSetting) {
    this.rootView = rootView;
    this.ovNotDisturb = ovNotDisturb;
    this.ovSound = ovSound;
    this.ovVibration = ovVibration;
    this.publicoTitlebar = publicoTitlebar;
    this.tvCallSetting = tvCallSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; the parent only supplies the
    // root's layout parameters, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_app_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppNotificationSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this block with id still holding the failed resource, so the
    // code after the block reports the first missing view in lookup order.
    missingId: {
      id = R.id.ov_not_disturb;
      MyOptionView ovNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ovNotDisturb == null) {
        break missingId;
      }

      id = R.id.ov_sound;
      MyOptionView ovSound = ViewBindings.findChildViewById(rootView, id);
      if (ovSound == null) {
        break missingId;
      }

      id = R.id.ov_vibration;
      MyOptionView ovVibration = ViewBindings.findChildViewById(rootView, id);
      if (ovVibration == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar is found as a plain View and wrapped in its own binding type before
      // it is stored.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_call_setting;
      TextView tvCallSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSetting == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppNotificationSettingBinding((ConstraintLayout) rootView, ovNotDisturb,
          ovSound, ovVibration, binding_publicoTitlebar, tvCallSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
