/*
 * Gives typed access to the children of layout device_add_activity_open_bluetooth: a button, a
 * Lottie animation view, two text views and an included title bar. inflate creates the tree and
 * hands its root to bind. bind finds each child by ID, stops at the first absent one and reports
 * it by resource name, or otherwise builds the binding. The title bar include is kept as a
 * PublicoIncludeTitleBinding, so its inner views are reached through that object.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Every public field is set once in the private constructor, and only bind calls it, after all
 * five lookups succeed.
 */
public final class DeviceAddActivityOpenBluetoothBinding implements ViewBinding {
    @NonNull
    public final Button btNext;
    @NonNull
    public final LottieAnimationView ivIcon;
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvWait;
    @NonNull
    private final ConstraintLayout rootView;

    private DeviceAddActivityOpenBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext, @NonNull LottieAnimationView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvProgress, @NonNull TextView tvWait) {
        this.rootView = rootView;
        this.btNext = btNext;
        this.ivIcon = ivIcon;
        this.publicoTitlebar = publicoTitlebar;
        this.tvProgress = tvProgress;
        this.tvWait = tvWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAddActivityOpenBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAddActivityOpenBluetoothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root, which bind needs; the manual
        // addView below does the attaching, and a null parent is allowed only when attachToParent
        // is false.
        View root = inflater.inflate(R.layout.device_add_activity_open_bluetooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAddActivityOpenBluetoothBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID in id first, so breaking out of this block leaves the failed ID
        // ready for the error message.
        missingId: {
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

            id = R.id.publico_titlebar;
            View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Wraps the included title bar's root in its own binding before the remaining lookups
            // run.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_wait;
            TextView tvWait = ViewBindings.findChildViewById(rootView, id);
            if (tvWait == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout.
            return new DeviceAddActivityOpenBluetoothBinding((ConstraintLayout) rootView, btNext, ivIcon,
                    binding_publicoTitlebar, tvProgress, tvWait);
        }
        // Example: if tv_wait is absent, id still holds R.id.tv_wait and the NullPointerException
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
