// Stand-in for the titlebar library's bar (com.wuhenzhizao.titlebar.widget.CommonTitleBar), which
// no registry serves. Written from its callers, over plain android.widget views: a back button on
// the left, the title in the centre, a text and an image button on the right. It reads no layout
// attributes of its own: a layout gives it only android: attributes (id, size, background).
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class CommonTitleBar extends RelativeLayout {
    /** The action reported when the left image button is clicked. */
    public static final int ACTION_LEFT_BUTTON = 2;

    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int buttonSize = ScreenUtils.dp2PxInt(context, 48);

        leftImageButton = new ImageButton(context);
        leftImageButton.setId(View.generateViewId());
        leftImageButton.setBackground(null);
        leftImageButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_LEFT_BUTTON, null);
            }
        });
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageButton, leftParams);

        rightImageButton = new ImageButton(context);
        rightImageButton.setId(View.generateViewId());
        rightImageButton.setBackground(null);
        LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImageButton, rightParams);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(START_OF, rightImageButton.getId());
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightTextView, rightTextParams);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    /** Puts a custom view on the right in place of the right text and image button. */
    public void setRightView(View view) {
        rightTextView.setVisibility(GONE);
        rightImageButton.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_END);
        addView(view, params);
    }
}
