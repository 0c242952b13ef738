/*
 * Binds the item_alarm_schedule_mode layout, a LinearLayout root holding one MyOptionView, to
 * typed fields. The inflate overloads inflate the layout and pass it to bind. The root is stored
 * twice, as rootView and as llBackground, and only the option view needs a lookup.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ItemAlarmScheduleModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed as its own field.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView ovItem;

  private ItemAlarmScheduleModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmScheduleModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmScheduleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching is done below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_alarm_schedule_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmScheduleModeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, so the error below can name it.
    int id;
    missingId: {
      // The root is the background view itself, so it is cast directly; a lookup by id would
      // search only its descendants.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.ov_item;
      MyOptionView ovItem = ViewBindings.findChildViewById(rootView, id);
      if (ovItem == null) {
        break missingId;
      }

      // Reached only once ov_item has been found.
      return new ItemAlarmScheduleModeBinding((LinearLayout) rootView, llBackground, ovItem);
    }
    // ov_item is the only lookup, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
