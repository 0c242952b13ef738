/*
 * Binds item_preview_device_list, whose root is itself an ExpandableListView, so getRoot and
 * lvDevice return the same object. inflate builds the view and passes it to bind, which only
 * checks for null and casts, with no child lookups.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;

public final class ItemPreviewDeviceListBinding implements ViewBinding {
  @NonNull
  private final ExpandableListView rootView;

  @NonNull
  public final ExpandableListView lvDevice;

  private ItemPreviewDeviceListBinding(@NonNull ExpandableListView rootView,
      @NonNull ExpandableListView lvDevice) {
    this.rootView = rootView;
    this.lvDevice = lvDevice;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, which gives it layout params for that
    // parent. It is added by hand only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_preview_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewDeviceListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ExpandableListView lvDevice = (ExpandableListView) rootView;

    return new ItemPreviewDeviceListBinding((ExpandableListView) rootView, lvDevice);
  }
}
