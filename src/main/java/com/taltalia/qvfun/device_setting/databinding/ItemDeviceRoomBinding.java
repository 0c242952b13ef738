/*
 * Binds the item_device_room layout, a ConstraintLayout root containing a MyEditText, an ImageView
 * and a TextView, to final typed fields. Both inflate overloads inflate the layout and pass its
 * root to bind, which casts the root, looks up the three children by ID in order and builds the
 * binding. The root is stored twice, as rootView and as clBackground, so changes made through
 * either field affect the same view.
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
import com.taltalia.qvfun.publico.widget.MyEditText;

public final class ItemDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyEditText etName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvName;

  private ItemDeviceRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull MyEditText etName,
      @NonNull ImageView ivDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.etName = etName;
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so parent only supplies layout params; the
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      // Casting the root first means a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      // Children are checked in the order et_name, iv_delete, tv_name, so the exception always
      // names the first missing one in that order.
      id = R.id.et_name;
      MyEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDeviceRoomBinding((ConstraintLayout) rootView, clBackground, etName, ivDelete,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
