package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The record list under the time shaft. A touch on the list tells the owner that the time shaft
 * should follow the list again when the scroll ends.
 */
public class MyPlaybackRecyclerView extends RecyclerView {

    private OnNeedRefreshTimerShaft onNeedRefreshTimerShaft;

    public interface OnNeedRefreshTimerShaft {
        void onNeedRefresh(boolean needRefresh);
    }

    public MyPlaybackRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNeedRefreshTimerShaft(OnNeedRefreshTimerShaft listener) {
        this.onNeedRefreshTimerShaft = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onNeedRefreshTimerShaft != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onNeedRefreshTimerShaft.onNeedRefresh(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
