/*
 * Binds item_preview_light: the ConstraintLayout root, exposed again as clLight, and one child
 * ImageView, ivLight1. inflate builds the tree and passes it to bind. bind reuses the root for
 * clLight and looks up only iv_light_1, throwing a NullPointerException with that resource name
 * when it is absent.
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

public final class ItemPreviewLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final ImageView ivLight1;

  private ItemPreviewLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLight, @NonNull ImageView ivLight1) {
    this.rootView = rootView;
    this.clLight = clLight;
    this.ivLight1 = ivLight1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but left detached. It is added only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewLightBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      ConstraintLayout clLight = (ConstraintLayout) rootView;

      id = R.id.iv_light_1;
      ImageView ivLight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLight1 == null) {
        break missingId;
      }

      return new ItemPreviewLightBinding((ConstraintLayout) rootView, clLight, ivLight1);
    }
    // The block returns on success, so this line runs only when iv_light_1 was not found. That
    // makes it the only id id can hold here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
