/*
 * Binds item_preview_device_children, a LinearLayout that holds a MyImageView iv_cover and a
 * TextView tv_device_name, either by inflating the layout or by wrapping an existing root. bind
 * looks up the two children in that order and builds the holder only when both exist. Otherwise it
 * turns the first missing id into its resource name and throws it in a NullPointerException.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class ItemPreviewDeviceChildrenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because the field is typed MyImageView, the view under iv_cover must be that class or a
   * subclass, or the assignment during lookup throws ClassCastException.
   */
  @NonNull
  public final MyImageView ivCover;

  @NonNull
  public final TextView tvDeviceName;

  private ItemPreviewDeviceChildrenBinding(@NonNull LinearLayout rootView,
      @NonNull MyImageView ivCover, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewDeviceChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewDeviceChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_preview_device_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewDeviceChildrenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      MyImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemPreviewDeviceChildrenBinding((LinearLayout) rootView, ivCover, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
