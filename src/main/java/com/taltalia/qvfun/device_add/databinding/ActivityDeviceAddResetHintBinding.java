/*
 * Wraps the reset-hint layout, exposing a reset-success button and the included title bar. inflate
 * builds the tree and calls bind, which finds both children by ID and throws a
 * NullPointerException naming the first that is missing.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddResetHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This button is found under bt_reset_success; the binding only holds the reference and sets no
   * listener.
   */
  @NonNull
  public final Button btResetSuccess;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddResetHintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btResetSuccess, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btResetSuccess = btResetSuccess;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the constructor's root, which is the view a caller would use as the screen's
    // content.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; when attachToParent is true, the view is added to
    // the parent on the next step.
    View root = inflater.inflate(R.layout.activity_device_add_reset_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddResetHintBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Two checks run in order, and a missing button reports bt_reset_success even if the title bar
    // is also absent.
    missingId: {
      id = R.id.bt_reset_success;
      Button btResetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btResetSuccess == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title layout's own bind checks its own children and may throw before this binding
      // exists.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAddResetHintBinding((LinearLayout) rootView, btResetSuccess,
          binding_publicoTitlebar);
    }
    // getResourceName turns the failed numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
