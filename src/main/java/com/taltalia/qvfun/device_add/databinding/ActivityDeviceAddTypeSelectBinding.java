/*
 * Binds the device type selection screen, a LinearLayout root with a grid view and an included
 * title bar. inflate loads the layout and passes its root to bind. bind looks up both children and
 * returns them together, or throws a NullPointerException naming the first id it could not find.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.gvMain = gvMain;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; the root is added to parent by hand when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    // The grid is checked before the title bar, so if both are absent the message names gv_main.
    missingId: {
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
      // Binding the include also checks the title layout's own children.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // A root that is not a LinearLayout fails here with ClassCastException, after all children
      // were found.
      return new ActivityDeviceAddTypeSelectBinding((LinearLayout) rootView, gvMain,
          binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
