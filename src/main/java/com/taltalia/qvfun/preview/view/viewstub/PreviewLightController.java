/*
 * Stores a drawable for the light button inside a view stub and applies it once the stub is
 * inflated, or at once if it already is. initData replays the stored drawable. INT_INVALID marks
 * it as never set, and the setter then does nothing.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

public class PreviewLightController extends BaseViewStubController {
    private static final int INT_INVALID = -9999;

    private ImageView ivLight1;

    private int ivLight1ImageResource = INT_INVALID;
    private int ivLight2ImageResource = INT_INVALID;


    public PreviewLightController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        // Only iv_light_1 is offered for click handling; it is null before inflation.
        if(viewId == R.id.iv_light_1){
            return ivLight1;
        }
        return null;
    }


    @Override
    public void initData() {
        setIvLight1ImageResource(ivLight1ImageResource);
    }

    @Override
    public void onInflate(View inflated) {
        ivLight1 = inflated.findViewById(R.id.iv_light_1);
    }

    public void setIvLight1ImageResource(int drawableRes) {
        if(drawableRes == INT_INVALID) return;
        ivLight1ImageResource = drawableRes;
        if(ivLight1 != null){
            ivLight1.setImageResource(ivLight1ImageResource);
        }
    }

}
