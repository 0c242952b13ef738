/*
 * Puts three wheels side by side in a bottom dialog. setData fills each wheel and setCurrent moves
 * each one to a starting position. OK reads the wheels' current positions and reports them, then
 * dismisses the dialog. Cancel dismisses without calling the listener.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoDialogBottomLoopBinding;

import java.util.List;

/**
 * Three wheels side by side at the bottom of the screen. OK reports the index chosen on each
 * wheel and closes; cancel only closes.
 */
public class MyBottomLoopDialog extends Dialog {

    private final PublicoDialogBottomLoopBinding binding;
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(int first, int second, int third);
    }

    public MyBottomLoopDialog(Context context) {
        super(context, R.style.CustomDialog);
        binding = PublicoDialogBottomLoopBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setBackgroundResource(R.color.white);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Closes without a callback, so the listener hears only about confirmed choices.
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            if (listener != null) {
                // The positions are read when OK is tapped, not tracked while scrolling, so the
                // report matches what the wheels show at that moment.
                listener.onClick(binding.lvMain1.getSelectedItem(), binding.lvMain2.getSelectedItem(),
                        binding.lvMain3.getSelectedItem());
            }
            dismiss();
        });
    }

    /**
     * The lists map to the wheels in order, left to right, and the indexes that OK reports refer
     * to positions in these same lists.
     */
    public void setData(List<String> first, List<String> second, List<String> third) {
        binding.lvMain1.setItems(first);
        binding.lvMain2.setItems(second);
        binding.lvMain3.setItems(third);
    }

    /**
     * Each index is a position in the list given to the same wheel by setData.
     */
    public void setCurrent(int first, int second, int third) {
        binding.lvMain1.setCurrentPosition(first);
        binding.lvMain2.setCurrentPosition(second);
        binding.lvMain3.setCurrentPosition(third);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
