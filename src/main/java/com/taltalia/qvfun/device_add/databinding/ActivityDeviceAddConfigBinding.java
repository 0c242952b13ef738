/*
 * Holds typed references to the views of the activity_device_add_config layout under a
 * ConstraintLayout root. The layout contains seven buttons, a name field of type MyClearEditView,
 * an icon, two hint texts and the shared title bar. The root is exposed twice, through getRoot and
 * as clBackground. The inflate overloads create the tree and call bind. bind checks each child ID
 * in field order and throws a NullPointerException naming the first one missing, so any returned
 * instance is fully populated.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.view.MyClearEditView;

public final class ActivityDeviceAddConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btBed;

  @NonNull
  public final Button btFront;

  @NonNull
  public final Button btGarden;

  @NonNull
  public final Button btLiving;

  @NonNull
  public final Button btOffice;

  @NonNull
  public final Button btSave;

  /**
   * Refers to the same object that getRoot returns; bind fills it from the root itself rather than
   * by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * The name field is a MyClearEditView, found by ID exactly like the plain widgets.
   */
  @NonNull
  public final MyClearEditView etName;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A nested binding for the included title bar, not the raw included View.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvSuggestionHint;

  /**
   * The constructor is private, so instances come only from bind, which passes the root twice:
   * once as rootView and once as clBackground.
   */
  private ActivityDeviceAddConfigBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBack,
      @NonNull Button btBed, @NonNull Button btFront, @NonNull Button btGarden,
      @NonNull Button btLiving, @NonNull Button btOffice, @NonNull Button btSave,
      @NonNull ConstraintLayout clBackground, @NonNull MyClearEditView etName,
      @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvNameHint, @NonNull TextView tvSuggestionHint) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBed = btBed;
    this.btFront = btFront;
    this.btGarden = btGarden;
    this.btLiving = btLiving;
    this.btOffice = btOffice;
    this.btSave = btSave;
    this.clBackground = clBackground;
    this.etName = etName;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNameHint = tvNameHint;
    this.tvSuggestionHint = tvSuggestionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards. A true attachToParent with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_device_add_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id before searching, so a break leaves id on the missing view. For
    // example, with bt_back present and bt_bed absent, the message ends in id/bt_bed and the later
    // buttons, field and texts are never searched.
    missingId: {
      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_bed;
      Button btBed = ViewBindings.findChildViewById(rootView, id);
      if (btBed == null) {
        break missingId;
      }

      id = R.id.bt_front;
      Button btFront = ViewBindings.findChildViewById(rootView, id);
      if (btFront == null) {
        break missingId;
      }

      id = R.id.bt_garden;
      Button btGarden = ViewBindings.findChildViewById(rootView, id);
      if (btGarden == null) {
        break missingId;
      }

      id = R.id.bt_living;
      Button btLiving = ViewBindings.findChildViewById(rootView, id);
      if (btLiving == null) {
        break missingId;
      }

      id = R.id.bt_office;
      Button btOffice = ViewBindings.findChildViewById(rootView, id);
      if (btOffice == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root itself becomes clBackground. If the
      // layout root is not a ConstraintLayout, this cast throws ClassCastException before any
      // later view is checked.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_name;
      MyClearEditView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar's own bind resolves that layout's children, so a problem inside the include
      // surfaces here.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_name_hint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_hint;
      TextView tvSuggestionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionHint == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; the cast above has already proven that it
      // succeeds. Both arguments therefore hold the same view.
      return new ActivityDeviceAddConfigBinding((ConstraintLayout) rootView, btBack, btBed, btFront,
          btGarden, btLiving, btOffice, btSave, clBackground, etName, ivIcon,
          binding_publicoTitlebar, tvNameHint, tvSuggestionHint);
    }
    // getResourceName converts the ID left in id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
