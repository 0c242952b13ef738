/*
 * Turns an inflated publico_fish_eye_controller layout into one object whose final fields point at
 * its RelativeLayout root, twelve ImageViews and two LinearLayouts, so callers reach each view
 * without their own id lookups. Both inflate overloads pass their inflated root to bind, and bind
 * is the only place an instance is built because the constructor is private. bind either finds
 * every child and returns a complete binding or throws, so no caller gets a binding with a null
 * field. The fields are set once and never change.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PublicoFishEyeControllerBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view bind was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFish1to1;

  @NonNull
  public final ImageView ivFish3screen;

  @NonNull
  public final ImageView ivFish4screen;

  @NonNull
  public final ImageView ivFish4to1;

  @NonNull
  public final ImageView ivFish5screen;

  @NonNull
  public final ImageView ivFishBall;

  @NonNull
  public final ImageView ivFishBowl;

  @NonNull
  public final ImageView ivFishBtn;

  @NonNull
  public final ImageView ivFishH4screen;

  @NonNull
  public final ImageView ivFishPositiveInstall;

  @NonNull
  public final ImageView ivFishUpsideDownInstall;

  @NonNull
  public final ImageView ivFishWallInstall;

  @NonNull
  public final LinearLayout llInstallFunc;

  @NonNull
  public final LinearLayout llShowTypeFunc;

  /**
   * Private, so instances come only from bind; it stores the references without checking them and
   * relies on bind having rejected every null.
   */
  private PublicoFishEyeControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFish1to1, @NonNull ImageView ivFish3screen,
      @NonNull ImageView ivFish4screen, @NonNull ImageView ivFish4to1,
      @NonNull ImageView ivFish5screen, @NonNull ImageView ivFishBall,
      @NonNull ImageView ivFishBowl, @NonNull ImageView ivFishBtn,
      @NonNull ImageView ivFishH4screen, @NonNull ImageView ivFishPositiveInstall,
      @NonNull ImageView ivFishUpsideDownInstall, @NonNull ImageView ivFishWallInstall,
      @NonNull LinearLayout llInstallFunc, @NonNull LinearLayout llShowTypeFunc) {
    this.rootView = rootView;
    this.ivFish1to1 = ivFish1to1;
    this.ivFish3screen = ivFish3screen;
    this.ivFish4screen = ivFish4screen;
    this.ivFish4to1 = ivFish4to1;
    this.ivFish5screen = ivFish5screen;
    this.ivFishBall = ivFishBall;
    this.ivFishBowl = ivFishBowl;
    this.ivFishBtn = ivFishBtn;
    this.ivFishH4screen = ivFishH4screen;
    this.ivFishPositiveInstall = ivFishPositiveInstall;
    this.ivFishUpsideDownInstall = ivFishUpsideDownInstall;
    this.ivFishWallInstall = ivFishWallInstall;
    this.llInstallFunc = llInstallFunc;
    this.llShowTypeFunc = llShowTypeFunc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoFishEyeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoFishEyeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because inflate would then return the
    // parent instead of the layout root. The parent here only supplies layout params, and the add
    // below keeps bind working on the layout root.
    View root = inflater.inflate(R.layout.publico_fish_eye_controller, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException
      // before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoFishEyeControllerBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // Setting id before each lookup is what makes the error name the right view; a lookup placed
      // above its id assignment would report the previous id on a miss.
      id = R.id.iv_fish_1to1;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup, so such a root fails right here on iv_fish_1to1.
      ImageView ivFish1to1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFish1to1 == null) {
        break missingId;
      }

      id = R.id.iv_fish_3screen;
      ImageView ivFish3screen = ViewBindings.findChildViewById(rootView, id);
      if (ivFish3screen == null) {
        break missingId;
      }

      id = R.id.iv_fish_4screen;
      ImageView ivFish4screen = ViewBindings.findChildViewById(rootView, id);
      if (ivFish4screen == null) {
        break missingId;
      }

      id = R.id.iv_fish_4to1;
      ImageView ivFish4to1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFish4to1 == null) {
        break missingId;
      }

      id = R.id.iv_fish_5screen;
      ImageView ivFish5screen = ViewBindings.findChildViewById(rootView, id);
      if (ivFish5screen == null) {
        break missingId;
      }

      id = R.id.iv_fish_ball;
      ImageView ivFishBall = ViewBindings.findChildViewById(rootView, id);
      if (ivFishBall == null) {
        break missingId;
      }

      id = R.id.iv_fish_bowl;
      ImageView ivFishBowl = ViewBindings.findChildViewById(rootView, id);
      if (ivFishBowl == null) {
        break missingId;
      }

      id = R.id.iv_fish_btn;
      ImageView ivFishBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFishBtn == null) {
        break missingId;
      }

      id = R.id.iv_fish_h4screen;
      ImageView ivFishH4screen = ViewBindings.findChildViewById(rootView, id);
      if (ivFishH4screen == null) {
        break missingId;
      }

      id = R.id.iv_fish_positive_install;
      ImageView ivFishPositiveInstall = ViewBindings.findChildViewById(rootView, id);
      if (ivFishPositiveInstall == null) {
        break missingId;
      }

      id = R.id.iv_fish_upside_down_install;
      ImageView ivFishUpsideDownInstall = ViewBindings.findChildViewById(rootView, id);
      if (ivFishUpsideDownInstall == null) {
        break missingId;
      }

      id = R.id.iv_fish_wall_install;
      ImageView ivFishWallInstall = ViewBindings.findChildViewById(rootView, id);
      if (ivFishWallInstall == null) {
        break missingId;
      }

      id = R.id.ll_install_func;
      LinearLayout llInstallFunc = ViewBindings.findChildViewById(rootView, id);
      if (llInstallFunc == null) {
        break missingId;
      }

      id = R.id.ll_show_type_func;
      LinearLayout llShowTypeFunc = ViewBindings.findChildViewById(rootView, id);
      if (llShowTypeFunc == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the RelativeLayout cast is checked only
      // now, so a wrong root type with a missing child is reported as the missing id.
      return new PublicoFishEyeControllerBinding((RelativeLayout) rootView, ivFish1to1,
          ivFish3screen, ivFish4screen, ivFish4to1, ivFish5screen, ivFishBall, ivFishBowl,
          ivFishBtn, ivFishH4screen, ivFishPositiveInstall, ivFishUpsideDownInstall,
          ivFishWallInstall, llInstallFunc, llShowTypeFunc);
    }
    // Converts the failed id to its resource name. For example, if the first three image lookups
    // succeed and iv_fish_4screen returns null, the name ends in id/iv_fish_4screen and no later
    // lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so the @NonNull return of bind holds; the message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
