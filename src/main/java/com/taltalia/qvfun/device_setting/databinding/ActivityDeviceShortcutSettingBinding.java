/*
 * Gives typed access to the views of the shortcut-setting layout: an included title bar, a list
 * and a hint text view. bind resolves these three ids in order under the root and returns the
 * binding, or throws with the first missing id's resource name. Both inflate overloads end in
 * bind.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceShortcutSettingBinding implements ViewBinding {
  /**
   * Held privately; callers get it from getRoot(), typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvShortcutList;

  @NonNull
  public final TextView tvHint;

  private ActivityDeviceShortcutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvShortcutList, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvShortcutList = rvShortcutList;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is attached below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_shortcut_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in "id".
    int id;
    // The title bar is checked first here, so a layout lacking every id reports publico_titlebar.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // A nested binding is made from the included View before rv_shortcut_list and tv_hint are
      // looked up.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_shortcut_list;
      RecyclerView rvShortcutList = ViewBindings.findChildViewById(rootView, id);
      if (rvShortcutList == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast needs a ConstraintLayout root.
      return new ActivityDeviceShortcutSettingBinding((ConstraintLayout) rootView,
          binding_publicoTitlebar, rvShortcutList, tvHint);
    }
    // The thrown exception takes the place of a null return, so bind never yields a binding with
    // an unset field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
