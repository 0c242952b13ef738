/*
 * Binds the storage card configuration layout, whose root is a LinearLayout. It exposes an error
 * image, a format row, a usage progress bar, the shared title bar include and a usage text view.
 * The inflate overloads create the tree and delegate to bind. bind resolves each child in turn and
 * throws on the first one it cannot find, so every field of a returned binding is set.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceTfCardConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSdError;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final ProgressBar pbUsedState;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvUsedState;

  private ActivityDeviceTfCardConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSdError, @NonNull LinearLayout llFormat,
      @NonNull ProgressBar pbUsedState, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvUsedState) {
    this.rootView = rootView;
    this.ivSdError = ivSdError;
    this.llFormat = llFormat;
    this.pbUsedState = pbUsedState;
    this.publicoTitlebar = publicoTitlebar;
    this.tvUsedState = tvUsedState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always runs on the inflated root, never
    // on the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_tf_card_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTfCardConfigBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This lookup is first, so if iv_sd_error and later views are all absent, the exception
      // names only iv_sd_error.
      id = R.id.iv_sd_error;
      ImageView ivSdError = ViewBindings.findChildViewById(rootView, id);
      if (ivSdError == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.pb_used_state;
      ProgressBar pbUsedState = ViewBindings.findChildViewById(rootView, id);
      if (pbUsedState == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is an include, so it is wrapped in its own binding, whose bind checks the
      // include's inner views too.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_used_state;
      TextView tvUsedState = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedState == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityDeviceTfCardConfigBinding((LinearLayout) rootView, ivSdError, llFormat,
          pbUsedState, binding_publicoTitlebar, tvUsedState);
    }
    // Maps the int id of the failed lookup to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
