/*
 * Binds the pop_windows_batter_timeout layout, a LinearLayout root with a button and a hint
 * TextView. The inflate overloads create the tree and call bind, which finds the button, then the
 * text, and throws naming the first missing id; the background field is the root itself.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class PopWindowsBatterTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBatterContinue;

  /**
   * Same view as rootView, filled by the cast in bind.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvBatterHint;

  private PopWindowsBatterTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btBatterContinue, @NonNull LinearLayout llBackground,
      @NonNull TextView tvBatterHint) {
    this.rootView = rootView;
    this.btBatterContinue = btBatterContinue;
    this.llBackground = llBackground;
    this.tvBatterHint = tvBatterHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowsBatterTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowsBatterTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView afterwards needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_windows_batter_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowsBatterTimeoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_batter_continue;
      Button btBatterContinue = ViewBindings.findChildViewById(rootView, id);
      if (btBatterContinue == null) {
        break missingId;
      }

      // No lookup here: the root is the background, and the cast means a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.tv_batter_hint;
      TextView tvBatterHint = ViewBindings.findChildViewById(rootView, id);
      // Example: if tv_batter_hint is absent, id still holds R.id.tv_batter_hint when the block is
      // left, so the error names that resource.
      if (tvBatterHint == null) {
        break missingId;
      }

      return new PopWindowsBatterTimeoutBinding((LinearLayout) rootView, btBatterContinue,
          llBackground, tvBatterHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
