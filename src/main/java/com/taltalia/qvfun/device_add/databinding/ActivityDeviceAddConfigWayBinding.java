/*
 * Builds and holds typed references for the screen that offers five configuration options under a
 * shared title bar. The inflate methods build the view tree from the layout and then pass it to
 * bind, while bind also works on a tree that already exists. bind looks up each required child by
 * ID in a fixed order and throws as soon as one is absent, so a returned binding always has every
 * field set.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAddConfigWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAp;

  @NonNull
  public final MyOptionView ovBluetooth;

  @NonNull
  public final MyOptionView ovDirect;

  @NonNull
  public final MyOptionView ovQr;

  @NonNull
  public final MyOptionView ovVoice;

  /**
   * The included title bar is held as its own binding, so its child views are reached through this
   * field and not directly here.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddConfigWayBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAp, @NonNull MyOptionView ovBluetooth, @NonNull MyOptionView ovDirect,
      @NonNull MyOptionView ovQr, @NonNull MyOptionView ovVoice,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovAp = ovAp;
    this.ovBluetooth = ovBluetooth;
    this.ovDirect = ovDirect;
    this.ovQr = ovQr;
    this.ovVoice = ovVoice;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attachment, so the inflater has no container to take layout
   * params from.
   */
  @NonNull
  public static ActivityDeviceAddConfigWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddConfigWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added below instead; passing the
    // parent still lets it build layout params that suit that parent. The parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_add_config_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddConfigWayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step sets id before it searches, so a break leaves id holding the failed ID. If ov_qr
    // and ov_voice are both absent, only ov_qr is reported because it is checked first.
    missingId: {
      id = R.id.ov_ap;
      MyOptionView ovAp = ViewBindings.findChildViewById(rootView, id);
      if (ovAp == null) {
        break missingId;
      }

      id = R.id.ov_bluetooth;
      MyOptionView ovBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ovBluetooth == null) {
        break missingId;
      }

      id = R.id.ov_direct;
      MyOptionView ovDirect = ViewBindings.findChildViewById(rootView, id);
      if (ovDirect == null) {
        break missingId;
      }

      id = R.id.ov_qr;
      MyOptionView ovQr = ViewBindings.findChildViewById(rootView, id);
      if (ovQr == null) {
        break missingId;
      }

      id = R.id.ov_voice;
      MyOptionView ovVoice = ViewBindings.findChildViewById(rootView, id);
      if (ovVoice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The nested bind can throw for its own missing children before this binding is built.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceAddConfigWayBinding((LinearLayout) rootView, ovAp, ovBluetooth,
          ovDirect, ovQr, ovVoice, binding_publicoTitlebar);
    }
    // Turns the numeric ID into its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
