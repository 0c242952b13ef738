/*
 * Binds the views of the message-list fragment layout, whose root must be a ConstraintLayout.
 * inflate builds the tree from the layout resource and passes its root to bind, which looks up
 * eight required children by id in declaration order. The title bar is an included layout: it is
 * found as a plain View and then wrapped by PublicoIncludeTitleBinding.bind, so the result exposes
 * it as a nested binding. Any view not found ends the lookup with a NullPointerException naming
 * its id.
 */
package com.taltalia.qvfun.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alarmInfoHint;

  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final XRefreshView listview;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final StickyListHeadersListView lvAlarm;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Called only after all lookups and the nested title-bar bind succeed, so no field is null.
   */
  private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alarmInfoHint, @NonNull DropDownMenu dropDownMenu,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSelectAll, @NonNull XRefreshView listview,
      @NonNull LinearLayout llBottom, @NonNull StickyListHeadersListView lvAlarm,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.alarmInfoHint = alarmInfoHint;
    this.dropDownMenu = dropDownMenu;
    this.ivDelete = ivDelete;
    this.ivSelectAll = ivSelectAll;
    this.listview = listview;
    this.llBottom = llBottom;
    this.lvAlarm = lvAlarm;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately so bind
    // receives this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    // Requires a non-null parent when true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the throw after a break can report it.
    int id;
    missingId: {
      id = R.id.alarm_info_hint;
      FrameLayout alarmInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoHint == null) {
        break missingId;
      }

      id = R.id.dropDownMenu;
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.listview;
      XRefreshView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lv_alarm;
      StickyListHeadersListView lvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lvAlarm == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Typed as View because only the included layout's root is needed here; its children are
      // resolved by the nested bind.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is wrapped last, after every direct lookup here has succeeded.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMessageListBinding((ConstraintLayout) rootView, alarmInfoHint, dropDownMenu,
          ivDelete, ivSelectAll, listview, llBottom, lvAlarm, binding_publicoTitlebar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
