/*
 * Wraps the PTZ control view of a view stub so callers can configure it before or after inflation.
 * Each setter ignores null, stores the value, and forwards it only once onInflate has found
 * mpcView. initData pushes every stored value through those same setters. The Boolean fields stay
 * null until first set, so the null guards make initData skip them and the view keeps its own
 * defaults for anything never set.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;

import java.util.List;

/**
 * The PTZ panel (direction wheel, zoom/focus/iris, presets). Settings made before the stub is
 * inflated are kept and applied in initData; preset lists arriving before that are dropped, the
 * panel asks for them again when it switches to presets.
 */
public class PreviewPtzController extends BaseViewStubController {
    /**
     * Null until onInflate runs; every forwarding call checks it first.
     */
    MyPtzControllerView mpcView;

    private CircleWheelView.CircleClickListener circleClickListener;
    private MyPtzControllerView.OnItemClickListener ptzOnItemClickListener;
    /**
     * Boxed so that null means never set, which the setters treat as nothing to apply.
     */
    private Boolean ptzMode;
    private Boolean presetIsShow;
    private Boolean showVsuFunction;

    public PreviewPtzController(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * Only the PTZ view is offered for click handling; any other id, or a call before inflation,
     * gives null.
     */
    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.mpc_view) {
            return mpcView;
        }
        return null;
    }

    /**
     * Replays through the public setters, so a value stored before inflation reaches the view the
     * same way a later call would; values still null are skipped by their setters.
     */
    @Override
    public void initData() {
        setCircleClickListener(circleClickListener);
        setPtzOnItemClickListener(ptzOnItemClickListener);
        setPresetIsShow(presetIsShow);
        setShowVsuFunction(showVsuFunction);
        setPtzMode(ptzMode);
    }

    @Override
    public void onInflate(View inflated) {
        mpcView = inflated.findViewById(R.id.mpc_view);
    }

    /**
     * A null listener is ignored rather than clearing the old one, so a listener can't be removed
     * through this method.
     */
    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        if (listener == null) return;
        circleClickListener = listener;
        if (mpcView != null) {
            mpcView.setCircleClickListener(listener);
        }
    }

    public void setPtzOnItemClickListener(MyPtzControllerView.OnItemClickListener listener) {
        if (listener == null) return;
        ptzOnItemClickListener = listener;
        if (mpcView != null) {
            mpcView.setOnItemClickListener(listener);
        }
    }

    public void setPtzMode(Boolean isPtzMode) {
        if (isPtzMode == null) return;
        ptzMode = isPtzMode;
        if (mpcView != null) {
            mpcView.setPtzMode(isPtzMode);
        }
    }

    public void setPresetIsShow(Boolean isShow) {
        if (isShow == null) return;
        presetIsShow = isShow;
        if (mpcView != null) {
            mpcView.setHavePreset(isShow);
        }
    }

    public void setShowVsuFunction(Boolean isShow) {
        if (isShow == null) return;
        showVsuFunction = isShow;
        if (mpcView != null) {
            mpcView.setShowVsuFunction(isShow);
        }
    }

    /**
     * Unlike the setters above, these pass-through calls keep nothing, so a call made before
     * inflation is lost.
     */
    public void resetStatus() {
        if (mpcView != null) {
            mpcView.resetStatus();
        }
    }

    public void setLoading(boolean isLoading) {
        if (mpcView != null) {
            mpcView.setLoading(isLoading);
        }
    }

    public void setPresetBeanList(List<PTZPresetBean> list) {
        if (mpcView != null) {
            mpcView.showPTZPresetGrid(list);
        }
    }

    public void setPresetDeleteBeanList(List<PTZPresetBean> list) {
        if (mpcView != null) {
            mpcView.showPTZPresetDelete(list);
        }
    }

    public void dataChange() {
        if (mpcView != null) {
            mpcView.dataChange();
        }
    }
}
