/*
 * Binds the custom_check_edit layout to its root ConstraintLayout and six required children: an
 * EditText, two icons, a hint text and two line views. Both inflate overloads end in bind. bind
 * checks the children in a fixed order and constructs the instance only when all of them are
 * present. This layout has no Barrier, name text or input line, so bind neither requires nor
 * stores them.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class CustomCheckEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivIconEnd;

    @NonNull
    public final ImageView ivIconStart;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final View vCutLine;

    @NonNull
    public final View vCutLineSecond;

    /**
     * Private, so every instance comes from bind and carries only non-null views.
     */
    private CustomCheckEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
            @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart, @NonNull TextView tvHint,
            @NonNull View vCutLine, @NonNull View vCutLineSecond) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivIconEnd = ivIconEnd;
        this.ivIconStart = ivIconStart;
        this.tvHint = tvHint;
        this.vCutLine = vCutLine;
        this.vCutLineSecond = vCutLineSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomCheckEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters, because attachToRoot is false. Attaching is done
     * afterwards by addView, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static CustomCheckEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_check_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCheckEditBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order et_input, iv_icon_end, iv_icon_start, tv_hint, v_cut_line,
        // v_cut_line_second. The first null stops the sequence, and id keeps that ID.
        missingId: {
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.iv_icon_end;
            ImageView ivIconEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivIconEnd == null) {
                break missingId;
            }

            id = R.id.iv_icon_start;
            ImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
            if (ivIconStart == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.v_cut_line;
            View vCutLine = ViewBindings.findChildViewById(rootView, id);
            if (vCutLine == null) {
                break missingId;
            }

            id = R.id.v_cut_line_second;
            View vCutLineSecond = ViewBindings.findChildViewById(rootView, id);
            if (vCutLineSecond == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout at the top of the layout.
            return new CustomCheckEditBinding((ConstraintLayout) rootView, etInput, ivIconEnd,
                    ivIconStart, tvHint, vCutLine, vCutLineSecond);
        }
        // Builds the message from the resource name of the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
