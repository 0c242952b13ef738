/*
 * View binding for the channel_switch layout, wrapping a FrameLayout root and its GridView child.
 * inflate inflates without attaching, adds the root to the parent only when asked, and passes it
 * to bind. bind looks up the grid view and throws a NullPointerException naming the missing
 * resource when it is absent.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class ChannelSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gvMain;

  private ChannelSwitchBinding(@NonNull FrameLayout rootView, @NonNull GridView gvMain) {
    this.rootView = rootView;
    this.gvMain = gvMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.gv_main;
      GridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ChannelSwitchBinding((FrameLayout) rootView, gvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChannelSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand gives bind the layout root, whereas attaching
    // during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.channel_switch, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }
}
