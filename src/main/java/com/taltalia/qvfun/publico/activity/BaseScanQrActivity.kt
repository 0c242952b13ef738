package com.taltalia.qvfun.publico.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.qing.mvpart.mvp.IPresenter
import com.qing.mvpart.mvp.IView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvlib.util.LogUtil
import java.util.concurrent.Executors

/**
 * A screen that reads QR codes with the camera: the preview fills getFrameLayout() under the
 * target view, each frame is decoded with ZXing until a code is found, then onDecode gets its text
 * and decoding waits for restartPreviewAfterDelay. The torch follows switchLightShow.
 *
 * The binding comes from the viewBinding property (not a getViewBinding() method, which a Kotlin
 * property of that name would clash with on the JVM), so this stands on AppCompatActivity itself.
 */
abstract class BaseScanQrActivity<T : ViewBinding, P : IPresenter> : AppCompatActivity(), IView,
    SurfaceHolder.Callback, Camera.PreviewCallback {

    lateinit var binding: T
    protected var mPresenter: P? = null
    private var camera: Camera? = null
    private var lightShow = false
    @Volatile
    private var decodeEnable = true
    @Volatile
    private var decoding = false
    private val decoder = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private var progressDialog: ProgressDialog? = null

    /** A new binding of the screen's layout; read once, when the screen is made. */
    abstract val viewBinding: T

    abstract fun createPresenter(): P

    abstract fun initView(bundle: Bundle?)

    /** Where the camera preview goes. */
    abstract fun getFrameLayout(): FrameLayout

    /** The scan frame, kept over the preview. */
    abstract fun getTargetView(): View

    /** The text of a code that was read; decoding then waits for restartPreviewAfterDelay. */
    abstract fun onDecode(resultString: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewBinding
        setContentView(binding.root)
        mPresenter = createPresenter()
        val surfaceView = SurfaceView(this)
        getFrameLayout().addView(surfaceView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        getTargetView().bringToFront()
        surfaceView.holder.addCallback(this)
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        decoder.shutdownNow()
        hideLoading()
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    open fun createIntent(c: Class<*>): Intent = Intent(this, c)

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera = Camera.open()
            camera?.apply {
                setPreviewDisplay(holder)
                setPreviewCallback(this@BaseScanQrActivity)
                startPreview()
            }
            setTorch()
        } catch (e: Exception) {
            LogUtil.e("camera: $e")
            camera?.release()
            camera = null
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
        if (data == null || !decodeEnable || decoding) return
        val size = camera.parameters.previewSize ?: return
        decoding = true
        decoder.execute {
            val text = decode(data, size.width, size.height)
            decoding = false
            if (text != null) {
                handler.post {
                    if (decodeEnable && !isFinishing) {
                        decodeEnable = false
                        onDecode(text)
                    }
                }
            }
        }
    }

    private fun decode(data: ByteArray, width: Int, height: Int): String? {
        return try {
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: Exception) {
            null
        }
    }

    /** Turns the torch on or off. */
    fun switchLightShow() {
        lightShow = !lightShow
        setTorch()
    }

    fun isLightShow(): Boolean = lightShow

    private fun setTorch() {
        val camera = camera ?: return
        try {
            val parameters = camera.parameters
            parameters.flashMode = if (lightShow) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            camera.parameters = parameters
        } catch (e: Exception) {
            LogUtil.e("torch: $e")
        }
    }

    /** Reads codes again after delay ms. */
    fun restartPreviewAfterDelay(delay: Long) {
        handler.postDelayed({ decodeEnable = true }, delay)
    }

    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this, R.style.CustomDialog).apply { setCanceledOnTouchOutside(false) }
        }
        progressDialog?.takeIf { !it.isShowing && !isFinishing }?.apply {
            show()
            setContentView(R.layout.publico_custom_progress_dlg)
        }
    }

    override fun hideLoading() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun showMessage(stringRes: Int) {
        showMessage(getString(stringRes))
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showResult(code: Int) {
        showMessage(DeviceHelper.getInstance().getSdkResult(code))
    }

    override fun getActivity(): Activity = this
}
