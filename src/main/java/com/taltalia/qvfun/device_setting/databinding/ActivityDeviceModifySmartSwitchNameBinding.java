/*
 * Exposes the views of the activity_device_modify_smart_switch_name layout: a save button, a name
 * field, four parallel groups suffixed One to Four that each have a RelativeLayout, an ImageView
 * and a MyEditText, plus two LinearLayouts, two untyped Views and the included title bar. Callers
 * get an instance from inflate or bind, and bind requires all twenty children. If any of these ids
 * is removed from the layout, every call to bind throws, naming the first absent id in lookup
 * order.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.MyEditText;

public final class ActivityDeviceModifySmartSwitchNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final MyEditText etNameFour;

  @NonNull
  public final MyEditText etNameOne;

  @NonNull
  public final MyEditText etNameThree;

  @NonNull
  public final MyEditText etNameTwo;

  /**
   * Unlike the four etName fields, this is a plain EditText, so MyEditText-specific methods are
   * not available on it.
   */
  @NonNull
  public final EditText etSwitchName;

  @NonNull
  public final ImageView ivSwitchButtonFour;

  @NonNull
  public final ImageView ivSwitchButtonOne;

  @NonNull
  public final ImageView ivSwitchButtonThree;

  @NonNull
  public final ImageView ivSwitchButtonTwo;

  @NonNull
  public final LinearLayout llSwitchMain;

  @NonNull
  public final LinearLayout llSwitchThreeFour;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlSwitchButtonFour;

  @NonNull
  public final RelativeLayout rlSwitchButtonOne;

  @NonNull
  public final RelativeLayout rlSwitchButtonThree;

  @NonNull
  public final RelativeLayout rlSwitchButtonTwo;

  /**
   * Typed only as View, so any view class under v_center_line satisfies the lookup and no
   * widget-specific API is exposed.
   */
  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View vLineTwo;

  /**
   * Twenty-one parameters, root first and then in alphabetical order of their ids. Several
   * neighbours share a type, such as the four MyEditText or four ImageView parameters, so adding a
   * view means updating the field, this signature and the call in bind together.
   */
  private ActivityDeviceModifySmartSwitchNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSave, @NonNull ConstraintLayout clMain, @NonNull MyEditText etNameFour,
      @NonNull MyEditText etNameOne, @NonNull MyEditText etNameThree, @NonNull MyEditText etNameTwo,
      @NonNull EditText etSwitchName, @NonNull ImageView ivSwitchButtonFour,
      @NonNull ImageView ivSwitchButtonOne, @NonNull ImageView ivSwitchButtonThree,
      @NonNull ImageView ivSwitchButtonTwo, @NonNull LinearLayout llSwitchMain,
      @NonNull LinearLayout llSwitchThreeFour,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlSwitchButtonFour, @NonNull RelativeLayout rlSwitchButtonOne,
      @NonNull RelativeLayout rlSwitchButtonThree, @NonNull RelativeLayout rlSwitchButtonTwo,
      @NonNull View vCenterLine, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clMain = clMain;
    this.etNameFour = etNameFour;
    this.etNameOne = etNameOne;
    this.etNameThree = etNameThree;
    this.etNameTwo = etNameTwo;
    this.etSwitchName = etSwitchName;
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
    this.vCenterLine = vCenterLine;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params and attaches by hand below; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_modify_smart_switch_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Labelled block that exits to the error code on the first null. The lookups run in
    // alphabetical order of id names rather than One, Two, Three, Four, so a layout missing both
    // et_name_one and et_name_four reports et_name_four.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // The result is assigned to MyEditText, so a view of another class under this id fails with
      // ClassCastException at this assignment instead of the missing-view exception; the same
      // holds for every typed lookup below.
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

      id = R.id.et_switch_name;
      EditText etSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (etSwitchName == null) {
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
      // The title bar binding is built here, after ll_switch_three_four and before the four
      // RelativeLayouts, so any exception from its bind surfaces before those ids are checked.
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

      // Plain View lookups with no narrower cast, so these two ids only need to exist in the
      // layout.
      id = R.id.v_center_line;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      // Arguments must match the constructor's positions; same-typed neighbours such as etNameFour
      // and etNameOne would still compile if swapped but would bind the wrong views.
      return new ActivityDeviceModifySmartSwitchNameBinding((ConstraintLayout) rootView, btSave,
          clMain, etNameFour, etNameOne, etNameThree, etNameTwo, etSwitchName, ivSwitchButtonFour,
          ivSwitchButtonOne, ivSwitchButtonThree, ivSwitchButtonTwo, llSwitchMain, llSwitchThreeFour,
          binding_publicoTitlebar, rlSwitchButtonFour, rlSwitchButtonOne, rlSwitchButtonThree,
          rlSwitchButtonTwo, vCenterLine, vLineTwo);
    }
    // Reached only by a break, with id holding the failing lookup's id. If only v_line_two is
    // absent, all nineteen earlier lookups succeed and the message ends with the name
    // getResourceName gives for R.id.v_line_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
