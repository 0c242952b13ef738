/*
 * Holds typed references to the views of the device search screen, so callers do not look views up
 * by id again. Either inflate overload builds the layout and passes its root to bind. bind looks
 * up each required child by id and wraps the included title bar in its own binding. It then
 * returns an instance holding them all, or throws naming the first id it could not find. Fields
 * are final and set only in the private constructor, so a binding does not change after bind
 * returns.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

public final class MaActivityDeviceSearchBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; it is private, so callers reach it through the ViewBinding
   * interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final ImageView ivNoDevice;

  /**
   * Holds the binding of the included title bar rather than a raw View, so the title bar's
   * children are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvNoDeviceHint;

  private MaActivityDeviceSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btRetry,
      @NonNull ConstraintLayout clNoDevice, @NonNull ImageView ivNoDevice,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srl, @NonNull TextView tvNoDeviceHint) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.clNoDevice = clNoDevice;
    this.ivNoDevice = ivNoDevice;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srl = srl;
    this.tvNoDeviceHint = tvNoDeviceHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() into a hierarchy itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so parent only supplies layout params
    // built from the root's layout attributes; attaching happens through addView below.
    View root = inflater.inflate(R.layout.ma_activity_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Views are checked in a fixed order, so if bt_retry and srl are both absent the error names
      // bt_retry and srl is never looked up.
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.cl_no_device;
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      id = R.id.iv_no_device;
      ImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Runs only after the title bar view is found; the found view is passed to the included
      // layout's binding, which is what the field exposes.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_no_device_hint;
      TextView tvNoDeviceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new MaActivityDeviceSearchBinding((LinearLayout) rootView, btRetry, clNoDevice,
          ivNoDevice, binding_publicoTitlebar, rvList, srl, tvNoDeviceHint);
    }
    // id still holds the failed lookup, and getResourceName turns that int into its full resource
    // name so the message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
