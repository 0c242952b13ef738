/*
 * View binding for the unlock QR code detail layout. inflate creates the tree, and bind looks up
 * the share-link container, four images, the included title bar and two texts by id, then returns
 * them in one object. Any missing child ends the lookup with a NullPointerException naming that
 * id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * View binding for R.layout.activity_device_unlock_qr_code_detail.
 */
public final class ActivityDeviceUnlockQrCodeDetailBinding implements ViewBinding {
  /**
   * The layout's top view, a LinearLayout, which getRoot hands out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clShareLink;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  /**
   * This field is the included title bar's binding, not a plain view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private ActivityDeviceUnlockQrCodeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clShareLink, @NonNull ImageView ivEdit, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivSave, @NonNull ImageView ivShare,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvTime,
      @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.clShareLink = clShareLink;
    this.ivEdit = ivEdit;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.publicoTitlebar = publicoTitlebar;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the layout root comes back; attaching happens by hand
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_unlock_qr_code_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it holds the id that was not found.
    int id;
    // The lookups run in the order of the fields, and the first null breaks out of this block to
    // the throw.
    missingId: {
      id = R.id.cl_share_link;
      ConstraintLayout clShareLink = ViewBindings.findChildViewById(rootView, id);
      if (clShareLink == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title view is bound through its own binding class before the remaining
      // lookups run.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(
      publicoTitlebar);

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so the layout's top view must be one.
      return new ActivityDeviceUnlockQrCodeDetailBinding((LinearLayout) rootView, clShareLink,
      ivEdit, ivQrCode, ivSave, ivShare, binding_publicoTitlebar, tvTime, tvTimes);
    }
    // Example: if tv_times is absent, id still holds R.id.tv_times and the message gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
