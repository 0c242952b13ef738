/*
 * Holds direct references to the views of the cust_keyboard_full_mode layout so callers do not
 * look them up repeatedly. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by ID in a fixed order and calls the private constructor only
 * after all of them are found. A caller with an already inflated tree can call bind directly.
 * Every stored reference is non-null because bind throws before construction when any lookup
 * fails, and the root must be a LinearLayout because bind casts it.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

public final class CustKeyboardFullModeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same view passed to bind, narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clKey;

    @NonNull
    public final ConstraintLayout clUnlock;

    @NonNull
    public final ImageView ivClearPwd;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivShowPwd;

    @NonNull
    public final ImageView ivTemp;

    @NonNull
    public final ImageView ivUnlock1;

    @NonNull
    public final ImageView ivUnlock2;

    @NonNull
    public final LinearLayout llUnlockInput5;

    @NonNull
    public final TextView tvKey0;

    @NonNull
    public final TextView tvKey1;

    @NonNull
    public final TextView tvKey2;

    @NonNull
    public final TextView tvKey3;

    @NonNull
    public final TextView tvKey4;

    @NonNull
    public final TextView tvKey5;

    @NonNull
    public final TextView tvKey6;

    @NonNull
    public final TextView tvKey7;

    @NonNull
    public final TextView tvKey8;

    @NonNull
    public final TextView tvKey9;

    @NonNull
    public final TextView tvShowPwd;

    @NonNull
    public final View vCutLine;

    /**
     * Only bind calls this, and only after each argument has been checked against null, so the
     * NonNull fields hold for every instance.
     */
    private CustKeyboardFullModeBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clKey, @NonNull ConstraintLayout clUnlock,
            @NonNull ImageView ivClearPwd, @NonNull ImageView ivIcon, @NonNull ImageView ivShowPwd,
            @NonNull ImageView ivTemp, @NonNull ImageView ivUnlock1, @NonNull ImageView ivUnlock2,
            @NonNull LinearLayout llUnlockInput5, @NonNull TextView tvKey0, @NonNull TextView tvKey1,
            @NonNull TextView tvKey2, @NonNull TextView tvKey3, @NonNull TextView tvKey4,
            @NonNull TextView tvKey5, @NonNull TextView tvKey6, @NonNull TextView tvKey7,
            @NonNull TextView tvKey8, @NonNull TextView tvKey9, @NonNull TextView tvShowPwd,
            @NonNull View vCutLine) {
        this.rootView = rootView;
        this.clKey = clKey;
        this.clUnlock = clUnlock;
        this.ivClearPwd = ivClearPwd;
        this.ivIcon = ivIcon;
        this.ivShowPwd = ivShowPwd;
        this.ivTemp = ivTemp;
        this.ivUnlock1 = ivUnlock1;
        this.ivUnlock2 = ivUnlock2;
        this.llUnlockInput5 = llUnlockInput5;
        this.tvKey0 = tvKey0;
        this.tvKey1 = tvKey1;
        this.tvKey2 = tvKey2;
        this.tvKey3 = tvKey3;
        this.tvKey4 = tvKey4;
        this.tvKey5 = tvKey5;
        this.tvKey6 = tvKey6;
        this.tvKey7 = tvKey7;
        this.tvKey8 = tvKey8;
        this.tvKey9 = tvKey9;
        this.tvShowPwd = tvShowPwd;
        this.vCutLine = vCutLine;
    }

    /**
     * Returns the layout root, which is the view that inflate attaches to a parent or that the
     * caller must add itself.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout parameters and stays detached.
     */
    @NonNull
    public static CustKeyboardFullModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater so the root gets layout parameters generated by that
     * parent, but attachToRoot is always false so inflate returns the layout root rather than the
     * parent; addView then does any attaching, and it dereferences parent, so parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static CustKeyboardFullModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cust_keyboard_full_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustKeyboardFullModeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Every successful path returns inside this block, so reaching the code after it means a
        // lookup returned null.
        missingId: {
            id = R.id.cl_key;
            // The generic lookup takes its target type from the assignment, so a view with this ID
            // of an incompatible type fails with a ClassCastException rather than the missing-view
            // error.
            ConstraintLayout clKey = ViewBindings.findChildViewById(rootView, id);
            if (clKey == null) {
                break missingId;
            }

            id = R.id.cl_unlock;
            ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
            if (clUnlock == null) {
                break missingId;
            }

            id = R.id.iv_clear_pwd;
            ImageView ivClearPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPwd == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_show_pwd;
            ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivShowPwd == null) {
                break missingId;
            }

            id = R.id.iv_temp;
            ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
            if (ivTemp == null) {
                break missingId;
            }

            id = R.id.iv_unlock1;
            ImageView ivUnlock1 = ViewBindings.findChildViewById(rootView, id);
            if (ivUnlock1 == null) {
                break missingId;
            }

            id = R.id.iv_unlock2;
            ImageView ivUnlock2 = ViewBindings.findChildViewById(rootView, id);
            if (ivUnlock2 == null) {
                break missingId;
            }

            id = R.id.ll_unlock_input5;
            LinearLayout llUnlockInput5 = ViewBindings.findChildViewById(rootView, id);
            if (llUnlockInput5 == null) {
                break missingId;
            }

            // The ten key texts are checked in numeric order; for example, if tv_key5 is absent,
            // the checks for tv_key0 to tv_key4 pass, id becomes R.id.tv_key5, and the exception
            // names that ID.
            id = R.id.tv_key0;
            TextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey0 == null) {
                break missingId;
            }

            id = R.id.tv_key1;
            TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey1 == null) {
                break missingId;
            }

            id = R.id.tv_key2;
            TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey2 == null) {
                break missingId;
            }

            id = R.id.tv_key3;
            TextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey3 == null) {
                break missingId;
            }

            id = R.id.tv_key4;
            TextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey4 == null) {
                break missingId;
            }

            id = R.id.tv_key5;
            TextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey5 == null) {
                break missingId;
            }

            id = R.id.tv_key6;
            TextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey6 == null) {
                break missingId;
            }

            id = R.id.tv_key7;
            TextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey7 == null) {
                break missingId;
            }

            id = R.id.tv_key8;
            TextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey8 == null) {
                break missingId;
            }

            id = R.id.tv_key9;
            TextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
            if (tvKey9 == null) {
                break missingId;
            }

            id = R.id.tv_show_pwd;
            TextView tvShowPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPwd == null) {
                break missingId;
            }

            id = R.id.v_cut_line;
            View vCutLine = ViewBindings.findChildViewById(rootView, id);
            if (vCutLine == null) {
                break missingId;
            }

            // The children are passed in constructor parameter order.
            return new CustKeyboardFullModeBinding((LinearLayout) rootView, clKey, clUnlock,
                    ivClearPwd, ivIcon, ivShowPwd, ivTemp, ivUnlock1, ivUnlock2, llUnlockInput5,
                    tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9,
                    tvShowPwd, vCutLine);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
