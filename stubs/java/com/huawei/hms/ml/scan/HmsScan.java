// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScan (library not served): one code
// found by ScanUtil.decodeWithBitmap, with the text it holds.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    public final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }
}
