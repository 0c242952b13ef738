package com.taltalia.qvmvvm.core.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.taltalia.qvmvvm.core.base.KtxBaseView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * Activity over a view binding and a KtxBaseViewModel: onPreStart may refuse the start (the screen
 * then finishes), else the binding's root is shown, the view model's events are observed and the
 * screen sets up its views and data.
 */
abstract class KtxBaseVMActivity<T : ViewBinding> : AppCompatActivity(), KtxBaseView {
    protected lateinit var mContext: Context

    val binding: T by lazy { getViewBinding() }

    /**
     * Colour resource of the status bar; 0 leaves the theme's.
     */
    open val statusBarColor: Int
        get() = 0

    abstract fun getViewBinding(): T

    abstract fun startObserve(): KtxBaseViewModel

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    /**
     * Whether the screen can start (it finishes when not).
     */
    open fun onPreStart(): Boolean = true

    /**
     * Adds what the next screen needs to an intent this screen starts.
     */
    open fun initIntent(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        if (statusBarColor != 0) {
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        }
        setContentView(binding.root)
        if (!onPreStart()) {
            finish()
            return
        }
        initViewModel(startObserve(), this)
        initView(savedInstanceState)
        initData()
    }

    override fun onShowRefresh(show: Boolean) {
    }
}
