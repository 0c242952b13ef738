/*
 * Gives typed access to the views of the item_sound_message layout: a CardView holding two
 * ImageViews, a background LinearLayout and a name TextView. Inflation hands the root straight to
 * bind, which finds the four children by ID in order and stops at the first one absent, throwing
 * with that ID's resource name. Otherwise all references are fixed in the private constructor.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemSoundMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvName;

  private ItemSoundMessageBinding(@NonNull CardView rootView, @NonNull ImageView ivMore,
      @NonNull ImageView ivSelect, @NonNull LinearLayout llBackground, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivSelect = ivSelect;
    this.llBackground = llBackground;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, and its root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sound_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every child here is required; for example, when only iv_select is missing, iv_more is found
    // first and the exception names R.id.iv_select.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is stored only as rootView; the cast assumes the layout root is a CardView and
      // throws ClassCastException otherwise.
      return new ItemSoundMessageBinding((CardView) rootView, ivMore, ivSelect, llBackground,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
