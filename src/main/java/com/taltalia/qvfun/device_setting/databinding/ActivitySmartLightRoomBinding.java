/*
 * Binds the activity_smart_light_room layout, exposing a title bar, a refresh container, a grid
 * and a hint text as final fields. The inflate overloads create the tree and delegate to bind.
 * bind looks up each child in turn, and the constructor runs only once all four have been found,
 * so a partially filled binding is never returned.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivitySmartLightRoomBinding implements ViewBinding {
  /**
   * The whole inflated tree; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gvMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvHint;

  private ActivitySmartLightRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gvMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.gvMain = gvMain;
    this.publicoTitlebar = publicoTitlebar;
    this.srlMain = srlMain;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartLightRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartLightRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_smart_light_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartLightRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, so the error below can name it.
    int id;
    missingId: {
      // The grid is checked first, so when it is absent the error names gv_main even if later
      // views are also missing.
      id = R.id.gv_main;
      GridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the include's root so the title bar's own children are reached through that nested
      // binding.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivitySmartLightRoomBinding((ConstraintLayout) rootView, gvMain,
          binding_publicoTitlebar, srlMain, tvHint);
    }
    // getResourceName turns the failing numeric id back into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
