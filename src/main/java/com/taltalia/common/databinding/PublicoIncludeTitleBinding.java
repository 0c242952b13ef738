/*
 * Wraps a view whose root is itself a CommonTitleBar. The inflate overloads load the
 * publico_include_title layout, and bind wraps a view that is already inflated.
 */
package com.taltalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.common.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Inflates the shared {@code publico_include_title} view and exposes its root.
 *
 * @see #bind(View) to reuse an existing inflated instance
 * @see #inflate(LayoutInflater) standard inflation entry points
 */
public final class PublicoIncludeTitleBinding implements ViewBinding {

  /**
   * Same object as publicoTitlebar, because the layout's root view is the title bar itself.
   */
  @NonNull
  private final CommonTitleBar rootView;

  @NonNull
  public final CommonTitleBar publicoTitlebar;

  private PublicoIncludeTitleBinding(@NonNull CommonTitleBar rootView,
      @NonNull CommonTitleBar publicoTitlebar) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public CommonTitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoIncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the explicit addView step below.
    View root = inflater.inflate(R.layout.publico_include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoIncludeTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a CommonTitleBar, so bind only
    // accepts views of that root type.
    CommonTitleBar publicoTitlebar = (CommonTitleBar) rootView;

    return new PublicoIncludeTitleBinding((CommonTitleBar) rootView, publicoTitlebar);
  }
}
