/*
 * Builds the fish-eye control strip from an inflated layout: a toggle button that opens or closes
 * two rows of buttons, one for mounting types and one for display modes. Each row button carries
 * its value as its view tag, and marking a value walks that row's children and selects the ones
 * whose tag matches. A tap marks the tapped value and then reports it to the listener. setStatus
 * uses the same marking path without reporting, so the host can bring the buttons in line with the
 * player. The open or closed state lives in isShowDetail, and showDetail applies it to the toggle
 * and both rows.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoFishEyeControllerBinding;
import com.taltalia.qvplayer.publico.data.QvPlayParams;

/**
 * The fish-eye controls over a video: a button that opens or closes the details, and in the
 * details one row of mounting types and one row of display modes. The current type and mode are
 * marked selected; a tap on another one is reported to the listener.
 */
public class FishEyeController extends FrameLayout {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private final PublicoFishEyeControllerBinding binding;
    private OnTypeChangeListener onTypeChangeListener;
    /**
     * Starts false, so the showDetail call at the end of the constructor hides both rows until the
     * toggle is tapped.
     */
    private boolean isShowDetail = false;

    public interface OnTypeChangeListener {
        void onFishEyeFixTypeChange(int fixType);

        void onFishEyesPlayerTypeChange(EapilSingleFishPlayerType playerType);

        void onShowOrHideDetail(boolean isShow);
    }

    public FishEyeController(Context context) {
        this(context, null);
    }

    public FishEyeController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PublicoFishEyeControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivFishBtn.setBackgroundResource(R.drawable.widget_fish_eye_button);
        binding.ivFishBtn.setImageResource(R.drawable.widget_fish_eye_toggle);
        // Flips the flag, applies it, then reports the new state, so the listener sees the rows
        // already shown or hidden.
        binding.ivFishBtn.setOnClickListener(v -> {
            isShowDetail = !isShowDetail;
            showDetail();
            if (onTypeChangeListener != null) {
                onTypeChangeListener.onShowOrHideDetail(isShowDetail);
            }
        });
        // The int value is stored as a boxed Integer tag, which is why selectFixType compares with
        // equals rather than ==.
        setFixTypeButton(binding.ivFishPositiveInstall, QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL, R.drawable.widget_fish_eye_positive);
        setFixTypeButton(binding.ivFishUpsideDownInstall, QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL, R.drawable.widget_fish_eye_upside_down);
        setFixTypeButton(binding.ivFishWallInstall, QvPlayParams.PLAYFIXTYPEOFWALLINSTALL, R.drawable.widget_fish_eye_wall);
        // Enum constants are stored as tags, which is why selectPlayerType can compare them by
        // identity.
        setPlayerTypeButton(binding.ivFishBall, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE, R.drawable.widget_fish_eye_ball);
        setPlayerTypeButton(binding.ivFish1to1, EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE, R.drawable.widget_fish_eye_1to1);
        setPlayerTypeButton(binding.ivFish4to1, EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE, R.drawable.widget_fish_eye_4to1);
        setPlayerTypeButton(binding.ivFish4screen, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE, R.drawable.widget_fish_eye_4screen);
        setPlayerTypeButton(binding.ivFishH4screen, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE, R.drawable.widget_fish_eye_h4screen);
        setPlayerTypeButton(binding.ivFish3screen, EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE, R.drawable.widget_fish_eye_3screen);
        setPlayerTypeButton(binding.ivFish5screen, EapilSingleFishPlayerType.SINGLEFISH_MIX_MODE, R.drawable.widget_fish_eye_5screen);
        setPlayerTypeButton(binding.ivFishBowl, EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE, R.drawable.widget_fish_eye_bowl);
        // Applies the initial closed state; without this call the rows would keep whatever
        // visibility the layout file gives them.
        showDetail();
    }

    /**
     * Gives a mounting button its tag, background and icon, and a tap handler that marks the value
     * in the row before it notifies the listener.
     */
    private void setFixTypeButton(ImageView button, int fixType, int icon) {
        button.setTag(fixType);
        button.setBackgroundResource(R.drawable.widget_fish_eye_button);
        button.setImageResource(icon);
        button.setOnClickListener(v -> {
            selectFixType(fixType);
            // With no listener set, a tap still moves the selection but is reported nowhere.
            if (onTypeChangeListener != null) {
                onTypeChangeListener.onFishEyeFixTypeChange(fixType);
            }
        });
    }

    private void setPlayerTypeButton(ImageView button, EapilSingleFishPlayerType playerType, int icon) {
        button.setTag(playerType);
        button.setBackgroundResource(R.drawable.widget_fish_eye_button);
        button.setImageResource(icon);
        button.setOnClickListener(v -> {
            selectPlayerType(playerType);
            if (onTypeChangeListener != null) {
                onTypeChangeListener.onFishEyesPlayerTypeChange(playerType);
            }
        });
    }

    private void selectFixType(int fixType) {
        for (int i = 0; i < binding.llInstallFunc.getChildCount(); i++) {
            // Tags are Objects, so the fixType is boxed and compared with equals. Comparing with
            // == would test the boxed references instead of the values. A child with no tag, or
            // with a tag of another type, is deselected.
            binding.llInstallFunc.getChildAt(i).setSelected(Integer.valueOf(fixType).equals(binding.llInstallFunc.getChildAt(i).getTag()));
        }
    }

    private void selectPlayerType(EapilSingleFishPlayerType playerType) {
        for (int i = 0; i < binding.llShowTypeFunc.getChildCount(); i++) {
            // Identity comparison is enough because each enum constant is a single instance; every
            // other child in the row is deselected.
            binding.llShowTypeFunc.getChildAt(i).setSelected(playerType == binding.llShowTypeFunc.getChildAt(i).getTag());
        }
    }

    /**
     * GONE rather than INVISIBLE, so the closed rows take no space in the layout.
     */
    private void showDetail() {
        binding.ivFishBtn.setSelected(isShowDetail);
        binding.llInstallFunc.setVisibility(isShowDetail ? VISIBLE : GONE);
        binding.llShowTypeFunc.setVisibility(isShowDetail ? VISIBLE : GONE);
    }

    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        this.onTypeChangeListener = listener;
    }

    /**
     * Marks the display mode and the mounting type the player uses.
     */
    public void setStatus(EapilSingleFishPlayerType playerType, int fixType) {
        // Only marks the buttons; unlike a tap, no listener method is called.
        selectPlayerType(playerType);
        selectFixType(fixType);
    }

    /**
     * Whether the details (the type and mode buttons) are open.
     */
    public boolean isShowButton() {
        return isShowDetail;
    }
}
