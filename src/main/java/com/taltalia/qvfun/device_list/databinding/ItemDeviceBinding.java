/*
 * Maps the item_device layout, a LinearLayout root, onto typed fields. These include a cover image
 * in the custom MyImageView type, status images, a title row, name and hint text, and a nested
 * RecyclerView for attachments. inflate builds the layout and passes its root to bind. bind
 * resolves eleven child ids in a fixed order and throws on the first absent one, so a returned
 * binding has every field set.
 */
package com.taltalia.qvfun.device_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so the item layout must
   * keep that root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBatter;

  /**
   * Typed as MyImageView, so the view with this id must be that class; findChildViewById infers
   * its return type from the assignment, and any other class fails with ClassCastException.
   */
  @NonNull
  public final MyImageView ivCover;

  @NonNull
  public final ImageView ivCoverCover;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivInner;

  @NonNull
  public final ImageView ivOnlineP2p;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * A RecyclerView inside a list item. The binding only exposes it; its adapter and layout manager
   * are set elsewhere.
   */
  @NonNull
  public final RecyclerView rvAttachmentList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHint;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBatter,
      @NonNull MyImageView ivCover, @NonNull ImageView ivCoverCover,
      @NonNull ImageView ivDeviceType, @NonNull ImageView ivInner, @NonNull ImageView ivOnlineP2p,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvAttachmentList, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivBatter = ivBatter;
    this.ivCover = ivCover;
    this.ivCoverCover = ivCoverCover;
    this.ivDeviceType = ivDeviceType;
    this.ivInner = ivInner;
    this.ivOnlineP2p = ivOnlineP2p;
    this.ivSetting = ivSetting;
    this.llTitle = llTitle;
    this.rvAttachmentList = rvAttachmentList;
    this.tvDeviceName = tvDeviceName;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so root is the layout's own root view even when attaching; adding
    // it to the parent happens in the next step.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out early, and id keeps the value that failed for
    // the error message.
    missingId: {
      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // Same lookup as the others, but assigned to the custom type; a null result still means the
      // id is absent.
      MyImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_cover;
      ImageView ivCoverCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverCover == null) {
        break missingId;
      }

      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.iv_inner;
      ImageView ivInner = ViewBindings.findChildViewById(rootView, id);
      if (ivInner == null) {
        break missingId;
      }

      id = R.id.iv_online_p2p;
      ImageView ivOnlineP2p = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineP2p == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_attachment_list;
      // The lookup covers all descendants of the root's children, so this nested list is found
      // even if it sits inside another container.
      RecyclerView rvAttachmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachmentList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null; the root is then cast to
      // LinearLayout.
      return new ItemDeviceBinding((LinearLayout) rootView, ivBatter, ivCover, ivCoverCover,
          ivDeviceType, ivInner, ivOnlineP2p, ivSetting, llTitle, rvAttachmentList, tvDeviceName,
          tvHint);
    }
    // Converts the failed id into its package:type/entry name so the exception states which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
