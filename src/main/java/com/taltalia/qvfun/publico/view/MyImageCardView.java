package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;

/**
 * A round-cornered card holding one icon. In the second background mode (the function whose
 * panel is open) it shows the second icon on the primary colour instead of the first icon.
 */
public class MyImageCardView extends CardView {

    private final ImageView ivIcon;
    private int icon;
    private int secondIcon;
    private boolean isSecondMode = false;

    public MyImageCardView(Context context) {
        this(context, null);
    }

    public MyImageCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(ivIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRadius(getResources().getDisplayMetrics().density * 8);
        setCardElevation(0);
        showMode();
    }

    public void setIcon(int iconRes) {
        this.icon = iconRes;
        showMode();
    }

    public void setSecondIcon(int iconRes) {
        this.secondIcon = iconRes;
        showMode();
    }

    public void setSecondBackgroundMode(boolean isSecondMode) {
        this.isSecondMode = isSecondMode;
        showMode();
    }

    /**
     * Sets the card's own size in pixels, whatever parent it is added to.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    private void showMode() {
        int res = isSecondMode && secondIcon != 0 ? secondIcon : icon;
        if (res != 0) {
            ivIcon.setImageResource(res);
        }
        setCardBackgroundColor(ContextCompat.getColor(getContext(),
                isSecondMode ? R.color.colorPrimary : R.color.colorSubBackground));
    }
}
