package com.taltalia.qvfun.device_add.add.bluetooth.helper

import android.bluetooth.BluetoothGattService

/** The services the last discovery found, read when a characteristic is picked. */
val mGattServiceList: MutableList<BluetoothGattService> = ArrayList()

/**
 * The packets of the Bluetooth set-up exchange, at most PACKET_SIZE bytes each so that one fits a
 * default ATT write. A message is a header packet, [0, mainCmd, sub (in a reply: result), count of
 * data packets, data length (2 bytes, big-endian)], then the data packets, [index from 1, data
 * bytes...]. The data length is the one the reader needs: the data's own in a request, the plain
 * text's in an encrypted reply.
 */
object BluetoothUtils {
    const val PACKET_SIZE = 20

    fun createBleData(mainCmd: Int, sub: Int, data: String): List<ByteArray> {
        val bytes = data.toByteArray(Charsets.UTF_8)
        val dataLength = bytes.size
        val chunks = bytes.toList().chunked(PACKET_SIZE - 1)
        val packets = ArrayList<ByteArray>()
        packets.add(byteArrayOf(0, mainCmd.toByte(), sub.toByte(), chunks.size.toByte(),
            (dataLength shr 8).toByte(), dataLength.toByte()))
        chunks.forEachIndexed { i, chunk -> packets.add(byteArrayOf((i + 1).toByte()) + chunk.toByteArray()) }
        return packets
    }

    /** mainCmd and result from the header, the data packets' bytes as text (null when none). */
    fun parseBleData(packets: ArrayList<ByteArray>): Map<String, Any?> {
        val header = packets[0]
        val data = packets.drop(1).fold(ByteArray(0)) { all, packet -> all + packet.copyOfRange(1, packet.size) }
        return mapOf(
            "mainCmd" to header[1].toInt(),
            "result" to header[2].toInt(),
            "dataLength" to (((header[4].toInt() and 0xFF) shl 8) or (header[5].toInt() and 0xFF)).toShort(),
            "aesBleData" to if (data.isEmpty()) null else String(data, Charsets.UTF_8)
        )
    }

    fun bytesToHexString(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it) } ?: ""
}
