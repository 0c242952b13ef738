/*
 * Builds a small list popup whose rows come from an int array and shows it centred above an anchor
 * view. The constructor inflates the bottom-option layout, hides its title and extra text, and
 * fills the list with a VideoPlayingModeAdapter built from the data and the selected index. It
 * also fixes the width at 100 dp. Tapping a row reports its position to the CustomViewlistener and
 * closes the popup, while showViewUp switches between showing and dismissing.
 */
package com.taltalia.qvfun.preview.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.adapter.VideoPlayingModeAdapter;
import com.taltalia.qvfun.publico.common.VideoVariates;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class VideoSelectPopupWindow extends PopupWindow {
    private TextView tv_adddev;
    private int popupHeight;

    private int popupWidth;

    private View contentView;
    private Context context;

    private TextView textView;
    private ListView listView;

    public VideoSelectPopupWindow(Context mContext, String titleText, int[] data, int index) {
        this.context = mContext;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.publico_dialog_bottom_option, null);
        setContentView(contentView);

        contentView.setBackgroundColor(mContext.getResources().getColor(R.color.white_transparent));
        textView = contentView.findViewById(R.id.tv_dialog_title);//设置标题
        tv_adddev = contentView.findViewById(R.id.tv_adddev);
        tv_adddev.setVisibility(View.GONE);
        textView.setText(titleText);//标题
        textView.setVisibility(View.GONE);
        listView = contentView.findViewById(R.id.lv_adddev);//listview
        listView.setAdapter(new VideoPlayingModeAdapter(mContext, data, index));
        // customViewlistener is called without a null check, so it must be set before the user can
        // tap a row.
        listView.setOnItemClickListener((parent, view, potion, id) -> {
            customViewlistener.selectItem(potion);
            dismiss();
        });

        // 计算popwindow的高度
        ScreenUtils.getScreenHeight(mContext);
        ScreenUtils.getScreenWidth(mContext);
        popupWidth = (int) ScreenUtils.dp2Px(mContext, 100F);
        this.setWidth(popupWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // Colour 0 is fully transparent, so the popup adds no visible frame of its own around the
        // content.
        this.setBackgroundDrawable(dw);

        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        // For example, 3 items and a measured height of 40 gives 3*40+50 = 170 px. This value only
        // places the popup; the popup's real height stays WRAP_CONTENT.
        popupHeight = data.length * measuredHeight + 50;
    }

    private CustomViewlistener customViewlistener;

    public void setCustomViewlistener(CustomViewlistener customViewlistener) {
        this.customViewlistener = customViewlistener;
    }

    /**
     * Receives the zero-based position of the tapped row.
     */
    public interface CustomViewlistener {
        public void selectItem(int potion);
    }

    /**
     * 显示popupWindow
     */
    public void showViewUp(View parent) {
        // A call while the popup is already showing dismisses it, so the same button can open and
        // close the list.
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            if (VideoVariates.curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // x centres the popup over the anchor: anchor left + anchor width/2 −
                // popupWidth/2. For example, left 300, width 80 and popupWidth 200 gives
                // 300−100+40 = 240. In portrait, y sits 5 px higher than in landscape.
                this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2 + parent.getWidth() / 2, location[1] - popupHeight - 5);
            } else {
                this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2 + parent.getWidth() / 2, location[1] - popupHeight);
            }
        } else {
            this.dismiss();
        }
    }
}
