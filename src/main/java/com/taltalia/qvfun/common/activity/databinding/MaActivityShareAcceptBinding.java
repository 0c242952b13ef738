/*
 * Gives the share-accept screen typed access to its views: an accept button, a name input, six
 * text views and the included title bar. inflate builds the layout and calls bind, which looks
 * each child up by id in a fixed order. bind either returns a binding holding all of them or
 * throws naming the first absent id. The instance does not change after construction, and getRoot
 * returns the LinearLayout to install as content.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

public final class MaActivityShareAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAccept;

  /**
   * Unlike the other text fields this one is an EditText, so it is the view that takes typed input
   * from the user.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountIdHint;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvUid;

  private MaActivityShareAcceptBinding(@NonNull LinearLayout rootView, @NonNull Button btAccept,
      @NonNull EditText etName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAccountId, @NonNull TextView tvAccountIdHint, @NonNull TextView tvCode,
      @NonNull TextView tvCodeHint, @NonNull TextView tvDeviceName, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.etName = etName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccountId = tvAccountId;
    this.tvAccountIdHint = tvAccountIdHint;
    this.tvCode = tvCode;
    this.tvCodeHint = tvCodeHint;
    this.tvDeviceName = tvDeviceName;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here: parent only supplies layout params, and the root is attached by
    // addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.ma_activity_share_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityShareAcceptBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order decides the error: if et_name and tv_uid are both absent, bt_accept passes, et_name
      // fails first, and the message names et_name.
      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is found as a plain View and then wrapped by its own binding class, so the
      // field exposes that binding instead of the view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account_id;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_account_id_hint;
      TextView tvAccountIdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountIdHint == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new MaActivityShareAcceptBinding((LinearLayout) rootView, btAccept, etName,
          binding_publicoTitlebar, tvAccountId, tvAccountIdHint, tvCode, tvCodeHint, tvDeviceName,
          tvUid);
    }
    // id is left at the lookup that failed, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
