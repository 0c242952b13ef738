/*
 * Binds a bottom option dialog: a LinearLayout root containing a RecyclerView rv_main and a
 * TextView tv_cancel. inflate and bind share one path; bind resolves rv_main then tv_cancel and
 * throws a NullPointerException naming the first missing id, so a returned binding always holds
 * both children along with the root.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PublicoDialogBottomOption2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is stored here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvCancel;

  private PublicoDialogBottomOption2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogBottomOption2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomOption2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent to layout params; attachment happens below only when
    // requested.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_option2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomOption2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_main is resolved first, so it is the id reported if both children are absent.
      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for the cast.
      return new PublicoDialogBottomOption2Binding((LinearLayout) rootView, rvMain, tvCancel);
    }
    // Builds the error text from whichever of rv_main or tv_cancel was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
