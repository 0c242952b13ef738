/*
 * Binds the preview_item_play layout, a FrameLayout root for one tile with a Chronometer, four
 * ImageViews, a progress bar, channel, status and time texts, and a background view. inflate
 * builds the tree unattached, optionally adds it to the parent, and passes it to bind. bind
 * resolves ten children one by one in the order they are declared, keeping the current id so the
 * first absent one can be named in the exception; rlItem is the root itself.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;

public final class PreviewItemPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivItemAdd;

  @NonNull
  public final ImageView ivItemPlay;

  @NonNull
  public final ImageView ivItemRefresh;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Same object as rootView; bind assigns it from the root cast, not a lookup.
   */
  @NonNull
  public final FrameLayout rlItem;

  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MyStrokeTextView tvTime;

  /**
   * Declared as plain View, so no particular widget type is required for v_background.
   */
  @NonNull
  public final View vBackground;

  private PreviewItemPlayBinding(@NonNull FrameLayout rootView, @NonNull Chronometer chRecord,
      @NonNull ImageView ivBatter, @NonNull ImageView ivItemAdd, @NonNull ImageView ivItemPlay,
      @NonNull ImageView ivItemRefresh, @NonNull ProgressBar progressbar,
      @NonNull FrameLayout rlItem, @NonNull MyStrokeTextView tvChannel, @NonNull TextView tvStatus,
      @NonNull MyStrokeTextView tvTime, @NonNull View vBackground) {
    this.rootView = rootView;
    this.chRecord = chRecord;
    this.ivBatter = ivBatter;
    this.ivItemAdd = ivItemAdd;
    this.ivItemPlay = ivItemPlay;
    this.ivItemRefresh = ivItemRefresh;
    this.progressbar = progressbar;
    this.rlItem = rlItem;
    this.tvChannel = tvChannel;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is left to addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.preview_item_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemPlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.ch_record;
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_item_add;
      ImageView ivItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAdd == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_item_refresh;
      ImageView ivItemRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRefresh == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // rlItem is not looked up: findChildViewById searches only below the root, so the root
      // itself is taken by cast, which throws ClassCastException if it is not a FrameLayout.
      FrameLayout rlItem = (FrameLayout) rootView;

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new PreviewItemPlayBinding((FrameLayout) rootView, chRecord, ivBatter, ivItemAdd,
          ivItemPlay, ivItemRefresh, progressbar, rlItem, tvChannel, tvStatus, tvTime, vBackground);
    }
    // Example: with every view up to tv_channel present and tv_status missing, the break leaves id
    // equal to R.id.tv_status, and getResourceName turns it into the package:type/entry name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
