/*
 * Binds the custom_check_edit1 layout, whose root is a ConstraintLayout, to typed references for
 * its input field, icons, texts, line views and a Barrier. inflate creates the tree and passes its
 * root to bind. bind looks up the nine required children in declaration order and builds the
 * instance only if all of them exist; otherwise it throws and names the first missing ID. The
 * Barrier is a ConstraintLayout helper, but it is looked up and stored like any other child, so
 * the layout must declare it with this ID.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class CustomCheckEdit1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier bBottomLine;

    @NonNull
    public final EditText etInput;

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
     * Reached only from bind, with every lookup already confirmed non-null.
     */
    private CustomCheckEdit1Binding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier bBottomLine, @NonNull EditText etInput, @NonNull ImageView ivIconEnd,
            @NonNull ImageView ivIconStart, @NonNull TextView tvHint, @NonNull TextView tvName,
            @NonNull View vCutLine, @NonNull View vCutLineSecond, @NonNull View vInputLine) {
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
     * Leaves the root detached and without parent layout parameters.
     */
    @NonNull
    public static CustomCheckEdit1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false so the inflater returns the layout root. When attachToParent is
     * true, addView attaches the root, which needs a non-null parent.
     */
    @NonNull
    public static CustomCheckEdit1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_check_edit1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCheckEdit1Binding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still set, so the code after it can
        // report which ID was missing; for example, a missing et_input exits right after
        // b_bottom_line has passed.
        missingId: {
            id = R.id.b_bottom_line;
            Barrier bBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bBottomLine == null) {
                break missingId;
            }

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

            // The cast requires the inflated root to be a ConstraintLayout.
            return new CustomCheckEdit1Binding((ConstraintLayout) rootView, bBottomLine, etInput,
                    ivIconEnd, ivIconStart, tvHint, tvName, vCutLine, vCutLineSecond, vInputLine);
        }
        // Converts the failing numeric ID to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
