/*
 * Binds the device Wi-Fi list screen. Its LinearLayout root holds a warning icon and text, a
 * device list view inside a swipe-refresh layout, an info title and content text, and an included
 * title bar. inflate loads the layout and hands its root to bind. bind finds each required child
 * in order and returns them all in one immutable binding. If a child is missing, it throws a
 * NullPointerException naming the first absent id.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceWifiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Swipe-refresh container, exposed so callers can drive its refresh state directly.
   */
  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvInfoContent;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvWarning;

  private ActivityDeviceWifiListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWarning, @NonNull ListView lvDevices,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull SwipeRefreshLayout srlMain,
      @NonNull TextView tvInfoContent, @NonNull TextView tvInfoTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivWarning = ivWarning;
    this.lvDevices = lvDevices;
    this.publicoTitlebar = publicoTitlebar;
    this.srlMain = srlMain;
    this.tvInfoContent = tvInfoContent;
    this.tvInfoTitle = tvInfoTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the root is added to it below, not by the inflater.
    View root = inflater.inflate(R.layout.activity_device_wifi_list, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceWifiListBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup control leaves this block, skipping the return, with id still set
    // to the id that failed.
    missingId: {
      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is bound right after it is found, so missing title bar children throw from
      // there.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      // These two ids use camelCase names, unlike the others, so the layout must declare exactly
      // tvInfoContent and tvInfoTitle.
      id = R.id.tvInfoContent;
      TextView tvInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContent == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeeded; a root that is not a LinearLayout fails
      // this cast.
      return new ActivityDeviceWifiListBinding((LinearLayout) rootView, ivWarning, lvDevices,
          binding_publicoTitlebar, srlMain, tvInfoContent, tvInfoTitle, tvWarning);
    }
    // Converts the stored id to its "package:type/entry" name; e.g. a missing lv_devices is
    // reported by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
