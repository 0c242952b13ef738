/*
 * Draws one labelled day bar: the label text at the left, a 24-hour bar from a quarter of the
 * padded width to the right edge, each added start-to-end range filled in the primary colour, and
 * ticks labelled 0, 6, 12, 18 and 24 below it. Time turns an "HH:mm:ss" string into seconds since
 * midnight, clamped to one day, and every horizontal position is that count times the bar's width
 * per second. clearTime, setTxt and addTime only change stored state; flush must be called for the
 * change to be drawn.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a weekly schedule: the day's name, then a bar for 00:00 to 24:00 with the scheduled
 * ranges filled in and the hours 0, 6, 12, 18 and 24 marked under it. flush() draws what was set.
 */
public class Ruler extends View {

    /**
     * Seconds in a day (86400), both the clamp limit for Time and the full length of the bar.
     */
    private static final int DAY_SECONDS = 24 * 3600;

    private final List<Time[]> times = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String txt = "";

    /**
     * A time of day, "HH:mm:ss" ("24:00:00" is the end of the day).
     */
    public static class Time {
        private final int seconds;

        public Time(String time) {
            // Missing fields count as 0: "07:30" gives 7, then 7*60+30 = 450 minutes, then 450*60
            // = 27000 seconds; "25:00:00" clamps to 86400. A non-numeric field makes
            // Integer.parseInt throw NumberFormatException.
            String[] parts = time.split(":");
            int value = 0;
            for (int i = 0; i < 3; i++) {
                value = value * 60 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
            }
            seconds = Math.max(0, Math.min(DAY_SECONDS, value));
        }
    }

    public Ruler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearTime() {
        times.clear();
    }

    public void setTxt(String txt) {
        this.txt = txt == null ? "" : txt;
    }

    /**
     * Stores the pair without redrawing; call flush afterwards.
     */
    public void addTime(Time start, Time end) {
        times.add(new Time[]{start, end});
    }

    public void flush() {
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height defaults to 48dp unless the spec fixes or limits
        // it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(48), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight();
        // The quarter of the width left of the bar holds the label; the bar stops 8dp short of the
        // right padding.
        float barLeft = getPaddingLeft() + width / 4;
        float barRight = getPaddingLeft() + width - dp(8);
        float barTop = height * 0.25f;
        float barBottom = height * 0.55f;
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        paint.setTextAlign(Paint.Align.LEFT);
        // Shifting the baseline by half of ascent plus descent puts the text's vertical centre on
        // the bar's centre.
        canvas.drawText(txt, getPaddingLeft(), (barTop + barBottom) / 2 - (paint.ascent() + paint.descent()) / 2, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.cut_line));
        canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Pixels per second; e.g. a 600 px bar gives 600/86400 px, so 06:00 (21600 s) lands 150 px
        // from the bar's left.
        float secondWidth = (barRight - barLeft) / DAY_SECONDS;
        for (Time[] range : times) {
            // A range whose end is not after its start draws nothing, so a range that crosses
            // midnight must be added as two ranges.
            if (range[1].seconds > range[0].seconds) {
                canvas.drawRect(barLeft + range[0].seconds * secondWidth, barTop,
                        barLeft + range[1].seconds * secondWidth, barBottom, paint);
            }
        }

        paint.setColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int hour = 0; hour <= 24; hour += 6) {
            float x = barLeft + hour * 3600 * secondWidth;
            canvas.drawRect(x - dp(0.5f), barBottom, x + dp(0.5f), barBottom + dp(4), paint);
            // A baseline 4dp below the bar minus the (negative) ascent puts the top of each label
            // just under its tick.
            canvas.drawText(String.valueOf(hour), x, barBottom + dp(4) - paint.ascent(), paint);
        }
    }
}
