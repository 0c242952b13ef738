/*
 * Gives typed access to the privacy-policy screen's agree and disagree buttons, its hint text and
 * its included title bar. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every required child once and throws if any is absent, so a returned binding never
 * holds a null field.
 */
package com.taltalia.qvfun.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.main.R;

/**
 * View binding for R.layout.activity_privacy_policy.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAgree;

  @NonNull
  public final Button btDisagree;

  /**
   * Held as the include's own binding, so its children are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btAgree,
      @NonNull Button btDisagree, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent still supplies layout params, then adds the root itself;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view for
    // the message below.
    missingId: {
      id = R.id.bt_agree;
      Button btAgree = ViewBindings.findChildViewById(rootView, id);
      if (btAgree == null) {
        break missingId;
      }

      id = R.id.bt_disagree;
      Button btDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btDisagree == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(
      publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, btAgree, btDisagree,
      binding_publicoTitlebar, tvHint);
    }
    // Reports the resource name rather than the number, for example one ending in id/bt_agree when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
