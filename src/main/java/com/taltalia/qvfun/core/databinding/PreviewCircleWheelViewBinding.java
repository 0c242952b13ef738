/*
 * Binds the preview wheel layout, a RelativeLayout root holding one ImageView with id iv_wheel.
 * inflate creates the view tree and delegates to bind, which looks up the ImageView and throws if
 * it is absent, so a returned binding always has both views set.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PreviewCircleWheelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWheel;

  private PreviewCircleWheelViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWheel) {
    this.rootView = rootView;
    this.ivWheel = ivWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCircleWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewCircleWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here; attaching is done separately so bind receives
    // the same root either way.
    View root = inflater.inflate(R.layout.preview_circle_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewCircleWheelViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.iv_wheel;
      ImageView ivWheel = ViewBindings.findChildViewById(rootView, id);
      if (ivWheel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PreviewCircleWheelViewBinding((RelativeLayout) rootView, ivWheel);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view,
    // for example ending in id/iv_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
