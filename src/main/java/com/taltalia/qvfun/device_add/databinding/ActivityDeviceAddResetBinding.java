/*
 * Wraps the reset step layout, exposing a next button, an animated hint image, a location-hint
 * container, a scroll view, two texts and the included title bar. Callers get an instance either
 * from inflate, which inflates the layout and delegates, or from bind on a tree they already have.
 * bind checks seven children in a fixed order and stops with a NullPointerException at the first
 * missing ID.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final LottieAnimationView ivHintImg;

  /**
   * The location hint is a LinearLayout found by ID within this layout, not an include, so it is
   * held as a view and has no binding of its own.
   */
  @NonNull
  public final LinearLayout llLocationHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Typed as ScrollView, so scroll position and child access use that class's methods.
   */
  @NonNull
  public final ScrollView svHint;

  @NonNull
  public final TextView tvHintTxt;

  /**
   * A plain TextView; any click handling is up to the code that holds this binding.
   */
  @NonNull
  public final TextView tvNotReset;

  private ActivityDeviceAddResetBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull LottieAnimationView ivHintImg, @NonNull LinearLayout llLocationHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull ScrollView svHint,
      @NonNull TextView tvHintTxt, @NonNull TextView tvNotReset) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivHintImg = ivHintImg;
    this.llLocationHint = llLocationHint;
    this.publicoTitlebar = publicoTitlebar;
    this.svHint = svHint;
    this.tvHintTxt = tvHintTxt;
    this.tvNotReset = tvNotReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards gives the same tree as
    // attaching during inflation, but lets bind run on the new root either way.
    View root = inflater.inflate(R.layout.activity_device_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The title bar is checked between ll_location_hint and sv_hint. If its nested bind throws,
    // the three views after it are never checked.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_hint_img;
      LottieAnimationView ivHintImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImg == null) {
        break missingId;
      }

      id = R.id.ll_location_hint;
      LinearLayout llLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (llLocationHint == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title binding is created right after its root is found, before the remaining lookups
      // continue.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv_hint;
      ScrollView svHint = ViewBindings.findChildViewById(rootView, id);
      if (svHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      TextView tvHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_not_reset;
      TextView tvNotReset = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReset == null) {
        break missingId;
      }

      // Every argument has passed its null check, which keeps the @NonNull promise on each public
      // field.
      return new ActivityDeviceAddResetBinding((LinearLayout) rootView, btNext, ivHintImg,
          llLocationHint, binding_publicoTitlebar, svHint, tvHintTxt, tvNotReset);
    }
    // Uses the resources of the root view's context to name the missing ID, for example the one
    // held after a failed tv_not_reset lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
