/*
 * Wraps the view tree inflated from the custom_unlock_dialog layout and exposes twenty of its
 * views as typed, non-null fields. Callers either use one of the two inflate overloads, which end
 * in bind, or pass an already inflated root straight to bind. The private constructor runs only
 * from bind, and only after every lookup has succeeded. The fields are final and set once, so the
 * binding keeps pointing at the views found at bind time. A layout that lacks any listed ID makes
 * bind throw instead of returning a partly filled binding.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class CustomUnlockDialogBinding implements ViewBinding {
  /**
   * The layout's own top view, exposed through getRoot. bind casts the view it is given to
   * LinearLayout, so a root of another type that still has every ID fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clKey;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final ImageView ivTemp;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView title;

  /**
   * tvKey0 through tvKey9 are ten separate fields rather than an array, so code that handles all
   * of them must name each one. bind checks them in numeric order.
   */
  @NonNull
  public final TextView tvKey0;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvKey4;

  @NonNull
  public final TextView tvKey5;

  @NonNull
  public final TextView tvKey6;

  @NonNull
  public final TextView tvKey7;

  @NonNull
  public final TextView tvKey8;

  @NonNull
  public final TextView tvKey9;

  @NonNull
  public final TextView tvShowPwd;

  @NonNull
  public final View vCutLine;

  private CustomUnlockDialogBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clKey,
      @NonNull ConstraintLayout clUnlock, @NonNull ImageView ivClearPwd,
      @NonNull ImageView ivIcon, @NonNull ImageView ivShowPwd, @NonNull ImageView ivTemp,
      @NonNull ImageView ivUnlock, @NonNull TextView title, @NonNull TextView tvKey0,
      @NonNull TextView tvKey1, @NonNull TextView tvKey2, @NonNull TextView tvKey3,
      @NonNull TextView tvKey4, @NonNull TextView tvKey5, @NonNull TextView tvKey6,
      @NonNull TextView tvKey7, @NonNull TextView tvKey8, @NonNull TextView tvKey9,
      @NonNull TextView tvShowPwd, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.clKey = clKey;
    this.clUnlock = clUnlock;
    this.ivClearPwd = ivClearPwd;
    this.ivIcon = ivIcon;
    this.ivShowPwd = ivShowPwd;
    this.ivTemp = ivTemp;
    this.ivUnlock = ivUnlock;
    this.title = title;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvShowPwd = tvShowPwd;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root. With true it would return parent instead, and
    // bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.custom_unlock_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind runs, so if an ID is missing the inflated tree is still
    // left inside parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUnlockDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so after a
    // break it names the first view that was not found.
    int id;
    // Labelled block that gives every failed lookup a single exit: any null result breaks to the
    // error path below. The return inside the block runs only when all twenty lookups succeed.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are absent only the first one in this
      // sequence is reported. findChildViewById searches beneath rootView and returns null when
      // nothing matches.
      id = R.id.cl_key;
      ConstraintLayout clKey = ViewBindings.findChildViewById(rootView, id);
      if (clKey == null) {
        break missingId;
      }

      id = R.id.cl_unlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd;
      ImageView ivClearPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_key0;
      TextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tv_key1;
      TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tv_key2;
      TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tv_key3;
      TextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tv_key4;
      TextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tv_key5;
      TextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tv_key6;
      TextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tv_key7;
      TextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tv_key8;
      TextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tv_key9;
      TextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tv_show_pwd;
      TextView tvShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPwd == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      return new CustomUnlockDialogBinding((LinearLayout) rootView, clKey, clUnlock, ivClearPwd,
          ivIcon, ivShowPwd, ivTemp, ivUnlock, title, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5,
          tvKey6, tvKey7, tvKey8, tvKey9, tvShowPwd, vCutLine);
    }
    // getResourceName turns the numeric ID into its full resource name for a readable message. It
    // throws Resources.NotFoundException itself if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
