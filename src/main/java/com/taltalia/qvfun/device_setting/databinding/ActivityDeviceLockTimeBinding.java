/*
 * Binds the activity_device_lock_time layout to a list, a title bar and a connection-failure
 * panel, the last two held as bindings of included layouts rather than raw views. The inflate
 * methods inflate the layout and call bind, which throws when any required id is absent.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceLockTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a nested binding; bind wraps the view found under cl_connect_fail with
   * PublicoLoadingFailBinding.bind.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  private ActivityDeviceLockTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_lock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      // cl_connect_fail is looked up first, so when it is missing along with other ids, the
      // message names cl_connect_fail.
      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before publico_titlebar and
      // rv_list are searched.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three children are found.
      return new ActivityDeviceLockTimeBinding((ConstraintLayout) rootView, binding_clConnectFail,
          binding_publicoTitlebar, rvList);
    }
    // Reached only by a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
