/*
 * Binds the progress dialog layout, a RelativeLayout root containing one ProgressBar with id
 * pb_load. inflate builds the tree without attaching, optionally adds it to parent, then bind
 * resolves pb_load and throws a NullPointerException naming the id if it is not found.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class PublicoCustomProgressDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoad;

  private PublicoCustomProgressDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoad) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoCustomProgressDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when non-null, only supplies layout params here; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.publico_custom_progress_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoCustomProgressDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, so the root itself carrying this id would not
      // satisfy the lookup.
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PublicoCustomProgressDlgBinding((RelativeLayout) rootView, pbLoad);
    }
    // With a single lookup, the name reported here is always that of pb_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
