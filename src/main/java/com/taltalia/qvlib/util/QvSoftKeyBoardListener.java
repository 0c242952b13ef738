package com.taltalia.qvlib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing in an activity, from the height of its visible
 * window area.
 */
public class QvSoftKeyBoardListener {

    /**
     * A drop of more than this many pixels in the visible height counts as a keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public static void SetListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        int[] lastHeight = {0};
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            if (lastHeight[0] == 0) {
                lastHeight[0] = visibleHeight;
                return;
            }
            if (lastHeight[0] - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardChange(true, lastHeight[0] - visibleHeight);
                lastHeight[0] = visibleHeight;
            } else if (visibleHeight - lastHeight[0] > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardChange(false, visibleHeight - lastHeight[0]);
                lastHeight[0] = visibleHeight;
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardChange(boolean isShow, int height);
    }
}
