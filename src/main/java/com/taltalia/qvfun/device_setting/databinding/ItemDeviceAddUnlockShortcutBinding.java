/*
 * Binds the item_device_add_unlock_shortcut layout, a LinearLayout root with a nested LinearLayout
 * and a TextView, to final typed fields. The inflate overloads inflate the layout and pass its
 * root to bind, which casts the root, finds the two children by ID and builds the binding. The
 * root serves both as rootView and as llChannel, so those two fields always hold the same object.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceAddUnlockShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as getRoot; it is not found by ID.
   */
  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llChannelLock;

  @NonNull
  public final TextView tvChannel;

  private ItemDeviceAddUnlockShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChannel, @NonNull LinearLayout llChannelLock,
      @NonNull TextView tvChannel) {
    this.rootView = rootView;
    this.llChannel = llChannel;
    this.llChannelLock = llChannelLock;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceAddUnlockShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAddUnlockShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only shapes layout params; addView below then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_add_unlock_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAddUnlockShortcutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist.
      LinearLayout llChannel = (LinearLayout) rootView;

      // If both ll_channel_lock and tv_channel are missing, only ll_channel_lock is named, because
      // it is checked first.
      id = R.id.ll_channel_lock;
      LinearLayout llChannelLock = ViewBindings.findChildViewById(rootView, id);
      if (llChannelLock == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      return new ItemDeviceAddUnlockShortcutBinding((LinearLayout) rootView, llChannel,
          llChannelLock, tvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
