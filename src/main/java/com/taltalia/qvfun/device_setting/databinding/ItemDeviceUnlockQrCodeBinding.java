/*
 * Gives typed access to the views of the item_device_unlock_qr_code layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * ID and then either hands every reference to the private constructor or throws, naming the first
 * ID it could not find. The root is a CardView that serves both as getRoot and as cvBackground,
 * and no field changes after construction.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceUnlockQrCodeBinding implements ViewBinding {
  /**
   * Same object as cvBackground, since bind passes the root view for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final CardView cvBackground;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvLimited;

  @NonNull
  public final TextView tvQrCodeName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvValidity;

  private ItemDeviceUnlockQrCodeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBackground, @NonNull CardView cvBackground,
      @NonNull ImageView ivQrCode, @NonNull TextView tvLimited, @NonNull TextView tvQrCodeName,
      @NonNull TextView tvTime, @NonNull TextView tvTimes, @NonNull TextView tvValidity) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.cvBackground = cvBackground;
    this.ivQrCode = ivQrCode;
    this.tvLimited = tvLimited;
    this.tvQrCodeName = tvQrCodeName;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
    this.tvValidity = tvValidity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is passed only so the root's layout parameters are
    // resolved against it. When attachToParent is true, parent must be non-null because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.item_device_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceUnlockQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up when a break runs, so the message below names exactly
    // that view. For example, if tv_time is absent, the four earlier lookups succeed and the
    // exception names R.id.tv_time.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      // No lookup is made because the root itself is the background card; the cast throws
      // ClassCastException if the layout root is not a CardView.
      CardView cvBackground = (CardView) rootView;

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_limited;
      TextView tvLimited = ViewBindings.findChildViewById(rootView, id);
      if (tvLimited == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_name;
      TextView tvQrCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_validity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      return new ItemDeviceUnlockQrCodeBinding((CardView) rootView, clBackground, cvBackground,
          ivQrCode, tvLimited, tvQrCodeName, tvTime, tvTimes, tvValidity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
