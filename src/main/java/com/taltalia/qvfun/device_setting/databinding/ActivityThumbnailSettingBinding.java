/*
 * Binds the activity_thumbnail_setting layout: two buttons, an image view and a title bar become
 * final fields next to the root. The inflate overloads inflate the layout and pass it to bind,
 * which checks the children in a fixed order and throws on the first one missing. Callers read the
 * views through the fields and use getRoot to place the tree.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityThumbnailSettingBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBrowse;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityThumbnailSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btBrowse, @NonNull Button btDelete, @NonNull ImageView ivThumb,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btBrowse = btBrowse;
    this.btDelete = btDelete;
    this.ivThumb = ivThumb;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false means layout params come from the parent
    // but adding the view is done explicitly below.
    View root = inflater.inflate(R.layout.activity_thumbnail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, so the error below can name it.
    int id;
    missingId: {
      // Both buttons and the image are checked before the title bar, so the nested title bar
      // binding is built only after they have been found.
      id = R.id.bt_browse;
      Button btBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btBrowse == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include's root is passed to its own binding's bind, which looks up the title bar's
      // children.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityThumbnailSettingBinding((ConstraintLayout) rootView, btBrowse, btDelete,
          ivThumb, binding_publicoTitlebar);
    }
    // Example: if bt_browse and bt_delete are found but iv_thumb is not, the break leaves id at
    // R.id.iv_thumb and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
