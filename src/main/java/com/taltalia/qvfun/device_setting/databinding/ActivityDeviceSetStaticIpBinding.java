/*
 * Gives typed access to the views of the static-IP layout: three EditText fields with matching
 * TextViews, two radio buttons and their group, a save button, a scroll view, an inner
 * LinearLayout and an included title bar. inflate builds the tree and passes its root to bind,
 * which checks thirteen ids in a fixed order. bind builds the binding only if every id resolves.
 * The first missing id ends the checks and is reported by resource name in a NullPointerException.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceSetStaticIpBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, held privately and returned by getRoot() with that narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText etGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etSubMask;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RadioButton rbAutoSet;

  @NonNull
  public final RadioButton rbManualSet;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final ScrollView svWindow;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvSubMask;

  /**
   * Private and called only from bind, so every instance has all thirteen child fields non-null.
   */
  private ActivityDeviceSetStaticIpBinding(@NonNull LinearLayout rootView, @NonNull Button btSave,
      @NonNull EditText etGateway, @NonNull EditText etIp, @NonNull EditText etSubMask,
      @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RadioButton rbAutoSet, @NonNull RadioButton rbManualSet, @NonNull RadioGroup rgType,
      @NonNull ScrollView svWindow, @NonNull TextView tvGateway, @NonNull TextView tvIp,
      @NonNull TextView tvSubMask) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.etGateway = etGateway;
    this.etIp = etIp;
    this.etSubMask = etSubMask;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.rbAutoSet = rbAutoSet;
    this.rbManualSet = rbManualSet;
    this.rgType = rgType;
    this.svWindow = svWindow;
    this.tvGateway = tvGateway;
    this.tvIp = tvIp;
    this.tvSubMask = tvSubMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the inflated root as the view bind
    // receives, whether or not it is attached. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_device_set_static_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in "id".
    int id;
    // Thirteen lookups share one id variable and one exit. For example, if et_ip is absent, the
    // checks after it never run and the message names et_ip.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      EditText etSubMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubMask == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Only the include needs a second step: the View found for publico_titlebar is passed to
      // PublicoIncludeTitleBinding.bind, and that result fills the publicoTitlebar field.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rb_auto_set;
      RadioButton rbAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoSet == null) {
        break missingId;
      }

      id = R.id.rb_manual_set;
      RadioButton rbManualSet = ViewBindings.findChildViewById(rootView, id);
      if (rbManualSet == null) {
        break missingId;
      }

      id = R.id.rg_type;
      // rgType is a lookup of its own and is not reached through the radio buttons; each of the
      // three needs its own id in the layout.
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      TextView tvGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_sub_mask;
      TextView tvSubMask = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMask == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type (three EditTexts, three TextViews, two RadioButtons), so a swap would still compile.
      return new ActivityDeviceSetStaticIpBinding((LinearLayout) rootView, btSave, etGateway, etIp,
          etSubMask, llBackground, binding_publicoTitlebar, rbAutoSet, rbManualSet, rgType,
          svWindow, tvGateway, tvIp, tvSubMask);
    }
    // getResourceName gives the id's full name, and concat puts the fixed message text in front of
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
