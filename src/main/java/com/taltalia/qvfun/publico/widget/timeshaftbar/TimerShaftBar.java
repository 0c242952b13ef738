/*
 * Keeps the play time in playMillis as epoch milliseconds and maps a fixed two-hour window centred
 * on it onto the view's width. Drags shift playMillis in proportion to finger travel and report it
 * to the listener, while isTouching makes setRefreshPlayCalendar ignore outside updates during a
 * drag. onDraw paints the background, then the recorded regions, then ten-minute ticks with a
 * label each half hour, and finally the middle line.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A time ruler two hours wide with the play time under the line in its middle and the recorded
 * stretches filled in. Dragging it moves the time: the listener hears of the touch, of each new
 * time and of the time where the drag ended. While a finger is on it, the player's time updates
 * (setRefreshPlayCalendar) are not shown; forceSetPlayCalendar always is.
 */
public class TimerShaftBar extends View {

    /**
     * Span of the full width; the window runs one hour on each side of playMillis.
     */
    private static final long VISIBLE_MILLIS = 2 * 3600 * 1000L;
    private static final long TICK_MILLIS = 10 * 60 * 1000L;
    private static final long LABEL_MILLIS = 30 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimerShaftRegionItem> items = new ArrayList<>();
    private long playMillis = System.currentTimeMillis();
    private int backColor;
    private boolean isTouching = false;
    /**
     * X of the previous touch event, so each move shifts the time only by the distance travelled
     * since then.
     */
    private float lastX;
    private TimerShaftBarListener listener;

    public interface TimerShaftBarListener {
        void onTimerShaftBarDown();

        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarPosChangedEnd(Calendar calendar);
    }

    public TimerShaftBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The setter below does not invalidate, so a new color shows only at the next redraw.
        backColor = ContextCompat.getColor(context, R.color.white);
    }

    public void setTimerShaftBackColor(int color) {
        this.backColor = color;
    }

    public void setTimeShaftItems(ArrayList<TimerShaftRegionItem> items) {
        this.items.clear();
        // Added to the view's own list, so later changes to the caller's list are not drawn.
        this.items.addAll(items);
        invalidate();
    }

    public void setRefreshPlayCalendar(Calendar calendar) {
        if (!isTouching) {
            forceSetPlayCalendar(calendar);
        }
    }

    public void forceSetPlayCalendar(Calendar calendar) {
        playMillis = calendar.getTimeInMillis();
        invalidate();
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.listener = listener;
    }

    private Calendar getPlayCalendar() {
        // A new Calendar on each call, so a listener may keep or change it without moving the bar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(playMillis);
        return calendar;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                lastX = event.getX();
                // Keeps parent views from taking over the gesture once the drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTimerShaftBarDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves before layout change nothing. On a 720 px bar, a 36 px drag to the right
                // moves playMillis back by 36 × 7,200,000 / 720 = 360,000 ms, which is six
                // minutes.
                if (getWidth() > 0) {
                    // Dragging to the right shows earlier times under the middle line.
                    playMillis -= (long) ((event.getX() - lastX) * VISIBLE_MILLIS / getWidth());
                    lastX = event.getX();
                    invalidate();
                    if (listener != null) {
                        listener.onTimerShaftBarPosChanged(getPlayCalendar());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the end callback, so a setRefreshPlayCalendar call made from
                // inside that callback is shown.
                isTouching = false;
                if (listener != null) {
                    listener.onTimerShaftBarPosChangedEnd(getPlayCalendar());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // On a 720 px view this is 0.0001, so ten minutes span 60 px.
        float pxPerMilli = width / VISIBLE_MILLIS;
        long leftMillis = playMillis - VISIBLE_MILLIS / 2;
        long rightMillis = playMillis + VISIBLE_MILLIS / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setAlpha(96);
        for (TimerShaftRegionItem item : items) {
            long start = item.getStartCalendar().getTimeInMillis();
            long end = item.getEndCalendar().getTimeInMillis();
            // Only regions that overlap the window are drawn; a partly visible one gets x values
            // below 0 or beyond the width.
            if (end > leftMillis && start < rightMillis) {
                canvas.drawRect((start - leftMillis) * pxPerMilli, 0, (end - leftMillis) * pxPerMilli, height * 0.6f, paint);
            }
        }

        // Ticks and labels are placed on whole minutes of the local time.
        Calendar tick = getPlayCalendar();
        // Starts at the left edge rounded down to ten minutes, so 13:47:31 becomes 13:40:00, and
        // the first tick may lie just left of the view.
        tick.setTimeInMillis(leftMillis);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        tick.set(Calendar.MINUTE, tick.get(Calendar.MINUTE) / 10 * 10);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        for (; tick.getTimeInMillis() <= rightMillis; tick.add(Calendar.MINUTE, (int) (TICK_MILLIS / 60000))) {
            float x = (tick.getTimeInMillis() - leftMillis) * pxPerMilli;
            // Labels fall on minutes 0 and 30 and get a 10 dp mark instead of 5 dp.
            boolean isLabel = tick.get(Calendar.MINUTE) % (LABEL_MILLIS / 60000) == 0;
            canvas.drawRect(x - dp(0.5f), 0, x + dp(0.5f), dp(isLabel ? 10 : 5), paint);
            if (isLabel) {
                // Hours come from the 24-hour field, so half past one in the afternoon reads
                // 13:30.
                canvas.drawText(String.format(Locale.ENGLISH, "%02d:%02d", tick.get(Calendar.HOUR_OF_DAY), tick.get(Calendar.MINUTE)),
                        x, height - dp(4), paint);
            }
        }

        // Drawn last so that regions and ticks never cover the line marking playMillis.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawRect(width / 2 - dp(1), 0, width / 2 + dp(1), height, paint);
    }
}
