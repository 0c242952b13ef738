/*
 * Binds the views of the activity_device_alarm_region layout, including a GL surface view and a
 * region selector, to typed fields. inflate creates the layout and forwards its root to bind. bind
 * resolves nine required views in a fixed order and builds the title bar's nested binding from its
 * include. It constructs the holder only when none of the views is missing; otherwise it throws
 * with the missing view's resource name.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.RegionSelectView;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public final class ActivityDeviceAlarmRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDefault;

  @NonNull
  public final Button btSave;

  @NonNull
  public final CardView cvVideo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final MyGLSurfaceView msvMain;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * Binding for the included title bar layout, not a View.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RegionSelectView rsvMain;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ActivityDeviceAlarmRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDefault, @NonNull Button btSave, @NonNull CardView cvVideo,
      @NonNull ImageView ivPlay, @NonNull MyGLSurfaceView msvMain, @NonNull ProgressBar pbLoad,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RegionSelectView rsvMain,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btDefault = btDefault;
    this.btSave = btSave;
    this.cvVideo = cvVideo;
    this.ivPlay = ivPlay;
    this.msvMain = msvMain;
    this.pbLoad = pbLoad;
    this.publicoTitlebar = publicoTitlebar;
    this.rsvMain = rsvMain;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects, while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_device_alarm_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view. For example, if
    // rsv_main is absent, tv_status is never looked up and the message names rsv_main.
    missingId: {
      id = R.id.bt_default;
      Button btDefault = ViewBindings.findChildViewById(rootView, id);
      if (btDefault == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.msv_main;
      MyGLSurfaceView msvMain = ViewBindings.findChildViewById(rootView, id);
      if (msvMain == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Lookups inside the included title bar are left to its own binding's bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rsv_main;
      RegionSelectView rsvMain = ViewBindings.findChildViewById(rootView, id);
      if (rsvMain == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityDeviceAlarmRegionBinding((ConstraintLayout) rootView, btDefault, btSave,
          cvVideo, ivPlay, msvMain, pbLoad, binding_publicoTitlebar, rsvMain, tvStatus);
    }
    // Error path for any break above. The resource name makes the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
