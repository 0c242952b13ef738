/*
 * Provides a six-box code input: a hidden-cursor EditText takes the typing and each change is
 * copied character by character into six TextViews. On every change the hint is toggled and the
 * listener gets either the full text, once it is at least six characters long, or an empty string.
 * Both the hint flag and the listener are read at each change, so their setters can be called at
 * any time.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

public class MyVerifyEditText extends ConstraintLayout {
    private EditText etInput;
    private TextView tvHint;
    private TextView tvInput1;
    private TextView tvInput2;
    private TextView tvInput3;
    private TextView tvInput4;
    private TextView tvInput5;
    private TextView tvInput6;
    /**
     * When true, the hint stays hidden even with empty input. It takes effect at the next text
     * change.
     */
    private boolean neverShowHint;
    private OnInputListener inputListener;

    public interface OnInputListener {
        void onInput(String result);
    }

    public MyVerifyEditText(Context context) {
        super(context);
        initView(context);
    }

    public MyVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_verify_edit, this, true);
        tvHint = findViewById(R.id.tv_hint);
        etInput = findViewById(R.id.et_input);
        tvInput1 = findViewById(R.id.tv_input1);
        tvInput2 = findViewById(R.id.tv_input2);
        tvInput3 = findViewById(R.id.tv_input3);
        tvInput4 = findViewById(R.id.tv_input4);
        tvInput5 = findViewById(R.id.tv_input5);
        tvInput6 = findViewById(R.id.tv_input6);
        etInput.setCursorVisible(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows only when the text is empty and has not been suppressed.
                tvHint.setVisibility(s.length() == 0 && !neverShowHint ? VISIBLE : GONE);
                showInput(s);
                if (inputListener != null) {
                    // The full text is reported once it reaches six characters, and "1234567" is
                    // passed on unchanged. Anything shorter, such as "12345", reports "", so the
                    // listener also hears when a code becomes incomplete.
                    if (s.length() >= 6) {
                        inputListener.onInput(String.valueOf(s));
                    } else {
                        inputListener.onInput("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Box n shows character n-1 or is left blank. For "123", boxes one to three show 1, 2 and 3
     * and boxes four to six are empty; characters after the sixth are never shown.
     */
    private void showInput(CharSequence s) {
        int length = s.length();
        tvInput1.setText(length > 0 ? String.valueOf(s.charAt(0)) : "");
        tvInput2.setText(length > 1 ? String.valueOf(s.charAt(1)) : "");
        tvInput3.setText(length > 2 ? String.valueOf(s.charAt(2)) : "");
        tvInput4.setText(length > 3 ? String.valueOf(s.charAt(3)) : "");
        tvInput5.setText(length > 4 ? String.valueOf(s.charAt(4)) : "");
        tvInput6.setText(length > 5 ? String.valueOf(s.charAt(5)) : "");
    }

    public void clear() {
        // This goes through onTextChanged, so the boxes empty, the hint returns unless suppressed,
        // and the listener receives "".
        etInput.setText("");
    }

    public void setNeverShowHint(boolean neverShowHint) {
        this.neverShowHint = neverShowHint;
    }

    public boolean isNeverShowHint() {
        return neverShowHint;
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }
}
