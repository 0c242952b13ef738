/*
 * Builds the landscape PTZ panel from an inflated layout: a direction wheel whose listener is
 * passed straight through, plus zoom, focus and iris buttons that show only when VSU functions are
 * enabled. Tapping one of those buttons makes it the current function, or clears it if it already
 * was, and shows the add and reduce keys. Holding a key sends an add or reduce action for the
 * current function, and releasing it sends stop. dispatchTouchEvent reports the start and end of
 * every touch on the panel, whichever child receives it.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoHPtzControllerBinding;
import com.taltalia.qvfun.publico.common.VideoConst;

/**
 * The landscape PTZ panel: the direction wheel and, for devices with VSU functions, the zoom,
 * focus and iris buttons with the add and reduce keys of the chosen one. Touches on the panel are
 * reported so that the full-screen tools stay while it is used.
 */
public class MyHPtzControllerView extends FrameLayout implements View.OnClickListener {

    private final PublicoHPtzControllerBinding binding;
    private OnItemClickListener onItemClickListener;
    /**
     * False at first, so the constructor's showFunction call hides the three function buttons and
     * the key row.
     */
    private boolean isShowVsuFunction = false;
    /**
     * 0 none, 1 zoom, 2 focus, 3 iris.
     */
    private int currentFunction;

    public interface OnItemClickListener {
        /**
         * true when a touch on the panel starts, false when it ends.
         */
        void onViewTouch(boolean status);

        void onViewClick();

        /**
         * action 0 adds, 1 reduces and 2 stops, for function 1 zoom, 2 focus or 3 iris.
         */
        void onCallFunction(int function, int action, int parameter);
    }

    public MyHPtzControllerView(Context context) {
        this(context, null);
    }

    public MyHPtzControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PublicoHPtzControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivZoom.setOnClickListener(this);
        binding.ivFocus.setOnClickListener(this);
        binding.ivIris.setOnClickListener(this);
        // The add and reduce keys use touch listeners, not click listeners, so that holding and
        // releasing each send their own action.
        setFunctionKey(binding.ivAdd, VideoConst.FUNCTION_PARAM_ADD, R.drawable.icon_device_function_add, R.drawable.icon_device_function_add_press);
        setFunctionKey(binding.ivReduce, VideoConst.FUNCTION_PARAM_REDUCE, R.drawable.icon_device_function_reduce, R.drawable.icon_device_function_reduce_press);
        showFunction();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setFunctionKey(ImageView key, int action, int icon, int pressIcon) {
        key.setImageResource(icon);
        // The key is held: a press starts the action for the current function, the release stops it.
        key.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    key.setImageResource(pressIcon);
                    callFunction(action);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    key.setImageResource(icon);
                    callFunction(VideoConst.FUNCTION_PARAM_STOP);
                    break;
            }
            // Returning true consumes the whole gesture. Without it, no event after ACTION_DOWN
            // would reach the key, and stop would never be sent.
            return true;
        });
    }

    private void callFunction(int action) {
        if (onItemClickListener != null) {
            // Sends whatever function is current, and the parameter is always 0.
            onItemClickListener.onCallFunction(currentFunction, action, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        binding.circleWheel.setListener(listener);
    }

    public void setShowVsuFunction(boolean isShowVsuFunction) {
        this.isShowVsuFunction = isShowVsuFunction;
        if (!isShowVsuFunction) {
            // Clears the choice when the VSU functions are turned off, so turning them back on
            // starts with no function selected.
            currentFunction = 0;
        }
        showFunction();
    }

    /**
     * Choosing the current function again deselects it and hides the add and reduce keys.
     */
    private void showFunction() {
        // Shows or hides all three function buttons together.
        int visibility = isShowVsuFunction ? VISIBLE : GONE;
        binding.ivZoom.setVisibility(visibility);
        binding.ivFocus.setVisibility(visibility);
        binding.ivIris.setVisibility(visibility);
        // Each button shows its pressed image while it is the current function, and its normal
        // image otherwise.
        binding.ivZoom.setImageResource(currentFunction == VideoConst.FUNCTION_TYPE_ZOOM ? R.drawable.live_btn_largefocallength_pre : R.drawable.selector_focal_add_length);
        binding.ivFocus.setImageResource(currentFunction == VideoConst.FUNCTION_TYPE_FOCUS ? R.drawable.live_btn_farfocus_pre : R.drawable.selector_far_focus);
        binding.ivIris.setImageResource(currentFunction == VideoConst.FUNCTION_TYPE_IRIS ? R.drawable.live_btn_largaperture_pre : R.drawable.selector_large_aperture);
        // The key row is shown only when VSU functions are on and a function is chosen.
        binding.llFunction.setVisibility(isShowVsuFunction && currentFunction != 0 ? VISIBLE : GONE);
        // The label is left unchanged when no function is chosen; the row is hidden in that case
        // anyway.
        if (currentFunction == VideoConst.FUNCTION_TYPE_ZOOM) {
            binding.tvFunction.setText(R.string.key_focal_length);
        } else if (currentFunction == VideoConst.FUNCTION_TYPE_FOCUS) {
            binding.tvFunction.setText(R.string.key_near_focus);
        } else if (currentFunction == VideoConst.FUNCTION_TYPE_IRIS) {
            binding.tvFunction.setText(R.string.key_aperture);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three function buttons use this listener, so any view that is not zoom or focus
        // counts as iris.
        int function = v == binding.ivZoom ? VideoConst.FUNCTION_TYPE_ZOOM : v == binding.ivFocus ? VideoConst.FUNCTION_TYPE_FOCUS : VideoConst.FUNCTION_TYPE_IRIS;
        // Toggles the choice: with zoom current, tapping zoom gives 0, while tapping focus
        // switches to focus.
        currentFunction = currentFunction == function ? 0 : function;
        showFunction();
        if (onItemClickListener != null) {
            onItemClickListener.onViewClick();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onItemClickListener != null) {
            // The masked action separates the first finger down (ACTION_DOWN) from later fingers
            // (ACTION_POINTER_DOWN), so only the start and end of the whole gesture are reported.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                onItemClickListener.onViewTouch(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onItemClickListener.onViewTouch(false);
            }
        }
        // The report happens before the children handle the event, and the event still reaches
        // them whether or not a listener is set.
        return super.dispatchTouchEvent(ev);
    }
}
