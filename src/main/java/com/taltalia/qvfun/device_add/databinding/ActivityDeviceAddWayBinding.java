/*
 * View binding for the add-way layout. inflate builds the view tree, and bind looks up each
 * required child by id, wraps the included title bar in its own binding and returns one object
 * holding them all. A missing child is reported by its resource name through a
 * NullPointerException.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for R.layout.activity_device_add_way.
 */
public final class ActivityDeviceAddWayBinding implements ViewBinding {
  /**
   * The layout's top view, a LinearLayout, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAddLan;

  @NonNull
  public final ConstraintLayout clAddManual;

  @NonNull
  public final ConstraintLayout clAddScan;

  /**
   * Binding of the included title bar, which bind builds from the view with id publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvManualHint;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanHint;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityDeviceAddWayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAddLan, @NonNull ConstraintLayout clAddManual,
      @NonNull ConstraintLayout clAddScan, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvManual, @NonNull TextView tvManualHint, @NonNull TextView tvScan,
      @NonNull TextView tvScanHint) {
    this.rootView = rootView;
    this.clAddLan = clAddLan;
    this.clAddManual = clAddManual;
    this.clAddScan = clAddScan;
    this.publicoTitlebar = publicoTitlebar;
    this.tvManual = tvManual;
    this.tvManualHint = tvManualHint;
    this.tvScan = tvScan;
    this.tvScanHint = tvScanHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // it can be added by hand and passed to bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddWayBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so after a break it names the view that was
    // missing.
    int id;
    // The first missing view breaks out of this block, which skips the return and reaches the
    // throw below.
    missingId: {
      id = R.id.cl_add_lan;
      ConstraintLayout clAddLan = ViewBindings.findChildViewById(rootView, id);
      if (clAddLan == null) {
        break missingId;
      }

      id = R.id.cl_add_manual;
      ConstraintLayout clAddManual = ViewBindings.findChildViewById(rootView, id);
      if (clAddManual == null) {
        break missingId;
      }

      id = R.id.cl_add_scan;
      ConstraintLayout clAddScan = ViewBindings.findChildViewById(rootView, id);
      if (clAddScan == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included layout's root view is bound with the title bar's own binding class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(
      publicoTitlebar);

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_manual_hint;
      TextView tvManualHint = ViewBindings.findChildViewById(rootView, id);
      if (tvManualHint == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      // This cast assumes the layout root is a LinearLayout.
      return new ActivityDeviceAddWayBinding((LinearLayout) rootView, clAddLan, clAddManual,
      clAddScan, binding_publicoTitlebar, tvManual, tvManualHint, tvScan, tvScanHint);
    }
    // Example: a missing tv_scan gives its full resource name, with package, type and entry, in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
