/*
 * Binds the custom_check_edit_prohibit_copy_edit_text layout, whose input field is a
 * ProhibitCopyEditText rather than a plain EditText. It has the same nine-view structure as the
 * check-edit binding with a Barrier: a root ConstraintLayout, a Barrier, two icons, hint and name
 * texts and three line views. inflate creates the tree and delegates to bind. bind resolves each
 * child in order and throws with the name of the first missing ID, so the public fields are
 * non-null for any instance it returns.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.view.ProhibitCopyEditText;

public final class CustomCheckEditProhibitCopyEditTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier bBottomLine;

    /**
     * Typed as ProhibitCopyEditText, so the layout's et_input must be that class or a subclass; a
     * plain EditText under this ID fails the cast in bind.
     */
    @NonNull
    public final ProhibitCopyEditText etInput;

    @NonNull
    public final ImageView ivIconEnd;

    @NonNull
    public final ImageView ivIconStart;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View vCutLine;

    @NonNull
    public final View vCutLineSecond;

    @NonNull
    public final View vInputLine;

    /**
     * Only bind calls this, after all nine lookups have succeeded.
     */
    private CustomCheckEditProhibitCopyEditTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier bBottomLine, @NonNull ProhibitCopyEditText etInput,
            @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart, @NonNull TextView tvHint,
            @NonNull TextView tvName, @NonNull View vCutLine, @NonNull View vCutLineSecond,
            @NonNull View vInputLine) {
        this.rootView = rootView;
        this.bBottomLine = bBottomLine;
        this.etInput = etInput;
        this.ivIconEnd = ivIconEnd;
        this.ivIconStart = ivIconStart;
        this.tvHint = tvHint;
        this.tvName = tvName;
        this.vCutLine = vCutLine;
        this.vCutLineSecond = vCutLineSecond;
        this.vInputLine = vInputLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root keeps no container layout parameters and stays detached.
     */
    @NonNull
    public static CustomCheckEditProhibitCopyEditTextBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root itself. addView
     * attaches it afterwards when requested, which needs a non-null parent.
     */
    @NonNull
    public static CustomCheckEditProhibitCopyEditTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_check_edit_prohibit_copy_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCheckEditProhibitCopyEditTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.b_bottom_line;
            Barrier bBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bBottomLine == null) {
                break missingId;
            }

            // Assigning the result to ProhibitCopyEditText makes the generic lookup cast to that
            // type on this line.
            id = R.id.et_input;
            ProhibitCopyEditText etInput = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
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

            id = R.id.v_input_line;
            View vInputLine = ViewBindings.findChildViewById(rootView, id);
            if (vInputLine == null) {
                break missingId;
            }

            // The view passed to bind must be a ConstraintLayout for this cast to succeed.
            return new CustomCheckEditProhibitCopyEditTextBinding((ConstraintLayout) rootView,
                    bBottomLine, etInput, ivIconEnd, ivIconStart, tvHint, tvName, vCutLine, vCutLineSecond,
                    vInputLine);
        }
        // Maps the numeric ID left by the break to its resource name; for example, a missing
        // v_input_line, which is checked last, gives a message ending in id/v_input_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
