/*
 * Drives the fish-eye button bar that lives in a ViewStub. Each setter stores its value and passes
 * it on at once if onInflate has already found the FishEyeController. initData replays the stored
 * listener, status and margins, so callers may configure the bar before or after inflation. Until
 * inflation fecMain is null and the setters only store.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.widget.FishEyeController;

/**
 * The fish-eye mode buttons over the play view. Settings made before the stub is inflated are
 * applied in initData.
 */
public class FishEyeStubController extends BaseViewStubController {
    FishEyeController fecMain;

    private FishEyeController.OnTypeChangeListener onTypeChangeListener;
    private EapilSingleFishPlayerType playerType;
    private int fixType;
    private int[] margins;

    public FishEyeStubController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.fec_main) {
            return fecMain;
        }
        return null;
    }

    @Override
    public void initData() {
        // setOnTypeChangeListener ignores null, so this replay does nothing when no listener was
        // set before inflation.
        setOnTypeChangeListener(onTypeChangeListener);
        // fixType is never replayed on its own; it is sent only together with a stored player
        // type.
        if (playerType != null) {
            setStatus(playerType, fixType);
        }
        if (margins != null) {
            setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
    }

    @Override
    public void onInflate(View inflated) {
        fecMain = inflated.findViewById(R.id.fec_main);
    }

    public void setOnTypeChangeListener(FishEyeController.OnTypeChangeListener listener) {
        if (listener == null) return;
        onTypeChangeListener = listener;
        if (fecMain != null) {
            fecMain.setOnTypeChangeListener(listener);
        }
    }

    public void setStatus(EapilSingleFishPlayerType playerType, int fixType) {
        this.playerType = playerType;
        this.fixType = fixType;
        if (fecMain != null) {
            fecMain.setStatus(playerType, fixType);
        }
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // Stored in left, top, right, bottom order so initData can replay them by index 0 to 3.
        margins = new int[]{left, top, right, bottom};
        // Applied only when the bar's parent gives it MarginLayoutParams; otherwise the values are
        // kept but not applied.
        if (fecMain != null && fecMain.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fecMain.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            fecMain.setLayoutParams(params);
        }
    }

    /** False while the buttons are not shown. */
    public boolean isShowButton() {
        return fecMain != null && fecMain.isShowButton();
    }
}
