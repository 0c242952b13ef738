/*
 * Binds the view_date_picker layout, a LinearLayout root with a DatePicker and an all-day
 * TextView, into a holder of final references. inflate creates the tree and hands it to bind. bind
 * can also wrap a tree inflated elsewhere, provided the root is a LinearLayout and both ids exist
 * beneath it.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class ViewDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final TextView tvAllDay;

  private ViewDatePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datepicker,
      @NonNull TextView tvAllDay) {
    this.rootView = rootView;
    this.datepicker = datepicker;
    this.tvAllDay = tvAllDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving placement in a container to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // datepicker is checked before tv_all_day, so if both are absent only datepicker is named in
    // the exception.
    missingId: {
      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.tv_all_day;
      TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDay == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new ViewDatePickerBinding((LinearLayout) rootView, datepicker, tvAllDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
