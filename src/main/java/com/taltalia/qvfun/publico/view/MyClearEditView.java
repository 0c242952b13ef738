/*
 * An input row whose end icon works as a clear button: the icon is hidden while the input is empty
 * and shown once it holds text.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;

/**
 * An input row whose end icon, shown while there is text, clears the input.
 */
public class MyClearEditView extends MyCheckEditView {

    public MyClearEditView(Context context) {
        this(context, null);
    }

    public MyClearEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This replaces any app:iconEnd drawable the base constructor has already set, so that
        // layout attribute has no effect on this row.
        ivIconEnd.setImageResource(R.drawable.select_small_close);
        // INVISIBLE rather than GONE keeps the icon's space, so the input keeps its width when the
        // icon appears.
        ivIconEnd.setVisibility(INVISIBLE);
        // setText("") fires both text watchers: the one below hides the icon, and the base one
        // reports "" to the input change listener.
        ivIconEnd.setOnClickListener(v -> etInput.setText(""));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivIconEnd.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
            }
        });
    }
}
