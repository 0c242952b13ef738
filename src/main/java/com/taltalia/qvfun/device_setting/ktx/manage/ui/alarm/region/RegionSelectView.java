/*
 * A grid view that draws row and column divider lines and shades each cell whose value in a
 * caller-supplied int matrix is nonzero; tapping a cell flips its value between 0 and 1 in place
 * and redraws. The cell size in pixels is worked out in onDraw and read by the touch listener, so
 * a tap is mapped using the size from the last draw. setData stores the caller's array reference,
 * so getData returns that same array with the user's toggles applied.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

public class RegionSelectView extends View {
    private int row = 4, col = 4;
    /**
     * Pixel height of one row and width of one column, recomputed on each draw; they stay 1f until
     * the first draw.
     */
    private float rowValue = 1f, colValue = 1f;
    /**
     * Inset in pixels that keeps the shading off the divider lines.
     */
    private final int lineWidth = 1;
    private final Paint paintLine = new Paint();
    private final Paint paintSelect = new Paint();
    /**
     * Row-major cell states, 0 for unselected and nonzero for selected; while null, nothing is
     * shaded and taps are ignored.
     */
    private int[][] data;

    public RegionSelectView(Context context) {
        super(context);
        init();
    }

    public RegionSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegionSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RegionSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared setup for every constructor: line and shade colours plus the tap handler.
     */
    private void init() {
        paintLine.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paintLine.setStrokeWidth(2);
        paintSelect.setColor(ContextCompat.getColor(getContext(), R.color.black_60_transparent));
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
                if (data == null) return true;
                // Example: a 400px-tall view with 4 rows gives rowValue 100, so a release at y=250
                // selects row 2.
                int rowSelectedIndex = (int) (event.getY() / rowValue);
                int colSelectedIndex = (int) (event.getX() / colValue);
                // ignore touches released outside the grid
                if (rowSelectedIndex < 0 || rowSelectedIndex >= data.length) return true;
                if (colSelectedIndex < 0 || colSelectedIndex >= data[rowSelectedIndex].length) return true;
                // Any nonzero value becomes 0, and 0 becomes 1.
                data[rowSelectedIndex][colSelectedIndex] = data[rowSelectedIndex][colSelectedIndex] == 0 ? 1 : 0;
                invalidate();
            }
            // Returning true also on ACTION_DOWN keeps the gesture on this view, which is what
            // lets ACTION_UP arrive here.
            return true;
        });
    }

    public int[][] getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        LogUtil.i("w: " + w + " ,h: " + h);
        // The floor of 1 avoids dividing by zero and draws no inner lines when the row count is 0.
        int rowTemp = Math.max(1, row);
        rowValue = h / rowTemp;
        int i;
        // Starting at 1 skips the outer edges: 4 rows give 3 horizontal lines.
        for (i = 1; i < rowTemp; i++) {
            canvas.drawLine(0, i * rowValue, w, i * rowValue, paintLine);
        }
        int colTemp = Math.max(1, col);
        colValue = w / colTemp;
        for (i = 1; i < colTemp; i++) {
            canvas.drawLine(i * colValue, 0, i * colValue, h, paintLine);
        }
        if (data != null) {
            for (i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    if (data[i][j] == 0) continue;
                    // keep the selected cell inside the grid lines
                    float minWidth = j * colValue + (j > 0 ? lineWidth : 0);
                    float top = i * rowValue + (i > 0 ? lineWidth : 0);
                    // The last column and row run to the view edge instead of stopping short of a
                    // line. Example: w=400 with 4 columns gives cell 1 a span from 101 to 199.
                    float maxWidth = j + 1 < col ? (j + 1) * colValue - lineWidth : w;
                    float bottom = i + 1 < row ? (i + 1) * rowValue - lineWidth : h;
                    canvas.drawRect(minWidth, top, maxWidth, bottom, paintSelect);
                }
            }
        }
    }

    /**
     * The row count comes from data.length and the column count from data[0].length, so data must
     * have at least one row and each row at least data[0].length entries, since onDraw reads that
     * many per row.
     */
    public void setData(int[][] data) {
        this.row = data.length;
        this.col = data[0].length;
        this.data = data;
        invalidate();
    }
}
