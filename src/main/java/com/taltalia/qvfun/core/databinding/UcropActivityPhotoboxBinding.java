/*
 * Binds the ucrop_activity_photobox layout, whose RelativeLayout tree holds a controls wrapper, a
 * logo image, a toolbar with its title, a frame and a UCropView. inflate produces the tree and
 * passes it to bind. bind resolves six views by id in a fixed order and fails on the first one
 * that is absent. The last field is the root itself, so ucropPhotobox and getRoot return the same
 * object.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.yalantis.ucrop.view.UCropView;

public final class UcropActivityPhotoboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout controlsWrapper;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The crop view from the uCrop library is a required child like every other field, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  @NonNull
  public final RelativeLayout ucropPhotobox;

  private UcropActivityPhotoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout controlsWrapper, @NonNull ImageView imageViewLogo,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull RelativeLayout ucropPhotobox) {
    this.rootView = rootView;
    this.controlsWrapper = controlsWrapper;
    this.imageViewLogo = imageViewLogo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropActivityPhotoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView afterwards,
    // so the inflated root, not the parent, reaches bind. attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ucrop_activity_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropActivityPhotoboxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so whichever break fires leaves the missing view's
    // id for the error below. For example, with controls_wrapper and image_view_logo present but
    // toolbar absent, the message names toolbar.
    missingId: {
      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only views below the root, so this field gets
      // the root cast to RelativeLayout. It is the same reference that is passed as rootView.
      RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

      return new UcropActivityPhotoboxBinding((RelativeLayout) rootView, controlsWrapper,
          imageViewLogo, toolbar, toolbarTitle, ucrop, ucropFrame, ucropPhotobox);
    }
    // Reached only through a break. A layout lacking one of the six ids ends here with
    // NullPointerException carrying that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
