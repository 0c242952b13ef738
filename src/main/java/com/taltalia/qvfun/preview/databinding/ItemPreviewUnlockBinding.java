/*
 * Binds item_preview_unlock, whose root is itself an UnlockLayout, so getRoot and ulUnlock return
 * the same object. inflate builds the view and passes it to bind, which rejects a null root and
 * casts it, with no child lookups.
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

public final class ItemPreviewUnlockBinding implements ViewBinding {
  @NonNull
  private final UnlockLayout rootView;

  @NonNull
  public final UnlockLayout ulUnlock;

  private ItemPreviewUnlockBinding(@NonNull UnlockLayout rootView,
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
  public static ItemPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but not attached. It is added only
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewUnlockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    UnlockLayout ulUnlock = (UnlockLayout) rootView;

    return new ItemPreviewUnlockBinding((UnlockLayout) rootView, ulUnlock);
  }
}
