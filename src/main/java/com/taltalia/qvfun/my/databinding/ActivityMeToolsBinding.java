/*
 * Binds the tools layout, which holds a Wi-Fi configuration option row, a LAN preview option row
 * and the included title bar. inflate creates the view tree and passes it to bind. bind finds each
 * child under the root by id and either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find.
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

public final class ActivityMeToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyOptionView ovConfigWifi;

  @NonNull
  public final MyOptionView ovLanPreview;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Only bind constructs instances, so the fields are set once, from views already checked for
   * null.
   */
  private ActivityMeToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyOptionView ovConfigWifi, @NonNull MyOptionView ovLanPreview,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovConfigWifi = ovConfigWifi;
    this.ovLanPreview = ovLanPreview;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout parameters; addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_me_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is the Wi-Fi row, the LAN preview row, then the title bar; if both rows were
    // missing, only ov_config_wifi would be reported, because the first break ends the search.
    missingId: {
      id = R.id.ov_config_wifi;
      MyOptionView ovConfigWifi = ViewBindings.findChildViewById(rootView, id);
      if (ovConfigWifi == null) {
        break missingId;
      }

      id = R.id.ov_lan_preview;
      MyOptionView ovLanPreview = ViewBindings.findChildViewById(rootView, id);
      if (ovLanPreview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityMeToolsBinding((ConstraintLayout) rootView, ovConfigWifi, ovLanPreview,
          binding_publicoTitlebar);
    }
    // getResourceName maps the id held at the break to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
