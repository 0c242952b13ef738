// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (library not
// served): which code types ScanUtil.decodeWithBitmap looks for, and whether the bitmap is a photo
// (then it searches harder). The public fields are this stand-in's own, read by ScanUtil.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public final int[] scanTypes;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int[] scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    public static class Creator {

        private int[] scanTypes = {HmsScanBase.QRCODE_SCAN_TYPE};
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = new int[moreTypes.length + 1];
            scanTypes[0] = type;
            System.arraycopy(moreTypes, 0, scanTypes, 1, moreTypes.length);
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, photoMode);
        }
    }
}
