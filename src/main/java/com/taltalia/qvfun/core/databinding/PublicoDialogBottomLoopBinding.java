/*
 * Binds a bottom dialog holding three LoopView pickers (lv_main1 to lv_main3) and cancel and ok
 * Buttons under a LinearLayout root. inflate creates the view tree detached, adds it to parent
 * only when attachToParent is true, and passes it to bind. bind looks up the five children in
 * declaration order and builds the binding only when every lookup succeeds; the first failure
 * throws a NullPointerException whose message carries that view's resource name.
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

public final class PublicoDialogBottomLoopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopView lvMain1;

  @NonNull
  public final LoopView lvMain2;

  @NonNull
  public final LoopView lvMain3;

  @NonNull
  public final Button tvCancel;

  @NonNull
  public final Button tvOk;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private PublicoDialogBottomLoopBinding(@NonNull LinearLayout rootView,
      @NonNull LoopView lvMain1, @NonNull LoopView lvMain2, @NonNull LoopView lvMain3,
      @NonNull Button tvCancel, @NonNull Button tvOk) {
    this.rootView = rootView;
    this.lvMain1 = lvMain1;
    this.lvMain2 = lvMain2;
    this.lvMain3 = lvMain3;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoDialogBottomLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogBottomLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; attaching is left to addView below.
    View root = inflater.inflate(R.layout.publico_dialog_bottom_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogBottomLoopBinding bind(@NonNull View rootView) {
    int id;
    // With five sequential lookups the error reflects the earliest missing one: if lv_main2 and
    // tv_ok are both absent, id is lv_main2 when the break fires and tv_ok is never checked.
    missingId: {
      id = R.id.lv_main1;
      LoopView lvMain1 = ViewBindings.findChildViewById(rootView, id);
      if (lvMain1 == null) {
        break missingId;
      }

      id = R.id.lv_main2;
      LoopView lvMain2 = ViewBindings.findChildViewById(rootView, id);
      if (lvMain2 == null) {
        break missingId;
      }

      id = R.id.lv_main3;
      LoopView lvMain3 = ViewBindings.findChildViewById(rootView, id);
      if (lvMain3 == null) {
        break missingId;
      }

      // Looked up as Button, so a different widget under these ids makes the assignment throw
      // ClassCastException instead of reaching the error path.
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

      // All five children were found; the root must be a LinearLayout for this cast.
      return new PublicoDialogBottomLoopBinding((LinearLayout) rootView, lvMain1, lvMain2, lvMain3,
          tvCancel, tvOk);
    }
    // id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
