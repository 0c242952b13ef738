/*
 * Binds the publico_menu_scroll_panel layout, exposing its ConstraintLayout root, the
 * MenuScrollPanel hsvList, the ImageViews ivEndPull and ivStartPull, and the LinearLayout llList.
 * inflate produces the root, and bind resolves the four children in order and either returns the
 * filled binding or throws naming the first one absent.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.view.MenuScrollPanel;

public final class PublicoMenuScrollPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MenuScrollPanel hsvList;

  @NonNull
  public final ImageView ivEndPull;

  @NonNull
  public final ImageView ivStartPull;

  @NonNull
  public final LinearLayout llList;

  /**
   * Parameters are matched by position to the arguments bind passes. Swapping the two ImageView
   * parameters would still compile and quietly exchange ivEndPull and ivStartPull.
   */
  private PublicoMenuScrollPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuScrollPanel hsvList, @NonNull ImageView ivEndPull,
      @NonNull ImageView ivStartPull, @NonNull LinearLayout llList) {
    this.rootView = rootView;
    this.hsvList = hsvList;
    this.ivEndPull = ivEndPull;
    this.ivStartPull = ivStartPull;
    this.llList = llList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoMenuScrollPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoMenuScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, parent only shapes layout params here, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.publico_menu_scroll_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoMenuScrollPanelBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.hsv_list;
      MenuScrollPanel hsvList = ViewBindings.findChildViewById(rootView, id);
      if (hsvList == null) {
        break missingId;
      }

      id = R.id.iv_end_pull;
      ImageView ivEndPull = ViewBindings.findChildViewById(rootView, id);
      if (ivEndPull == null) {
        break missingId;
      }

      id = R.id.iv_start_pull;
      ImageView ivStartPull = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPull == null) {
        break missingId;
      }

      // llList is checked last, so a layout holding only hsv_list and the two ImageViews still
      // throws, naming ll_list.
      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      return new PublicoMenuScrollPanelBinding((ConstraintLayout) rootView, hsvList, ivEndPull,
          ivStartPull, llList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
