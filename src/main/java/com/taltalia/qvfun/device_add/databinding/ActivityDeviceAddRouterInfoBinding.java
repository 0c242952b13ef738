/*
 * Wraps the router details step layout, whose root is a ConstraintLayout holding SSID and password
 * inputs, a save-password checkbox, a next button, hint texts, an animated icon, a title
 * background and the included title bar. inflate builds the tree and calls bind, which resolves
 * nine children by ID in a fixed order and throws a NullPointerException naming the first missing
 * one. Unlike the other fields, clBackground is never looked up: it is the root cast to
 * ConstraintLayout, so it and getRoot return the same object.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.widget.MyTitleBackground;

public final class ActivityDeviceAddRouterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbSavePassword;

  /**
   * This field and rootView refer to the same object, so changes made through clBackground, such
   * as background or padding, apply to the whole tree.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * The password and SSID inputs use project view types whose code is not part of this binding.
   * The binding only finds them by ID and stores them.
   */
  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final MyCheckEditView etSsid;

  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * A view found by ID like the others; this binding relies only on its type, not on its
   * behaviour.
   */
  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint1;

  private ActivityDeviceAddRouterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @NonNull CheckBox cbSavePassword,
      @NonNull ConstraintLayout clBackground, @NonNull MyPasswordEditView etPassword,
      @NonNull MyCheckEditView etSsid, @NonNull LottieAnimationView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyTitleBackground tbMain,
      @NonNull TextView tvHint, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.cbSavePassword = cbSavePassword;
    this.clBackground = clBackground;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
    this.tvHint = tvHint;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is ConstraintLayout, which matches the root this layout is expected to have.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds ConstraintLayout root params that suit that parent.
    // Without one, the root has no container params until something adds it.
    View root = inflater.inflate(R.layout.activity_device_add_router_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order is bt_next, cb_save_password, then the root cast, followed by the remaining
    // lookups. A missing bt_next is reported before anything else is checked.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_save_password;
      CheckBox cbSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (cbSavePassword == null) {
        break missingId;
      }

      // No ID is set and no lookup is made, so this step cannot cause a break. If the root is not
      // a ConstraintLayout, the cast throws ClassCastException after the first two lookups have
      // already succeeded.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      MyCheckEditView etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar's own bind checks its children. A failure there throws before tb_main,
      // tv_hint and tv_hint1 are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // This is the last required view, so reaching the return means all nine lookups and the
      // nested bind have succeeded.
      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object already stored as
      // clBackground, so the constructor receives that view twice.
      return new ActivityDeviceAddRouterInfoBinding((ConstraintLayout) rootView, btNext,
          cbSavePassword, clBackground, etPassword, etSsid, ivIcon, binding_publicoTitlebar, tbMain,
          tvHint, tvHint1);
    }
    // id holds the last ID assigned before the break. Since the root cast sets no ID, the message
    // always names a looked-up child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
