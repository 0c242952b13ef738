/*
 * A text view that always reports itself as focused, so TextView's marquee, which runs for a
 * focused view, keeps scrolling without real focus. Focus-loss callbacks are dropped so the base
 * class never stops scrolling on losing focus.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyMarqueeTextView extends AppCompatTextView {


    public MyMarqueeTextView(Context context) {
        super(context);
    }

    public MyMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches the base class; losing focus is ignored.
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);

    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus loss is likewise swallowed so the marquee survives dialogs or other
        // windows.
        if(focused)
            super.onWindowFocusChanged(focused);
    }


}
