/*
 * Binds the views of a single message list item, rooted at a FrameLayout. inflate builds the item
 * from the layout resource and hands the root to bind, which resolves eight required children by
 * id in field order. A binding is returned only when all are found; otherwise a
 * NullPointerException names the first missing id, resolved to its resource name.
 */
package com.taltalia.qvfun.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.alarm.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvReadStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from bind with every view found, so each field is non-null.
   */
  private ItemMessageBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRight,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivSelected,
      @NonNull TextView tvDeviceName, @NonNull TextView tvReadStatus, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clRight = clRight;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivSelected = ivSelected;
    this.tvDeviceName = tvDeviceName;
    this.tvReadStatus = tvReadStatus;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the item's root gets no layout parameters from a container; the overload
   * taking a parent lets them be generated from it.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here, so the returned view is always the item root; adding
    // to the parent is done below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so a break leaves it pointing at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cl_right;
      // Returns null when no view under rootView has this id, which triggers the break.
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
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

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_read_status;
      TextView tvReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new ItemMessageBinding((FrameLayout) rootView, clRight, ivArrow, ivIcon, ivSelected,
          tvDeviceName, tvReadStatus, tvTime, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
