/*
 * Inflates the item_choose layout, whose root is a FrameLayout, and holds a typed reference to its
 * one required child, the MyOptionView ov_item. Both inflate overloads end in bind, so a caller
 * can also bind a view tree that was inflated elsewhere.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ItemChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyOptionView ovItem;

  private ItemChooseBinding(@NonNull FrameLayout rootView, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params; attaching
    // happens below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, which names its ID.
    int id;
    missingId: {
      id = R.id.ov_item;
      MyOptionView ovItem = ViewBindings.findChildViewById(rootView, id);
      if (ovItem == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a non-FrameLayout root fails here with
      // a ClassCastException.
      return new ItemChooseBinding((FrameLayout) rootView, ovItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
