/*
 * Holds typed references to the views of the activity_device_add_ap_wifi_con layout: a next
 * button, an animated icon, the shared title bar and two text views under a LinearLayout root. The
 * inflate overloads create the view tree and pass it to bind. bind resolves each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find, so a returned
 * instance never has a null field.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddApWifiConBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * This field is a LottieAnimationView rather than a plain ImageView, so it is driven through the
   * animation view's own methods.
   */
  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * Wraps the included title bar in its own binding, which is resolved inside bind below.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTips;

  private ActivityDeviceAddApWifiConBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull LottieAnimationView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvPassword, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvPassword = tvPassword;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes are therefore not turned into layout
   * parameters until the view is added to a container.
   */
  @NonNull
  public static ActivityDeviceAddApWifiConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddApWifiConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating; if it is true while parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.activity_device_add_ap_wifi_con, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddApWifiConBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a break leaves it naming the missing view. If bt_next is found
    // but iv_icon is not, the message names iv_icon and the remaining views are never searched.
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

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is of another
      // type.
      return new ActivityDeviceAddApWifiConBinding((LinearLayout) rootView, btNext, ivIcon,
          binding_publicoTitlebar, tvPassword, tvTips);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so the message reads like
    // the XML name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
