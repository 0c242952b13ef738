/*
 * Keeps the talk controls of a view stub: a touch-driven talking image, a hint text and two icon
 * buttons. Each is set through a setter that stores the value and applies it only if the view is
 * already inflated. initData runs every setter with the stored values after onInflate, so anything
 * set earlier reaches the views. Unset ints carry INT_INVALID, except the talking image, which
 * uses 0. Setters return early on these markers and leave the view's layout default in place.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.view.MyImageCardView;

public class PreviewTalkController extends BaseViewStubController {
    private static final int INT_INVALID = -9999;

    ImageView ivTalking;
    /**
     * Custom card views: their icon is set through setIcon rather than setImageResource.
     */
    MyImageCardView ivTalkInner;
    MyImageCardView ivTalkOuter;
    TextView tvTalkHint;

    private View.OnTouchListener talkingListener;
    private int ivTalkingImageResource;
    private int tvTalkHintVisibility = INT_INVALID;
    private int ivTalkInnerVisibility = INT_INVALID;
    private int ivTalkOuterVisibility = INT_INVALID;
    private int ivTalkInnerImageResource = INT_INVALID;
    private int ivTalkOuterImageResource = INT_INVALID;
    /**
     * A string resource id passed to TextView.setText(int), not literal text.
     */
    private int tvTalkHintText = INT_INVALID;

    public PreviewTalkController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        // Exposes the two icon buttons for click handling by id. The talking image and the hint
        // text are not exposed, so any other id gets null.
        if(viewId == R.id.iv_talk_inner){
            return ivTalkInner;
        }else if(viewId == R.id.iv_talk_outer){
            return ivTalkOuter;
        }
        return null;
    }


    @Override
    public void initData() {
        // Runs after onInflate has found the views; the same setters called before that only store
        // their values.
        setTalkingListener(talkingListener);
        setIvTalkingImageResource(ivTalkingImageResource);
        setTvTalkHintVisibility(tvTalkHintVisibility);
        setIvTalkInnerVisibility(ivTalkInnerVisibility);
        setIvTalkOuterVisibility(ivTalkOuterVisibility);
        setIvTalkInnerImageResource(ivTalkInnerImageResource);
        setIvTalkOuterImageResource(ivTalkOuterImageResource);
        setTvTalkHintText(tvTalkHintText);
    }

    @Override
    public void onInflate(View inflated) {
        ivTalking = inflated.findViewById(R.id.iv_talking);
        tvTalkHint = inflated.findViewById(R.id.tv_talk_hint);
        ivTalkInner = inflated.findViewById(R.id.iv_talk_inner);
        ivTalkOuter = inflated.findViewById(R.id.iv_talk_outer);
    }

    public void setIvTalkInnerImageResource(int drawableRes) {
        if(drawableRes == INT_INVALID) return;
        ivTalkInnerImageResource = drawableRes;
        if(ivTalkInner != null){
            ivTalkInner.setIcon(ivTalkInnerImageResource);
        }
    }

    public void setIvTalkInnerVisibility(int visibility) {
        if(visibility == INT_INVALID) return;
        ivTalkInnerVisibility = visibility;
        if(ivTalkInner != null) {
            ivTalkInner.setVisibility(visibility);
        }
    }

    public void setIvTalkOuterImageResource(int drawableRes) {
        if(drawableRes == INT_INVALID) return;
        ivTalkOuterImageResource = drawableRes;
        if(ivTalkOuter != null){
            ivTalkOuter.setIcon(ivTalkOuterImageResource);
        }
    }

    public void setIvTalkOuterVisibility(int visibility) {
        if(visibility == INT_INVALID) return;
        ivTalkOuterVisibility = visibility;
        if(ivTalkOuter != null) {
            ivTalkOuter.setVisibility(visibility);
        }
    }

    public void setIvTalkingImageResource(int ivTalkingImageResource) {
        // 0 is this field's default, so it serves as the unset marker here; a call with 0 never
        // changes the image.
        if(ivTalkingImageResource == 0) return;
        this.ivTalkingImageResource = ivTalkingImageResource;
        if(ivTalking != null){
            ivTalking.setImageResource(ivTalkingImageResource);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTalkingListener(View.OnTouchListener talkingListener) {
        // A null listener is ignored, so a listener, once set, cannot be removed through this
        // method.
        if(talkingListener == null) return;
        this.talkingListener = talkingListener;
        if(ivTalking != null){
            ivTalking.setOnTouchListener(talkingListener);
        }
    }

    public void setTvTalkHintText(int text) {
        // Skips the marker, so a replay from initData leaves the hint text as the layout defines
        // it when no text was ever set.
        if(text == INT_INVALID) return;
        tvTalkHintText = text;
        if(tvTalkHint != null){
            tvTalkHint.setText(text);
        }
    }

    public void setTvTalkHintVisibility(int visibility) {
        if(visibility == INT_INVALID) return;
        tvTalkHintVisibility = visibility;
        if(tvTalkHint != null){
            tvTalkHint.setVisibility(visibility);
        }
    }
}
