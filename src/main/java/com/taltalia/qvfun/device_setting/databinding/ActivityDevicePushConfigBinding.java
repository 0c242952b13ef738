/*
 * Gives typed access to the views of the push-config layout, a ConstraintLayout root holding a
 * save button, a list, a swipe-refresh container, a text view and an included title bar. inflate
 * builds the tree and bind resolves every child by id into the public final fields. If an id does
 * not resolve, bind throws with that id's name instead of returning a partly filled binding.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityDevicePushConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAll;

  private ActivityDevicePushConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSave, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the root is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attach is false here, and the root is added below
    // only when asked.
    View root = inflater.inflate(R.layout.activity_device_push_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePushConfigBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in "id".
    int id;
    // Checks run bt_save, publico_titlebar, rv_list, srl_main, tv_all in that order; a layout
    // missing both rv_list and tv_all fails on rv_list.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and passed to PublicoIncludeTitleBinding.bind; the
      // returned nested binding, not the View, is what gets stored.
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

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      // Constructed only here, once all five lookups have succeeded; the root must be a
      // ConstraintLayout for the cast.
      return new ActivityDevicePushConfigBinding((ConstraintLayout) rootView, btSave,
          binding_publicoTitlebar, rvList, srlMain, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the readable resource name, so the failure names the id
    // absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
