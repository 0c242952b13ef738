/*
 * Binds item_preview_ptz, whose root is itself a MyPtzControllerView, so getRoot and mpcView
 * return the same object. inflate builds the view and hands it to bind, which rejects a null root
 * and casts it, with no child lookups.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;

public final class ItemPreviewPtzBinding implements ViewBinding {
  @NonNull
  private final MyPtzControllerView rootView;

  @NonNull
  public final MyPtzControllerView mpcView;

  private ItemPreviewPtzBinding(@NonNull MyPtzControllerView rootView,
      @NonNull MyPtzControllerView mpcView) {
    this.rootView = rootView;
    this.mpcView = mpcView;
  }

  @Override
  @NonNull
  public MyPtzControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPtzBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a MyPtzControllerView, or this cast throws ClassCastException. No
    // id lookup is done, so no missing-view message can arise.
    MyPtzControllerView mpcView = (MyPtzControllerView) rootView;

    return new ItemPreviewPtzBinding((MyPtzControllerView) rootView, mpcView);
  }
}
