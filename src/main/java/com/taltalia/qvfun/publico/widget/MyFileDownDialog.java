/*
 * Shows a progress bar and a percentage while a download runs, then a success or failure text. The
 * host calls showProgress repeatedly, then calls showDownResult once. The single button does not
 * close anything itself; it only forwards the tap to the listener, which decides whether to cancel
 * and dismiss.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;

/**
 * Shows a download's progress in percent and then its result. The one button (cancel, OK once
 * the result is in) is reported to the listener, which closes the dialog.
 */
public class MyFileDownDialog extends Dialog {

    private final TextView tvInfo;
    private final ProgressBar pbProgress;
    private final TextView tvPercent;
    private final Button btAction;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onViewClick();
    }

    public MyFileDownDialog(Context context) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_file_down_dialog, null);
        tvInfo = view.findViewById(R.id.widget_file_down_info);
        pbProgress = view.findViewById(R.id.widget_file_down_progress);
        tvPercent = view.findViewById(R.id.widget_file_down_percent);
        btAction = view.findViewById(R.id.widget_file_down_button);
        setContentView(view);
        if (getWindow() != null) {
            // 85 percent of the screen width; for example, 1080 px gives 918 px. The height fits
            // the content.
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The button never dismisses the dialog itself, so a host without a listener leaves the
        // dialog open after the tap.
        btAction.setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick();
            }
        });
        // The bar and text start at 0 percent before any progress arrives.
        showProgress(0);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void showProgress(int percent) {
        pbProgress.setProgress(percent);
        // The value is shown as given, with no clamping, so the text can read above 100 even where
        // the bar cannot.
        tvPercent.setText(percent + "%");
    }

    public void showDownResult(boolean success) {
        if (success) {
            // Only success forces the bar to 100; on failure the bar keeps the last progress it
            // reached.
            showProgress(100);
        }
        tvInfo.setText(success ? R.string.key_save_success : R.string.key_save_fail);
        // The button text turns to OK for both outcomes; the same listener still receives the tap.
        btAction.setText(R.string.key_ok);
    }
}
