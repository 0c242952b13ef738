/*
 * Binds the `activity_device_smart_switch_channel` layout to typed fields. These are three
 * buttons; four numbered groups (one to four) each made of a `MyEditText`, an `ImageView`, a
 * `RelativeLayout` and a `TextView`; two `LinearLayout`s; two plain dividers or views; a
 * `SwipeRefreshLayout`; and a nested title bar binding. `inflate` builds the tree from XML and
 * passes its root to `bind`. `bind` resolves every child ID in a fixed order and returns a
 * complete object, or throws for the first absent one. Callers therefore never see a partly filled
 * binding.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.MyEditText;

/**
 * Holds no state beyond the view references given at construction, and every one is final and
 * non-null.
 */
public final class ActivityDeviceSmartSwitchChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three `bt*` buttons are plain `Button` views. What each one does is decided by whoever
   * sets their listeners, not here.
   */
  @NonNull
  public final Button btChangeName;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btSave;

  /**
   * The `etName*` fields are `MyEditText` instances, matched by ID suffix `four`, `one`, `three`
   * and `two`. Field order is alphabetical by ID, not numeric.
   */
  @NonNull
  public final MyEditText etNameFour;

  @NonNull
  public final MyEditText etNameOne;

  @NonNull
  public final MyEditText etNameThree;

  @NonNull
  public final MyEditText etNameTwo;

  /**
   * The `ivSwitchButton*` images follow the same naming by number as the edit texts. So does each
   * `rlSwitchButton*` and `tvName*` entry of the same suffix.
   */
  @NonNull
  public final ImageView ivSwitchButtonFour;

  @NonNull
  public final ImageView ivSwitchButtonOne;

  @NonNull
  public final ImageView ivSwitchButtonThree;

  @NonNull
  public final ImageView ivSwitchButtonTwo;

  /**
   * `llSwitchMain` and `llSwitchThreeFour` are typed as `LinearLayout`, so `bind` fails with a
   * `ClassCastException` if the layout gives those IDs a different view class.
   */
  @NonNull
  public final LinearLayout llSwitchMain;

  @NonNull
  public final LinearLayout llSwitchThreeFour;

  /**
   * A nested binding built from the `publico_titlebar` view rather than the view itself.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * The `rlSwitchButton*` fields are the `RelativeLayout` containers with the matching number
   * suffix.
   */
  @NonNull
  public final RelativeLayout rlSwitchButtonFour;

  @NonNull
  public final RelativeLayout rlSwitchButtonOne;

  @NonNull
  public final RelativeLayout rlSwitchButtonThree;

  @NonNull
  public final RelativeLayout rlSwitchButtonTwo;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNameFour;

  @NonNull
  public final TextView tvNameOne;

  @NonNull
  public final TextView tvNameThree;

  @NonNull
  public final TextView tvNameTwo;

  /**
   * `vCenterLine` and `vLineTwo` are typed only as `View`. Any view class at those IDs is
   * accepted, and only their presence is checked.
   */
  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View vLineTwo;

  /**
   * Takes 26 arguments in the same order `bind` passes them. A mismatch between two arguments of
   * the same type would compile but swap the fields silently.
   */
  private ActivityDeviceSmartSwitchChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btChangeName, @NonNull Button btDelete, @NonNull Button btSave,
      @NonNull MyEditText etNameFour, @NonNull MyEditText etNameOne,
      @NonNull MyEditText etNameThree, @NonNull MyEditText etNameTwo,
      @NonNull ImageView ivSwitchButtonFour, @NonNull ImageView ivSwitchButtonOne,
      @NonNull ImageView ivSwitchButtonThree, @NonNull ImageView ivSwitchButtonTwo,
      @NonNull LinearLayout llSwitchMain, @NonNull LinearLayout llSwitchThreeFour,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlSwitchButtonFour, @NonNull RelativeLayout rlSwitchButtonOne,
      @NonNull RelativeLayout rlSwitchButtonThree, @NonNull RelativeLayout rlSwitchButtonTwo,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNameFour,
      @NonNull TextView tvNameOne, @NonNull TextView tvNameThree, @NonNull TextView tvNameTwo,
      @NonNull View vCenterLine, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.btChangeName = btChangeName;
    this.btDelete = btDelete;
    this.btSave = btSave;
    this.etNameFour = etNameFour;
    this.etNameOne = etNameOne;
    this.etNameThree = etNameThree;
    this.etNameTwo = etNameTwo;
    this.ivSwitchButtonFour = ivSwitchButtonFour;
    this.ivSwitchButtonOne = ivSwitchButtonOne;
    this.ivSwitchButtonThree = ivSwitchButtonThree;
    this.ivSwitchButtonTwo = ivSwitchButtonTwo;
    this.llSwitchMain = llSwitchMain;
    this.llSwitchThreeFour = llSwitchThreeFour;
    this.publicoTitlebar = publicoTitlebar;
    this.rlSwitchButtonFour = rlSwitchButtonFour;
    this.rlSwitchButtonOne = rlSwitchButtonOne;
    this.rlSwitchButtonThree = rlSwitchButtonThree;
    this.rlSwitchButtonTwo = rlSwitchButtonTwo;
    this.srlMain = srlMain;
    this.tvNameFour = tvNameFour;
    this.tvNameOne = tvNameOne;
    this.tvNameThree = tvNameThree;
    this.tvNameTwo = tvNameTwo;
    this.vCenterLine = vCenterLine;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; `false` keeps the inflater from attaching, so
    // `root` is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_smart_switch_channel, parent, false);
    if (attachToParent) {
      // Needs a non-null `parent` whenever `attachToParent` is true, because `addView` is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its ID.
    int id;
    // Every lookup writes its ID into `id` first, so leaving the block early carries the failing
    // ID out. With all 26 views present, the `return` inside the block is reached and the code
    // after it never runs.
    missingId: {
      id = R.id.bt_change_name;
      Button btChangeName = ViewBindings.findChildViewById(rootView, id);
      if (btChangeName == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_name_four;
      MyEditText etNameFour = ViewBindings.findChildViewById(rootView, id);
      if (etNameFour == null) {
        break missingId;
      }

      id = R.id.et_name_one;
      MyEditText etNameOne = ViewBindings.findChildViewById(rootView, id);
      if (etNameOne == null) {
        break missingId;
      }

      id = R.id.et_name_three;
      MyEditText etNameThree = ViewBindings.findChildViewById(rootView, id);
      if (etNameThree == null) {
        break missingId;
      }

      id = R.id.et_name_two;
      MyEditText etNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (etNameTwo == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_four;
      ImageView ivSwitchButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonFour == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_one;
      ImageView ivSwitchButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonOne == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_three;
      ImageView ivSwitchButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonThree == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_two;
      ImageView ivSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.ll_switch_main;
      LinearLayout llSwitchMain = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMain == null) {
        break missingId;
      }

      id = R.id.ll_switch_three_four;
      LinearLayout llSwitchThreeFour = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchThreeFour == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is checked for null before its nested `bind` runs. An error inside that
      // nested binding is therefore raised here, before the `rl_switch_button_*` lookups.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_switch_button_four;
      RelativeLayout rlSwitchButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonFour == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_one;
      RelativeLayout rlSwitchButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonOne == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_three;
      RelativeLayout rlSwitchButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonThree == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_two;
      RelativeLayout rlSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_name_four;
      TextView tvNameFour = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFour == null) {
        break missingId;
      }

      id = R.id.tv_name_one;
      TextView tvNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOne == null) {
        break missingId;
      }

      id = R.id.tv_name_three;
      TextView tvNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThree == null) {
        break missingId;
      }

      id = R.id.tv_name_two;
      TextView tvNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTwo == null) {
        break missingId;
      }

      id = R.id.v_center_line;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      // Last lookup. Reaching past it means all required views were found and the constructor call
      // below cannot receive a null.
      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      // The cast makes `ConstraintLayout` the required root type for this layout; a different root
      // fails here after all lookups have already succeeded.
      return new ActivityDeviceSmartSwitchChannelBinding((ConstraintLayout) rootView, btChangeName,
          btDelete, btSave, etNameFour, etNameOne, etNameThree, etNameTwo, ivSwitchButtonFour,
          ivSwitchButtonOne, ivSwitchButtonThree, ivSwitchButtonTwo, llSwitchMain, llSwitchThreeFour,
          binding_publicoTitlebar, rlSwitchButtonFour, rlSwitchButtonOne, rlSwitchButtonThree,
          rlSwitchButtonTwo, srlMain, tvNameFour, tvNameOne, tvNameThree, tvNameTwo, vCenterLine,
          vLineTwo);
    }
    // Converts the failing numeric ID to its `package:id/name` form. For example, a layout lacking
    // only `tv_name_one` gives a message ending in `id/tv_name_one`.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` is thrown rather than returning null, so callers of `bind` and
    // `inflate` get either a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
