/*
 * Binds one row of the device search list, rooted at a CardView, and exposes its add button,
 * background container, two images and two text labels. Calling inflate with a parent and
 * attachToParent false fits list adapters: the parent supplies layout params while the list
 * attaches the row itself. bind checks each child in turn and throws with the name of the first
 * one it cannot find.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.common.activity.R;

public final class MaItemSearchDeviceBinding implements ViewBinding {
  /**
   * The root is a CardView rather than a LinearLayout, so getRoot in this class returns CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubName;

  private MaItemSearchDeviceBinding(@NonNull CardView rootView, @NonNull Button btAdd,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.clBackground = clBackground;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ma_item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaItemSearchDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If the icon and name are both absent, bt_add, cl_background and iv_arrow pass, iv_icon
      // fails, and the message names iv_icon.
      id = R.id.bt_add;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row layout's root is not a CardView.
      return new MaItemSearchDeviceBinding((CardView) rootView, btAdd, clBackground, ivArrow, ivIcon,
          tvName, tvSubName);
    }
    // Converts the failed int id into its resource name so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
