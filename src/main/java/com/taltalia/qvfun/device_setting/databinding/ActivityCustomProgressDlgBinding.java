/*
 * Holds the root of the activity_custom_progress_dlg layout, a RelativeLayout with no child views
 * exposed, built either by inflating the layout or by wrapping an existing view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_setting.R;

public final class ActivityCustomProgressDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityCustomProgressDlgBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is involved, so the root is neither attached nor given layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_progress_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomProgressDlgBinding bind(@NonNull View rootView) {
    // With no children to look up, this check alone stops a null root from being wrapped, since
    // casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCustomProgressDlgBinding((RelativeLayout) rootView);
  }
}
