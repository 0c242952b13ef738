package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs. A tap on a tab opens its view in a drop-down under the row, over a dimmed
 * screen; a tap on the same tab or on the dimmed part closes it. Tabs and dividers alternate in
 * the row, so tab i is child 2 * i, and current_tab_position holds the child index of the open
 * tab (-1: none).
 */
public class DropDownMenu extends LinearLayout {

    private final List<View> popupViews = new ArrayList<>();
    private PopupWindow popupWindow;
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * One tab for each text, opening the view at the same index.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        closeMenu();
        removeAllViews();
        this.popupViews.clear();
        this.popupViews.addAll(popupViews);
        int padding = dp(12);
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cut_line));
                addView(divider, new LayoutParams(dp(1), dp(16)));
            }
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
            tab.setOnClickListener(this::switchMenu);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void switchMenu(View tab) {
        int position = indexOfChild(tab);
        if (position == current_tab_position && isShowing()) {
            closeMenu();
            return;
        }
        closeMenu();
        View content = popupViews.get(position / 2);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout container = new FrameLayout(getContext());
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_90_transparent));
        container.setOnClickListener(v -> closeMenu());
        content.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onMenuClosed);
        current_tab_position = position;
        ((TextView) tab).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        popupWindow.showAsDropDown(this);
    }

    private void onMenuClosed() {
        if (current_tab_position >= 0 && current_tab_position < getChildCount()) {
            ((TextView) getChildAt(current_tab_position)).setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        }
        current_tab_position = -1;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void closeMenu() {
        if (isShowing()) {
            popupWindow.dismiss();
        } else {
            onMenuClosed();
        }
    }

    /**
     * Sets the text of the open tab, or of the tab at the child index set by
     * setCurrent_tab_position.
     */
    public void setTabText(String text) {
        if (current_tab_position >= 0 && current_tab_position < getChildCount()) {
            ((TextView) getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * Sets the text of tab index (0 is the first tab).
     */
    public void setTabText(int index, String text) {
        if (index >= 0 && index * 2 < getChildCount()) {
            ((TextView) getChildAt(index * 2)).setText(text);
        }
    }

    public void setCurrent_tab_position(int current_tab_position) {
        this.current_tab_position = current_tab_position;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
