package com.taltalia.qvfun.publico.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.core.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the screens with a title bar: the layout holds publico_titlebar, found once the content
 * is set, so the setters work from initView on.
 */
public abstract class TitlebarBaseActivity<T extends ViewBinding, P extends IPresenter> extends BaseActivity<T, P> {

    public CommonTitleBar mTitlebar;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mTitlebar = findViewById(R.id.publico_titlebar);
    }

    protected void setTitlebar(String title) {
        setTitlebar(title, R.color.appTitleColor, true);
    }

    /** Title, background colour, and a back button that finishes the screen when nav is true. */
    protected void setTitlebar(String title, int colorRes, boolean nav) {
        setTitleName(title);
        setTitlebarBg(colorRes);
        ImageButton ib = mTitlebar.getLeftImageButton();
        if (nav) {
            // A white bar gets the dark arrow, any other colour the white one.
            if (ContextCompat.getColor(this, colorRes) == ContextCompat.getColor(this, R.color.white)) {
                ib.setImageResource(R.drawable.publico_selector_btn_back);
            } else {
                ib.setImageResource(R.drawable.publico_selector_btn_white);
            }
            mTitlebar.setListener((v, action, extra) -> {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            });
        } else {
            ib.setVisibility(View.INVISIBLE);
        }
    }

    /** Title with the given left icon and its own click action. */
    protected void setTitlebar(String title, int iconRes, View.OnClickListener listener) {
        setTitleName(title);
        setTitlebarBg(R.color.appTitleColor);
        ImageButton ib = mTitlebar.getLeftImageButton();
        ib.setImageResource(iconRes);
        ib.setOnClickListener(listener);
    }

    public void setTitleName(String title) {
        if (!TextUtils.isEmpty(title)) {
            TextView tv = mTitlebar.getCenterTextView();
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }
    }

    public void setTitlebarBg(int colorRes) {
        mTitlebar.setBackgroundColor(ContextCompat.getColor(this, colorRes > 0 ? colorRes : R.color.appTitleColor));
        mTitlebar.getCenterTextView().setTextColor(ContextCompat.getColor(this, R.color.titleText));
    }

    public void setRightBtn(int iconRes, View.OnClickListener listener) {
        ImageButton ib = mTitlebar.getRightImageButton();
        if (ib == null) {
            return;
        }
        ib.setImageResource(iconRes);
        ib.setOnClickListener(listener);
    }

    public void setRightBtnDrawable(int iconRes) {
        ImageButton ib = mTitlebar.getRightImageButton();
        if (ib != null) {
            ib.setImageResource(iconRes);
        }
    }

    public void setRightBtnVisibility(boolean visible) {
        ImageButton ib = mTitlebar.getRightImageButton();
        if (ib != null) {
            ib.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The right button closes the flow and goes back to the main tabs. */
    public void setRightBackBtn() {
        setRightBtn(R.drawable.publico_selector_btn_cancel, v -> backToMain());
    }

    protected void setTransparentTitleBar() {
        setTransparentTitleBar(true);
    }

    protected void setTransparentTitleBar(boolean showReturn) {
        setTitlebar("");
        mTitlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        if (!showReturn) {
            mTitlebar.getLeftImageButton().setVisibility(View.GONE);
        }
    }
}
