/*
 * Gives typed access to the views of the item_smart_control layout: two ImageViews and a name
 * TextView under a ConstraintLayout root. The inflate overloads create that tree and pass its root
 * to bind. bind resolves each child by ID and either builds a binding with final fields or throws
 * a NullPointerException carrying the resource name of the first ID not found.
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

public final class ItemSmartControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEnable;

  @NonNull
  public final TextView tvName;

  private ItemSmartControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivEnable, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivEnable = ivEnable;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without being attached to; attachToParent decides the
    // addView just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_close, iv_enable, tv_name, so that order decides which missing
    // ID the exception reports when several are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_enable;
      ImageView ivEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivEnable == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSmartControlBinding((ConstraintLayout) rootView, ivClose, ivEnable, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
