/*
 * Maps the item_device_attachment_common layout onto typed fields: a name label, an icon and four
 * function images. inflate builds the layout and hands the root to bind, which checks six child
 * ids in turn and throws on the first one missing. The root ConstraintLayout is exposed twice, as
 * rootView and as clChannel.
 */
package com.taltalia.qvfun.device_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;

public final class ItemDeviceAttachmentCommonBinding implements ViewBinding {
  /**
   * Same object as clChannel; bind passes the cast root view in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it can never be null and never
   * triggers a break.
   */
  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ImageView ivFunction1;

  @NonNull
  public final ImageView ivFunction2;

  @NonNull
  public final ImageView ivFunction3;

  @NonNull
  public final ImageView ivFunction4;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemDeviceAttachmentCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChannel, @NonNull ImageView ivFunction1,
      @NonNull ImageView ivFunction2, @NonNull ImageView ivFunction3, @NonNull ImageView ivFunction4,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clChannel = clChannel;
    this.ivFunction1 = ivFunction1;
    this.ivFunction2 = ivFunction2;
    this.ivFunction3 = ivFunction3;
    this.ivFunction4 = ivFunction4;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceAttachmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAttachmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually, so bind always receives the layout root and
    // never the parent.
    View root = inflater.inflate(R.layout.item_device_attachment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceAttachmentCommonBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block, with id still holding the id that
    // failed.
    missingId: {
      // A cast rather than a lookup; a root that is not a ConstraintLayout fails here with
      // ClassCastException before any id is checked.
      ConstraintLayout clChannel = (ConstraintLayout) rootView;

      id = R.id.iv_function1;
      ImageView ivFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction1 == null) {
        break missingId;
      }

      id = R.id.iv_function2;
      ImageView ivFunction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction2 == null) {
        break missingId;
      }

      id = R.id.iv_function3;
      ImageView ivFunction3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction3 == null) {
        break missingId;
      }

      id = R.id.iv_function4;
      ImageView ivFunction4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction4 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, once for the private root field and once for clChannel.
      return new ItemDeviceAttachmentCommonBinding((ConstraintLayout) rootView, clChannel,
          ivFunction1, ivFunction2, ivFunction3, ivFunction4, ivIcon, tvName);
    }
    // getResourceName yields the package:type/entry form of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
