/*
 * Binds item_preview_h_ptz, whose root is itself a MyHPtzControllerView, so getRoot and pvHPtz
 * return the same object. inflate builds the view and hands it to bind, which only rejects a null
 * root and casts it, with no child lookups.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyHPtzControllerView;

public final class ItemPreviewHPtzBinding implements ViewBinding {
  @NonNull
  private final MyHPtzControllerView rootView;

  @NonNull
  public final MyHPtzControllerView pvHPtz;

  private ItemPreviewHPtzBinding(@NonNull MyHPtzControllerView rootView,
      @NonNull MyHPtzControllerView pvHPtz) {
    this.rootView = rootView;
    this.pvHPtz = pvHPtz;
  }

  @Override
  @NonNull
  public MyHPtzControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewHPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewHPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_h_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewHPtzBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException rather than a missing-view
    // error, because no id lookup is made.
    MyHPtzControllerView pvHPtz = (MyHPtzControllerView) rootView;

    return new ItemPreviewHPtzBinding((MyHPtzControllerView) rootView, pvHPtz);
  }
}
