/*
 * A password row inflated through CustomCheckEditProhibitCopyEditTextBinding, where a tap on the
 * end icon toggles the input between hidden and shown. isShowPassword holds that state, and both
 * the toggle and setOnlyNum go through showPassword, so the transformation, the cursor and the eye
 * icon always change together.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.CustomCheckEditProhibitCopyEditTextBinding;

/**
 * A password row: the input is hidden until the end icon shows it, and it cannot be copied.
 */
public class MyPasswordEditView extends MyCheckEditView {

    /**
     * This starts false, so the input is hidden at first, and the state is kept across setOnlyNum
     * calls.
     */
    private boolean isShowPassword = false;

    public MyPasswordEditView(Context context) {
        this(context, null);
    }

    public MyPasswordEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This call also swaps the app:iconEnd drawable, which the base constructor set, for the
        // eye icon, because showPassword sets the end icon's image.
        setOnlyNum(false);
        ivIconEnd.setOnClickListener(v -> {
            isShowPassword = !isShowPassword;
            showPassword();
        });
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        CustomCheckEditProhibitCopyEditTextBinding binding = CustomCheckEditProhibitCopyEditTextBinding.inflate(inflater, this, true);
        etInput = binding.etInput;
        ivIconEnd = binding.ivIconEnd;
        tvHint = binding.tvHint;
    }

    /**
     * Digits only, or any text; the input stays hidden or shown as it was.
     */
    public void setOnlyNum(boolean onlyNum) {
        // setInputType can change the transformation method, so showPassword runs afterwards to
        // restore the current hidden or shown state.
        etInput.setInputType(onlyNum
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPassword();
    }

    private void showPassword() {
        etInput.setTransformationMethod(isShowPassword
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is put back at the end of the text after the transformation is switched.
        etInput.setSelection(etInput.getText().length());
        ivIconEnd.setImageResource(isShowPassword ? R.drawable.pubilco_btn_show_password_pre : R.drawable.pubilco_btn_show_password);
    }
}
