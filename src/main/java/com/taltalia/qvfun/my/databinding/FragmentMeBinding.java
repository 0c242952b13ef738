/*
 * Gives typed access to the views of the fragment_me layout, wrapping the included title bar in
 * its own binding. A fragment either inflates the layout through one of the inflate overloads,
 * both of which finish in bind, or binds a tree it already inflated. bind resolves every required
 * child by id in a set order and builds the instance only when all were found. Any absent id ends
 * the search early with a NullPointerException that carries the id's resource name. After
 * construction the binding is read-only; all view fields are public and final.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.widget.MyTitleBackground;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The layout root; it is exposed only through getRoot, and bind casts it from the View it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final CardView cvMedia;

  @NonNull
  public final ImageView ivDeviceCount;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llMedia;

  @NonNull
  public final TextView mainMeTvCloudStorage;

  @NonNull
  public final MyOptionView ovAbout;

  @NonNull
  public final MyOptionView ovAlbum;

  @NonNull
  public final MyOptionView ovHelp;

  @NonNull
  public final MyOptionView ovMobileNetworkHint;

  @NonNull
  public final MyOptionView ovNotification;

  @NonNull
  public final MyOptionView ovPushResSwitch;

  /**
   * Binding for the included title bar rather than its root view, so callers reach its inner views
   * through this one field.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final Space spAccount;

  @NonNull
  public final Space spCut;

  /**
   * Typed as the app's MyTitleBackground; if the layout places a view of another class under
   * tb_main, bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvNotLoginIn;

  @NonNull
  public final TextView tvPhotoAlbum;

  @NonNull
  public final TextView tvShareDevice;

  @NonNull
  public final TextView tvTools;

  @NonNull
  public final TextView tvUsername;

  /**
   * Reachable only from bind, which passes references it has already checked for null, so every
   * field here is non-null.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccount, @NonNull CardView cvMedia,
      @NonNull ImageView ivDeviceCount, @NonNull ImageView ivUser, @NonNull LinearLayout llMedia,
      @NonNull TextView mainMeTvCloudStorage, @NonNull MyOptionView ovAbout,
      @NonNull MyOptionView ovAlbum, @NonNull MyOptionView ovHelp,
      @NonNull MyOptionView ovMobileNetworkHint, @NonNull MyOptionView ovNotification,
      @NonNull MyOptionView ovPushResSwitch, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull Space spAccount, @NonNull Space spCut, @NonNull MyTitleBackground tbMain,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvNotLoginIn,
      @NonNull TextView tvPhotoAlbum, @NonNull TextView tvShareDevice, @NonNull TextView tvTools,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clAccount = clAccount;
    this.cvMedia = cvMedia;
    this.ivDeviceCount = ivDeviceCount;
    this.ivUser = ivUser;
    this.llMedia = llMedia;
    this.mainMeTvCloudStorage = mainMeTvCloudStorage;
    this.ovAbout = ovAbout;
    this.ovAlbum = ovAlbum;
    this.ovHelp = ovHelp;
    this.ovMobileNetworkHint = ovMobileNetworkHint;
    this.ovNotification = ovNotification;
    this.ovPushResSwitch = ovPushResSwitch;
    this.publicoTitlebar = publicoTitlebar;
    this.spAccount = spAccount;
    this.spCut = spCut;
    this.tbMain = tbMain;
    this.tvDeviceCount = tvDeviceCount;
    this.tvNotLoginIn = tvNotLoginIn;
    this.tvPhotoAlbum = tvPhotoAlbum;
    this.tvShareDevice = tvShareDevice;
    this.tvTools = tvTools;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root passed to bind, for use as the fragment's view, for example from
    // onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment; the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false in every case, so the call yields fragment_me's root
    // instead of the parent; parent is still passed along with it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Fragments usually pass false here and return getRoot() from onCreateView. Passing true with
    // a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in this fixed sequence and the first absent one is the one reported.
      // For example, a layout missing both cv_media and tv_username yields an error for cv_media.
      id = R.id.cl_account;
      // The lookup covers descendants of rootView but not rootView itself. The value is cast to
      // ConstraintLayout on assignment, so a mismatched class surfaces as ClassCastException
      // rather than null.
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.cv_media;
      CardView cvMedia = ViewBindings.findChildViewById(rootView, id);
      if (cvMedia == null) {
        break missingId;
      }

      id = R.id.iv_device_count;
      ImageView ivDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceCount == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_media;
      LinearLayout llMedia = ViewBindings.findChildViewById(rootView, id);
      if (llMedia == null) {
        break missingId;
      }

      id = R.id.main_me_tv_cloud_storage;
      TextView mainMeTvCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (mainMeTvCloudStorage == null) {
        break missingId;
      }

      id = R.id.ov_about;
      MyOptionView ovAbout = ViewBindings.findChildViewById(rootView, id);
      if (ovAbout == null) {
        break missingId;
      }

      id = R.id.ov_album;
      MyOptionView ovAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ovAlbum == null) {
        break missingId;
      }

      id = R.id.ov_help;
      MyOptionView ovHelp = ViewBindings.findChildViewById(rootView, id);
      if (ovHelp == null) {
        break missingId;
      }

      id = R.id.ov_mobile_network_hint;
      MyOptionView ovMobileNetworkHint = ViewBindings.findChildViewById(rootView, id);
      if (ovMobileNetworkHint == null) {
        break missingId;
      }

      id = R.id.ov_notification;
      MyOptionView ovNotification = ViewBindings.findChildViewById(rootView, id);
      if (ovNotification == null) {
        break missingId;
      }

      id = R.id.ov_push_res_switch;
      MyOptionView ovPushResSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovPushResSwitch == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View and handed to PublicoIncludeTitleBinding.bind, which resolves the
      // title bar's own children. The null check must come first, since that bind takes a non-null
      // view.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sp_account;
      Space spAccount = ViewBindings.findChildViewById(rootView, id);
      if (spAccount == null) {
        break missingId;
      }

      id = R.id.sp_cut;
      Space spCut = ViewBindings.findChildViewById(rootView, id);
      if (spCut == null) {
        break missingId;
      }

      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_not_login_in;
      TextView tvNotLoginIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginIn == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      TextView tvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_share_device;
      TextView tvShareDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDevice == null) {
        break missingId;
      }

      id = R.id.tv_tools;
      TextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView is cast here; a tree whose root is not a ConstraintLayout passes every lookup
      // above and then throws ClassCastException at this point.
      return new FragmentMeBinding((ConstraintLayout) rootView, clAccount, cvMedia, ivDeviceCount,
          ivUser, llMedia, mainMeTvCloudStorage, ovAbout, ovAlbum, ovHelp, ovMobileNetworkHint,
          ovNotification, ovPushResSwitch, binding_publicoTitlebar, spAccount, spCut, tbMain,
          tvDeviceCount, tvNotLoginIn, tvPhotoAlbum, tvShareDevice, tvTools, tvUsername);
    }
    // Only a break reaches this line, and id then holds the lookup that failed. getResourceName
    // expands it to package:type/name so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
