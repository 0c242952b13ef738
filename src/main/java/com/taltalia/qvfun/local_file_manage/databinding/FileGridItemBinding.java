/*
 * Wraps one grid cell layout under a RelativeLayout root: a MyImageView exposed as gridItem and
 * two ImageViews, ivItemSelect and ivVideoBg. inflate builds the cell and passes its root to bind,
 * which resolves the three children in that order and throws a NullPointerException naming the
 * first missing id.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class FileGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyImageView gridItem;

  @NonNull
  public final ImageView ivItemSelect;

  @NonNull
  public final ImageView ivVideoBg;

  /**
   * Only bind constructs this, after all three lookups succeed.
   */
  private FileGridItemBinding(@NonNull RelativeLayout rootView, @NonNull MyImageView gridItem,
      @NonNull ImageView ivItemSelect, @NonNull ImageView ivVideoBg) {
    this.rootView = rootView;
    this.gridItem = gridItem;
    this.ivItemSelect = ivItemSelect;
    this.ivVideoBg = ivVideoBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on the cell's own root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.file_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so if only iv_video_bg is missing the first two succeed and
    // the exception names iv_video_bg.
    missingId: {
      id = R.id.grid_item;
      MyImageView gridItem = ViewBindings.findChildViewById(rootView, id);
      if (gridItem == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      ImageView ivItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FileGridItemBinding((RelativeLayout) rootView, gridItem, ivItemSelect, ivVideoBg);
    }
    // The numeric id is resolved to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
