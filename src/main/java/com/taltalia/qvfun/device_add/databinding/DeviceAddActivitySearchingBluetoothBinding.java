/*
 * Connects layout device_add_activity_searching_bluetooth to typed fields: a RecyclerView
 * alongside a button, an animation view, two text views and an included title bar. inflate
 * produces the tree and passes its root to bind. bind checks the six required children in order,
 * converts the title bar include into its own binding, and constructs the object only when none is
 * missing. On the first absent child it throws with that child's resource name, so callers get
 * either a full binding or an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * rootView stays private and is read through getRoot, while the children are public final fields
 * that are never reassigned.
 */
public final class DeviceAddActivitySearchingBluetoothBinding implements ViewBinding {
    @NonNull
    public final Button btNext;
    @NonNull
    public final LottieAnimationView ivIcon;
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvWait;
    @NonNull
    private final ConstraintLayout rootView;

    private DeviceAddActivitySearchingBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext, @NonNull LottieAnimationView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvMain, @NonNull TextView tvProgress, @NonNull TextView tvWait) {
        this.rootView = rootView;
        this.btNext = btNext;
        this.ivIcon = ivIcon;
        this.publicoTitlebar = publicoTitlebar;
        this.rvMain = rvMain;
        this.tvProgress = tvProgress;
        this.tvWait = tvWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAddActivitySearchingBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAddActivitySearchingBluetoothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; if attachToParent is true,
        // the root is then added to parent, which must be non-null in that case.
        View root = inflater.inflate(R.layout.device_add_activity_searching_bluetooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAddActivitySearchingBluetoothBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order; a break exits with id set to the lookup that returned null,
        // while a full pass returns early.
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
            // The raw include view is not kept; only this wrapping binding is passed to the
            // constructor.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.rv_main;
            // Only the reference is captured here; this code sets no adapter or layout manager on
            // the RecyclerView.
            RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) {
                break missingId;
            }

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

            // Fails with ClassCastException when the root is not a ConstraintLayout.
            return new DeviceAddActivitySearchingBluetoothBinding((ConstraintLayout) rootView, btNext,
                    ivIcon, binding_publicoTitlebar, rvMain, tvProgress, tvWait);
        }
        // Resolves the numeric ID to its package:id/name form for the message, so a missing
        // rv_main is reported as a name ending in id/rv_main.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
