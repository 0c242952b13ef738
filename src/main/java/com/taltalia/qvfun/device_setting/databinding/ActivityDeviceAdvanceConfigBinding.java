/*
 * Maps the views of the activity_device_advance_config layout onto public fields: a LinearLayout
 * root holding a button, seven MyOptionView rows and an included title bar. inflate inflates the
 * layout and passes its root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first one it cannot find; otherwise it hands all of them to the
 * private constructor.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAdvanceConfigBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts its argument to LinearLayout, so
   * binding a tree with another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTimeSync;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovSelectShortcut;

  @NonNull
  public final MyOptionView ovSelectThumb;

  @NonNull
  public final MyOptionView ovSelectVoiceModel;

  @NonNull
  public final MyOptionView ovSound;

  @NonNull
  public final MyOptionView ovUnlockSettings;

  @NonNull
  public final MyOptionView ovWifiConfig;

  /**
   * Nested binding for the included title bar rather than a View, built from the view with id
   * publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btTimeSync, @NonNull MyOptionView ovModifyPassword,
      @NonNull MyOptionView ovSelectShortcut, @NonNull MyOptionView ovSelectThumb,
      @NonNull MyOptionView ovSelectVoiceModel, @NonNull MyOptionView ovSound,
      @NonNull MyOptionView ovUnlockSettings, @NonNull MyOptionView ovWifiConfig,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btTimeSync = btTimeSync;
    this.ovModifyPassword = ovModifyPassword;
    this.ovSelectShortcut = ovSelectShortcut;
    this.ovSelectThumb = ovSelectThumb;
    this.ovSelectVoiceModel = ovSelectVoiceModel;
    this.ovSound = ovSound;
    this.ovUnlockSettings = ovUnlockSettings;
    this.ovWifiConfig = ovWifiConfig;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached; the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_advance_config, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. The inflater
    // is always told not to attach, so the root, not the parent, comes back for binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block with id set to the id just searched, skipping the
    // constructor and reaching the throw below. The first missing view in this order is the one
    // reported.
    missingId: {
      id = R.id.bt_time_sync;
      Button btTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (btTimeSync == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_select_shortcut;
      MyOptionView ovSelectShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectShortcut == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_select_voice_model;
      MyOptionView ovSelectVoiceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectVoiceModel == null) {
        break missingId;
      }

      id = R.id.ov_sound;
      MyOptionView ovSound = ViewBindings.findChildViewById(rootView, id);
      if (ovSound == null) {
        break missingId;
      }

      id = R.id.ov_unlock_settings;
      MyOptionView ovUnlockSettings = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockSettings == null) {
        break missingId;
      }

      id = R.id.ov_wifi_config;
      MyOptionView ovWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovWifiConfig == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Any failure inside the include comes from this call, not from the missingId path.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, btTimeSync,
          ovModifyPassword, ovSelectShortcut, ovSelectThumb, ovSelectVoiceModel, ovSound,
          ovUnlockSettings, ovWifiConfig, binding_publicoTitlebar);
    }
    // Builds the message from the full resource name; for example, a missing ov_sound appears as
    // package:id/ov_sound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
