/*
 * Gives typed access to the views of the device-name layout: inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id and either returns a binding
 * holding all of them or throws, naming the first id it could not find.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceNameModifyBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot(), while the child views are public
   * final fields set once in the private constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceNameModifyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDeviceName, @NonNull ImageView ivClear,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.etDeviceName = etDeviceName;
    this.ivClear = ivClear;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply the root's layout params. Attaching is
    // done by hand so bind always gets the inflated root, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_device_name_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNameModifyBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in "id".
    int id;
    // Lookups stop at the first miss, so with both iv_clear and publico_titlebar absent only
    // iv_clear is reported.
    missingId: {
      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDeviceNameModifyBinding((LinearLayout) rootView, etDeviceName, ivClear,
          binding_publicoTitlebar);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
