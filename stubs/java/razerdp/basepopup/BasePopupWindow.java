// Stand-in for BasePopup 2.x's popup base class (razerdp.basepopup.BasePopupWindow), which no
// registry serves. Written from its callers, over android.widget.PopupWindow. The content view is
// built in the constructor, so subclasses can look up their views there.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private Animation mShowAnimation;
    private Animation mDismissAnimation;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        mPopupWindow = new PopupWindow(mContentView,
                params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        applyTouchRules();
    }

    /** Returns the popup's content, usually createPopupById(layout). */
    public abstract View onCreateContentView();

    /** Inflates a layout, keeping its root's size. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public void setBackgroundColor(int color) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        mDismissAnimation = animation;
    }

    /** Whether a touch outside the popup closes it. */
    public void setOutSideDismiss(boolean dismiss) {
        mOutSideDismiss = dismiss;
        applyTouchRules();
    }

    /** Whether touches outside the popup reach the views beneath it. */
    public void setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
        applyTouchRules();
    }

    /** With a gravity the popup is placed in the window by it; without one, below the anchor. */
    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    public void showPopupWindow(View anchor) {
        if (mPopupGravity == Gravity.NO_GRAVITY) {
            mPopupWindow.showAsDropDown(anchor);
        } else {
            mPopupWindow.showAtLocation(anchor, mPopupGravity, 0, 0);
        }
        if (mShowAnimation != null) {
            mContentView.startAnimation(mShowAnimation);
        }
    }

    /** Closes the popup, after the dismiss animation when there is one. */
    public void dismiss() {
        if (!mPopupWindow.isShowing()) {
            return;
        }
        if (mDismissAnimation == null) {
            mPopupWindow.dismiss();
            return;
        }
        mContentView.startAnimation(mDismissAnimation);
        mContentView.postDelayed(mPopupWindow::dismiss, mDismissAnimation.getDuration());
    }

    private void applyTouchRules() {
        // A focusable popup takes the touches around it; one that isn't lets them through.
        mPopupWindow.setFocusable(!mOutSideTouchable);
        mPopupWindow.setOutsideTouchable(mOutSideDismiss);
    }
}
