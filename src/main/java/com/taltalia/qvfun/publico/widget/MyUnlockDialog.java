/*
 * A dialog keypad that builds an unlock password in a StringBuilder, one digit per key press, and
 * shows it in a text view that masks it unless the eye toggle is on. Every key, clear and eye
 * handler changes password or isShowPassword and then calls showPassword, which redraws the text,
 * the masking and the eye icon from that state. The unlock key passes the digits to the listener
 * set with setOnUnlockListener and then dismisses the dialog.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.CustomUnlockDialogBinding;

/**
 * A keypad for an unlock password. The digits show hidden until the eye shows them; the clear key
 * takes back one digit, or all on a long press. The unlock key hands the password to the listener
 * and closes; with no digits it does nothing.
 */
public class MyUnlockDialog extends Dialog {

    private final CustomUnlockDialogBinding binding;
    /**
     * Digits typed so far, one char per key press; the digit, clear and unlock handlers all read
     * or change this one buffer.
     */
    private final StringBuilder password = new StringBuilder();
    private boolean isShowPassword = false;
    private OnUnlockListener onUnlockListener;

    public interface OnUnlockListener {
        void onUnlock(String password);
    }

    public MyUnlockDialog(Context context) {
        super(context, R.style.CustomDialog);
        binding = CustomUnlockDialogBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setBackgroundResource(R.color.white);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // The dialog takes 85% of the screen width, e.g. 918 px on a 1080 px wide screen, and
            // only the height its content needs.
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The array index is the digit typed, so the keys must stay in order 0 to 9 for keys[i] to
        // append i.
        TextView[] keys = {binding.tvKey0, binding.tvKey1, binding.tvKey2, binding.tvKey3, binding.tvKey4,
                binding.tvKey5, binding.tvKey6, binding.tvKey7, binding.tvKey8, binding.tvKey9};
        for (int i = 0; i < keys.length; i++) {
            String digit = String.valueOf(i);
            keys[i].setOnClickListener(v -> {
                password.append(digit);
                showPassword();
            });
        }
        binding.ivClearPwd.setImageResource(R.drawable.select_small_close);
        binding.ivClearPwd.setOnClickListener(v -> {
            // Skips a tap on an empty buffer, where deleteCharAt would throw.
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                showPassword();
            }
        });
        binding.ivClearPwd.setOnLongClickListener(v -> {
            password.setLength(0);
            showPassword();
            // Returning true consumes the long press, so the click handler does not also run.
            return true;
        });
        binding.ivShowPwd.setOnClickListener(v -> {
            isShowPassword = !isShowPassword;
            showPassword();
        });
        binding.ivUnlock.setImageResource(R.drawable.selector_btn_unlock_small);
        binding.ivUnlock.setOnClickListener(v -> {
            // An empty password neither reaches the listener nor closes the dialog.
            if (password.length() == 0) {
                return;
            }
            if (onUnlockListener != null) {
                onUnlockListener.onUnlock(password.toString());
            }
            // Dismisses after the listener returns, and also when no listener was set.
            dismiss();
        });
        // Draws the empty, masked start state and the matching eye icon.
        showPassword();
    }

    private void showPassword() {
        binding.tvShowPwd.setTransformationMethod(isShowPassword
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        binding.tvShowPwd.setText(password);
        binding.ivShowPwd.setImageResource(isShowPassword ? R.drawable.pubilco_btn_show_password_pre : R.drawable.pubilco_btn_show_password);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.onUnlockListener = listener;
    }
}
