/*
 * Binds the device config layout: a delete button, the Batter and device-name rows, a set of
 * setting TextViews with matching plain View fields, and the included title bar. inflate creates
 * the view tree and passes the root to bind. bind resolves all twenty-one children by id in a
 * fixed order and calls the private constructor only once every one is found, so no public field
 * is ever null. The first id it fails to find is reported by name in a NullPointerException.
 */
package com.taltalia.qvfun.device_setting.databinding;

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
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceConfigBinding implements ViewBinding {
  /**
   * This is the object handed to bind, cast to LinearLayout, and it is returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final LinearLayout llBatter;

  @NonNull
  public final LinearLayout llDeviceName;

  /**
   * Stored as the nested binding, so the title bar's inner views are reached through this object,
   * not by searching the root.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAdvanceSettings;

  @NonNull
  public final TextView tvAlarmSettings;

  @NonNull
  public final TextView tvBatter;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPushSettings;

  @NonNull
  public final TextView tvRecordSchedule;

  @NonNull
  public final TextView tvShare;

  /**
   * The v-prefixed fields are typed as plain View. bind therefore accepts a view of any class
   * under these ids and only checks that it exists.
   */
  @NonNull
  public final View vAdvanceSettings;

  @NonNull
  public final View vAlarmSettings;

  @NonNull
  public final View vBatter;

  @NonNull
  public final View vDetail;

  @NonNull
  public final View vRecordSchedule;

  @NonNull
  public final View vShare;

  /**
   * Private, so the only way to build an instance is bind, after all twenty-one lookups succeed.
   */
  private ActivityDeviceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull ImageView ivBatter, @NonNull ImageView ivNameArrow, @NonNull LinearLayout llBatter,
      @NonNull LinearLayout llDeviceName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAdvanceSettings, @NonNull TextView tvAlarmSettings,
      @NonNull TextView tvBatter, @NonNull TextView tvControl, @NonNull TextView tvDetail,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPushSettings,
      @NonNull TextView tvRecordSchedule, @NonNull TextView tvShare,
      @NonNull View vAdvanceSettings, @NonNull View vAlarmSettings, @NonNull View vBatter,
      @NonNull View vDetail, @NonNull View vRecordSchedule, @NonNull View vShare) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.ivBatter = ivBatter;
    this.ivNameArrow = ivNameArrow;
    this.llBatter = llBatter;
    this.llDeviceName = llDeviceName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAdvanceSettings = tvAdvanceSettings;
    this.tvAlarmSettings = tvAlarmSettings;
    this.tvBatter = tvBatter;
    this.tvControl = tvControl;
    this.tvDetail = tvDetail;
    this.tvDeviceName = tvDeviceName;
    this.tvPushSettings = tvPushSettings;
    this.tvRecordSchedule = tvRecordSchedule;
    this.tvShare = tvShare;
    this.vAdvanceSettings = vAdvanceSettings;
    this.vAlarmSettings = vAlarmSettings;
    this.vBatter = vBatter;
    this.vDetail = vDetail;
    this.vRecordSchedule = vRecordSchedule;
    this.vShare = vShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only to build layout params; passing false keeps the
    // return value as the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_config, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a missing child throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with id set to the first view that is missing.
    int id;
    // Example: with tv_control and v_share both absent, the checks pass through bt_delete up to
    // tv_batter, then stop at tv_control, so only tv_control is named.
    missingId: {
      id = R.id.bt_delete;
      // The generic result is cast when assigned to a typed variable such as Button. A view found
      // under this id but of another class throws ClassCastException instead of reaching the null
      // check.
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_name_arrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ll_batter;
      LinearLayout llBatter = ViewBindings.findChildViewById(rootView, id);
      if (llBatter == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Only the include's root is checked here; its inner views are handled by
      // PublicoIncludeTitleBinding.bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_advance_settings;
      TextView tvAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.tv_alarm_settings;
      TextView tvAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSettings == null) {
        break missingId;
      }

      id = R.id.tv_batter;
      TextView tvBatter = ViewBindings.findChildViewById(rootView, id);
      if (tvBatter == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_push_settings;
      TextView tvPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvPushSettings == null) {
        break missingId;
      }

      id = R.id.tv_record_schedule;
      TextView tvRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSchedule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_advance_settings;
      // Assigned to View, so no narrowing cast happens and any view class under this id passes.
      View vAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.v_alarm_settings;
      View vAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAlarmSettings == null) {
        break missingId;
      }

      id = R.id.v_batter;
      View vBatter = ViewBindings.findChildViewById(rootView, id);
      if (vBatter == null) {
        break missingId;
      }

      id = R.id.v_detail;
      View vDetail = ViewBindings.findChildViewById(rootView, id);
      if (vDetail == null) {
        break missingId;
      }

      id = R.id.v_record_schedule;
      View vRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vRecordSchedule == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after every child
      // has been found.
      return new ActivityDeviceConfigBinding((LinearLayout) rootView, btDelete, ivBatter,
          ivNameArrow, llBatter, llDeviceName, binding_publicoTitlebar, tvAdvanceSettings,
          tvAlarmSettings, tvBatter, tvControl, tvDetail, tvDeviceName, tvPushSettings,
          tvRecordSchedule, tvShare, vAdvanceSettings, vAlarmSettings, vBatter, vDetail,
          vRecordSchedule, vShare);
    }
    // getResourceName converts the failing numeric id into its resource name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
