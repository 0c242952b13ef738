/*
 * Binds the xrefreshview_footer layout into one object whose public final fields give direct
 * access to its views: a LinearLayout root with a content RelativeLayout, a hint TextView and a
 * ProgressBar below it. inflate builds the tree and routes it through bind, and bind alone can
 * wrap a tree from elsewhere. All three children must exist under the root. The first absent one,
 * checked in field order, ends the call with a NullPointerException carrying its resource name.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class XrefreshviewFooterBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout, the type bind casts the incoming
   * view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout xrefreshviewFooterContent;

  @NonNull
  public final TextView xrefreshviewFooterHintTextview;

  @NonNull
  public final ProgressBar xrefreshviewFooterProgressbar;

  private XrefreshviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout xrefreshviewFooterContent,
      @NonNull TextView xrefreshviewFooterHintTextview,
      @NonNull ProgressBar xrefreshviewFooterProgressbar) {
    this.rootView = rootView;
    this.xrefreshviewFooterContent = xrefreshviewFooterContent;
    this.xrefreshviewFooterHintTextview = xrefreshviewFooterHintTextview;
    this.xrefreshviewFooterProgressbar = xrefreshviewFooterProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. When attachToParent is true the
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.xrefreshview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XrefreshviewFooterBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: content, then hint text, then progress bar. A tree missing
    // both the hint and the progress bar reports the hint id.
    missingId: {
      id = R.id.xrefreshview_footer_content;
      RelativeLayout xrefreshviewFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterContent == null) {
        break missingId;
      }

      id = R.id.xrefreshview_footer_hint_textview;
      TextView xrefreshviewFooterHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterHintTextview == null) {
        break missingId;
      }

      id = R.id.xrefreshview_footer_progressbar;
      ProgressBar xrefreshviewFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterProgressbar == null) {
        break missingId;
      }

      // Reached only once all three lookups returned non-null views, so no field of the result is
      // null.
      return new XrefreshviewFooterBinding((LinearLayout) rootView, xrefreshviewFooterContent,
          xrefreshviewFooterHintTextview, xrefreshviewFooterProgressbar);
    }
    // getResourceName maps the int left in id back to its package:id/name form, which is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
