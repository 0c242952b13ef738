/*
 * Wraps the view tree of layout device_add_activity_bluetooth_set_wifi in an object with one typed
 * field per required child. Control runs through inflate, which builds the tree, optionally
 * attaches it, and then calls bind. bind finds every child by ID in a fixed order and either
 * returns a complete instance or throws for the first ID it cannot find. Two of the children are
 * included sub-layouts, held as their own binding objects rather than raw views. The fields are
 * final, so an instance always mirrors the one tree it was bound to.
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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * Instances exist only through bind, which calls the private constructor after every lookup has
 * succeeded, so no field is ever null.
 */
public final class DeviceAddActivityBluetoothSetWifiBinding implements ViewBinding {
    @NonNull
    public final Button btConfirm;
    @NonNull
    public final Button btNext;
    @NonNull
    public final LottieAnimationView ivIcon;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final ViewDeviceAddFailHintBinding llAddFailHint;
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    private final ConstraintLayout rootView;

    private DeviceAddActivityBluetoothSetWifiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConfirm, @NonNull Button btNext, @NonNull LottieAnimationView ivIcon, @NonNull ImageView ivStatus, @NonNull ViewDeviceAddFailHintBinding llAddFailHint, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.btNext = btNext;
        this.ivIcon = ivIcon;
        this.ivStatus = ivStatus;
        this.llAddFailHint = llAddFailHint;
        this.publicoTitlebar = publicoTitlebar;
        this.tvHint = tvHint;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAddActivityBluetoothSetWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAddActivityBluetoothSetWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root instead of
        // parent; parent is still passed so the root's layout params are built for that container.
        View root = inflater.inflate(R.layout.device_add_activity_bluetooth_set_wifi, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and in that case parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAddActivityBluetoothSetWifiBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this labelled block leaves it holding
        // the ID that was not found; a successful pass returns from inside the block and skips the
        // throw.
        missingId: {
            id = R.id.bt_confirm;
            Button btConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }

            id = R.id.bt_next;
            Button btNext = ViewBindings.findChildViewById(rootView, id);
            if (btNext == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ll_add_fail_hint;
            View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
            if (llAddFailHint == null) {
                break missingId;
            }
            // The include's root view is replaced by a binding for it, and that binding is what
            // the llAddFailHint field stores.
            ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

            id = R.id.publico_titlebar;
            View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; any other root type makes this
            // cast throw ClassCastException.
            return new DeviceAddActivityBluetoothSetWifiBinding((ConstraintLayout) rootView, btConfirm,
                    btNext, ivIcon, ivStatus, binding_llAddFailHint, binding_publicoTitlebar, tvHint,
                    tvStatus);
        }
        // getResourceName gives the readable form of the ID, so a missing tv_status yields a
        // message ending in id/tv_status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
