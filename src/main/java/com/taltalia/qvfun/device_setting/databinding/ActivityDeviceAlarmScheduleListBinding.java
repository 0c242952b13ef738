/*
 * Binds the schedule list layout: a ConstraintLayout root holding the included title bar and seven
 * Ruler views. inflate builds the tree and hands it to bind, which checks the eight children in
 * order. bind constructs the binding only when all eight are present; otherwise it throws, naming
 * the first id it failed to find.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.Ruler;

public final class ActivityDeviceAlarmScheduleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * ruler1 through ruler7 are separate fields rather than an array, so code that treats them alike
   * must name each one.
   */
  @NonNull
  public final Ruler ruler1;

  @NonNull
  public final Ruler ruler2;

  @NonNull
  public final Ruler ruler3;

  @NonNull
  public final Ruler ruler4;

  @NonNull
  public final Ruler ruler5;

  @NonNull
  public final Ruler ruler6;

  @NonNull
  public final Ruler ruler7;

  /**
   * Only bind can call this, so every argument has already passed its null check.
   */
  private ActivityDeviceAlarmScheduleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull Ruler ruler1,
      @NonNull Ruler ruler2, @NonNull Ruler ruler3, @NonNull Ruler ruler4, @NonNull Ruler ruler5,
      @NonNull Ruler ruler6, @NonNull Ruler ruler7) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.ruler1 = ruler1;
    this.ruler2 = ruler2;
    this.ruler3 = ruler3;
    this.ruler4 = ruler4;
    this.ruler5 = ruler5;
    this.ruler6 = ruler6;
    this.ruler7 = ruler7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root instead of the
    // parent; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_device_alarm_schedule_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first view that is missing.
    int id;
    missingId: {
      // The title bar is checked first, then ruler1 to ruler7. If ruler3 and ruler6 are both
      // absent, the message names ruler3.
      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include's inner views are not looked up in this block; that is left to
      // PublicoIncludeTitleBinding.bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.ruler1;
      Ruler ruler1 = ViewBindings.findChildViewById(rootView, id);
      if (ruler1 == null) {
        break missingId;
      }

      id = R.id.ruler2;
      Ruler ruler2 = ViewBindings.findChildViewById(rootView, id);
      if (ruler2 == null) {
        break missingId;
      }

      id = R.id.ruler3;
      Ruler ruler3 = ViewBindings.findChildViewById(rootView, id);
      if (ruler3 == null) {
        break missingId;
      }

      id = R.id.ruler4;
      Ruler ruler4 = ViewBindings.findChildViewById(rootView, id);
      if (ruler4 == null) {
        break missingId;
      }

      id = R.id.ruler5;
      Ruler ruler5 = ViewBindings.findChildViewById(rootView, id);
      if (ruler5 == null) {
        break missingId;
      }

      id = R.id.ruler6;
      Ruler ruler6 = ViewBindings.findChildViewById(rootView, id);
      if (ruler6 == null) {
        break missingId;
      }

      id = R.id.ruler7;
      Ruler ruler7 = ViewBindings.findChildViewById(rootView, id);
      if (ruler7 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even after all
      // eight lookups succeed.
      return new ActivityDeviceAlarmScheduleListBinding((ConstraintLayout) rootView,
          binding_publicoTitlebar, ruler1, ruler2, ruler3, ruler4, ruler5, ruler6, ruler7);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
