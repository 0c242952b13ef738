/*
 * Gives typed access to the main tab screen's content frame, a text field and the TextViews for
 * the device, call-log and me entries. Both inflate overloads pass the inflated tree to bind. bind
 * checks every required child in a fixed order and throws on the first one absent, so a returned
 * binding has all fields set.
 */
package com.taltalia.qvfun.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.main.R;

/**
 * View binding for R.layout.main_activity_main_tab.
 */
public final class MainActivityMainTabBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTest;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView mainIvCallLog;

  @NonNull
  public final TextView mainIvDevice;

  @NonNull
  public final TextView mainIvMe;

  private MainActivityMainTabBinding(@NonNull LinearLayout rootView, @NonNull EditText etTest,
      @NonNull FrameLayout mainContent, @NonNull TextView mainIvCallLog,
      @NonNull TextView mainIvDevice, @NonNull TextView mainIvMe) {
    this.rootView = rootView;
    this.etTest = etTest;
    this.mainContent = mainContent;
    this.mainIvCallLog = mainIvCallLog;
    this.mainIvDevice = mainIvDevice;
    this.mainIvMe = mainIvMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // For a view tree with no parent, such as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params still apply, then attaches by hand; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainTabBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps to the error path with id still holding the id that failed; because
    // the lookups run in field order, only the first missing view is named.
    missingId: {
      id = R.id.et_test;
      EditText etTest = ViewBindings.findChildViewById(rootView, id);
      if (etTest == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_iv_call_log;
      TextView mainIvCallLog = ViewBindings.findChildViewById(rootView, id);
      if (mainIvCallLog == null) {
        break missingId;
      }

      id = R.id.main_iv_device;
      TextView mainIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDevice == null) {
        break missingId;
      }

      id = R.id.main_iv_me;
      TextView mainIvMe = ViewBindings.findChildViewById(rootView, id);
      if (mainIvMe == null) {
        break missingId;
      }

      return new MainActivityMainTabBinding((LinearLayout) rootView, etTest, mainContent,
      mainIvCallLog, mainIvDevice, mainIvMe);
    }
    // The message carries the id's resource name, for example one ending in id/main_content when
    // the frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
