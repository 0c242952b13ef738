// Stand-in for the HMS scan kit's com.huawei.hms.hmsscankit.ScanUtil (library not served): draws a
// QR code into a bitmap and reads QR codes from a bitmap, both with ZXing (com.google.zxing:core).
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.Collections;
import java.util.Map;

public class ScanUtil {

    /** A black-on-white code of the given type, width by height pixels. */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        // HMS also generates other barcode formats; this stub draws QR codes only.
        if (type != HmsScanBase.QRCODE_SCAN_TYPE) {
            throw new IllegalArgumentException("Unsupported code type " + type);
        }
        Map<EncodeHintType, Object> hints = Collections.singletonMap(EncodeHintType.MARGIN, option.bitmapMargin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Always black on white, though HMS options can set both colours.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The codes found in the bitmap: none, or the one QR code it holds. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        boolean qrCode = false;
        for (int type : options.scanTypes) {
            qrCode |= type == HmsScanBase.QRCODE_SCAN_TYPE;
        }
        // At most one QR code is returned; HMS also reads other formats and can return several.
        if (!qrCode || bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = options.photoMode
                ? Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE) : null;
        try {
            return new HmsScan[]{new HmsScan(new QRCodeReader().decode(image, hints).getText())};
        } catch (ReaderException e) {
            return new HmsScan[0];
        }
    }
}
