/*
 * Maps layout item_device_detail_type_select to an object holding its RelativeLayout root, an
 * arrow ImageView and a type TextView. inflate creates the tree without attaching it through the
 * inflater, adds it to parent only on request, and passes it to bind. bind resolves iv_arrow and
 * then tv_type, and returns the binding only when both exist.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_add.R;

public final class ItemDeviceDetailTypeSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvType;

    private ItemDeviceDetailTypeSelectBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivArrow, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceDetailTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceDetailTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns this layout's root, which is the view bind
        // expects.
        View root = inflater.inflate(R.layout.item_device_detail_type_select, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceDetailTypeSelectBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup exits this label by break, leaving id on the failed ID.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ItemDeviceDetailTypeSelectBinding((RelativeLayout) rootView, ivArrow, tvType);
        }
        // Example: with tv_type missing, id equals R.id.tv_type and the exception message ends in
        // id/tv_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
