/*
 * Binds item_fish_eye, whose root view is itself a FishEyeController, so bind makes no child
 * lookups: it casts the root and stores that one object twice. The inflate overloads inflate the
 * layout and hand the result to bind.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.FishEyeController;

public final class ItemFishEyeBinding implements ViewBinding {
  @NonNull
  private final FishEyeController rootView;

  /**
   * Holds the same object as rootView, so getRoot() and fecMain can be used interchangeably.
   */
  @NonNull
  public final FishEyeController fecMain;

  private ItemFishEyeBinding(@NonNull FishEyeController rootView,
      @NonNull FishEyeController fecMain) {
    this.rootView = rootView;
    this.fecMain = fecMain;
  }

  @Override
  @NonNull
  public FishEyeController getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFishEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFishEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fish_eye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFishEyeBinding bind(@NonNull View rootView) {
    // This explicit check turns a null root into a NullPointerException with message "rootView";
    // without it the cast below would accept null and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FishEyeController fecMain = (FishEyeController) rootView;

    return new ItemFishEyeBinding((FishEyeController) rootView, fecMain);
  }
}
