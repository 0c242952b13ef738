/*
 * Builds a new AlertDialog on each showDialog call from the context given at construction. Cancel
 * has a null listener, so it only closes the dialog.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.qvfun.core.R;

/**
 * A confirm dialog: a message with OK and Cancel; OK runs the listener set beforehand.
 */
public class AlertDialogUtil {
    private final Context mContext;
    private DialogPositiveButtonListener positiveButtonListener;

    public AlertDialogUtil(Context context) {
        mContext = context;
    }

    public void setDialogPositiveButtonListener(DialogPositiveButtonListener listener) {
        positiveButtonListener = listener;
    }

    public void showDialog(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.key_confirm, (dialog, which) -> {
                    // OK reads the field when tapped, so the listener set last before the tap
                    // runs; with none set, OK only closes the dialog.
                    if (positiveButtonListener != null) {
                        positiveButtonListener.setDialogPositiveButtonListener();
                    }
                })
                .setNegativeButton(R.string.key_cancel, null)
                .show();
    }

    public interface DialogPositiveButtonListener {
        void setDialogPositiveButtonListener();
    }
}
