/*
 * Binds the QR code step layout: buttons, status and hint texts, an animated icon, the QR image
 * and two included layouts. After inflating, bind resolves ten children in a fixed order and
 * throws at the first one it cannot find. Two of them are includes, a fail-hint block and the
 * title bar, so each is bound through its own binding class before this object is built. Because
 * of that, a failure inside an include surfaces from the nested bind, not from this class.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceAddQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * Although its name begins with bt, this field is typed as TextView, so only TextView methods
   * are available without a cast.
   */
  @NonNull
  public final TextView btSendFail;

  @NonNull
  public final Button btSendSuccess;

  @NonNull
  public final TextView configHint;

  @NonNull
  public final TextView configHint2;

  /**
   * Typed as LottieAnimationView, so callers drive the icon through that library's animation API
   * and not through plain ImageView calls.
   */
  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * A nested binding, not a view; its root and children are reached through its own fields.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvStatus;

  private ActivityDeviceAddQrcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull TextView btSendFail, @NonNull Button btSendSuccess, @NonNull TextView configHint,
      @NonNull TextView configHint2, @NonNull LottieAnimationView ivIcon,
      @NonNull ImageView ivQrCode, @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btSendFail = btSendFail;
    this.btSendSuccess = btSendSuccess;
    this.configHint = configHint;
    this.configHint2 = configHint2;
    this.ivIcon = ivIcon;
    this.ivQrCode = ivQrCode;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done afterwards by
    // addView.
    View root = inflater.inflate(R.layout.activity_device_add_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups run from bt_next to tv_status. The two includes are bound at their place in this
    // order, so a broken fail-hint layout throws before publico_titlebar and tv_status are ever
    // checked.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_send_fail;
      TextView btSendFail = ViewBindings.findChildViewById(rootView, id);
      if (btSendFail == null) {
        break missingId;
      }

      id = R.id.bt_send_success;
      Button btSendSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btSendSuccess == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = ViewBindings.findChildViewById(rootView, id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.config_hint2;
      TextView configHint2 = ViewBindings.findChildViewById(rootView, id);
      if (configHint2 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The included root is found as a plain View, and ViewDeviceAddFailHintBinding.bind then
      // checks that block's own children.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // This is the last lookup, so reaching the return below means all ten were found.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a layout with another root type fails here with
      // ClassCastException.
      return new ActivityDeviceAddQrcodeBinding((LinearLayout) rootView, btNext, btSendFail,
          btSendSuccess, configHint, configHint2, ivIcon, ivQrCode, binding_llAddFailHint,
          binding_publicoTitlebar, tvStatus);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
