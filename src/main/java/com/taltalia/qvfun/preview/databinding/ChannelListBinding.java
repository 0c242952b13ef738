/*
 * Binds the channel_list layout, a FrameLayout root whose single required child is the GridView
 * gv_list, either by inflating the layout or by wrapping an existing view. Both inflate overloads
 * end in bind, which throws a NullPointerException naming gv_list when that child is absent and
 * otherwise returns the holder.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class ChannelListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gvList;

  private ChannelListBinding(@NonNull FrameLayout rootView, @NonNull GridView gvList) {
    this.rootView = rootView;
    this.gvList = gvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true a null parent makes
    // the addView below throw.
    View root = inflater.inflate(R.layout.channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gv_list;
      GridView gvList = ViewBindings.findChildViewById(rootView, id);
      if (gvList == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of another type fails with
      // ClassCastException even when gv_list is present.
      return new ChannelListBinding((FrameLayout) rootView, gvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
