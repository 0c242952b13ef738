/*
 * Binds the share-more screen: a share-link button, a QR code image, two text views and the
 * included title bar, all found under one LinearLayout root. Either inflate overload creates the
 * layout and delegates to bind. bind fails fast with the name of the first missing id, so every
 * looked-up view in a returned binding is non-null.
 */
package com.taltalia.qvfun.common.activity.databinding;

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

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

public final class MaActivityShareMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btShareLink;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvCodeDesc;

  @NonNull
  public final TextView tvShareHint;

  private MaActivityShareMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btShareLink,
      @NonNull ImageView ivQrCode, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvCodeDesc, @NonNull TextView tvShareHint) {
    this.rootView = rootView;
    this.btShareLink = btShareLink;
    this.ivQrCode = ivQrCode;
    this.publicoTitlebar = publicoTitlebar;
    this.tvCodeDesc = tvCodeDesc;
    this.tvShareHint = tvShareHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and nothing attached; the caller places getRoot()
    // itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ma_activity_share_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityShareMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run in the fixed order bt_share_link, iv_qr_code, publico_titlebar, tv_code_desc,
      // tv_share_hint, and the first null skips the remaining lookups.
      id = R.id.bt_share_link;
      Button btShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btShareLink == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the included title bar in its own binding before the remaining lookups run.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_code_desc;
      TextView tvCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDesc == null) {
        break missingId;
      }

      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      return new MaActivityShareMoreBinding((LinearLayout) rootView, btShareLink, ivQrCode,
          binding_publicoTitlebar, tvCodeDesc, tvShareHint);
    }
    // Reached only through a break, with id left at the failed lookup; for example, if the image
    // is absent it holds R.id.iv_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
