package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoMenuScrollPanelBinding;

import java.util.List;

/**
 * A horizontal row of menu buttons that scrolls when there are more than fit. The width is split
 * into showNum slots; each button fills one slot, or in margin mode keeps its own size centred in
 * its slot, the slots then being shared out among the buttons when there are fewer than showNum.
 * The arrows at the ends show that there is more to scroll to.
 */
public class MyMenuScrollPanel extends FrameLayout {

    private final PublicoMenuScrollPanelBinding binding;
    private int showNum = 5;
    private int customWidth = 0;
    private boolean isMarginMode = false;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public MyMenuScrollPanel(Context context) {
        this(context, null);
    }

    public MyMenuScrollPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PublicoMenuScrollPanelBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivStartPull.setImageResource(R.drawable.publico_title_back_arrow);
        binding.ivEndPull.setImageResource(R.drawable.publico_title_back_arrow);
        binding.ivEndPull.setRotation(180);
        binding.hsvList.setOnScrollChangeListener((v, x, y, oldX, oldY) -> showPull());
        showPull();
    }

    public void setItems(List<View> items) {
        setItems(items, false);
    }

    /**
     * Replaces the buttons. Each one is taken from any parent it still has.
     *
     * @param scrollToStart scrolls back to the first button
     */
    public void setItems(List<View> items, boolean scrollToStart) {
        binding.llList.removeAllViews();
        int width = customWidth > 0 ? customWidth : getWidth();
        int slots = isMarginMode ? Math.max(1, Math.min(items.size(), showNum)) : showNum;
        int slotWidth = width / slots;
        for (View item : items) {
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            item.setOnClickListener(v -> {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v);
                }
            });
            LinearLayout.LayoutParams params;
            ViewGroup.LayoutParams own = item.getLayoutParams();
            if (isMarginMode && own != null && own.width > 0) {
                params = new LinearLayout.LayoutParams(own.width, own.height);
                int margin = Math.max(0, (slotWidth - own.width) / 2);
                params.setMargins(margin, 0, margin, 0);
            } else {
                params = new LinearLayout.LayoutParams(slotWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            binding.llList.addView(item, params);
        }
        if (scrollToStart) {
            binding.hsvList.scrollTo(0, 0);
        }
        post(this::showPull);
    }

    /**
     * The width to split when this panel is not laid out at its final width yet (0: its own).
     */
    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    public void setShowNum(int showNum) {
        this.showNum = Math.max(1, showNum);
    }

    public void setMarginMode(boolean isMarginMode) {
        this.isMarginMode = isMarginMode;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    private void showPull() {
        binding.ivStartPull.setVisibility(binding.hsvList.canScrollHorizontally(-1) ? VISIBLE : GONE);
        binding.ivEndPull.setVisibility(binding.hsvList.canScrollHorizontally(1) ? VISIBLE : GONE);
    }
}
