/*
 * Binds the views of the push-call screen layout to typed fields. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up ten required children by id
 * in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id not found. The root must be a LinearLayout, since bind
 * casts it.
 */
package com.taltalia.qvfun.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.alarm.R;

public final class ActivityPushCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final LinearLayout llTalk;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vAcceptAfter;

  @NonNull
  public final View vAcceptBefore;

  /**
   * Only reached from bind after every lookup succeeded, so all fields are non-null for the
   * binding's lifetime.
   */
  private ActivityPushCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivRefuse, @NonNull ImageView ivTalk,
      @NonNull ImageView ivTrack, @NonNull LinearLayout llTalk, @NonNull TextView tvDeviceName,
      @NonNull TextView tvStatus, @NonNull View vAcceptAfter, @NonNull View vAcceptBefore) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivRefuse = ivRefuse;
    this.ivTalk = ivTalk;
    this.ivTrack = ivTrack;
    this.llTalk = llTalk;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
    this.vAcceptAfter = vAcceptAfter;
    this.vAcceptBefore = vAcceptBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not generated from any container, and the
   * caller must add the root itself.
   */
  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root by hand, so bind receives the layout's own
    // root and not the parent that LayoutInflater returns when it attaches; the parent is still
    // passed so it can supply layout parameters.
    View root = inflater.inflate(R.layout.activity_push_call, parent, false);
    // A true flag with a null parent makes addView fail with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushCallBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below; only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_track;
      ImageView ivTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrack == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      LinearLayout llTalk = ViewBindings.findChildViewById(rootView, id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_accept_after;
      View vAcceptAfter = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptAfter == null) {
        break missingId;
      }

      id = R.id.v_accept_before;
      View vAcceptBefore = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptBefore == null) {
        break missingId;
      }

      return new ActivityPushCallBinding((LinearLayout) rootView, ivAccept, ivDeviceIcon, ivRefuse,
          ivTalk, ivTrack, llTalk, tvDeviceName, tvStatus, vAcceptAfter, vAcceptBefore);
    }
    // getResourceName gives the id's full package:type/entry name, so a missing talk icon yields a
    // message ending in the entry iv_talk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
