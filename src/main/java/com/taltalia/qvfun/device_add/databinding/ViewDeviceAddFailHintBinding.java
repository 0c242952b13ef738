/*
 * Binds the layout view_device_add_fail_hint, whose root is a LinearLayout and which keeps no
 * references to child views. Both inflate overloads end in bind, which casts the given root to
 * LinearLayout, and the one-argument overload inflates with no parent and no attaching.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_add.R;

import java.util.Objects;

public final class ViewDeviceAddFailHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewDeviceAddFailHintBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and only added afterwards, so passing attachToParent as
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_device_add_fail_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ViewDeviceAddFailHintBinding((LinearLayout) rootView);
  }
}
