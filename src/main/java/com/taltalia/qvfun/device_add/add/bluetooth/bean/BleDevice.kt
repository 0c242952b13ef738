/*
 * Holds one scan result: the device, its signal strength, the raw advertising bytes, whether it is
 * connectable and the parsed scan record. The manual equals and hashCode compare the byte array by
 * its contents, so two results with copied but identical bytes count as equal.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.bean

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

data class BleDevice (
    var device: BluetoothDevice,
    var rssi: Int,
    var scanRecordBytes: ByteArray?,
    var isConnectable: Boolean = true,
    var scanRecord: ScanRecord? = null
) {
    /**
     * Without this, the ByteArray field would be compared by identity, and two identical scans
     * would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleDevice

        if (device != other.device) return false
        if (rssi != other.rssi) return false
        // A null array equals only another null array; a non-null one is compared byte by byte.
        if (scanRecordBytes != null) {
            if (other.scanRecordBytes == null) return false
            if (!scanRecordBytes.contentEquals(other.scanRecordBytes)) return false
        } else if (other.scanRecordBytes != null) return false
        if (isConnectable != other.isConnectable) return false
        if (scanRecord != other.scanRecord) return false

        return true
    }

    /**
     * Mirrors equals, so objects that are equal also hash the same: contentHashCode depends on the
     * bytes, and a null array or record adds 0.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + rssi
        result = 31 * result + (scanRecordBytes?.contentHashCode() ?: 0)
        result = 31 * result + isConnectable.hashCode()
        result = 31 * result + (scanRecord?.hashCode() ?: 0)
        return result
    }
}
