/*
 * Maps the activity_device_config_wifi layout onto typed, final view references, so callers reach
 * its button, list, refresh container and text views without repeated lookups. Both inflate
 * methods inflate the layout and pass its root to bind, and a caller may also call bind directly
 * on an already inflated tree. bind builds the object only when every required child is present,
 * and otherwise throws naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceConfigWifiBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout only after all
   * children are found, so a layout with a different root type fails with ClassCastException at
   * that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btManual;

  @NonNull
  public final ConstraintLayout clCurrent;

  @NonNull
  public final CardView cvCurrent;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSign;

  /**
   * Holds the binding of an included layout rather than a raw view; bind builds it from the child
   * found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentHint;

  @NonNull
  public final TextView tvCurrentHintHint;

  @NonNull
  public final TextView tvOtherHint;

  private ActivityDeviceConfigWifiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btManual,
      @NonNull ConstraintLayout clCurrent, @NonNull CardView cvCurrent, @NonNull ImageView ivLock,
      @NonNull ImageView ivSign, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentHint, @NonNull TextView tvCurrentHintHint,
      @NonNull TextView tvOtherHint) {
    this.rootView = rootView;
    this.btManual = btManual;
    this.clCurrent = clCurrent;
    this.cvCurrent = cvCurrent;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCurrent = tvCurrent;
    this.tvCurrentHint = tvCurrentHint;
    this.tvCurrentHintHint = tvCurrentHintHint;
    this.tvOtherHint = tvOtherHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // by hand below; when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Labelled block: any lookup that returns null jumps past the return to the error code, so the
    // constructor runs only if all twelve lookups succeed.
    missingId: {
      // id is set before each lookup so it still names the failing view after a break; setting it
      // after the lookup would report the previous id instead.
      id = R.id.bt_manual;
      Button btManual = ViewBindings.findChildViewById(rootView, id);
      if (btManual == null) {
        break missingId;
      }

      id = R.id.cl_current;
      ConstraintLayout clCurrent = ViewBindings.findChildViewById(rootView, id);
      if (clCurrent == null) {
        break missingId;
      }

      id = R.id.cv_current;
      CardView cvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (cvCurrent == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is found as a plain View and wrapped by its own binding class; this happens
      // before rv_list and the ids after it are searched.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_hint;
      TextView tvCurrentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHint == null) {
        break missingId;
      }

      id = R.id.tv_current_hint_hint;
      TextView tvCurrentHintHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHintHint == null) {
        break missingId;
      }

      id = R.id.tv_other_hint;
      TextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      return new ActivityDeviceConfigWifiBinding((ConstraintLayout) rootView, btManual, clCurrent,
          cvCurrent, ivLock, ivSign, binding_publicoTitlebar, rvList, srlMain, tvCurrent,
          tvCurrentHint, tvCurrentHintHint, tvOtherHint);
    }
    // Example: if only tv_current is absent, the eight lookups before it succeed, id equals
    // R.id.tv_current at the break, and getResourceName turns it into a package:id/tv_current
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
