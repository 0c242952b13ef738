/*
 * Binds item_preview_channel, whose root is a ChannelListLayout, so bind only checks for null and
 * casts the root, then stores that same object as both rootView and cllChannel. Inflating goes
 * through the inflate overloads, which feed their result to bind.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.view.ChannelListLayout;

public final class ItemPreviewChannelBinding implements ViewBinding {
  @NonNull
  private final ChannelListLayout rootView;

  @NonNull
  public final ChannelListLayout cllChannel;

  private ItemPreviewChannelBinding(@NonNull ChannelListLayout rootView,
      @NonNull ChannelListLayout cllChannel) {
    this.rootView = rootView;
    this.cllChannel = cllChannel;
  }

  @Override
  @NonNull
  public ChannelListLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_channel, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewChannelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ChannelListLayout throws ClassCastException here; a null root never
    // gets this far because of the check above.
    ChannelListLayout cllChannel = (ChannelListLayout) rootView;

    return new ItemPreviewChannelBinding((ChannelListLayout) rootView, cllChannel);
  }
}
