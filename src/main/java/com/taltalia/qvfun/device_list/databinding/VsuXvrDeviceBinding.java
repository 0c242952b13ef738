/*
 * Maps the vsu_xvr_device layout, a LinearLayout root, onto typed fields: device type and settings
 * images, a channel row, a channel count label, a device name and a nested RecyclerView. inflate
 * builds the layout and hands the root to bind, which checks six ids in order and throws on the
 * first missing one. Some ids, such as iv_device_type, iv_setting and tv_device_name, also appear
 * in item_device, but each lookup is scoped to this layout's own root, so the two layouts do not
 * clash.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;

public final class VsuXvrDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llChannelAll;

  /**
   * Only exposed here; whatever fills this list configures it after binding.
   */
  @NonNull
  public final RecyclerView rvXvrList;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvDeviceName;

  private VsuXvrDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceType,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llChannelAll,
      @NonNull RecyclerView rvXvrList, @NonNull TextView tvChannelNumber,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.ivSetting = ivSetting;
    this.llChannelAll = llChannelAll;
    this.rvXvrList = rvXvrList;
    this.tvChannelNumber = tvChannelNumber;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsuXvrDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsuXvrDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root, then attached manually when requested. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vsu_xvr_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsuXvrDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup jumps to the throw below, and id still holds the failing id.
    missingId: {
      id = R.id.iv_device_type;
      // findChildViewById searches below rootView, so the same id in another item's layout cannot
      // be picked up.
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

      id = R.id.rv_xvr_list;
      RecyclerView rvXvrList = ViewBindings.findChildViewById(rootView, id);
      if (rvXvrList == null) {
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

      // Reached only when all six views were found.
      return new VsuXvrDeviceBinding((LinearLayout) rootView, ivDeviceType, ivSetting, llChannelAll,
          rvXvrList, tvChannelNumber, tvDeviceName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
