/*
 * Builds in code one horizontal row of an icon and a 15sp text label, vertically centred; setIcon
 * and setName take resource ids and can be called at any time after construction.
 */
package com.taltalia.qvfun.publico.widget.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;

/**
 * One entry of the device action menu: an icon with its name beside it.
 */
public class MyDeviceFunctionView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvName;

    public MyDeviceFunctionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels for this screen's density, e.g. 36 px at density 3; the same
        // value pads the row on every side and, at the label's start, sets the gap between icon
        // and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvName = new TextView(context);
        tvName.setPadding(padding, 0, 0, 0);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvName.setTextColor(ContextCompat.getColor(context, R.color.textcolor));
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int iconRes) {
        ivIcon.setImageResource(iconRes);
    }

    public void setName(int nameRes) {
        tvName.setText(nameRes);
    }
}
