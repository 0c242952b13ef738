/*
 * Binds the publico_dialog_bottom_option layout: a LinearLayout root holding a title TextView, a
 * ListView and a second TextView. inflate produces the tree and calls bind, which looks up the
 * list, the text, then the title, and throws on the first missing one; getRoot returns the
 * LinearLayout.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class PublicoDialogBottomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the ListView itself is bound; its rows come from whatever adapter a caller sets.
   */
  @NonNull
  public final ListView lvAdddev;

  @NonNull
  public final TextView tvAdddev;

  @NonNull
  public final TextView tvDialogTitle;

  private PublicoDialogBottomOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvAdddev, @NonNull TextView tvAdddev, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.lvAdddev = lvAdddev;
    this.tvAdddev = tvAdddev;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; addView below does it on request and requires
    // parent to be non-null then.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order sets which id is reported: if both lv_adddev and tv_dialog_title are missing, the
      // message names lv_adddev.
      id = R.id.lv_adddev;
      ListView lvAdddev = ViewBindings.findChildViewById(rootView, id);
      if (lvAdddev == null) {
        break missingId;
      }

      id = R.id.tv_adddev;
      TextView tvAdddev = ViewBindings.findChildViewById(rootView, id);
      if (tvAdddev == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type.
      return new PublicoDialogBottomOptionBinding((LinearLayout) rootView, lvAdddev, tvAdddev,
          tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
