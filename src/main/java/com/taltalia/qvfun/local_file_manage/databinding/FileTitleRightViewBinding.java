/*
 * Wraps a small LinearLayout holding two ImageViews, ivDelete and ivSave. bind finds them by id,
 * delete first, and throws a NullPointerException naming the first id it cannot find.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.local_file_manage.R;

public final class FileTitleRightViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  /**
   * Private; only bind creates an instance, once both views were found.
   */
  private FileTitleRightViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTitleRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTitleRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root reaches bind; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.file_title_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTitleRightViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is reassigned before each lookup, a missing iv_delete stops at the first check
    // and iv_save is never searched.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new FileTitleRightViewBinding((LinearLayout) rootView, ivDelete, ivSave);
    }
    // getResourceName turns the failed id into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
