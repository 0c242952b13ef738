/*
 * Base activity for view-binding screens that adds a shared title bar, a spinner progress dialog
 * and SDK result messages on top of KtxBaseVMActivity. The title bar is looked up inside the bound
 * root layout, so it can only be used once binding exists and the layout contains that id. The
 * setTitlebar overloads all go through setTitleName and setTitlebarBg before they set up the left
 * button. The progress dialog is created on first show and reused after that.
 */
package com.taltalia.qvfun.publico.ktx.mvvm

import android.app.ProgressDialog
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvmvvm.core.base.activity.KtxBaseVMActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

abstract class BaseVMActivity<T : ViewBinding> : KtxBaseVMActivity<T>() {
    /**
     * Resolved on first access, so that access must come after the binding is inflated; the !!
     * throws if the layout lacks this id.
     */
    protected val mTitleBar: CommonTitleBar by lazy {
        binding.root.findViewById<CommonTitleBar>(R.id.publico_titlebar)!!
    }
    /**
     * Stays null until initProgressDialog runs; subclasses can swap it through the setter below.
     */
    private var mProgressDialog: ProgressDialog? = null

    //<editor-fold desc="mProgressDialog">
    protected fun getMProgressDialog() = mProgressDialog
    protected fun setMProgressDialog(progressDialog: ProgressDialog?) {
        this.mProgressDialog = progressDialog
    }
    //</editor-fold>

    override val statusBarColor: Int
        get() = R.color.colorPrimary

    /**
     * 显示提示框
     */
    override fun showOrHideLoading(show: Boolean) {
        // Builds the dialog when missing and shows it only when it is not already visible, so
        // repeated show calls do not stack dialogs.
        if (show) {
            initProgressDialog()
            if (mProgressDialog != null && !mProgressDialog!!.isShowing) {
                // Outside touches are disabled, so cancelling (for example with the back key) is
                // the only user dismissal, and it closes the whole activity.
                mProgressDialog!!.setOnCancelListener { finish() }
                mProgressDialog!!.show()
                // Content is replaced after show(), so the custom layout takes the place of the
                // default spinner view.
                mProgressDialog!!.setContentView(R.layout.publico_custom_progress_dlg)
            }
        } else {
            // Hiding does nothing when the dialog was never created or is already dismissed.
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * 初始化提示框
     */
    protected open fun initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(mContext, R.style.CustomDialog).apply {
                setCanceledOnTouchOutside(false)
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
        }
    }

    /**
     * False when no dialog has been created yet.
     */
    protected val isShowLoading: Boolean
        get() = mProgressDialog?.isShowing ?: false

    override fun showResult(code: Int) {
        // Converts the numeric SDK code into text through DeviceHelper and shows it with the base
        // class's showMessage.
        val result = DeviceHelper.getInstance().getSdkResult(code)
        showMessage(result)
    }

    //<editor-fold desc="设置右侧按钮/退出动作">
    open fun setRightBackBtn() {
        setRightBtn(R.drawable.publico_selector_btn_cancel
        ) {
            backToMain()
        }
    }

    fun backToMain() {
        // Finishing after navigating keeps this screen off the back stack behind the main screen.
        RouterCenter.navigationActivity(this, "/main/MainActivity")
        finish()
    }

    open fun setRightBtn(iconRes: Int, listener: View.OnClickListener) {
        // Skipped silently when the title bar has no right image button.
        mTitleBar.rightImageButton?.let {
            it.setImageResource(iconRes)
            it.setOnClickListener(listener)
        }
    }
    //</editor-fold>

    //<editor-fold desc="设置标题内容">
    /**
     * 设置TitleBar的标题内容
     *
     * @param name 名称，为空时不修改
     */
    open fun setTitleName(name: String?) {
        // A null or empty name leaves both the current text and the visibility of the title
        // unchanged.
        if (!TextUtils.isEmpty(name)) {
            mTitleBar.centerTextView.apply {
                visibility = View.VISIBLE
                text = name
            }
        }
    }

    /**
     * 设置标题内容颜色
     */
    open fun setTitleNameColor(color: Int) {
        mTitleBar.centerTextView.apply {
            // color is a resource id and is resolved here, not a color value.
            setTextColor(this@BaseVMActivity.resources.getColor(color))
        }
    }
    //</editor-fold>

    //<editor-fold desc="设置标题栏, 默认isShowReturn为true">
    @JvmOverloads
    protected open fun setTitlebar(title: String?, colorRes: Int = R.color.appTitleColor, isShowReturn: Boolean = true) {
        //标题内容
        setTitleName(title)
        //背景颜色
        setTitlebarBg(colorRes)
        //返回按钮
        if (isShowReturn) {
            mTitleBar.leftImageButton.apply {
                // Compares resolved color values rather than ids, so any background resource that
                // resolves to white gets the dark back icon and every other color gets the white
                // icon.
                if (ContextCompat.getColor(this@BaseVMActivity, colorRes) ==
                    ContextCompat.getColor(this@BaseVMActivity, R.color.white)
                ) {
                    setImageResource(R.drawable.publico_selector_btn_back)
                } else setImageResource(R.drawable.publico_selector_btn_white)
            }
            // Replaces any listener already set on the title bar; all other actions are ignored.
            mTitleBar.setListener { _: View?, action: Int, _: String? ->
                // 2: left button clicked
                if (action == 2) {
                    finish()
                }
            }
        } else {
            // INVISIBLE keeps the button's space, so the title does not shift.
            mTitleBar.leftImageButton.visibility = View.INVISIBLE
        }
    }

    protected open fun setTitlebar(title: String?, isShowReturn: Boolean) {
        setTitlebar(title, R.color.appTitleColor, isShowReturn)
    }

    open fun setTitlebarBg(colorRes: Int) {
        // A colorRes of 0 or below falls back to appTitleColor. The title text color is reset
        // every time, which overrides an earlier setTitleNameColor.
        if (0 < colorRes) {
            mTitleBar.setBackgroundColor(resources.getColor(colorRes))
        } else mTitleBar.setBackgroundColor(resources.getColor(R.color.appTitleColor))
        mTitleBar.centerTextView.setTextColor(resources.getColor(R.color.titleText))
    }

    protected open fun setTitlebar(title: String?, iconRes: Int, listener: View.OnClickListener) {
        setTitlebar(title, R.color.appTitleColor, iconRes, listener)
    }

    /**
     * The left button gets the caller's icon and listener directly; unlike the isShowReturn
     * variant, its visibility is not changed and no title bar listener is installed.
     */
    protected open fun setTitlebar(title: String?, colorRes: Int, iconRes: Int, listener: View.OnClickListener) {
        //标题内容
        setTitleName(title)
        //背景颜色
        setTitlebarBg(colorRes)
        //返回按钮
        mTitleBar.leftImageButton.apply {
            setImageResource(iconRes)
            setOnClickListener(listener)
        }
    }
    //</editor-fold>

    //<editor-fold desc="设置透明标题栏">
    protected open fun setTransparentTitleBar(isShowReturn: Boolean) {
        // The empty title leaves the title text as it was, and the default return button is set up
        // first; the background is then overridden to transparent.
        setTitlebar("")
        mTitleBar.setBackgroundColor(resources.getColor(R.color.transparent))
        if (!isShowReturn) {
            // GONE here, unlike INVISIBLE in setTitlebar, so the button takes up no space.
            mTitleBar.leftImageButton.visibility = View.GONE
        }
    }
    //</editor-fold>
}
