package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoCustomProgressBinding;

/**
 * A spinner over the dimmed screen, with an optional line of text under it.
 */
public class MyLoadingDialog extends Dialog {

    private final PublicoCustomProgressBinding binding;

    public MyLoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        binding = PublicoCustomProgressBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // The text stands on the dimmed screen.
        binding.tvInfo.setTextColor(ContextCompat.getColor(context, R.color.white));
        setInfoVisible(false);
    }

    public void setInfoVisible(boolean visible) {
        binding.tvInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateInfo(String info) {
        binding.tvInfo.setText(info);
    }
}
