/*
 * Binds the views of the activity_device_alarm_detail layout to typed fields, so callers can reach
 * them without doing their own lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new root to bind, or passes an already inflated root straight
 * to bind. bind looks up every required child by resource ID in a fixed order and wraps the two
 * included layouts in their own binding classes. It then builds the immutable holder through the
 * private constructor. The first missing view stops the lookups and raises an exception that names
 * it.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAlarmDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the incoming root to ConstraintLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding for an included layout rather than a View. The views inside that include are
   * resolved by that binding's own bind call.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final CardView cvDate;

  @NonNull
  public final CardView cvRecordTime;

  @NonNull
  public final CardView cvSensitivity;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final ImageView ivRecordTime;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView movEnable;

  @NonNull
  public final MyOptionView movInterval;

  @NonNull
  public final MyOptionView movPeds;

  @NonNull
  public final MyOptionView movTrack;

  @NonNull
  public final MyOptionView movVehc;

  @NonNull
  public final MyOptionView movZone;

  /**
   * Also the binding of an included layout, built from the view found under the publico_titlebar
   * ID.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvDateList;

  /**
   * ssRecordTime and ssSensitivity share the same seekbar type but are resolved from separate IDs.
   */
  @NonNull
  public final MotionDetectionSensitivitySeekbar ssRecordTime;

  @NonNull
  public final MotionDetectionSensitivitySeekbar ssSensitivity;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvDateName;

  @NonNull
  public final TextView tvDateSubName;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Only bind calls this, and only after each argument has passed its null check, so every public
   * field is assigned once with a non-null view or binding.
   */
  private ActivityDeviceAlarmDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull ConstraintLayout clDate,
      @NonNull CardView cvDate, @NonNull CardView cvRecordTime, @NonNull CardView cvSensitivity,
      @NonNull ImageView ivDateArrow, @NonNull ImageView ivRecordTime,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView movEnable,
      @NonNull MyOptionView movInterval, @NonNull MyOptionView movPeds,
      @NonNull MyOptionView movTrack, @NonNull MyOptionView movVehc, @NonNull MyOptionView movZone,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvDateList,
      @NonNull MotionDetectionSensitivitySeekbar ssRecordTime,
      @NonNull MotionDetectionSensitivitySeekbar ssSensitivity, @NonNull ScrollView svMain,
      @NonNull TextView tvDateName, @NonNull TextView tvDateSubName, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.clDate = clDate;
    this.cvDate = cvDate;
    this.cvRecordTime = cvRecordTime;
    this.cvSensitivity = cvSensitivity;
    this.ivDateArrow = ivDateArrow;
    this.ivRecordTime = ivRecordTime;
    this.llBackground = llBackground;
    this.movEnable = movEnable;
    this.movInterval = movInterval;
    this.movPeds = movPeds;
    this.movTrack = movTrack;
    this.movVehc = movVehc;
    this.movZone = movZone;
    this.publicoTitlebar = publicoTitlebar;
    this.rvDateList = rvDateList;
    this.ssRecordTime = ssRecordTime;
    this.ssSensitivity = ssSensitivity;
    this.svMain = svMain;
    this.tvDateName = tvDateName;
    this.tvDateSubName = tvDateSubName;
    this.tvRecordTime = tvRecordTime;
  }

  /**
   * Returns the root given to bind, already typed as ConstraintLayout by the cast made there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply layout params while this
    // call still returns the layout's own root. With true, the inflater would return the parent
    // instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_device_alarm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view by ID among rootView's descendants, stopping at the first one that
   * is absent. Example: if mov_peds is missing, the lookups stop right after mov_interval
   * succeeds, no later ID is checked, and the exception names mov_peds.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Any break out of this labeled block skips construction and falls through to the error path
    // below.
    missingId: {
      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The include's root is found as a plain View. The lookups inside the include are delegated
      // to that class's bind.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cv_date;
      CardView cvDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDate == null) {
        break missingId;
      }

      id = R.id.cv_record_time;
      CardView cvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordTime == null) {
        break missingId;
      }

      id = R.id.cv_sensitivity;
      CardView cvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (cvSensitivity == null) {
        break missingId;
      }

      id = R.id.iv_date_arrow;
      ImageView ivDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrow == null) {
        break missingId;
      }

      id = R.id.iv_record_time;
      ImageView ivRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.mov_enable;
      MyOptionView movEnable = ViewBindings.findChildViewById(rootView, id);
      if (movEnable == null) {
        break missingId;
      }

      id = R.id.mov_interval;
      MyOptionView movInterval = ViewBindings.findChildViewById(rootView, id);
      if (movInterval == null) {
        break missingId;
      }

      id = R.id.mov_peds;
      MyOptionView movPeds = ViewBindings.findChildViewById(rootView, id);
      if (movPeds == null) {
        break missingId;
      }

      id = R.id.mov_track;
      MyOptionView movTrack = ViewBindings.findChildViewById(rootView, id);
      if (movTrack == null) {
        break missingId;
      }

      id = R.id.mov_vehc;
      MyOptionView movVehc = ViewBindings.findChildViewById(rootView, id);
      if (movVehc == null) {
        break missingId;
      }

      id = R.id.mov_zone;
      MyOptionView movZone = ViewBindings.findChildViewById(rootView, id);
      if (movZone == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Same pattern as cl_connect_fail: the include's root is found here, and its inner views are
      // resolved by its own binding.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_date_list;
      RecyclerView rvDateList = ViewBindings.findChildViewById(rootView, id);
      if (rvDateList == null) {
        break missingId;
      }

      id = R.id.ss_record_time;
      MotionDetectionSensitivitySeekbar ssRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ssRecordTime == null) {
        break missingId;
      }

      id = R.id.ss_sensitivity;
      MotionDetectionSensitivitySeekbar ssSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (ssSensitivity == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tv_date_name;
      TextView tvDateName = ViewBindings.findChildViewById(rootView, id);
      if (tvDateName == null) {
        break missingId;
      }

      id = R.id.tv_date_sub_name;
      TextView tvDateSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSubName == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityDeviceAlarmDetailBinding((ConstraintLayout) rootView, binding_clConnectFail,
          clDate, cvDate, cvRecordTime, cvSensitivity, ivDateArrow, ivRecordTime, llBackground,
          movEnable, movInterval, movPeds, movTrack, movVehc, movZone, binding_publicoTitlebar,
          rvDateList, ssRecordTime, ssSensitivity, svMain, tvDateName, tvDateSubName, tvRecordTime);
    }
    // Turns the numeric ID into its resource name (package:id/entry, for example ending in
    // id/tv_record_time), so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
