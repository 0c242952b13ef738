package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Tells its owner of every touch inside it (to restart a hide timer) before its children get the
 * touch. Null stops the calls.
 */
public class MyConstraintLayout extends ConstraintLayout {

    private Runnable onViewTouch;

    public MyConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouch(@Nullable Runnable onViewTouch) {
        this.onViewTouch = onViewTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onViewTouch != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onViewTouch.run();
        }
        return super.dispatchTouchEvent(ev);
    }
}
