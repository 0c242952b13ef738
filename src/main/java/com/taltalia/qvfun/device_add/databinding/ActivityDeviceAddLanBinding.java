/*
 * Wraps the LAN step layout, exposing its next button and the included title bar. inflate builds
 * the tree and calls bind, which finds both children by ID and throws a NullPointerException
 * naming the first one that is missing.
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

public final class ActivityDeviceAddLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDeviceAddLanNext;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddLanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDeviceAddLanNext, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btDeviceAddLanNext = btDeviceAddLanNext;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from the parent when there is one. With the one-argument inflate the
    // parent is null, so the root gets no container params.
    View root = inflater.inflate(R.layout.activity_device_add_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddLanBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The button is checked before the title bar, so if both are absent the message names
    // bt_device_add_lan_next and the title bar is never searched.
    missingId: {
      id = R.id.bt_device_add_lan_next;
      Button btDeviceAddLanNext = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceAddLanNext == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // If the title layout lacks a child it requires, its own bind throws here, and the error
      // names that child instead of anything in this layout.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAddLanBinding((LinearLayout) rootView, btDeviceAddLanNext,
          binding_publicoTitlebar);
    }
    // This is reached only through a break, since the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
