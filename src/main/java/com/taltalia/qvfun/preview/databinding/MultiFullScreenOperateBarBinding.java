/*
 * Binds the multi_full_screen_operate_bar layout: a ConstraintLayout root holding a function
 * frame, a back image, a MyMenuScrollPanel and three ViewStubs. inflate builds the tree without
 * attaching, optionally adds it to the parent, then calls bind, which resolves six children in a
 * fixed order and throws on the first one absent. The horizontal operate layout field is the root
 * itself, not a child.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyMenuScrollPanel;

public final class MultiFullScreenOperateBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root cast.
   */
  @NonNull
  public final ConstraintLayout clHorizontalOperateLayout;

  @NonNull
  public final FrameLayout flHFunction;

  @NonNull
  public final ImageView ivFullBack;

  @NonNull
  public final MyMenuScrollPanel mspHControl;

  /**
   * The three stub fields hold the ViewStub placeholders themselves, not the views they inflate
   * into; a caller inflating a stub gets the new view from ViewStub.inflate, not from this field.
   */
  @NonNull
  public final ViewStub vsHPtz;

  @NonNull
  public final ViewStub vsHTalk;

  @NonNull
  public final ViewStub vsHUnlock;

  private MultiFullScreenOperateBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHorizontalOperateLayout, @NonNull FrameLayout flHFunction,
      @NonNull ImageView ivFullBack, @NonNull MyMenuScrollPanel mspHControl,
      @NonNull ViewStub vsHPtz, @NonNull ViewStub vsHTalk, @NonNull ViewStub vsHUnlock) {
    this.rootView = rootView;
    this.clHorizontalOperateLayout = clHorizontalOperateLayout;
    this.flHFunction = flHFunction;
    this.ivFullBack = ivFullBack;
    this.mspHControl = mspHControl;
    this.vsHPtz = vsHPtz;
    this.vsHTalk = vsHTalk;
    this.vsHUnlock = vsHUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params from it;
    // attaching happens through addView only if asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.multi_full_screen_operate_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root serves as this field; findChildViewById searches only below the root, so the root
      // is taken by cast instead of by lookup.
      ConstraintLayout clHorizontalOperateLayout = (ConstraintLayout) rootView;

      id = R.id.fl_h_function;
      FrameLayout flHFunction = ViewBindings.findChildViewById(rootView, id);
      if (flHFunction == null) {
        break missingId;
      }

      id = R.id.iv_full_back;
      ImageView ivFullBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBack == null) {
        break missingId;
      }

      id = R.id.msp_h_control;
      MyMenuScrollPanel mspHControl = ViewBindings.findChildViewById(rootView, id);
      if (mspHControl == null) {
        break missingId;
      }

      id = R.id.vs_h_ptz;
      // Lookup as ViewStub only succeeds while the stub is still in the tree; an inflated ViewStub
      // removes itself from its parent, so bind must run before any stub is inflated.
      ViewStub vsHPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsHPtz == null) {
        break missingId;
      }

      id = R.id.vs_h_talk;
      ViewStub vsHTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsHTalk == null) {
        break missingId;
      }

      id = R.id.vs_h_unlock;
      ViewStub vsHUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsHUnlock == null) {
        break missingId;
      }

      return new MultiFullScreenOperateBarBinding((ConstraintLayout) rootView,
          clHorizontalOperateLayout, flHFunction, ivFullBack, mspHControl, vsHPtz, vsHTalk,
          vsHUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
