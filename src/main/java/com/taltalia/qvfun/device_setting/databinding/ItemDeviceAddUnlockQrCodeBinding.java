/*
 * Binds the item_device_add_unlock_qr_code layout, a LinearLayout root with two CheckBoxes, three
 * nested LinearLayouts and three TextViews, to final typed fields. The inflate overloads inflate
 * the layout and hand its root to bind, which finds eight children by ID in a fixed order and
 * stops at the first one absent. The root itself is reused as the llChannel field instead of being
 * looked up. Each field is set once in the private constructor, so a binding always points at the
 * single view tree it was built from.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceAddUnlockQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLock1;

  @NonNull
  public final CheckBox cbLock2;

  /**
   * Holds the same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llChannelLock;

  @NonNull
  public final LinearLayout llLock1;

  @NonNull
  public final LinearLayout llLock2;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvLock1;

  @NonNull
  public final TextView tvLock2;

  private ItemDeviceAddUnlockQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLock1, @NonNull CheckBox cbLock2, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llChannelLock, @NonNull LinearLayout llLock1,
      @NonNull LinearLayout llLock2, @NonNull TextView tvChannel, @NonNull TextView tvLock1,
      @NonNull TextView tvLock2) {
    this.rootView = rootView;
    this.cbLock1 = cbLock1;
    this.cbLock2 = cbLock2;
    this.llChannel = llChannel;
    this.llChannelLock = llChannelLock;
    this.llLock1 = llLock1;
    this.llLock2 = llLock2;
    this.tvChannel = tvChannel;
    this.tvLock1 = tvLock1;
    this.tvLock2 = tvLock2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params for the root;
    // attaching is done by addView below, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_device_add_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the exception names the
      // earliest in the sequence; with cb_lock1 and tv_lock2 both absent, only cb_lock1 is
      // reported.
      id = R.id.cb_lock1;
      CheckBox cbLock1 = ViewBindings.findChildViewById(rootView, id);
      if (cbLock1 == null) {
        break missingId;
      }

      id = R.id.cb_lock2;
      CheckBox cbLock2 = ViewBindings.findChildViewById(rootView, id);
      if (cbLock2 == null) {
        break missingId;
      }

      // The root doubles as llChannel, so no ID lookup is needed; the cast throws
      // ClassCastException if the root is not a LinearLayout, and that happens before any of the
      // later children are checked.
      LinearLayout llChannel = (LinearLayout) rootView;

      id = R.id.ll_channel_lock;
      LinearLayout llChannelLock = ViewBindings.findChildViewById(rootView, id);
      if (llChannelLock == null) {
        break missingId;
      }

      id = R.id.ll_lock1;
      LinearLayout llLock1 = ViewBindings.findChildViewById(rootView, id);
      if (llLock1 == null) {
        break missingId;
      }

      id = R.id.ll_lock2;
      LinearLayout llLock2 = ViewBindings.findChildViewById(rootView, id);
      if (llLock2 == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_lock1;
      TextView tvLock1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLock1 == null) {
        break missingId;
      }

      id = R.id.tv_lock2;
      TextView tvLock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLock2 == null) {
        break missingId;
      }

      return new ItemDeviceAddUnlockQrCodeBinding((LinearLayout) rootView, cbLock1, cbLock2,
          llChannel, llChannelLock, llLock1, llLock2, tvChannel, tvLock1, tvLock2);
    }
    // getResourceName turns the int ID kept in id into its full resource name for the message, and
    // it only runs on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
