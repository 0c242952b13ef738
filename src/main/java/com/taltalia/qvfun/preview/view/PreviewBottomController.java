/*
 * Collects view-stub controllers for the bottom area and wires each one to the bottom view once
 * its stub is inflated. Controllers must be added before inflation, because the inflate listener
 * only walks the list as it stands at that moment.
 */
package com.taltalia.qvfun.preview.view;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PreviewBottomController {
    private static final int INT_INVALID = -9999;

    ConstraintLayout clBottomView;

    private ViewStub vsRoot;
    private List<BaseViewStubController> controllerList = new ArrayList<>();

    public void addController(BaseViewStubController... controller){
        controllerList.addAll(Arrays.asList(controller));
    }

    /**
     * Only reaches controllers that were already added; a controller added later does not get this
     * listener.
     */
    public void setClickListener(View.OnClickListener listener){
        for (BaseViewStubController controller : controllerList) {
            controller.setClickListener(listener);
        }
    }


    public void setViewSub(ViewStub viewStub) {
        vsRoot = viewStub;
        // For each controller, view lookup runs first, then the root view is set, then initData
        // replays any values stored before inflation.
        vsRoot.setOnInflateListener((stub, inflated) -> {
            LogUtil.i("onInflate bottom view");
            inflated.bringToFront();
            clBottomView = inflated.findViewById(R.id.cl_bottom_view);
            for (BaseViewStubController controller : controllerList) {
                controller.onInflate(inflated);
                controller.setRootView(inflated);
                controller.initData();
            }
        });
    }
}
