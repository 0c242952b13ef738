/*
 * Binds item_preview_sound_message: a FrameLayout root, exposed both by getRoot and as
 * flSoundMessage, containing a RecyclerView, rvList. inflate creates the tree, attaches it to
 * parent only on request and delegates to bind. bind reuses the root for flSoundMessage and looks
 * up only rv_list, failing with a NullPointerException that names that id when it is absent.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class ItemPreviewSoundMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSoundMessage;

  @NonNull
  public final RecyclerView rvList;

  private ItemPreviewSoundMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSoundMessage, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.flSoundMessage = flSoundMessage;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewSoundMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewSoundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent and returns
    // the root itself. addView below then attaches it only when asked, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_preview_sound_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewSoundMessageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      FrameLayout flSoundMessage = (FrameLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ItemPreviewSoundMessageBinding((FrameLayout) rootView, flSoundMessage, rvList);
    }
    // This line runs only after the rv_list lookup breaks out of the block. getResourceName turns
    // that id into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
