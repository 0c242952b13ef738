/*
 * Binds the item_country_code layout, rooted in a LinearLayout, to two TextViews. Both inflate
 * overloads end in bind, which finds tvCode and then tvTitle by ID. bind returns a binding only
 * when both exist; otherwise it throws with the missing resource name.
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

public final class ItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvTitle;

  private ItemCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent,
    // which keeps the cast in bind valid. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_code is checked before tv_title, so if both are absent the message names tv_code.
      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only when bind is given this layout's root or another
      // LinearLayout that holds both IDs.
      return new ItemCountryCodeBinding((LinearLayout) rootView, tvCode, tvTitle);
    }
    // Turns the saved ID into its resource name for the NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
