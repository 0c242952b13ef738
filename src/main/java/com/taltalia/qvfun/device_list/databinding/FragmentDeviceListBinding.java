/*
 * Maps the fragment_device_list layout onto typed final fields so callers need no per-view
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind finds each
 * required child by id, stops at the first one absent, and wraps the two included layouts (the
 * title bar and the xvr title) in their own binding classes. Only bind calls the private
 * constructor, so each instance reflects one fully resolved view tree.
 */
package com.taltalia.qvfun.device_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.util.MyRecyclerView;

public final class FragmentDeviceListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDeviceAdd;

  @NonNull
  public final Button btIgnoreTimeout;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final FrameLayout flDeviceAdd;

  @NonNull
  public final LinearLayout llCloudTimeoutHint;

  /**
   * An included layout, exposed as its own binding rather than a View, so its children are reached
   * through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyRecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCloudTimeoutHint;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNoLogin;

  /**
   * The second included layout, built by VsuXvrDeviceVerticalTitleBinding.bind on the view found
   * under xvr_title.
   */
  @NonNull
  public final VsuXvrDeviceVerticalTitleBinding xvrTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDeviceAdd,
      @NonNull Button btIgnoreTimeout, @NonNull FrameLayout flDevice,
      @NonNull FrameLayout flDeviceAdd, @NonNull LinearLayout llCloudTimeoutHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyRecyclerView rvList,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvCloudTimeoutHint,
      @NonNull TextView tvLogin, @NonNull TextView tvNoLogin,
      @NonNull VsuXvrDeviceVerticalTitleBinding xvrTitle) {
    this.rootView = rootView;
    this.btDeviceAdd = btDeviceAdd;
    this.btIgnoreTimeout = btIgnoreTimeout;
    this.flDevice = flDevice;
    this.flDeviceAdd = flDeviceAdd;
    this.llCloudTimeoutHint = llCloudTimeoutHint;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCloudTimeoutHint = tvCloudTimeoutHint;
    this.tvLogin = tvLogin;
    this.tvNoLogin = tvNoLogin;
    this.xvrTitle = xvrTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root element's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still names the id that was not found.
    int id;
    // Labeled block: any null lookup breaks to the throw below, and the return is reached only
    // when all eleven lookups succeed.
    missingId: {
      id = R.id.bt_device_add;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches.
      Button btDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceAdd == null) {
        break missingId;
      }

      id = R.id.bt_ignore_timeout;
      Button btIgnoreTimeout = ViewBindings.findChildViewById(rootView, id);
      if (btIgnoreTimeout == null) {
        break missingId;
      }

      id = R.id.fl_device;
      FrameLayout flDevice = ViewBindings.findChildViewById(rootView, id);
      if (flDevice == null) {
        break missingId;
      }

      id = R.id.fl_device_add;
      FrameLayout flDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceAdd == null) {
        break missingId;
      }

      id = R.id.ll_cloud_timeout_hint;
      LinearLayout llCloudTimeoutHint = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTimeoutHint == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped, so its own children are checked by
      // the nested binding, not here.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      MyRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_cloud_timeout_hint;
      TextView tvCloudTimeoutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimeoutHint == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.xvr_title;
      View xvrTitle = ViewBindings.findChildViewById(rootView, id);
      if (xvrTitle == null) {
        break missingId;
      }
      VsuXvrDeviceVerticalTitleBinding binding_xvrTitle = VsuXvrDeviceVerticalTitleBinding.bind(xvrTitle);

      // Builds the binding only after every field is known to be non-null, which matches the
      // @NonNull annotations on the fields.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView, btDeviceAdd,
          btIgnoreTimeout, flDevice, flDeviceAdd, llCloudTimeoutHint, binding_publicoTitlebar,
          rvList, srlMain, tvCloudTimeoutHint, tvLogin, tvNoLogin, binding_xvrTitle);
    }
    // Converts the numeric id into its package:type/entry resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers always get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
