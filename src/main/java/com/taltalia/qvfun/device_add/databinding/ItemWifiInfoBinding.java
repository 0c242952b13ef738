/*
 * Binds layout item_wifi_info, a LinearLayout root with an ImageView and two TextViews, to public
 * fields named after their IDs lvSign, tvSSID and tvSign. inflate creates the tree and hands its
 * root to bind. bind looks up the three children in that order and returns the binding only if all
 * are present, otherwise throwing with the first missing ID's name.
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

/**
 * Field names match the layout IDs exactly, unlike the snake_case IDs of the other bindings in
 * this package.
 */
public final class ItemWifiInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView lvSign;

    @NonNull
    public final TextView tvSSID;

    @NonNull
    public final TextView tvSign;

    private ItemWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView lvSign,
            @NonNull TextView tvSSID, @NonNull TextView tvSign) {
        this.rootView = rootView;
        this.lvSign = lvSign;
        this.tvSSID = tvSSID;
        this.tvSign = tvSign;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching, if requested, happens through
        // addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiInfoBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out with id still set to the failed lookup lets the code after the block name
        // that view.
        missingId: {
            id = R.id.lvSign;
            ImageView lvSign = ViewBindings.findChildViewById(rootView, id);
            if (lvSign == null) {
                break missingId;
            }

            id = R.id.tvSSID;
            TextView tvSSID = ViewBindings.findChildViewById(rootView, id);
            if (tvSSID == null) {
                break missingId;
            }

            id = R.id.tvSign;
            TextView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemWifiInfoBinding((LinearLayout) rootView, lvSign, tvSSID, tvSign);
        }
        // For a missing tvSSID, the message ends in id/tvSSID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
