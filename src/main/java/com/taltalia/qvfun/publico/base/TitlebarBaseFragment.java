/*
 * Base fragment that wires up a shared title bar and offers helpers to set its title, background
 * colour, back button and right-hand text or image button. The bar is looked up by id once the
 * layout is complete, and every helper uses that reference, so the helpers must only be called
 * after onLayoutComplete. All setTitlebar overloads end in setTitleName and setTitlebarBg. The
 * shorter overloads fill in appTitleColor and a back button as defaults.
 */
package com.taltalia.qvfun.publico.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.core.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class TitlebarBaseFragment<T extends ViewBinding, P extends IPresenter> extends BaseFragment<T, P> {

    public CommonTitleBar mTitlebar;


    @Override
    public void onLayoutComplete(View view) {
        super.onLayoutComplete(view);
        //找到context的toolbar
        mTitlebar = view.findViewById(R.id.publico_titlebar);
    }

    /**
     * 设置标题栏
     */
    protected void setTitlebar(String title) {
        setTitlebar(title, R.color.appTitleColor, true);
    }

    /**
     * 设置标题栏
     */
    protected void setTitlebar(String title, int resId) {
        setTitlebar(title, resId, true);
    }

    /**
     * 设置标题栏
     */
    protected void setTitlebar(String title, boolean isBack) {
        setTitlebar(title, R.color.appTitleColor, isBack);
    }

    /**
     * 设置标题栏名称，标题栏背景颜色，是否设置返回按钮
     */
    protected void setTitlebar(String title, int resId, boolean nav) {
        setTitleName(title);
        setTitlebarBg(resId);
        if (nav) {
            ImageButton ib = mTitlebar.getLeftImageButton();
            // The resolved colours are compared, not the resource ids, so any resource that
            // resolves to white gets the plain back arrow. Every other background colour gets the
            // white arrow variant.
            if (ContextCompat.getColor(mContext, resId) == ContextCompat.getColor(mContext, R.color.white)) {
                ib.setImageResource(R.drawable.publico_title_back_arrow);
            } else {
                ib.setImageResource(R.drawable.publico_title_back_arrow_white);
            }
            // The listener body is empty, so title bar click callbacks do nothing here.
            mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                }
            });
        } else {
            // Without navigation, the left button is hidden completely instead of being left
            // blank.
            mTitlebar.getLeftImageButton().setVisibility(View.GONE);
        }
    }

    /**
     * @param title   标题
     * @param resId   标题栏背景颜色
     * @param resDraw 按钮图标
     * @param click   按钮响应事件
     */
    protected void setTitlebar(String title, int resId, int resDraw, View.OnClickListener click) {
        setTitleName(title);
        setTitlebarBg(resId);
        // Here the left button takes an icon and click handler supplied by the caller, instead of
        // the colour-based back arrow.
        ImageButton ib = mTitlebar.getLeftImageButton();
        ib.setImageResource(resDraw);
        ib.setOnClickListener(click);
    }

    protected void setTitlebar(String title, int resDraw, View.OnClickListener click) {
        setTitlebar(title, R.color.appTitleColor, resDraw, click);
    }

    /**
     * 设置titlebar右按钮
     *
     * @param text   显示文本
     * @param click  监听事件
     */
    public void setRightTv(String text, View.OnClickListener click) {
        // The right text colour defaults to grey #666666.
        setRightTv(text, Color.parseColor("#666666"), click);
    }

    /**
     * 设置titlebar右按钮
     *
     * @param resId  显示图片
     * @param click  监听事件
     */
    public void setRightBtn(int resId, View.OnClickListener click) {
        ImageButton imageButton =mTitlebar.getRightImageButton();
        // When the bar has no right image button, the call returns without doing anything instead
        // of failing.
        if (imageButton == null) {
            return;
        }
        imageButton.setImageResource(resId);
        imageButton.setOnClickListener(click);
    }

    public void setRightBtnDrawable(int resId){
        ImageButton imageButton =mTitlebar.getRightImageButton();
        if (imageButton == null) {
            return;
        }
        imageButton.setImageResource(resId);
    }

    /**
     * @param text  显示文本
     * @param color 颜色
     * @param click 监听事件
     */
    public void setRightTv(String text, int color, View.OnClickListener click) {
        TextView tv =mTitlebar.getRightTextView();
        if (tv == null) {
            return;
        }
        tv.setText(text);
        tv.setTextColor(color);
        tv.setOnClickListener(click);
    }

    /**
     * 设置标题栏名称
     */
    public void setTitleName(String text) {
        // A null or empty title leaves the current centre text as it is.
        if (!TextUtils.isEmpty(text)) {
            TextView tv = mTitlebar.getCenterTextView();
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * 标题栏背景颜色
     *
     * @param resId 0 无 大于0 才有效
     */
    public void setTitlebarBg(int resId) {
        // A resource id of 0 or any negative value leaves the background unchanged. The centre
        // text colour is reset to titleText either way, which overrides any colour set on it
        // earlier.
        if (resId > 0) {
            mTitlebar.setBackgroundColor(getResources().getColor(resId));
        }
        mTitlebar.getCenterTextView().setTextColor(ContextCompat.getColor(mContext,R.color.titleText));
    }

}
