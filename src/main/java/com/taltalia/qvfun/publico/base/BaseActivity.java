/*
 * Gives MVP screens a shared lifecycle and helpers. onCreate first asks onPreStart whether to go
 * on, then sets the content from getLayoutId or else from the binding. It creates the presenter
 * only if none is set and registers on EventBus if asked. onDestroy undoes the registration,
 * closes the loading dialog and tells the presenter. The other methods are shared UI helpers: a
 * progress dialog made on first use, toasts and snackbars, keyboard and system-bar control, and
 * intent shortcuts built on createIntent.
 */
package com.taltalia.qvfun.publico.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SnackBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's MVP screens: inflates the view binding, makes the presenter, and runs
 * initView, setListener and processLogic in that order. Registers on EventBus while it lives when
 * useEventBus() says so.
 */
public abstract class BaseActivity<T extends ViewBinding, P extends IPresenter> extends AppCompatActivity implements IView {

    /**
     * Null when getLayoutId returns a layout, since no binding is made then.
     */
    protected T binding;
    protected Activity mContext;
    protected P mPresenter;
    /**
     * Made on the first showLoading call and reused after that.
     */
    private ProgressDialog mProgressDialog;

    /** Adds the extras a started screen needs to its intent. */
    public interface IntentInitializer {
        void init(Intent intent);
    }

    /** A callback run once the navigation bar has been hidden or shown. */
    public interface NavigationBarCallBack {
        void onComplete();
    }

    /**
     * Called once per onCreate, and only when getLayoutId returns 0.
     */
    protected abstract T getViewBinding();

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public void setListener() {
    }

    public void processLogic() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** A layout resource to show instead of the view binding; 0 shows the binding. */
    public int getLayoutId() {
        return 0;
    }

    /** Runs before the screen is laid out; false stops onCreate there (the screen has finished). */
    protected boolean onPreStart() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Returning false skips the layout, the presenter and the init calls; onDestroy checks
        // each of these before using it.
        if (!onPreStart()) {
            return;
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            binding = getViewBinding();
            setContentView(binding.getRoot());
        }
        // A presenter that is already set is kept rather than replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // The isRegistered check avoids EventBus throwing on a second register of the same
        // subscriber.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        // Checked regardless of useEventBus, so a registration made elsewhere is removed too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes the dialog before the window goes, so it is not left attached to a destroyed
        // screen.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    public P getP() {
        return mPresenter;
    }

    public boolean isViewAttached() {
        // False once finishing has begun or the activity is destroyed; showLoading uses this to
        // skip showing.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, R.style.CustomDialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!mProgressDialog.isShowing() && isViewAttached()) {
            mProgressDialog.show();
            // After show(): ProgressDialog installs its own layout when first shown.
            mProgressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    /** The loading dialog over the whole screen, for landscape players. */
    protected void showFullScreenLoading() {
        showLoading();
        // showLoading always creates the dialog, so only its window needs a null check; the flag
        // makes the dialog cover the status bar.
        if (mProgressDialog.getWindow() != null) {
            mProgressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(int stringRes) {
        showMessage(getString(stringRes));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(int code) {
        showMessage(DeviceHelper.getInstance().getSdkResult(code));
    }

    public void showSnackBar(int stringRes) {
        showSnackBar(getString(stringRes));
    }

    public void showSnackBar(String message) {
        SnackBarUtil.Show(findViewById(android.R.id.content), message);
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Dark status-bar icons, for light screens. */
    public void setDarkFont(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public void hideNavigationBar(NavigationBarCallBack callBack) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // A swipe then shows the bar briefly without undoing the hide.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        if (callBack != null) {
            // Posted to the decor view, so the callback runs on a later pass of the main loop,
            // after this method returns.
            getWindow().getDecorView().post(callBack::onComplete);
        }
    }

    public void showNavigationBar(NavigationBarCallBack callBack) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.navigationBars());
        if (callBack != null) {
            getWindow().getDecorView().post(callBack::onComplete);
        }
    }

    /** Back to the main tabs, closing this screen. */
    public void backToMain() {
        // Navigates by route string; finish closes this screen whatever the navigation does.
        ARouter.getInstance().build("/main/MainActivity").navigation(this);
        finish();
    }

    /**
     * An override here can add extras, and createIntent() and every start helper below go through
     * it.
     */
    protected Intent createIntent(Class cls) {
        return new Intent(this, cls);
    }

    /** The extras createIntent(Class) adds, with no target: the receiver sets it. */
    protected Intent createIntent() {
        return createIntent(getClass()).setComponent(null);
    }

    public void startActivity(Class cls) {
        startActivity(createIntent(cls));
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(createIntent(cls), requestCode);
    }

    public void startActivityForResult(Class cls, int requestCode, IntentInitializer initializer) {
        Intent intent = createIntent(cls);
        // The initializer runs after createIntent, so its extras can replace ones an override put
        // in.
        initializer.init(intent);
        startActivityForResult(intent, requestCode);
    }
}
