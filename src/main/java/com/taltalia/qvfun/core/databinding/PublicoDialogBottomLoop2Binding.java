/*
 * Binds a bottom dialog with a single LoopView picker (lv_main) and two Buttons, tv_cancel and
 * tv_ok, under a LinearLayout root. bind resolves the three children in order lv_main, tv_cancel,
 * tv_ok, stops at the first missing one and throws a NullPointerException with its resource name;
 * otherwise all fields are set. Both inflate overloads route through bind, so they apply the same
 * checks.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.weigan.loopview.LoopView;

public final class PublicoDialogBottomLoop2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopView lvMain;

  /**
   * Declared as Button, and the lookup below is typed the same way, so a non-Button view with this
   * id makes the assignment throw ClassCastException.
   */
  @NonNull
  public final Button tvCancel;

  @NonNull
  public final Button tvOk;

  private PublicoDialogBottomLoop2Binding(@NonNull LinearLayout rootView,
      @NonNull LoopView lvMain, @NonNull Button tvCancel, @NonNull Button tvOk) {
    this.rootView = rootView;
    this.lvMain = lvMain;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogBottomLoop2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomLoop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a non-null parent only sets layout params; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_loop2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomLoop2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is lv_main, tv_cancel, tv_ok; the first null breaks out with id pointing at that
      // view.
      id = R.id.lv_main;
      LoopView lvMain = ViewBindings.findChildViewById(rootView, id);
      if (lvMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      Button tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Only reached when all three lookups returned views; the root must be a LinearLayout.
      return new PublicoDialogBottomLoop2Binding((LinearLayout) rootView, lvMain, tvCancel, tvOk);
    }
    // id here is whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
