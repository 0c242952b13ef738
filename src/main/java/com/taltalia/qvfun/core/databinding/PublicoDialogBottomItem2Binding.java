/*
 * Binds the second bottom-dialog item layout: a LinearLayout root, also exposed as llBackground,
 * and a TextView tv_item. bind casts the root, then looks up tv_item; if that lookup fails it
 * throws a NullPointerException carrying the resource name, so callers never receive a partial
 * binding.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PublicoDialogBottomItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvItem;

  private PublicoDialogBottomItem2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogBottomItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params; addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomItem2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llBackground is the root itself, not a looked-up child, so it cannot be missing and needs
      // no null check; a non-LinearLayout root makes this cast throw.
      LinearLayout llBackground = (LinearLayout) rootView;

      // tv_item is the only lookup that can fail, so it alone can lead to the error path.
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new PublicoDialogBottomItem2Binding((LinearLayout) rootView, llBackground, tvItem);
    }
    // Message ends with the entry name of tv_item, the only id that can reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
