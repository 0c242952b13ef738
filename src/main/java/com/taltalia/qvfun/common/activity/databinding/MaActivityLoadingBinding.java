/*
 * Wraps the loading screen layout, whose root is a LinearLayout and which needs no child lookups;
 * inflate builds the layout and bind wraps its root.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.common.activity.R;

public final class MaActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself here, so getRoot() and
   * llBackground refer to one view.
   */
  @NonNull
  public final LinearLayout llBackground;

  private MaActivityLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ma_activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityLoadingBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this check is the only guard; a null root fails here with the
    // message rootView instead of producing a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llBackground = (LinearLayout) rootView;

    return new MaActivityLoadingBinding((LinearLayout) rootView, llBackground);
  }
}
