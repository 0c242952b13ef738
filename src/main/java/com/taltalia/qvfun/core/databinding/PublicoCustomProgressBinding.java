/*
 * Binds the custom progress layout: a RelativeLayout root with a ProgressBar pb_load and a
 * TextView tv_info. Callers either inflate a fresh tree or bind an existing one; both paths end in
 * bind, which resolves the views in a fixed order and fails on the first one missing. The fields
 * are final, so a binding stays tied to the tree it was built from.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PublicoCustomProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvInfo;

  private PublicoCustomProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; parent still sets the root's layout params,
    // and addView below attaches it when requested.
    View root = inflater.inflate(R.layout.publico_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoCustomProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run pb_load then tv_info; if both are absent, the error names pb_load because the
      // block exits on the first null.
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, otherwise the cast throws ClassCastException.
      return new PublicoCustomProgressBinding((RelativeLayout) rootView, pbLoad, tvInfo);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
