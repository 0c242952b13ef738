// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsBuildBitmapOption (library not
// served): how ScanUtil.buildBitmap draws a code. The public field is this stand-in's own, read by
// ScanUtil.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {

    /** The quiet zone around the code, in code modules. */
    public final int bitmapMargin;

    private HmsBuildBitmapOption(int bitmapMargin) {
        this.bitmapMargin = bitmapMargin;
    }

    public static class Creator {

        private int bitmapMargin = 1;

        public Creator setBitmapMargin(int bitmapMargin) {
            this.bitmapMargin = bitmapMargin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(bitmapMargin);
        }
    }
}
