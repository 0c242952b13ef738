/*
 * Binds the screen listing stored QR codes, under a ConstraintLayout root. It exposes the shared
 * title bar include, a RecyclerView of existing codes, a SwipeRefreshLayout, an add text view and
 * a text view for the list heading. The inflate overloads inflate the layout and hand the tree to
 * bind. bind finds all five children before it constructs the binding and throws as soon as one is
 * absent.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceUnlockQrCodeBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvExistQrCode;

  /**
   * Held separately from the RecyclerView, so refresh state and list content are driven through
   * two different fields.
   */
  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvExistQrCode;

  private ActivityDeviceUnlockQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RecyclerView rvExistQrCode, @NonNull SwipeRefreshLayout srlMain,
      @NonNull TextView tvAdd, @NonNull TextView tvExistQrCode) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvExistQrCode = rvExistQrCode;
    this.srlMain = srlMain;
    this.tvAdd = tvAdd;
    this.tvExistQrCode = tvExistQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only when asked. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_device_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.publico_titlebar;
      // findChildViewById searches the descendants of the root, not only its direct children, so
      // views nested inside other containers are still found.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wrapping the include in its own binding also checks its inner views, which can throw from
      // here.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_exist_qr_code;
      RecyclerView rvExistQrCode = ViewBindings.findChildViewById(rootView, id);
      if (rvExistQrCode == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_exist_qr_code;
      TextView tvExistQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvExistQrCode == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityDeviceUnlockQrCodeBinding((ConstraintLayout) rootView,
          binding_publicoTitlebar, rvExistQrCode, srlMain, tvAdd, tvExistQrCode);
    }
    // The id holds whichever lookup failed last, for example tv_add, and is turned into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
