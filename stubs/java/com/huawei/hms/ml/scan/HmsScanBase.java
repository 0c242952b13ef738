// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScanBase (library not served): the code
// type the app asks for. Only QR codes are used.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
}
