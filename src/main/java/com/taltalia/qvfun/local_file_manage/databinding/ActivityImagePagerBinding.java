/*
 * Holds a typed reference to the pager in the image pager layout, whose root is a LinearLayout.
 * inflate builds the layout and hands its root to bind, which looks up the viewPager child by id
 * and throws a NullPointerException naming that id if it is absent.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.widget.MultiTouchViewPager;

public final class ActivityImagePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiTouchViewPager viewPager;

  /**
   * Private, so instances come only from bind, after the pager lookup has succeeded.
   */
  private ActivityImagePagerBinding(@NonNull LinearLayout rootView,
      @NonNull MultiTouchViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned View is the layout's own root rather than parent;
    // it is added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.viewPager;
      MultiTouchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityImagePagerBinding((LinearLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
