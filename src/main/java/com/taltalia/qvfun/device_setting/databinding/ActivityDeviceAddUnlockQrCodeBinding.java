/*
 * Maps the views of the activity_device_add_unlock_qr_code layout onto typed, non-null public
 * fields, so callers can reach them without doing their own id lookups. A caller either calls
 * inflate, which inflates the layout and hands the new tree to bind, or calls bind directly on a
 * tree that already exists. bind looks up each required child by id in a fixed order. Once every
 * child is found, it passes them all to the private constructor, which only stores them. If any
 * child is absent, no binding is built and a NullPointerException naming the first missing id is
 * thrown instead. The title bar include is kept as its own nested binding rather than as a raw
 * view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Instances come only from bind, so every field is set once and holds a view from the same
 * inflated tree.
 */
public final class ActivityDeviceAddUnlockQrCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to ConstraintLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bLimited;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ConstraintLayout clValidity;

  @NonNull
  public final CardView cvLimited;

  @NonNull
  public final CardView cvUnlock;

  @NonNull
  public final CardView cvValidity;

  @NonNull
  public final EditText etQrCodeLimited;

  @NonNull
  public final EditText etQrCodeName;

  @NonNull
  public final ImageView ivForever;

  @NonNull
  public final ImageView ivUnlimited;

  @NonNull
  public final LinearLayout llAllUnlock;

  /**
   * Nested binding for the included title bar, built by PublicoIncludeTitleBinding.bind from the
   * view with id publico_titlebar, so the title bar's inner views are reached through this object
   * rather than through a View field.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final TextView tvColon1;

  @NonNull
  public final TextView tvColon2;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvForever;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvQrCodeLimited;

  @NonNull
  public final TextView tvQrCodeLimitedHint;

  @NonNull
  public final TextView tvQrCodeName;

  @NonNull
  public final TextView tvQrCodeValidity;

  @NonNull
  public final TextView tvQrCodeValidityDay;

  @NonNull
  public final TextView tvQrCodeValidityHour;

  @NonNull
  public final TextView tvQrCodeValidityMinute;

  @NonNull
  public final TextView tvUnlimited;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Only stores the references; all lookup and null checking has already happened in bind, which
   * passes the arguments in the same order as these parameters.
   */
  private ActivityDeviceAddUnlockQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bLimited, @NonNull Button btDelete, @NonNull Button btOk,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clTime,
      @NonNull ConstraintLayout clUnlock, @NonNull ConstraintLayout clValidity,
      @NonNull CardView cvLimited, @NonNull CardView cvUnlock, @NonNull CardView cvValidity,
      @NonNull EditText etQrCodeLimited, @NonNull EditText etQrCodeName,
      @NonNull ImageView ivForever, @NonNull ImageView ivUnlimited, @NonNull LinearLayout llAllUnlock,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvChannelList,
      @NonNull TextView tvColon1, @NonNull TextView tvColon2, @NonNull TextView tvDay,
      @NonNull TextView tvForever, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvQrCodeLimited, @NonNull TextView tvQrCodeLimitedHint,
      @NonNull TextView tvQrCodeName, @NonNull TextView tvQrCodeValidity,
      @NonNull TextView tvQrCodeValidityDay, @NonNull TextView tvQrCodeValidityHour,
      @NonNull TextView tvQrCodeValidityMinute, @NonNull TextView tvUnlimited,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.bLimited = bLimited;
    this.btDelete = btDelete;
    this.btOk = btOk;
    this.clContent = clContent;
    this.clTime = clTime;
    this.clUnlock = clUnlock;
    this.clValidity = clValidity;
    this.cvLimited = cvLimited;
    this.cvUnlock = cvUnlock;
    this.cvValidity = cvValidity;
    this.etQrCodeLimited = etQrCodeLimited;
    this.etQrCodeName = etQrCodeName;
    this.ivForever = ivForever;
    this.ivUnlimited = ivUnlimited;
    this.llAllUnlock = llAllUnlock;
    this.publicoTitlebar = publicoTitlebar;
    this.rvChannelList = rvChannelList;
    this.tvColon1 = tvColon1;
    this.tvColon2 = tvColon2;
    this.tvDay = tvDay;
    this.tvForever = tvForever;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvQrCodeLimited = tvQrCodeLimited;
    this.tvQrCodeLimitedHint = tvQrCodeLimitedHint;
    this.tvQrCodeName = tvQrCodeName;
    this.tvQrCodeValidity = tvQrCodeValidity;
    this.tvQrCodeValidityDay = tvQrCodeValidityDay;
    this.tvQrCodeValidityHour = tvQrCodeValidityHour;
    this.tvQrCodeValidityMinute = tvQrCodeValidityMinute;
    this.tvUnlimited = tvUnlimited;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, which is the top of the bound
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent and the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always left false here and done below, so the inflater returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_device_add_unlock_qr_code, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so if a view is missing, the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddUnlockQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup: a break skips the constructor
    // call and falls through to the throw below, with id still holding the last id that was looked
    // up.
    missingId: {
      // id is assigned before each lookup so that, on failure, it names the view that was not
      // found. Checks run top to bottom, so only the first missing view is reported even when
      // several are absent.
      id = R.id.b_limited;
      // ViewBindings.findChildViewById searches the views below rootView for this id and yields
      // null when none matches, which is the only failure these checks handle. A view of the wrong
      // class would instead fail on the cast at this assignment.
      Barrier bLimited = ViewBindings.findChildViewById(rootView, id);
      if (bLimited == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.cl_unlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.cl_validity;
      ConstraintLayout clValidity = ViewBindings.findChildViewById(rootView, id);
      if (clValidity == null) {
        break missingId;
      }

      id = R.id.cv_limited;
      CardView cvLimited = ViewBindings.findChildViewById(rootView, id);
      if (cvLimited == null) {
        break missingId;
      }

      id = R.id.cv_unlock;
      CardView cvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (cvUnlock == null) {
        break missingId;
      }

      id = R.id.cv_validity;
      CardView cvValidity = ViewBindings.findChildViewById(rootView, id);
      if (cvValidity == null) {
        break missingId;
      }

      id = R.id.et_qr_code_limited;
      EditText etQrCodeLimited = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeLimited == null) {
        break missingId;
      }

      id = R.id.et_qr_code_name;
      EditText etQrCodeName = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeName == null) {
        break missingId;
      }

      id = R.id.iv_forever;
      ImageView ivForever = ViewBindings.findChildViewById(rootView, id);
      if (ivForever == null) {
        break missingId;
      }

      id = R.id.iv_unlimited;
      ImageView ivUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlimited == null) {
        break missingId;
      }

      id = R.id.ll_all_unlock;
      LinearLayout llAllUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llAllUnlock == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because the included layout is wrapped in its own binding on the
      // next line instead of being stored directly.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Any failure inside the include comes from this call, not from the missingId path here.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.tv_colon1;
      TextView tvColon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon1 == null) {
        break missingId;
      }

      id = R.id.tv_colon2;
      TextView tvColon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon2 == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_forever;
      TextView tvForever = ViewBindings.findChildViewById(rootView, id);
      if (tvForever == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_limited;
      TextView tvQrCodeLimited = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeLimited == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_limited_hint;
      TextView tvQrCodeLimitedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeLimitedHint == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_name;
      TextView tvQrCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeName == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity;
      TextView tvQrCodeValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidity == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_day;
      TextView tvQrCodeValidityDay = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityDay == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_hour;
      TextView tvQrCodeValidityHour = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityHour == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_minute;
      TextView tvQrCodeValidityMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityMinute == null) {
        break missingId;
      }

      id = R.id.tv_unlimited;
      TextView tvUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimited == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new ActivityDeviceAddUnlockQrCodeBinding((ConstraintLayout) rootView, bLimited,
          btDelete, btOk, clContent, clTime, clUnlock, clValidity, cvLimited, cvUnlock, cvValidity,
          etQrCodeLimited, etQrCodeName, ivForever, ivUnlimited, llAllUnlock,
          binding_publicoTitlebar, rvChannelList, tvColon1, tvColon2, tvDay, tvForever, tvHour,
          tvMinute, tvQrCodeLimited, tvQrCodeLimitedHint, tvQrCodeName, tvQrCodeValidity,
          tvQrCodeValidityDay, tvQrCodeValidityHour, tvQrCodeValidityMinute, tvUnlimited,
          tvUnlock);
    }
    // Turns the numeric id into its full resource name so the message says which view the layout
    // lacked; for example, a missing bt_ok gives a name of the form package:id/bt_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
