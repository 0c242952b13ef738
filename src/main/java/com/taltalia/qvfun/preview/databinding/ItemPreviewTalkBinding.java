/*
 * Binds item_preview_talk: a ConstraintLayout root, also exposed as clTalk, with five children
 * found by id: inner and outer talk images of type MyImageCardView, an active-talk ImageView, a
 * Space and a hint TextView. inflate creates the tree, attaches it only on request and delegates
 * to bind. bind checks the children in a fixed order and stops at the first missing one, throwing
 * a NullPointerException with its resource name, so a returned binding has a non-null view for
 * each child.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.view.MyImageCardView;

public final class ItemPreviewTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTalk;

  @NonNull
  public final MyImageCardView ivTalkInner;

  @NonNull
  public final MyImageCardView ivTalkOuter;

  @NonNull
  public final ImageView ivTalking;

  @NonNull
  public final Space sBottomMiddle;

  @NonNull
  public final TextView tvTalkHint;

  private ItemPreviewTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTalk, @NonNull MyImageCardView ivTalkInner,
      @NonNull MyImageCardView ivTalkOuter, @NonNull ImageView ivTalking,
      @NonNull Space sBottomMiddle, @NonNull TextView tvTalkHint) {
    this.rootView = rootView;
    this.clTalk = clTalk;
    this.ivTalkInner = ivTalkInner;
    this.ivTalkOuter = ivTalkOuter;
    this.ivTalking = ivTalking;
    this.sBottomMiddle = sBottomMiddle;
    this.tvTalkHint = tvTalkHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attachment gives the root layout params for that parent.
    // Attaching is done by hand only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_preview_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewTalkBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // clTalk is the root itself, not a looked-up child. A root of another type therefore fails
      // here with a ClassCastException before any missing-view check.
      ConstraintLayout clTalk = (ConstraintLayout) rootView;

      id = R.id.iv_talk_inner;
      MyImageCardView ivTalkInner = ViewBindings.findChildViewById(rootView, id);
      if (ivTalkInner == null) {
        break missingId;
      }

      id = R.id.iv_talk_outer;
      MyImageCardView ivTalkOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivTalkOuter == null) {
        break missingId;
      }

      id = R.id.iv_talking;
      ImageView ivTalking = ViewBindings.findChildViewById(rootView, id);
      if (ivTalking == null) {
        break missingId;
      }

      id = R.id.s_bottom_middle;
      Space sBottomMiddle = ViewBindings.findChildViewById(rootView, id);
      if (sBottomMiddle == null) {
        break missingId;
      }

      id = R.id.tv_talk_hint;
      TextView tvTalkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkHint == null) {
        break missingId;
      }

      return new ItemPreviewTalkBinding((ConstraintLayout) rootView, clTalk, ivTalkInner,
          ivTalkOuter, ivTalking, sBottomMiddle, tvTalkHint);
    }
    // This line is reached only by a break. For example, if only tv_talk_hint is absent, the first
    // four lookups succeed, id holds R.id.tv_talk_hint, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
