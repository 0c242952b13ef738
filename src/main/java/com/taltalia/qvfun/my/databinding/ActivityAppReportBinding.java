/*
 * Binds the report layout to final fields: a submit button, a send-log checkbox, title and body
 * text fields, a device spinner and its frame, a background container and the included title bar.
 * inflate creates the view tree and passes it to bind. bind resolves each id under the given root
 * and either builds the instance or throws, so callers never receive a partly filled binding.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;

public final class ActivityAppReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CheckBox cbSendLog;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final EditText etMain;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final Spinner spDevice;

  /**
   * Only bind calls this, after all eight child views have been resolved.
   */
  private ActivityAppReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull CheckBox cbSendLog, @NonNull ConstraintLayout clBackground,
      @NonNull EditText etMain, @NonNull EditText etTitle, @NonNull FrameLayout flDevice,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull Spinner spDevice) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.cbSendLog = cbSendLog;
    this.clBackground = clBackground;
    this.etMain = etMain;
    this.etTitle = etTitle;
    this.flDevice = flDevice;
    this.publicoTitlebar = publicoTitlebar;
    this.spDevice = spDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is inflated with the parent's layout
    // parameters and added with addView only when that flag is true.
    View root = inflater.inflate(R.layout.activity_app_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field-name order and id is updated before each one, so a failure leaves id
    // naming that view. For example, if cb_send_log is absent, the break happens with id equal to
    // R.id.cb_send_log and the message names it.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cb_send_log;
      CheckBox cbSendLog = ViewBindings.findChildViewById(rootView, id);
      if (cbSendLog == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.et_main;
      EditText etMain = ViewBindings.findChildViewById(rootView, id);
      if (etMain == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_device;
      FrameLayout flDevice = ViewBindings.findChildViewById(rootView, id);
      if (flDevice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include's root view goes to PublicoIncludeTitleBinding.bind, and the field stores that
      // binding rather than the raw view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sp_device;
      Spinner spDevice = ViewBindings.findChildViewById(rootView, id);
      if (spDevice == null) {
        break missingId;
      }

      return new ActivityAppReportBinding((ConstraintLayout) rootView, btSubmit, cbSendLog,
          clBackground, etMain, etTitle, flDevice, binding_publicoTitlebar, spDevice);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
