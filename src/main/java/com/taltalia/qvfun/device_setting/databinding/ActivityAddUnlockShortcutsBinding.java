/*
 * Gives typed access to the views of the activity_add_unlock_shortcuts layout: a title bar, a
 * connection-failure panel, a shortcut card with a name field, a channel list, and delete and
 * confirm buttons. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which finds every required child
 * by id and builds the holder. Two children are included layouts and are wrapped in their own
 * binding types. A layout that lacks any listed id makes bind throw instead of returning a partial
 * holder.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityAddUnlockShortcutsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btOk;

  /**
   * Binding for the included failure panel rather than the raw view, so its inner views are
   * reached through this field.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clShortcut;

  @NonNull
  public final CardView cvShortcut;

  @NonNull
  public final EditText etShortcutName;

  @NonNull
  public final LinearLayout llAllUnlock;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final TextView tvShortcutName;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null.
   */
  private ActivityAddUnlockShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDelete, @NonNull Button btOk, @NonNull PublicoLoadingFailBinding clConnectFail,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clShortcut,
      @NonNull CardView cvShortcut, @NonNull EditText etShortcutName,
      @NonNull LinearLayout llAllUnlock, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvChannelList, @NonNull TextView tvShortcutName,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.btOk = btOk;
    this.clConnectFail = clConnectFail;
    this.clContent = clContent;
    this.clShortcut = clShortcut;
    this.cvShortcut = cvShortcut;
    this.etShortcutName = etShortcutName;
    this.llAllUnlock = llAllUnlock;
    this.publicoTitlebar = publicoTitlebar;
    this.rvChannelList = rvChannelList;
    this.tvShortcutName = tvShortcutName;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout parameters suited to it; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_add_unlock_shortcuts, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id holding the first one not
    // found; for example, with bt_delete present and bt_ok absent, id is R.id.bt_ok when control
    // reaches the throw.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding, which resolves that layout's
      // children.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_shortcut;
      ConstraintLayout clShortcut = ViewBindings.findChildViewById(rootView, id);
      if (clShortcut == null) {
        break missingId;
      }

      id = R.id.cv_shortcut;
      CardView cvShortcut = ViewBindings.findChildViewById(rootView, id);
      if (cvShortcut == null) {
        break missingId;
      }

      id = R.id.et_shortcut_name;
      EditText etShortcutName = ViewBindings.findChildViewById(rootView, id);
      if (etShortcutName == null) {
        break missingId;
      }

      id = R.id.ll_all_unlock;
      LinearLayout llAllUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llAllUnlock == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.tv_shortcut_name;
      TextView tvShortcutName = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutName == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type fails with
      // ClassCastException.
      return new ActivityAddUnlockShortcutsBinding((ConstraintLayout) rootView, btDelete, btOk,
          binding_clConnectFail, clContent, clShortcut, cvShortcut, etShortcutName, llAllUnlock,
          binding_publicoTitlebar, rvChannelList, tvShortcutName, tvUnlock);
    }
    // getResourceName gives the name in the form package:type/entry, so the message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
