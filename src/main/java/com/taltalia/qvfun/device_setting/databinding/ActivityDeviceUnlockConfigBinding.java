/*
 * Binds the unlock configuration layout: six option rows of the same custom view type under a
 * LinearLayout root, plus the shared title bar include. The inflate overloads inflate the layout
 * and then call bind. bind fetches each row by id in a fixed order and stops at the first that is
 * missing. It builds the binding only when all seven children resolve. Any absent child makes bind
 * throw, so a returned binding has every row set.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceUnlockConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovBiologicalUnlock;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovQrUnlock;

  @NonNull
  public final MyOptionView ovQuickUnlock;

  @NonNull
  public final MyOptionView ovUnlockShortcut;

  @NonNull
  public final MyOptionView ovUnlockTime;

  /**
   * The only field holding a nested binding instead of a plain view, because the title bar comes
   * from an included layout.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceUnlockConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovBiologicalUnlock, @NonNull MyOptionView ovModifyPassword,
      @NonNull MyOptionView ovQrUnlock, @NonNull MyOptionView ovQuickUnlock,
      @NonNull MyOptionView ovUnlockShortcut, @NonNull MyOptionView ovUnlockTime,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovBiologicalUnlock = ovBiologicalUnlock;
    this.ovModifyPassword = ovModifyPassword;
    this.ovQrUnlock = ovQrUnlock;
    this.ovQuickUnlock = ovQuickUnlock;
    this.ovUnlockShortcut = ovUnlockShortcut;
    this.ovUnlockTime = ovUnlockTime;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which keeps the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root equal to
    // the inflated view in both cases. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_unlock_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Rows are checked in this order, so when several are missing, the one reported is the
      // earliest in this sequence. For example, with ov_qr_unlock and ov_unlock_time both absent,
      // ov_qr_unlock is named.
      id = R.id.ov_biological_unlock;
      MyOptionView ovBiologicalUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovBiologicalUnlock == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_qr_unlock;
      MyOptionView ovQrUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQrUnlock == null) {
        break missingId;
      }

      id = R.id.ov_quick_unlock;
      MyOptionView ovQuickUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQuickUnlock == null) {
        break missingId;
      }

      id = R.id.ov_unlock_shortcut;
      MyOptionView ovUnlockShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockShortcut == null) {
        break missingId;
      }

      id = R.id.ov_unlock_time;
      MyOptionView ovUnlockTime = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockTime == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Binding the include at this point also validates the include's own children.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // All six rows share one type, so swapped arguments would still compile. The argument order
      // must match the constructor's parameters one by one.
      return new ActivityDeviceUnlockConfigBinding((LinearLayout) rootView, ovBiologicalUnlock,
          ovModifyPassword, ovQrUnlock, ovQuickUnlock, ovUnlockShortcut, ovUnlockTime,
          binding_publicoTitlebar);
    }
    // Recovers the readable resource name of the id that failed, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
