/*
 * Gives typed access to the views of the room layout: an add button, an image and a hint text
 * view, a room list, a swipe-refresh container and an included title bar. The static inflate
 * methods build the view tree and hand its root to bind. bind resolves each child in turn and
 * builds the binding only when all six are present; otherwise it throws with the resource name of
 * the first missing id.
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

public final class ActivityDeviceRoomBinding implements ViewBinding {
  /**
   * Private, so the layout root is read only through getRoot(), which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView ivNoRoom;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNoRoomHint;

  private ActivityDeviceRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull ImageView ivNoRoom, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvRoomList, @NonNull SwipeRefreshLayout srlMain,
      @NonNull TextView tvNoRoomHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivNoRoom = ivNoRoom;
    this.publicoTitlebar = publicoTitlebar;
    this.rvRoomList = rvRoomList;
    this.srlMain = srlMain;
    this.tvNoRoomHint = tvNoRoomHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must then place getRoot() in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_room, parent, false);
    // Runs only when asked to attach; parent is then dereferenced, so it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRoomBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in "id".
    int id;
    // The order is btn_add, iv_no_room, publico_titlebar, rv_room_list, srl_main, tv_no_room_hint,
    // and only the first absent id is reported. For example, iv_no_room is named when it and
    // tv_no_room_hint are both gone.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_no_room;
      ImageView ivNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRoom == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include's View is turned into its own binding here, before the remaining ids are
      // checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_no_room_hint;
      TextView tvNoRoomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRoomHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here rather
      // than in a lookup.
      return new ActivityDeviceRoomBinding((ConstraintLayout) rootView, btnAdd, ivNoRoom,
          binding_publicoTitlebar, rvRoomList, srlMain, tvNoRoomHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
