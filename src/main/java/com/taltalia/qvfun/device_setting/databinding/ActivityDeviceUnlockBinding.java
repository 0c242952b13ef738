/*
 * Binding that holds only the unlock layout's root FrameLayout: inflate inflates it with no
 * parent, and the private constructor stores it for getRoot.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_setting.R;

/**
 * The empty root of activity_device_unlock (the shortcut unlock screen shows only dialogs).
 */
public final class ActivityDeviceUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeviceUnlockBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's top view to be a FrameLayout.
    return new ActivityDeviceUnlockBinding((FrameLayout) inflater.inflate(R.layout.activity_device_unlock, null, false));
  }
}
