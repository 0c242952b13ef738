/*
 * Wraps a RelativeLayout inflated from item_preview_device_father and holds typed references to
 * four children: a cover image, a device logo, a state icon and a device name label. Callers get
 * an instance from inflate, which builds the view tree and hands it to bind, or they call bind
 * directly on a tree they already hold. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has a non-null
 * view for every child it looks up.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class ItemPreviewDeviceFatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyImageView ivCover;

  @NonNull
  public final ImageView ivDeviceLogo;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvDeviceName;

  private ItemPreviewDeviceFatherBinding(@NonNull RelativeLayout rootView,
      @NonNull MyImageView ivCover, @NonNull ImageView ivDeviceLogo, @NonNull ImageView ivState,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDeviceLogo = ivDeviceLogo;
    this.ivState = ivState;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewDeviceFatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewDeviceFatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent, and false
    // keeps the root detached so the call returns the root itself. The root is added below only
    // when attachToParent is true, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_preview_device_father, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewDeviceFatherBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The block returns only after all four lookups succeed, so the code after it runs only after
    // a break. For example, if iv_state is absent, the cover and logo have been found and id still
    // holds R.id.iv_state, so the message names that resource.
    missingId: {
      id = R.id.iv_cover;
      MyImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_device_logo;
      ImageView ivDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLogo == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemPreviewDeviceFatherBinding((RelativeLayout) rootView, ivCover, ivDeviceLogo,
          ivState, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
