/*
 * Holds the settings for the landscape PTZ panel inside a ViewStub. The wheel listener, the item
 * listener and the VSU-function flag are stored by their setters. They are pushed to
 * MyHPtzControllerView as soon as onInflate has found it, and replayed by initData.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.MyHPtzControllerView;

/**
 * The landscape PTZ panel. Settings made before the stub is inflated are applied in initData.
 */
public class PreviewHPtzController extends BaseViewStubController {
    MyHPtzControllerView pvHPtz;

    private CircleWheelView.CircleClickListener circleClickListener;
    private MyHPtzControllerView.OnItemClickListener onItemClickListener;
    /**
     * A Boolean rather than a boolean, so null means never set; in that case initData leaves the
     * panel's own default alone.
     */
    private Boolean showVsuFunction;

    public PreviewHPtzController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.pv_h_ptz) {
            return pvHPtz;
        }
        return null;
    }

    @Override
    public void initData() {
        setCircleClickListener(circleClickListener);
        setOnItemClickListener(onItemClickListener);
        setShowVsuFunction(showVsuFunction);
    }

    @Override
    public void onInflate(View inflated) {
        pvHPtz = inflated.findViewById(R.id.pv_h_ptz);
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        if (listener == null) return;
        circleClickListener = listener;
        // pvHPtz stays null until onInflate, so a call before that only stores the listener.
        if (pvHPtz != null) {
            pvHPtz.setCircleClickListener(listener);
        }
    }

    public void setOnItemClickListener(MyHPtzControllerView.OnItemClickListener listener) {
        if (listener == null) return;
        onItemClickListener = listener;
        if (pvHPtz != null) {
            pvHPtz.setOnItemClickListener(listener);
        }
    }

    public void setShowVsuFunction(Boolean isShow) {
        // Null is skipped, which lets initData pass the stored field through even when no caller
        // ever set it.
        if (isShow == null) return;
        showVsuFunction = isShow;
        if (pvHPtz != null) {
            pvHPtz.setShowVsuFunction(isShow);
        }
    }
}
