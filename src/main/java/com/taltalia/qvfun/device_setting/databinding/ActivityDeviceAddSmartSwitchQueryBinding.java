/*
 * Gives typed access to the views of the activity_device_add_smart_switch_query layout: a query
 * icon, a query-state container, a hint text and a time text, plus an included title bar. inflate
 * builds the view tree and hands it to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceAddSmartSwitchQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQueryIcon;

  /**
   * Included title bar, already bound to its own binding type.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlQueryState;

  @NonNull
  public final TextView tvQueryHint;

  @NonNull
  public final TextView tvTime;

  private ActivityDeviceAddSmartSwitchQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQueryIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlQueryState, @NonNull TextView tvQueryHint,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivQueryIcon = ivQueryIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.rlQueryState = rlQueryState;
    this.tvQueryHint = tvQueryHint;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_add_smart_switch_query, parent, false);
    // Attaching happens only after inflating detached, and it requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the throw below, with id still
    // holding that lookup's id; with only iv_query_icon present, the second lookup fails and the
    // message names publico_titlebar.
    missingId: {
      id = R.id.iv_query_icon;
      ImageView ivQueryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_query_state;
      RelativeLayout rlQueryState = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryState == null) {
        break missingId;
      }

      id = R.id.tv_query_hint;
      TextView tvQueryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityDeviceAddSmartSwitchQueryBinding((ConstraintLayout) rootView, ivQueryIcon,
          binding_publicoTitlebar, rlQueryState, tvQueryHint, tvTime);
    }
    // Resolves the numeric id to its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
