/*
 * Binds the custom_sound_message_dialog layout: a title, a Lottie animation, an edit frame and two
 * buttons become final fields, and the root is exposed both as the root and as llBackground. The
 * inflate overloads inflate the layout and delegate to bind, which checks each child by id and
 * throws on the first one absent.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.qvfun.device_setting.R;

public final class CustomSoundMessageDialogBinding implements ViewBinding {
  /**
   * The dialog's top-level LinearLayout; llBackground refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavIcon;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final FrameLayout myDialogEditFrame;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  private CustomSoundMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavIcon, @NonNull LinearLayout llBackground,
      @NonNull FrameLayout myDialogEditFrame, @NonNull Button no, @NonNull TextView title,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.lavIcon = lavIcon;
    this.llBackground = llBackground;
    this.myDialogEditFrame = myDialogEditFrame;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSoundMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so a caller can use getRoot as the content of a dialog window without it
    // being attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSoundMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.custom_sound_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSoundMessageDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, so the error below can name it.
    int id;
    missingId: {
      id = R.id.lav_icon;
      LottieAnimationView lavIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavIcon == null) {
        break missingId;
      }

      // llBackground is the root itself; findChildViewById searches only views below the root, so
      // the root's own id would not be found by a lookup and is taken through a cast instead.
      LinearLayout llBackground = (LinearLayout) rootView;

      // Lookups resume after the root cast in this order, so a missing my_dialog_edit_frame is
      // reported before no, title or yes.
      id = R.id.my_dialog_edit_frame;
      FrameLayout myDialogEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (myDialogEditFrame == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast again for the root field; both fields refer to the same view.
      return new CustomSoundMessageDialogBinding((LinearLayout) rootView, lavIcon, llBackground,
          myDialogEditFrame, no, title, yes);
    }
    // Example: if only the yes button is absent, every earlier lookup succeeds and the message
    // names the yes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
