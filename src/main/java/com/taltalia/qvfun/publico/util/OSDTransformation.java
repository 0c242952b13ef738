/*
 * Glide calls transform with the decoded bitmap; this class parses the OSD settings from the path
 * and draws onto a mutable copy. Text sizes scale with the picture's height against 360 pixels.
 * The path alone sets equals, hashCode and the disk cache key, and the OSD data also comes from
 * the path, so two instances for the same file count as the same transformation.
 */
package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws the camera's on-screen text (time and channel name) onto a snapshot, as the OSD data in
 * the file's name describes it: corner, distance from the edges (percent of the picture) and
 * size. A file without OSD data is shown as it is.
 */
public class OSDTransformation extends BitmapTransformation {
    /** Text sizes are for a picture this many pixels high. */
    private static final float BASE_HEIGHT = 360f;
    private final String path;

    public OSDTransformation(String path) {
        this.path = path;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        QvDeviceOsdInfo osdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(path);
        if (osdInfo == null || !osdInfo.isExist()) {
            // The input is returned unchanged and no copy is made.
            return toTransform;
        }
        // Canvas needs a mutable bitmap, and the input may be immutable or owned by Glide's pool,
        // so drawing goes onto an ARGB_8888 copy.
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            // Color.parseColor throws on an unrecognised string; the text then falls back to
            // white.
            paint.setColor(Color.parseColor(osdInfo.getColor()));
        } catch (Exception e) {
            paint.setColor(Color.WHITE);
        }
        // Example: a 720-pixel-high snapshot gives a scale of 2, so a size of 16 is drawn at 32
        // px.
        float scale = bitmap.getHeight() / BASE_HEIGHT;
        if (osdInfo.getTime() > 0) {
            // A time of zero or below skips this line. The value is read as epoch milliseconds and
            // formatted in the default time zone.
            String time = new SimpleDateFormat(osdInfo.getTimeFormat(), Locale.US).format(new Date(osdInfo.getTime()));
            drawText(canvas, paint, time, osdInfo.getTimeSize() * scale, osdInfo.getTimePosition(),
                    osdInfo.getTimePadding1(), osdInfo.getTimePadding2());
        }
        if (osdInfo.getChannelName() != null && !osdInfo.getChannelName().isEmpty()) {
            drawText(canvas, paint, osdInfo.getChannelName(), osdInfo.getChannelSize() * scale, osdInfo.getChannelPosition(),
                    osdInfo.getChannelPadding1(), osdInfo.getChannelPadding2());
        }
        return bitmap;
    }

    /** padding1 is the distance from the top or bottom edge, padding2 from the side, both in percent. */
    private static void drawText(Canvas canvas, Paint paint, String text, float size, int position, int padding1, int padding2) {
        paint.setTextSize(size);
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float textWidth = paint.measureText(text);
        // Example: padding1 of 5 on a 360-pixel-high canvas gives dy = 18.
        float dy = padding1 * height / 100f;
        float dx = padding2 * width / 100f;
        // Negative positions and values above POSITION_BOTTOM_CENTRAL are placed as top positions.
        boolean top = position == QvDeviceOsdInfo.POSITION_TOP_START || position == QvDeviceOsdInfo.POSITION_TOP_END
                || position == QvDeviceOsdInfo.POSITION_TOP_CENTRAL
                || position > QvDeviceOsdInfo.POSITION_BOTTOM_CENTRAL || position < 0;
        // ascent is negative, so the top of the glyphs sits dy below the top edge; for the bottom,
        // descenders end dy above the bottom edge.
        float y = top ? dy - paint.ascent() : height - dy - paint.descent();
        float x;
        if (position == QvDeviceOsdInfo.POSITION_TOP_START || position == QvDeviceOsdInfo.POSITION_BOTTOM_START) {
            x = dx;
        } else if (position == QvDeviceOsdInfo.POSITION_TOP_CENTRAL || position == QvDeviceOsdInfo.POSITION_BOTTOM_CENTRAL) {
            x = (width - textWidth) / 2;
        } else {
            // End positions and any unmatched value are right-aligned. Example: width 640,
            // padding2 2 gives dx 12.8, and text 100 wide starts at x = 527.2.
            x = width - dx - textWidth;
        }
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OSDTransformation && ((OSDTransformation) obj).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This must stay consistent with equals and hashCode so that Glide's memory and disk
        // caches agree.
        messageDigest.update(("OSDTransformation" + path).getBytes(StandardCharsets.UTF_8));
    }
}
