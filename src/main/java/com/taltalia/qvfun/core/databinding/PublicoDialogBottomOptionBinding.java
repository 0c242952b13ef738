/*
 * Binds a bottom option dialog with a title TextView, a ListView lv_adddev and a TextView
 * tv_adddev under a LinearLayout root. Both inflate overloads end in bind, which resolves
 * lv_adddev, tv_adddev and tv_dialog_title in that order. If any is absent bind throws a
 * NullPointerException naming the first missing id; otherwise all three children and the root are
 * stored in final fields.
 */
package com.taltalia.qvfun.core.databinding;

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

import com.taltalia.qvfun.core.R;

public final class PublicoDialogBottomOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the ListView reference is held; this binding sets no adapter or items on it.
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
    // Parent, if given, only determines layout params; addView below performs the attach when
    // asked.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run lv_adddev, tv_adddev, tv_dialog_title; if tv_adddev and tv_dialog_title are
      // both absent, the error names tv_adddev because the block exits there.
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

      // Reached only when all three lookups found views; the root must be a LinearLayout.
      return new PublicoDialogBottomOptionBinding((LinearLayout) rootView, lvAdddev, tvAdddev,
          tvDialogTitle);
    }
    // id holds the first of the three ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
