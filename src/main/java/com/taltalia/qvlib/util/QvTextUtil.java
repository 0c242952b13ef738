package com.taltalia.qvlib.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Text checks and highlighted, clickable parts of a text.
 */
public class QvTextUtil {

    /**
     * Input bounds the app sets at start.
     */
    public static int USERNAME_MAX_LENGTH = 32;
    public static int PASSWORD_MAX_LENGTH = 16;
    public static int PASSWORD_MIN_LENGTH = 6;

    /**
     * Digits only, at least one.
     */
    public static boolean checkNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * Letters and digits only, with at least one of each.
     */
    public static boolean checkLetterAndNum(String text) {
        return text != null && text.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+");
    }

    /**
     * Visible ASCII characters (letters, digits, symbols; no space), min to max of them.
     */
    public static boolean checkPassword(String text, int min, int max) {
        return text != null && text.matches("[\\x21-\\x7E]{" + min + "," + max + "}");
    }

    /**
     * Refuses any typed or pasted text that holds white space.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter noSpaceFilter = (source, start, end, dest, dstart, dend) ->
                source.toString().matches("(?s).*\\s.*") ? "" : null;
        editText.setFilters(new InputFilter[]{noSpaceFilter});
    }

    /**
     * Shows content with each block's text coloured (and clickable when it has a listener); a
     * block is matched at its first place after the one before it.
     */
    public static void setClickText(TextView textView, String content, ClickBlock... blocks) {
        SpannableString spannable = new SpannableString(content);
        int from = 0;
        for (ClickBlock block : blocks) {
            if (block.text == null || block.text.isEmpty()) continue;
            int start = content.indexOf(block.text, from);
            if (start < 0) start = content.indexOf(block.text);
            if (start < 0) continue;
            int end = start + block.text.length();
            int color = ContextCompat.getColor(textView.getContext(), block.colorRes);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (block.listener != null) block.listener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(block.underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * As setClickText, with format's placeholders (%s, %1$s, ...) filled by the blocks' texts in
     * order.
     */
    public static void setClickText2(TextView textView, String format, ClickBlock... blocks) {
        Object[] texts = new Object[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            texts[i] = blocks[i].text == null ? "" : blocks[i].text;
        }
        setClickText(textView, String.format(format, texts), blocks);
    }

    /**
     * A part of a text: its words, whether it is underlined, its colour and what a tap does (none
     * when null).
     */
    public static class ClickBlock {
        private final String text;
        private final boolean underline;
        private final int colorRes;
        private final View.OnClickListener listener;

        public ClickBlock(String text, boolean underline, @ColorRes int colorRes, View.OnClickListener listener) {
            this.text = text;
            this.underline = underline;
            this.colorRes = colorRes;
            this.listener = listener;
        }
    }
}
