/*
 * Wraps the inflated device sound layout and gives typed access to its connection-failure include,
 * background container, title bar include and two sensitivity seekbars, one for call and one for
 * ringtone. Both inflate overloads end in bind, and callers that already own a view tree can call
 * bind on it directly. bind resolves every child by id before it builds the object. A returned
 * instance therefore has every field set, and a tree that lacks any of these views ends in an
 * exception instead.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;

public final class ActivityDeviceSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbCall;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbRingtone;

  private ActivityDeviceSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull LinearLayout llBackground,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MotionDetectionSensitivitySeekbar sbCall,
      @NonNull MotionDetectionSensitivitySeekbar sbRingtone) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.sbCall = sbCall;
    this.sbRingtone = sbRingtone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the root
    // detached until the explicit addView below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_device_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSoundBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // Binding the include here also checks the include's own children, so a broken included
      // layout throws from this nested bind.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sb_call;
      MotionDetectionSensitivitySeekbar sbCall = ViewBindings.findChildViewById(rootView, id);
      if (sbCall == null) {
        break missingId;
      }

      id = R.id.sb_ringtone;
      MotionDetectionSensitivitySeekbar sbRingtone = ViewBindings.findChildViewById(rootView, id);
      if (sbRingtone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityDeviceSoundBinding((ConstraintLayout) rootView, binding_clConnectFail,
          llBackground, binding_publicoTitlebar, sbCall, sbRingtone);
    }
    // getResourceName turns the int id into a name of the form package:id/name, so the message
    // names the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
