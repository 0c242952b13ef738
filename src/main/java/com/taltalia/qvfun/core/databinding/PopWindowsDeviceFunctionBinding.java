/*
 * Wraps the inflated device-function popup layout, whose root is a LinearLayout, so callers get
 * typed access without manual lookups. Both inflate overloads end in bind, which exposes the root
 * twice: through getRoot and as llBackground, the same object.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.core.R;

public final class PopWindowsDeviceFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * Only bind calls this, and it passes the same LinearLayout for both arguments.
   */
  private PopWindowsDeviceFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowsDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowsDeviceFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply the root's layout params; attaching
    // happens below, only when requested.
    View root = inflater.inflate(R.layout.pop_windows_device_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowsDeviceFunctionBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is what stops a binding with null views from
    // being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout llBackground = (LinearLayout) rootView;

    return new PopWindowsDeviceFunctionBinding((LinearLayout) rootView, llBackground);
  }
}
