/*
 * Holds the state of a hold-to-talk image and two side buttons inside a view stub, so the state
 * can be set before the stub is inflated and applied after. Each setter stores its value and, if
 * the view already exists, applies it at once. initData calls every setter with the stored values,
 * so the views catch up after onInflate. Unset ints are marked with INT_INVALID, or with 0 for the
 * talking image, and the setters skip those markers.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

public class PreviewHTalkController extends BaseViewStubController{
    private static final int INT_INVALID = -9999;

    ImageView ivHTalking;
    ImageView ivHTalkInner;
    ImageView ivHTalkOuter;


    private View.OnTouchListener onTouchListener;
    /**
     * Left at 0 until set; its setter treats 0 as unset instead of INT_INVALID.
     */
    private int ivTalkingImageResource;

    private int ivTalkInnerVisibility = INT_INVALID;
    private int ivTalkOuterVisibility = INT_INVALID;
    private int ivTalkInnerImageResource = INT_INVALID;
    private int ivTalkOuterImageResource = INT_INVALID;

    public PreviewHTalkController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        // Only the two side buttons are offered for click handling; the talking image takes
        // touches through its own listener. Before inflation both fields are null, so null is
        // returned.
        if(viewId == R.id.iv_h_talk_inner){
            return ivHTalkInner;
        }else if(viewId == R.id.iv_h_talk_outer){
            return ivHTalkOuter;
        }
        return null;
    }

    @Override
    public void initData() {
        // Replays stored values. Each setter skips its unset marker, so views keep their layout
        // defaults for anything that was never set.
        setOnTouchListener(onTouchListener);
        setIvTalkingImageResource(ivTalkingImageResource);

        setIvTalkInnerVisibility(ivTalkInnerVisibility);
        setIvTalkOuterVisibility(ivTalkOuterVisibility);
        setIvTalkInnerImageResource(ivTalkInnerImageResource);
        setIvTalkOuterImageResource(ivTalkOuterImageResource);
    }

    @Override
    public void onInflate(View inflated) {
        ivHTalking = inflated.findViewById(R.id.iv_h_talking);
        ivHTalkInner = inflated.findViewById(R.id.iv_h_talk_inner);
        ivHTalkOuter = inflated.findViewById(R.id.iv_h_talk_outer);
    }

    public void setIvTalkInnerImageResource(int drawableRes) {
        // Returning early on the marker also leaves the stored value unchanged, so a replay from
        // initData cannot overwrite a real value with the marker.
        if(drawableRes == INT_INVALID) return;
        ivTalkInnerImageResource = drawableRes;
        if(ivHTalkInner != null){
            ivHTalkInner.setImageResource(ivTalkInnerImageResource);
        }
    }

    public void setIvTalkInnerVisibility(int visibility) {
        if(visibility == INT_INVALID) return;
        ivTalkInnerVisibility = visibility;
        if(ivHTalkInner != null) {
            ivHTalkInner.setVisibility(visibility);
        }
    }

    public void setIvTalkOuterImageResource(int drawableRes) {
        if(drawableRes == INT_INVALID) return;
        ivTalkOuterImageResource = drawableRes;
        if(ivHTalkOuter != null){
            ivHTalkOuter.setImageResource(ivTalkOuterImageResource);
        }
    }

    public void setIvTalkOuterVisibility(int visibility) {
        if(visibility == INT_INVALID) return;
        ivTalkOuterVisibility = visibility;
        if(ivHTalkOuter != null) {
            ivHTalkOuter.setVisibility(visibility);
        }
    }

    public void setIvTalkingImageResource(int ivTalkingImageResource) {
        if(ivTalkingImageResource == 0) return;
        this.ivTalkingImageResource = ivTalkingImageResource;
        if(ivHTalking != null){
            ivHTalking.setImageResource(ivTalkingImageResource);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // A null listener is ignored, so the touch listener cannot be removed through this method.
        if(onTouchListener == null) return;
        this.onTouchListener = onTouchListener;
        if(ivHTalking != null){
            ivHTalking.setOnTouchListener(onTouchListener);
        }
    }
}
