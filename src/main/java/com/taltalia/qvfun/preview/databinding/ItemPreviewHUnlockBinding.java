/*
 * Binds item_preview_h_unlock, whose root is itself an UnlockLayout, so getRoot and ulUnlock
 * return the same object. inflate builds the view and passes it to bind, which rejects a null root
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
import com.taltalia.qvfun.publico.widget.UnlockLayout;

public final class ItemPreviewHUnlockBinding implements ViewBinding {
  @NonNull
  private final UnlockLayout rootView;

  @NonNull
  public final UnlockLayout ulUnlock;

  private ItemPreviewHUnlockBinding(@NonNull UnlockLayout rootView,
      @NonNull UnlockLayout ulUnlock) {
    this.rootView = rootView;
    this.ulUnlock = ulUnlock;
  }

  @Override
  @NonNull
  public UnlockLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewHUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewHUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // root is added only when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_h_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewHUnlockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    UnlockLayout ulUnlock = (UnlockLayout) rootView;

    return new ItemPreviewHUnlockBinding((UnlockLayout) rootView, ulUnlock);
  }
}
