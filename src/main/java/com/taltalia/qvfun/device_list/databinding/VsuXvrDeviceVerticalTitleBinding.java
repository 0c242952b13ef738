/*
 * View binding for a device title row layout. bind finds the two images, the channel container and
 * the two texts by id, in that order, and inflate adds an optional attach step. The first missing
 * view stops the lookups and throws a NullPointerException carrying that view's resource name.
 */
package com.taltalia.qvfun.device_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;

/**
 * View binding for R.layout.vsu_xvr_device_vertical_title.
 */
public final class VsuXvrDeviceVerticalTitleBinding implements ViewBinding {
  /**
   * getRoot returns this view, and the layout root must be a LinearLayout for the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llChannelAll;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * The constructor is private, so bind is the only way to build one, and every view is already
   * checked as non-null by then.
   */
  private VsuXvrDeviceVerticalTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceType, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llChannelAll, @NonNull TextView tvChannelNumber,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.ivSetting = ivSetting;
    this.llChannelAll = llChannelAll;
    this.tvChannelNumber = tvChannelNumber;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done below so that inflate still returns the
    // layout root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vsu_xvr_device_vertical_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding bind(@NonNull View rootView) {
    // id is left at the last id tried, which is the missing one when the block is broken out of.
    int id;
    missingId: {
      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_channel_all;
      LinearLayout llChannelAll = ViewBindings.findChildViewById(rootView, id);
      if (llChannelAll == null) {
        break missingId;
      }

      id = R.id.tv_channel_number;
      TextView tvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new VsuXvrDeviceVerticalTitleBinding((LinearLayout) rootView, ivDeviceType, ivSetting,
      llChannelAll, tvChannelNumber, tvDeviceName);
    }
    // getResourceName turns the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
