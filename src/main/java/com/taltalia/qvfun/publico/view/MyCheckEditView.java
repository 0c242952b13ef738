package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.CustomCheckEditBinding;

/**
 * An input row: the edit field, an end icon and an info line under it that shows the check
 * results (InputCheckHelper). Every text change is reported to the input change listener.
 */
public class MyCheckEditView extends FrameLayout {

    protected EditText etInput;
    protected ImageView ivIconEnd;
    protected TextView tvHint;
    private OnInputChangeListener onInputChangeListener;

    public interface OnInputChangeListener {
        void onChange(String inputText);
    }

    public MyCheckEditView(Context context) {
        this(context, null);
    }

    public MyCheckEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(LayoutInflater.from(context));
        // The end icon a layout gives (app:iconEnd), as for the Wi-Fi name's switch button.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCheckEditView);
        ivIconEnd.setImageDrawable(a.getDrawable(R.styleable.MyCheckEditView_iconEnd));
        a.recycle();
        showInfo("");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputChangeListener != null) {
                    onInputChangeListener.onChange(s.toString());
                }
            }
        });
    }

    /**
     * Inflates the row into this view and takes its input, end icon and info views. Subclasses
     * with another layout set the same three fields.
     */
    protected void initView(LayoutInflater inflater) {
        CustomCheckEditBinding binding = CustomCheckEditBinding.inflate(inflater, this, true);
        etInput = binding.etInput;
        ivIconEnd = binding.ivIconEnd;
        tvHint = binding.tvHint;
    }

    /**
     * Empty text hides the info line.
     */
    public void showInfo(String info) {
        tvHint.setText(info);
        tvHint.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
    }

    public void showInfo(int infoRes) {
        showInfo(getContext().getString(infoRes));
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.onInputChangeListener = listener;
    }

    public EditText getEtInput() {
        return etInput;
    }

    public String getInputText() {
        return etInput.getText().toString();
    }

    public void setEditText(String text) {
        etInput.setText(text);
        etInput.setSelection(etInput.getText().length());
    }

    public void setHint(int hintRes) {
        etInput.setHint(hintRes);
    }

    public void setEndClickListener(OnClickListener listener) {
        ivIconEnd.setOnClickListener(listener);
    }
}
