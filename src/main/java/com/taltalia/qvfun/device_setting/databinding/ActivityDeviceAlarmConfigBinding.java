/*
 * Maps the views of the activity_device_alarm_config layout onto public fields: a LinearLayout
 * root with five MyOptionView rows and an included title bar. Callers get an instance from
 * inflate, which inflates the layout and calls bind, or from bind on an existing tree. bind either
 * finds all six children and builds the binding, or throws a NullPointerException naming the first
 * id it could not find.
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

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAlarmConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's root must be
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovCall;

  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  /**
   * Holds the title bar's own binding, built from the view with id publico_titlebar, so the title
   * bar's inner views are reached through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAlarmConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovCall, @NonNull MyOptionView ovCryDetection,
      @NonNull MyOptionView ovHumanDetection, @NonNull MyOptionView ovMotionDetection,
      @NonNull MyOptionView ovPirDetection, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovCall = ovCall;
    this.ovCryDetection = ovCryDetection;
    this.ovHumanDetection = ovHumanDetection;
    this.ovMotionDetection = ovMotionDetection;
    this.ovPirDetection = ovPirDetection;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so the inflated
    // root is what gets bound; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_device_alarm_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the missing view
    // and skips straight to the throw. Checks run in this order, so only the first missing view is
    // named.
    missingId: {
      id = R.id.ov_call;
      MyOptionView ovCall = ViewBindings.findChildViewById(rootView, id);
      if (ovCall == null) {
        break missingId;
      }

      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Any failure inside the include comes from this call rather than from the missingId path.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAlarmConfigBinding((LinearLayout) rootView, ovCall, ovCryDetection,
          ovHumanDetection, ovMotionDetection, ovPirDetection, binding_publicoTitlebar);
    }
    // For example, a layout lacking ov_call yields a message ending in package:id/ov_call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
