/*
 * Binds the dialog_video_program layout, rooted in a RelativeLayout, to seven typed views,
 * including two TimePickers and three TextViews. Every instance is created through bind: the
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each ID under that
 * root and returns a filled binding when all are found, or otherwise throws naming the first
 * absent ID.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class DialogVideoProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout rlTp;

  @NonNull
  public final TimePicker tpEnd;

  @NonNull
  public final TimePicker tpStart;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvStartTime;

  private DialogVideoProgramBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout rlTp, @NonNull TimePicker tpEnd, @NonNull TimePicker tpStart,
      @NonNull TextView tvClear, @NonNull TextView tvConfirm, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.rlTp = rlTp;
    this.tpEnd = tpEnd;
    this.tpStart = tpStart;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToRoot false the inflater returns this
    // layout's root, which is the view bind searches and casts.
    View root = inflater.inflate(R.layout.dialog_video_program, parent, false);
    // Attaching happens before bind, so a bind failure leaves the new view inside parent. parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoProgramBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup below jumps out of this block to the exception and skips the constructor
    // call.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rl_tp;
      RelativeLayout rlTp = ViewBindings.findChildViewById(rootView, id);
      if (rlTp == null) {
        break missingId;
      }

      // tpEnd is looked up before tpStart, so if both are missing the error names tp_end.
      id = R.id.tp_end;
      TimePicker tpEnd = ViewBindings.findChildViewById(rootView, id);
      if (tpEnd == null) {
        break missingId;
      }

      id = R.id.tp_start;
      TimePicker tpStart = ViewBindings.findChildViewById(rootView, id);
      if (tpStart == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // rlTp is a RelativeLayout under the root, but only the root itself is cast here. The root
      // must be a RelativeLayout or a ClassCastException follows.
      return new DialogVideoProgramBinding((RelativeLayout) rootView, llBtn, rlTp, tpEnd, tpStart,
          tvClear, tvConfirm, tvStartTime);
    }
    // getResourceName returns the full package, type and entry name for the ID saved by the last
    // assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
