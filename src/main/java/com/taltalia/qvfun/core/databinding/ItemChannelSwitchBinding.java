/*
 * Binds the item_channel_switch layout, rooted in a LinearLayout, to a MyChannelImageView and a
 * TextView. inflate hands the inflated root to bind. bind finds both views by ID and builds the
 * binding, or throws naming the first one missing.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.view.MyChannelImageView;

public final class ItemChannelSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyChannelImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemChannelSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull MyChannelImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind. If attachToParent is
    // true, parent must then be non-null.
    View root = inflater.inflate(R.layout.item_channel_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is typed to MyChannelImageView, so the view with this ID must be that class or
      // a subclass. Otherwise the assignment fails with ClassCastException.
      id = R.id.iv_icon;
      MyChannelImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once both views are found.
      return new ItemChannelSwitchBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // Reached only through a break, with id holding whichever of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
