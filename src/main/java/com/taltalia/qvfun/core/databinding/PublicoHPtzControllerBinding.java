/*
 * Binds the publico_h_ptz_controller layout, exposing its ConstraintLayout root and eight children
 * as final fields: a CircleWheelView, five ImageViews, a LinearLayout and a TextView. The inflate
 * overloads hand their root to bind, which resolves the children in declaration order and either
 * builds the binding or throws with the name of the first missing id.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.widget.CircleWheelView;

public final class PublicoHPtzControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under circle_wheel must be a CircleWheelView or a subclass; any other class fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleWheelView circleWheel;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivIris;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final TextView tvFunction;

  private PublicoHPtzControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWheelView circleWheel, @NonNull ImageView ivAdd, @NonNull ImageView ivFocus,
      @NonNull ImageView ivIris, @NonNull ImageView ivReduce, @NonNull ImageView ivZoom,
      @NonNull LinearLayout llFunction, @NonNull TextView tvFunction) {
    this.rootView = rootView;
    this.circleWheel = circleWheel;
    this.ivAdd = ivAdd;
    this.ivFocus = ivFocus;
    this.ivIris = ivIris;
    this.ivReduce = ivReduce;
    this.ivZoom = ivZoom;
    this.llFunction = llFunction;
    this.tvFunction = tvFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoHPtzControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoHPtzControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_h_ptz_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoHPtzControllerBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.circle_wheel;
      // circle_wheel is looked up first, so a layout missing it reports that id even if other
      // children are missing too.
      CircleWheelView circleWheel = ViewBindings.findChildViewById(rootView, id);
      if (circleWheel == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_focus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.iv_iris;
      ImageView ivIris = ViewBindings.findChildViewById(rootView, id);
      if (ivIris == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight children are found. A wrong root type
      // that also lacks a child is therefore reported as a missing id, not as a
      // ClassCastException.
      return new PublicoHPtzControllerBinding((ConstraintLayout) rootView, circleWheel, ivAdd,
          ivFocus, ivIris, ivReduce, ivZoom, llFunction, tvFunction);
    }
    // Example: if circle_wheel, iv_add and iv_focus are found but iv_iris is absent, id still
    // holds iv_iris and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
