/*
 * Gives callers typed references to every view of the alarm-schedule config layout, so they need
 * no findViewById calls of their own. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child in a fixed order and binds the included title bar
 * through its own binding class. Only when every child has been found does it call the private
 * constructor, so an existing instance never holds a null field. If a child is absent, bind throws
 * rather than returning a partial binding.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.view.MyCheckTextBox;

public final class ActivityDeviceAlarmScheduleConfigBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Holds the included title bar's binding object rather than its raw view, so code reaches the
   * bar's inner views through this field.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final MyCheckTextBox tvAll;

  @NonNull
  public final MyCheckTextBox tvFriday;

  @NonNull
  public final MyCheckTextBox tvMonday;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final MyCheckTextBox tvSaturday;

  @NonNull
  public final MyCheckTextBox tvSunday;

  @NonNull
  public final MyCheckTextBox tvThursday;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final MyCheckTextBox tvTuesday;

  @NonNull
  public final TextView tvTurnOff;

  @NonNull
  public final TextView tvTurnOn;

  @NonNull
  public final TextView tvWavyLine;

  @NonNull
  public final MyCheckTextBox tvWednesday;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself makes no null checks.
   */
  private ActivityDeviceAlarmScheduleConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSave, @NonNull ConstraintLayout clBackground,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvPlan,
      @NonNull MyCheckTextBox tvAll, @NonNull MyCheckTextBox tvFriday,
      @NonNull MyCheckTextBox tvMonday, @NonNull TextView tvPlan,
      @NonNull MyCheckTextBox tvSaturday, @NonNull MyCheckTextBox tvSunday,
      @NonNull MyCheckTextBox tvThursday, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart, @NonNull MyCheckTextBox tvTuesday,
      @NonNull TextView tvTurnOff, @NonNull TextView tvTurnOn, @NonNull TextView tvWavyLine,
      @NonNull MyCheckTextBox tvWednesday) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clBackground = clBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.rvPlan = rvPlan;
    this.tvAll = tvAll;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvPlan = tvPlan;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvTuesday = tvTuesday;
    this.tvTurnOff = tvTurnOff;
    this.tvTurnOn = tvTurnOn;
    this.tvWavyLine = tvWavyLine;
    this.tvWednesday = tvWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleConfigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container and is
    // added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleConfigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent only supplies layout
    // params, and the value returned is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_alarm_schedule_config, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleConfigBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first view that is missing.
    int id;
    // Example: if tv_all and tv_friday are both absent, the checks pass bt_save, cl_background,
    // publico_titlebar and rv_plan, then stop at tv_all, so the message names tv_all only.
    missingId: {
      id = R.id.bt_save;
      // findChildViewById searches the children under rootView, not rootView itself, so an id on
      // the root view is never matched.
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Only the include's own root is checked in this block; any checking of its inner views is
      // left to PublicoIncludeTitleBinding.bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.tv_all;
      MyCheckTextBox tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      MyCheckTextBox tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      MyCheckTextBox tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      MyCheckTextBox tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      MyCheckTextBox tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      MyCheckTextBox tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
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

      id = R.id.tv_tuesday;
      MyCheckTextBox tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_turn_off;
      TextView tvTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOff == null) {
        break missingId;
      }

      id = R.id.tv_turn_on;
      TextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_wavy_line;
      TextView tvWavyLine = ViewBindings.findChildViewById(rootView, id);
      if (tvWavyLine == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      MyCheckTextBox tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another type fails here
      // with ClassCastException, and only after every child lookup has succeeded.
      return new ActivityDeviceAlarmScheduleConfigBinding((LinearLayout) rootView, btSave,
          clBackground, binding_publicoTitlebar, rvPlan, tvAll, tvFriday, tvMonday, tvPlan,
          tvSaturday, tvSunday, tvThursday, tvTimeEnd, tvTimeStart, tvTuesday, tvTurnOff, tvTurnOn,
          tvWavyLine, tvWednesday);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable. The
    // thrown type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
