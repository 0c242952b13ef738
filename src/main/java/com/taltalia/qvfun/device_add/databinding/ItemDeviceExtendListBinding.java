/*
 * Binds layout item_device_extend_list, a LinearLayout root with an icon and a name label, to
 * typed fields. inflate builds and optionally attaches the tree, then bind looks up iv_icon and
 * tv_name by ID. llBackground is not looked up: it is the root view itself, so rootView and
 * llBackground always refer to the same LinearLayout.
 */
package com.taltalia.qvfun.device_add.databinding;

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

import com.taltalia.qvfun.device_add.R;

public final class ItemDeviceExtendListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llBackground;

    @NonNull
    public final TextView tvName;

    private ItemDeviceExtendListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon, @NonNull LinearLayout llBackground,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llBackground = llBackground;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceExtendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceExtendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_extend_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, which is only touched when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceExtendListBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned only for the two ID lookups; since llBackground needs none, a failure can
        // only report iv_icon or tv_name.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Casting the root here means a root that is not a LinearLayout fails with
            // ClassCastException before tv_name is checked.
            LinearLayout llBackground = (LinearLayout) rootView;

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llBackground.
            return new ItemDeviceExtendListBinding((LinearLayout) rootView, ivIcon, llBackground,
                    tvName);
        }
        // Example: a missing tv_name leaves id at R.id.tv_name, so the message ends in id/tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
