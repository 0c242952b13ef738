/*
 * Binds the item_device_shortcut_setting layout, a ConstraintLayout root with three ImageViews and
 * a TextView, to final typed fields. Both inflate overloads inflate the layout and hand its root
 * to bind, which finds the children by ID and builds the binding. The root is stored as rootView
 * and again as llChannel, so both fields hold the same view. Unlike the cast-first pattern, the
 * root cast sits between the ImageView lookups and the TextView lookup.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceShortcutSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * Same object as rootView; it is taken from the root, not found by ID.
   */
  @NonNull
  public final ConstraintLayout llChannel;

  @NonNull
  public final TextView tvChannelName;

  private ItemDeviceShortcutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivSwitch,
      @NonNull ConstraintLayout llChannel, @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivSwitch = ivSwitch;
    this.llChannel = llChannel;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so parent only supplies layout params; addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_shortcut_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceShortcutSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      // The three ImageView lookups run before the root cast, so a missing iv_arrow is reported as
      // a missing ID even when the root is also not a ConstraintLayout.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // The cast is reached only after all three ImageViews were found, and it throws
      // ClassCastException before tv_channel_name is checked if the root is the wrong type.
      ConstraintLayout llChannel = (ConstraintLayout) rootView;

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ItemDeviceShortcutSettingBinding((ConstraintLayout) rootView, ivArrow, ivIcon,
          ivSwitch, llChannel, tvChannelName);
    }
    // Only the failure path resolves the int ID in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
