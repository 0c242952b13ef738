/*
 * Binds the alarm_item_alarm_type layout, a LinearLayout holding an image and a text, to two final
 * fields. The inflate overloads inflate the layout and call bind, which resolves both children and
 * throws naming the first one missing. A caller supplying a parent and false gets a detached view
 * with params fitted to that parent.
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

public final class AlarmItemAlarmTypeBinding implements ViewBinding {
  /**
   * The row's root view, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmIvEnableState;

  @NonNull
  public final TextView alarmTvEventName;

  private AlarmItemAlarmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmIvEnableState, @NonNull TextView alarmTvEventName) {
    this.rootView = rootView;
    this.alarmIvEnableState = alarmIvEnableState;
    this.alarmTvEventName = alarmTvEventName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false, then adding by hand, means the returned binding's
    // root is always the inflated row.
    View root = inflater.inflate(R.layout.alarm_item_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemAlarmTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, so the error below can name it.
    int id;
    missingId: {
      // The image is looked up before the text, so if both are missing only alarm_iv_enable_state
      // is reported.
      id = R.id.alarm_iv_enable_state;
      ImageView alarmIvEnableState = ViewBindings.findChildViewById(rootView, id);
      if (alarmIvEnableState == null) {
        break missingId;
      }

      id = R.id.alarm_tv_event_name;
      TextView alarmTvEventName = ViewBindings.findChildViewById(rootView, id);
      if (alarmTvEventName == null) {
        break missingId;
      }

      // Succeeds only when the row's root is a LinearLayout.
      return new AlarmItemAlarmTypeBinding((LinearLayout) rootView, alarmIvEnableState,
          alarmTvEventName);
    }
    // Example: if the image is found and the text is not, id is R.id.alarm_tv_event_name and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
