/*
 * Binds the item_device_schedule layout, a ConstraintLayout root with four TextViews, to final
 * typed fields. The inflate overloads inflate the layout and hand its root to bind, which casts
 * the root, finds the four TextViews by ID and constructs the binding only when all of them are
 * present. The root is kept both as rootView and as clBackground, so the two fields always refer
 * to one view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot; bind never looks it up by ID.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvWavyLine;

  private ItemDeviceScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull TextView tvPlan,
      @NonNull TextView tvTimeEnd, @NonNull TextView tvTimeStart,
      @NonNull TextView tvWavyLine) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.tvPlan = tvPlan;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvWavyLine = tvWavyLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so parent only provides layout params;
    // attaching is left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceScheduleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root of another type throws ClassCastException
      // even if every TextView exists.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      // Lookups go tv_plan, tv_time_end, tv_time_start, tv_wavy_line; with tv_time_start and
      // tv_wavy_line both absent, the message names only tv_time_start.
      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_wavy_line;
      TextView tvWavyLine = ViewBindings.findChildViewById(rootView, id);
      if (tvWavyLine == null) {
        break missingId;
      }

      return new ItemDeviceScheduleBinding((ConstraintLayout) rootView, clBackground, tvPlan,
          tvTimeEnd, tvTimeStart, tvWavyLine);
    }
    // The ID of the failed lookup is still in id, and getResourceName turns it into the readable
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
