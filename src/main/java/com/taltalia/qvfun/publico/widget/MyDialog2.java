package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.QvTextUtil;

/**
 * The app's common dialog: a title, a message, an optional input and up to two buttons. Each part
 * shows once it is set. A button runs its listener and leaves the dialog open; the listener
 * dismisses it when it is done.
 */
public class MyDialog2 extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final EditText etInput;
    private final Button btNegative;
    private final Button btPositive;
    private String message = "";
    private QvTextUtil.ClickBlock[] messageBlocks;

    public interface OnClickListener {
        void onClick();
    }

    public MyDialog2(Context context) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog2, null);
        tvTitle = view.findViewById(R.id.widget_dialog_title);
        tvMessage = view.findViewById(R.id.widget_dialog_message);
        etInput = view.findViewById(R.id.widget_dialog_input);
        btNegative = view.findViewById(R.id.widget_dialog_negative);
        btPositive = view.findViewById(R.id.widget_dialog_positive);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The message blocks are built when the dialog is first shown; a dialog shown again builds
        // new ones through updateInfo.
        updateInfo();
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
        tvMessage.setText(this.message);
        tvMessage.setVisibility(TextUtils.isEmpty(this.message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /**
     * The message is a format whose two placeholders take the blocks' texts, coloured and
     * clickable as the blocks say. Applied when the dialog is first shown, or by updateInfo.
     */
    public void setMessageClickBlock2(QvTextUtil.ClickBlock block1, QvTextUtil.ClickBlock block2) {
        messageBlocks = new QvTextUtil.ClickBlock[]{block1, block2};
    }

    /**
     * Builds the message again from the format set by setMessage and the current blocks.
     */
    public void updateInfo() {
        if (messageBlocks != null) {
            QvTextUtil.setClickText2(tvMessage, message, messageBlocks);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setShowOrHideEdit(boolean show) {
        etInput.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            etInput.requestFocus();
        }
    }

    public void setEditHintText(String hint) {
        etInput.setHint(hint);
    }

    public void setEditHintText(int hintId) {
        etInput.setHint(hintId);
    }

    /**
     * Fills the input and shows it.
     */
    public void setEtMessage(String text) {
        etInput.setText(text);
        etInput.setSelection(etInput.getText().length());
        setShowOrHideEdit(true);
    }

    public void setEtInputMaxLength(int maxLength) {
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * At most maxLength characters; typed or pasted characters that match forbiddenRegex are
     * dropped.
     */
    public void setEtInputLimit(int maxLength, String forbiddenRegex) {
        InputFilter forbidden = (source, start, end, dest, dstart, dend) -> {
            String input = source.subSequence(start, end).toString();
            String allowed = input.replaceAll(forbiddenRegex, "");
            return allowed.equals(input) ? null : allowed;
        };
        etInput.setFilters(new InputFilter[]{forbidden, new InputFilter.LengthFilter(maxLength)});
    }

    public String getEditText() {
        return etInput.getText().toString();
    }

    public void setPositiveClickListener(String text, OnClickListener listener) {
        setButton(btPositive, text, listener);
    }

    public void setPositiveClickListener(int textId, OnClickListener listener) {
        setButton(btPositive, getContext().getString(textId), listener);
    }

    public void setNegativeClickListener(String text, OnClickListener listener) {
        setButton(btNegative, text, listener);
    }

    public void setNegativeClickListener(int textId, OnClickListener listener) {
        setButton(btNegative, getContext().getString(textId), listener);
    }

    private void setButton(Button button, String text, OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * Ready-made dialogs: their buttons dismiss the dialog, then run the action.
     */
    public static class Builder {

        /**
         * A message with confirm and cancel, shown at once; confirm runs the action.
         */
        public static void ShowCommonDialog(Context context, int messageId, OnClickListener confirm) {
            GenerateCommonDialog(context, context.getString(messageId), confirm, () -> {
            }).show();
        }

        /**
         * A message with a confirm button only, not shown yet.
         */
        public static MyDialog2 GenerateCommonDialog(Context context, String message, OnClickListener confirm) {
            return GenerateCommonDialog(context, message, confirm, null);
        }

        public static MyDialog2 GenerateCommonDialog(Context context, int messageId, OnClickListener confirm, OnClickListener cancel) {
            return GenerateCommonDialog(context, context.getString(messageId), confirm, cancel);
        }

        /**
         * A message with confirm and, when cancel is not null, cancel; not shown yet.
         */
        private static MyDialog2 GenerateCommonDialog(Context context, String message, OnClickListener confirm, OnClickListener cancel) {
            MyDialog2 dialog = new MyDialog2(context);
            dialog.setMessage(message);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                confirm.onClick();
            });
            if (cancel != null) {
                dialog.setNegativeClickListener(R.string.key_cancel, () -> {
                    dialog.dismiss();
                    cancel.onClick();
                });
            }
            return dialog;
        }

        /**
         * A message with an OK button that closes it; not shown yet.
         */
        public static MyDialog2 GenerateInfoDialog(Context context, int messageId) {
            MyDialog2 dialog = new MyDialog2(context);
            dialog.setMessage(messageId);
            dialog.setPositiveClickListener(R.string.key_ok, dialog::dismiss);
            return dialog;
        }
    }
}
