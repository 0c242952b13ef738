/*
 * Binds the LAN-connection layout, which holds a preview option row, a switch option row and the
 * included title bar. inflate builds the view tree and calls bind. bind resolves the three ids
 * under the root in order and returns a filled instance, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceLanConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyOptionView movPreview;

  @NonNull
  public final MyOptionView movSwitch;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Reached only through bind, once every child reference is known to be non-null.
   */
  private ActivityDeviceLanConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyOptionView movPreview, @NonNull MyOptionView movSwitch,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.movPreview = movPreview;
    this.movSwitch = movSwitch;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLanConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLanConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the false argument leaves
    // attaching to the addView step below.
    View root = inflater.inflate(R.layout.activity_device_lan_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLanConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup exits the labelled block with id set to the missing resource; reaching the
    // return statement means all three views were found.
    missingId: {
      id = R.id.mov_preview;
      MyOptionView movPreview = ViewBindings.findChildViewById(rootView, id);
      if (movPreview == null) {
        break missingId;
      }

      id = R.id.mov_switch;
      MyOptionView movSwitch = ViewBindings.findChildViewById(rootView, id);
      if (movSwitch == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar keeps its own binding type, so callers reach its children through
      // publicoTitlebar.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceLanConnectBinding((ConstraintLayout) rootView, movPreview, movSwitch,
          binding_publicoTitlebar);
    }
    // Turning the id into a name makes the exception message identify the missing view by its
    // layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
