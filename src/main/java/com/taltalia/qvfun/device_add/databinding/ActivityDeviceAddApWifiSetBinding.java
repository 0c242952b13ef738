/*
 * Holds typed references to the views of the activity_device_add_ap_wifi_set layout under a
 * ConstraintLayout root: a next button, an animated icon, a status text, a network error text, the
 * shared title bar and an included fail-hint section. Both inflate overloads end in bind. bind
 * finds each child by ID in a fixed order, wraps the two included layouts in their own bindings,
 * and throws a NullPointerException naming the first required ID that is absent.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddApWifiSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * This is a nested binding for an included layout, not a View. Its own bind runs inside this
   * class's bind.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  /**
   * Also a nested binding, resolved the same way as llAddFailHint.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvStatus;

  private ActivityDeviceAddApWifiSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @NonNull LottieAnimationView ivIcon,
      @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvNetError,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNetError = tvNetError;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the root is added manually when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_ap_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a break reports exactly the view that was missing. For
    // example, if tv_net_error is absent, the message ends in id/tv_net_error and tv_status is
    // never searched.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws stops bind before
      // the title bar and text views are searched.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, which throws ClassCastException for a layout with
      // another root type.
      return new ActivityDeviceAddApWifiSetBinding((ConstraintLayout) rootView, btNext, ivIcon,
          binding_llAddFailHint, binding_publicoTitlebar, tvNetError, tvStatus);
    }
    // The ID still held in id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
