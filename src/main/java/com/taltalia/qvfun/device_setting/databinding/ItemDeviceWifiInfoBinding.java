/*
 * Gives typed access to the views of the item_device_wifi_info layout, rooted at a
 * ConstraintLayout. Inflating goes through bind, which resolves two ImageViews and two TextViews
 * by ID in a fixed order. The first missing one stops the search and is reported by its resource
 * name in a NullPointerException; otherwise the private constructor stores all five references.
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

public final class ItemDeviceWifiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  private ItemDeviceWifiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivSign, @NonNull TextView tvHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a layout lacking a required view fails
    // right after inflation.
    return bind(root);
  }

  @NonNull
  public static ItemDeviceWifiInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the same reporting code with id still set to the ID that was
    // not found.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast without a check of its own, so a root other than a ConstraintLayout
      // raises ClassCastException here rather than the missing-ID error.
      return new ItemDeviceWifiInfoBinding((ConstraintLayout) rootView, ivLock, ivSign, tvHint,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
