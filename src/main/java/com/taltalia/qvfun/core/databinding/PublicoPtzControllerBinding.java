/*
 * Binds the publico_ptz_controller layout, exposing its ConstraintLayout root and 21 children as
 * final fields. The children are a CircleWheelView, a FrameLayout, eleven ImageViews, a
 * RecyclerView, a LinearLayout, a ProgressBar, three TextViews and two plain Views. Both inflate
 * overloads funnel into bind, which looks the children up in declaration order. bind builds the
 * binding only when every lookup succeeds and otherwise throws with the resource name of the first
 * id not found.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.widget.CircleWheelView;

public final class PublicoPtzControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWheelView circleWheel;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivIris;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivPtzPreset;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final ImageView ivZoom;

  /**
   * bind only finds this RecyclerView by id and sets nothing on it, so any adapter has to come
   * from the caller.
   */
  @NonNull
  public final RecyclerView listPtzPresetImage;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvPresetHint;

  @NonNull
  public final TextView tvPtzHint;

  /**
   * Typed as plain View, these two accept any view class under their ids, so they are the only
   * lookups here that cannot fail on type.
   */
  @NonNull
  public final View vCutLinePreset;

  @NonNull
  public final View vCutLinePtz;

  /**
   * Takes all 22 views in the exact order bind passes them. Many parameters share a type, so a
   * reordering compiles and quietly swaps fields, for example ivNext and ivPrevious.
   */
  private PublicoPtzControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWheelView circleWheel, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivAdd, @NonNull ImageView ivAll, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull ImageView ivFocus, @NonNull ImageView ivIris,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull ImageView ivPtzPreset,
      @NonNull ImageView ivReduce, @NonNull ImageView ivZoom,
      @NonNull RecyclerView listPtzPresetImage, @NonNull LinearLayout llFunction,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvFunction, @NonNull TextView tvPresetHint,
      @NonNull TextView tvPtzHint, @NonNull View vCutLinePreset, @NonNull View vCutLinePtz) {
    this.rootView = rootView;
    this.circleWheel = circleWheel;
    this.flBackground = flBackground;
    this.ivAdd = ivAdd;
    this.ivAll = ivAll;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivFocus = ivFocus;
    this.ivIris = ivIris;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivPtzPreset = ivPtzPreset;
    this.ivReduce = ivReduce;
    this.ivZoom = ivZoom;
    this.listPtzPresetImage = listPtzPresetImage;
    this.llFunction = llFunction;
    this.pbLoad = pbLoad;
    this.tvFunction = tvFunction;
    this.tvPresetHint = tvPresetHint;
    this.tvPtzHint = tvPtzHint;
    this.vCutLinePreset = vCutLinePreset;
    this.vCutLinePtz = vCutLinePtz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoPtzControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoPtzControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the root's layout params; attaching, if requested, is done
    // separately so bind receives the layout root.
    View root = inflater.inflate(R.layout.publico_ptz_controller, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends here in NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoPtzControllerBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // Ids such as circle_wheel, iv_add and tv_function are the same R.id constants
      // PublicoHPtzControllerBinding uses. Lookups are limited to this rootView's descendants, so
      // the two layouts do not interfere.
      id = R.id.circle_wheel;
      CircleWheelView circleWheel = ViewBindings.findChildViewById(rootView, id);
      if (circleWheel == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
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

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_ptz_preset;
      ImageView ivPtzPreset = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzPreset == null) {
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

      id = R.id.list_ptz_preset_image;
      RecyclerView listPtzPresetImage = ViewBindings.findChildViewById(rootView, id);
      if (listPtzPresetImage == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      // Worked case: after 15 successful lookups, from circle_wheel through ll_function, a null
      // here leaves pb_load in id and skips the remaining five lookups.
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_preset_hint;
      TextView tvPresetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetHint == null) {
        break missingId;
      }

      id = R.id.tv_ptz_hint;
      TextView tvPtzHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzHint == null) {
        break missingId;
      }

      id = R.id.v_cut_line_preset;
      View vCutLinePreset = ViewBindings.findChildViewById(rootView, id);
      if (vCutLinePreset == null) {
        break missingId;
      }

      // v_cut_line_ptz comes last, so it is reported missing only when the other 20 lookups have
      // succeeded.
      id = R.id.v_cut_line_ptz;
      View vCutLinePtz = ViewBindings.findChildViewById(rootView, id);
      if (vCutLinePtz == null) {
        break missingId;
      }

      // All 21 children are found at this point. The ConstraintLayout cast runs now and fails with
      // ClassCastException if the layout root is some other class.
      return new PublicoPtzControllerBinding((ConstraintLayout) rootView, circleWheel, flBackground,
          ivAdd, ivAll, ivDelete, ivEdit, ivFocus, ivIris, ivNext, ivPrevious, ivPtzPreset,
          ivReduce, ivZoom, listPtzPresetImage, llFunction, pbLoad, tvFunction, tvPresetHint,
          tvPtzHint, vCutLinePreset, vCutLinePtz);
    }
    // Only one id is named even when several are absent, so restoring it can expose the next
    // missing view on the following call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
