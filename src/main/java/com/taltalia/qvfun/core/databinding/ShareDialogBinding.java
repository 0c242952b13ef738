/*
 * Binds the share_dialog layout to typed view references. inflate builds the view tree and hands
 * it to bind, which finds a RecyclerView, a cancel TextView and a plain View by id below the root,
 * then wraps them with the root in one holder of final fields. A tree inflated elsewhere can be
 * passed straight to bind. Lookups stop at the first missing id, and the exception names that id.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class ShareDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout that bind cast
   * from the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View vView;

  private ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvShare,
      @NonNull TextView tvCancel, @NonNull View vView) {
    this.rootView = rootView;
    this.rvShare = rvShare;
    this.tvCancel = tvCancel;
    this.vView = vView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent rather than the
    // layout root, and bind would get the wrong view. Passing the parent still lets the inflater
    // build layout params from it. Attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of the labelled block leaves it
    // naming the first view not found. For example, if rv_share is found but tv_cancel is not, the
    // message reports tv_cancel.
    missingId: {
      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new ShareDialogBinding((ConstraintLayout) rootView, rvShare, tvCancel, vView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
