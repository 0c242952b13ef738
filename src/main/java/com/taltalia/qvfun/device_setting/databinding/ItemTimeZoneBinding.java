/*
 * Gives typed access to the views of the item_time_zone layout, whose root LinearLayout is also
 * exposed as llTimeZoneItem. bind finds the selection ImageView and the time zone TextView by ID
 * and throws on the first one missing. Both inflate overloads route through bind after creating
 * the tree.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llTimeZoneItem;

  @NonNull
  public final TextView tvTimeZone;

  private ItemTimeZoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llTimeZoneItem, @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llTimeZoneItem = llTimeZoneItem;
    this.tvTimeZone = tvTimeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_zone, parent, false);
    // Attaching is done here rather than by the inflater; a null parent with attachToParent true
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An absent iv_select stops binding before the root cast, so the exception names
      // R.id.iv_select.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so getRoot and llTimeZoneItem return the same
      // view; id is not changed for it.
      LinearLayout llTimeZoneItem = (LinearLayout) rootView;

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      return new ItemTimeZoneBinding((LinearLayout) rootView, ivSelect, llTimeZoneItem, tvTimeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
