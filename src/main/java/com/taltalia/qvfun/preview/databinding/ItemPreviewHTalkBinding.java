/*
 * Binds item_preview_h_talk: a ConstraintLayout root, exposed both by getRoot and as clHTalk, plus
 * three child ImageViews for the inner, outer and active talk images. inflate creates the tree,
 * attaches it only on request and delegates to bind. bind casts the root first, then looks up the
 * three children in order and throws a NullPointerException naming the first missing id, so a
 * returned binding has a non-null view for each child it looks up.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class ItemPreviewHTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHTalk;

  @NonNull
  public final ImageView ivHTalkInner;

  @NonNull
  public final ImageView ivHTalkOuter;

  @NonNull
  public final ImageView ivHTalking;

  private ItemPreviewHTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHTalk, @NonNull ImageView ivHTalkInner,
      @NonNull ImageView ivHTalkOuter, @NonNull ImageView ivHTalking) {
    this.rootView = rootView;
    this.clHTalk = clHTalk;
    this.ivHTalkInner = ivHTalkInner;
    this.ivHTalkOuter = ivHTalkOuter;
    this.ivHTalking = ivHTalking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewHTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewHTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_h_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewHTalkBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root itself serves as clHTalk, so no lookup is made for it. A root of another type
      // fails here with a ClassCastException before any child is checked.
      ConstraintLayout clHTalk = (ConstraintLayout) rootView;

      id = R.id.iv_h_talk_inner;
      ImageView ivHTalkInner = ViewBindings.findChildViewById(rootView, id);
      if (ivHTalkInner == null) {
        break missingId;
      }

      id = R.id.iv_h_talk_outer;
      ImageView ivHTalkOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivHTalkOuter == null) {
        break missingId;
      }

      id = R.id.iv_h_talking;
      ImageView ivHTalking = ViewBindings.findChildViewById(rootView, id);
      if (ivHTalking == null) {
        break missingId;
      }

      return new ItemPreviewHTalkBinding((ConstraintLayout) rootView, clHTalk, ivHTalkInner,
          ivHTalkOuter, ivHTalking);
    }
    // This line is reached only through a break. For example, if iv_h_talk_outer is absent, id
    // still holds R.id.iv_h_talk_outer, and getResourceName turns it into the readable name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
