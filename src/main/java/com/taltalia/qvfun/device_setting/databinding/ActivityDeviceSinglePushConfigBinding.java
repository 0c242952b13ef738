/*
 * Wraps the views of the `activity_device_single_push_config` layout in one object with a typed,
 * non-null field per view, so callers skip repeated lookups. There are two ways in. `inflate`
 * builds the layout from XML and then hands the new root to `bind`. `bind` takes an already built
 * root, finds the twelve `MyOptionView` children and the title bar, and wraps the title bar in its
 * own nested binding. If any required view is absent, `bind` throws at once, so a binding object
 * only exists when every field can be filled.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * Instances are immutable once built. Each field keeps pointing at the same view for the life of
 * the object, so it is only valid while that view tree is in use.
 */
public final class ActivityDeviceSinglePushConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through `getRoot()`. This field and the public fields below all
   * come from the same root passed to `bind`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each `ov*` field holds the child found under the ID of the same name in snake case, for
   * example `ovSmdPeds` comes from `R.id.ov_smd_peds`.
   */
  @NonNull
  public final MyOptionView ovCall;

  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovDeviceReset;

  @NonNull
  public final MyOptionView ovF1;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  @NonNull
  public final MyOptionView ovSmdPeds;

  @NonNull
  public final MyOptionView ovSmdVehc;

  @NonNull
  public final MyOptionView ovTamper;

  @NonNull
  public final MyOptionView ovUnlock;

  @NonNull
  public final MyOptionView ovZone;

  /**
   * Holds a nested binding rather than the raw title bar view, so its inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private, so `bind` is the only way to obtain an instance; that keeps the non-null guarantee on
   * every field.
   */
  private ActivityDeviceSinglePushConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyOptionView ovCall, @NonNull MyOptionView ovCryDetection,
      @NonNull MyOptionView ovDeviceReset, @NonNull MyOptionView ovF1,
      @NonNull MyOptionView ovHumanDetection, @NonNull MyOptionView ovMotionDetection,
      @NonNull MyOptionView ovPirDetection, @NonNull MyOptionView ovSmdPeds,
      @NonNull MyOptionView ovSmdVehc, @NonNull MyOptionView ovTamper,
      @NonNull MyOptionView ovUnlock, @NonNull MyOptionView ovZone,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovCall = ovCall;
    this.ovCryDetection = ovCryDetection;
    this.ovDeviceReset = ovDeviceReset;
    this.ovF1 = ovF1;
    this.ovHumanDetection = ovHumanDetection;
    this.ovMotionDetection = ovMotionDetection;
    this.ovPirDetection = ovPirDetection;
    this.ovSmdPeds = ovSmdPeds;
    this.ovSmdVehc = ovSmdVehc;
    this.ovTamper = ovTamper;
    this.ovUnlock = ovUnlock;
    this.ovZone = ovZone;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a parent at inflation time,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityDeviceSinglePushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSinglePushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. Attachment
    // is forced off here and done separately below, so `root` is always the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.activity_device_single_push_config, parent, false);
    // If `attachToParent` is true, `parent` must not be null, since `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSinglePushConfigBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // `id` is set before each lookup, so when the block is left early it still holds the ID that
    // failed. Normal success returns from inside the block and never reaches the code after it.
    missingId: {
      id = R.id.ov_call;
      MyOptionView ovCall = ViewBindings.findChildViewById(rootView, id);
      if (ovCall == null) {
        break missingId;
      }

      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_device_reset;
      MyOptionView ovDeviceReset = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceReset == null) {
        break missingId;
      }

      id = R.id.ov_f1;
      MyOptionView ovF1 = ViewBindings.findChildViewById(rootView, id);
      if (ovF1 == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.ov_smd_peds;
      MyOptionView ovSmdPeds = ViewBindings.findChildViewById(rootView, id);
      if (ovSmdPeds == null) {
        break missingId;
      }

      id = R.id.ov_smd_vehc;
      MyOptionView ovSmdVehc = ViewBindings.findChildViewById(rootView, id);
      if (ovSmdVehc == null) {
        break missingId;
      }

      id = R.id.ov_tamper;
      MyOptionView ovTamper = ViewBindings.findChildViewById(rootView, id);
      if (ovTamper == null) {
        break missingId;
      }

      id = R.id.ov_unlock;
      MyOptionView ovUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlock == null) {
        break missingId;
      }

      id = R.id.ov_zone;
      MyOptionView ovZone = ViewBindings.findChildViewById(rootView, id);
      if (ovZone == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested `bind` always receives a real view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast requires the layout's root to be a `ConstraintLayout`; any other root type fails
      // here with a `ClassCastException`.
      return new ActivityDeviceSinglePushConfigBinding((ConstraintLayout) rootView, ovCall,
          ovCryDetection, ovDeviceReset, ovF1, ovHumanDetection, ovMotionDetection, ovPirDetection,
          ovSmdPeds, ovSmdVehc, ovTamper, ovUnlock, ovZone, binding_publicoTitlebar);
    }
    // Turns the numeric ID into its full resource name so the error names the view. For example, a
    // layout lacking `ov_tamper` yields a message ending in `id/ov_tamper`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
