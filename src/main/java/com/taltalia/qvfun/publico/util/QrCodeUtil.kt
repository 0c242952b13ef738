/*
 * Builds QR code bitmaps from text and reads a QR code from an image given by URI, both through
 * the HMS scan kit. Decoding runs off the main thread and reports back on the main thread through
 * a QvResult callback, which carries either the decoded text or the code -1.
 */
package com.taltalia.qvfun.publico.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.taltalia.common.base.logE
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.EmitterUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object QrCodeUtil {

    fun createQRImage(text: String?, width: Int, height: Int): Bitmap? {
        try {
            // Null or empty text returns null without calling the builder.
            if (text == null || "" == text || text.isEmpty()) return null
            // A margin of 3 is passed to the bitmap builder, and any exception while building is
            // logged and turns into a null return.
            val option = HmsBuildBitmapOption.Creator().setBitmapMargin(3).create()
            return ScanUtil.buildBitmap(text, HmsScanBase.QRCODE_SCAN_TYPE, width, height, option)
        } catch (e: Exception) {
            e.logE()
        }
        return null
    }

    fun scanLocalPicture(
        activity: Activity,
        filePath: Uri,
        callback: (qrCode: QvResult<String>) -> Unit
    ) {
        // Loading the bitmap and decoding both happen inside create on the io scheduler, so an
        // exception from getBitmap or from decoding also reaches onError and reaches the callback
        // as -1.
        Observable.create<String> {
            val result = ScanUtil.decodeWithBitmap(
                activity,
                MediaStore.Images.Media.getBitmap(activity.contentResolver, filePath),
                HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                    .setPhotoMode(true).create()
            )
            if (null != result && result.isNotEmpty()) {
                val scanResult = result[0].originalValue
                // Only the first detected code is used, and a code with a null original value is
                // delivered as an empty string rather than as an error.
                it.onNext(scanResult ?: "")
                it.onComplete()
            } else {
                EmitterUtils.onError(it, -1)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: String) {
                    callback.invoke(QvResult(result))
                }

                override fun onError(e: Throwable) {
                    e.logE()
                    callback.invoke(QvResult(-1))
                }

                override fun onComplete() {}

            })
    }

}
