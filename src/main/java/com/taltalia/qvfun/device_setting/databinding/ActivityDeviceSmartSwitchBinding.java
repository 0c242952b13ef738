/*
 * Binds the `activity_device_smart_switch` layout to typed fields: a button, an image, a text
 * hint, a `RecyclerView`, a `SwipeRefreshLayout`, and a nested binding for the shared title bar.
 * `inflate` creates the view tree and delegates to `bind`. `bind` resolves each child in a fixed
 * order and either returns a fully populated object or throws, naming the first ID it could not
 * find.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Every public field is final and non-null once constructed, because `bind` is the only path to
 * the private constructor.
 */
public final class ActivityDeviceSmartSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView ivNoSwitch;

  /**
   * Typed as the title bar's own binding, so its inner views are reached through it instead of
   * through a plain `View`.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvSwitchList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNoSwitchHint;

  private ActivityDeviceSmartSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAdd, @NonNull ImageView ivNoSwitch,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvSwitchList,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNoSwitchHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivNoSwitch = ivNoSwitch;
    this.publicoTitlebar = publicoTitlebar;
    this.rvSwitchList = rvSwitchList;
    this.srlMain = srlMain;
    this.tvNoSwitchHint = tvNoSwitchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only informs the layout params; attaching is done by hand below, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_device_smart_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // Lookups run in field order. If both `btn_add` and `tv_no_switch_hint` were absent, the error
    // would name `btn_add`, because the first failure ends the search.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_no_switch;
      ImageView ivNoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSwitch == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. Any failure inside it therefore
      // surfaces before the `RecyclerView` check runs.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_switch_list;
      RecyclerView rvSwitchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_no_switch_hint;
      TextView tvNoSwitchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSwitchHint == null) {
        break missingId;
      }

      // Casting `rootView` requires the layout root to be a `ConstraintLayout`.
      return new ActivityDeviceSmartSwitchBinding((ConstraintLayout) rootView, btnAdd, ivNoSwitch,
          binding_publicoTitlebar, rvSwitchList, srlMain, tvNoSwitchHint);
    }
    // Reached only through a `break`, so `id` here is the first ID not found, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
