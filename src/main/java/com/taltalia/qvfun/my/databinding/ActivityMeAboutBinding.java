/*
 * Binds the about-screen layout. Its LinearLayout root holds an icon, app name, version and
 * version-time labels, privacy-policy and terms labels, and the included title bar. inflate
 * produces the view tree and calls bind, which looks up each child by id, wraps the title bar in
 * its own binding and returns an instance, or throws on the first missing id.
 */
package com.taltalia.qvfun.my.databinding;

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

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;

public final class ActivityMeAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTime;

  /**
   * Private; bind is the only caller, and it passes rootView twice, as the root and as
   * llBackground.
   */
  private ActivityMeAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAppName, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTerms,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAppName = tvAppName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTerms = tvTerms;
    this.tvVersion = tvVersion;
    this.tvVersionTime = tvVersionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters without adding
    // the root; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_me_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // llBackground needs no lookup because it is the root itself, so llBackground and getRoot()
      // return the same LinearLayout; the cast throws ClassCastException if the layout root is
      // another type.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar field holds the include's binding, built from the view found above.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_time;
      TextView tvVersionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTime == null) {
        break missingId;
      }

      // Every reference passed here has passed its null check, which keeps the @NonNull fields
      // accurate.
      return new ActivityMeAboutBinding((LinearLayout) rootView, ivIcon, llBackground,
          binding_publicoTitlebar, tvAppName, tvPrivacyPolicy, tvTerms, tvVersion, tvVersionTime);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
