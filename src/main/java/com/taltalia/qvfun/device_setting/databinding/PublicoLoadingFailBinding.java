/*
 * Gives typed access to the views of the publico_loading_fail layout: a Button, an ImageView and a
 * TextView under a ConstraintLayout root. The inflate overloads build that tree and call bind,
 * which resolves the three children by ID. It builds the binding only if all of them exist;
 * otherwise it throws a NullPointerException naming the first ID that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class PublicoLoadingFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ImageView ivConnectDeviceFail;

  @NonNull
  public final TextView tvConnectDeviceFail;

  private PublicoLoadingFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry,
      @NonNull ImageView ivConnectDeviceFail, @NonNull TextView tvConnectDeviceFail) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.ivConnectDeviceFail = ivConnectDeviceFail;
    this.tvConnectDeviceFail = tvConnectDeviceFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and carries no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_loading_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoLoadingFailBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bt_retry, iv_connect_device_fail, tv_connect_device_fail; if the button and
    // the text are both absent, only R.id.bt_retry is reported.
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.iv_connect_device_fail;
      ImageView ivConnectDeviceFail = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectDeviceFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_fail;
      TextView tvConnectDeviceFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDeviceFail == null) {
        break missingId;
      }

      return new PublicoLoadingFailBinding((ConstraintLayout) rootView, btRetry,
          ivConnectDeviceFail, tvConnectDeviceFail);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
