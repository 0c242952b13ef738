/*
 * Holds unlock settings for a layout inside a view stub and passes them to its UnlockLayout once
 * that layout has been found. Each setter ignores its "unset" value (-9999 or null), stores the
 * value, and forwards it at once if the layout is already there. initData replays every stored
 * value through the same setters, so values set before inflation can still reach the layout.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.UnlockLayout;

public class PreviewUnlockController extends BaseViewStubController {
    /**
     * -9999 marks "not set", and setUnlockState and setLockNum return early on it, so this marker
     * is never stored by a setter or sent to the layout.
     */
    private int unlockState = -9999;
    private int lockChannel = -9999;
    private Device device;
    private Boolean hDirectUnlockMode;

    private UnlockLayout.OnViewClickListener onViewClickListener;
    private UnlockLayout.OnItemClickListener unlockItemClickListener;
    /**
     * Null until onInflate finds it, which is why every setter checks it before forwarding.
     */
    UnlockLayout unLock;

    public PreviewUnlockController(ViewStub showViewStub) {
        super(showViewStub);
    }

    @Override
    public View getClickView(int clickViewId) {
        if (clickViewId == R.id.ul_unlock) {
            return unLock;
        }
        return null;
    }

    @Override
    public void initData() {
        // A value still at its unset marker is dropped by the setter's own guard, and nothing is
        // forwarded while unLock is null.
        setUnlockItemClickListener(unlockItemClickListener);
        setUnlockState(unlockState);
        setLockNum(lockChannel, device);
        setHDirectUnlockMode(hDirectUnlockMode);
        setOnViewClickListener(onViewClickListener);
    }

    @Override
    public void onInflate(View inflateView) {
        unLock = inflateView.findViewById(R.id.ul_unlock);
    }

    public void setHDirectUnlockMode(Boolean hDirectUnlockMode) {
        if (hDirectUnlockMode == null) return;
        this.hDirectUnlockMode = hDirectUnlockMode;
        if (unLock != null) {
            unLock.setHDirectUnlock(hDirectUnlockMode);
        }
    }

    public void setLockNum(int channel, Device device) {
        // The channel and the device must both be present; if either is missing, neither is
        // stored, and any earlier pair stays in place.
        if (channel == -9999 || device == null) return;
        this.lockChannel = channel;
        this.device = device;
        if (unLock != null) {
            unLock.setLockNum(channel, device);
        }
    }

    public void setOnViewClickListener(UnlockLayout.OnViewClickListener onViewClickListener) {
        if (onViewClickListener == null) return;
        this.onViewClickListener = onViewClickListener;
        if (unLock != null) {
            unLock.setOnViewClickListener(onViewClickListener);
        }
    }

    public void setUnlockItemClickListener(UnlockLayout.OnItemClickListener itemClickListener) {
        if (itemClickListener == null) return;
        this.unlockItemClickListener = itemClickListener;
        if (unLock != null) {
            unLock.setItemClickListener(itemClickListener);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (unLock != null) {
            // Only GONE clears a shown unlock keyboard; INVISIBLE leaves it as it is.
            if (visibility == View.GONE) {
                unLock.clearShowUnlockKeyboard();
            }
        }
    }

    public void setUnlockState(int unlockState) {
        if (unlockState == -9999) return;
        this.unlockState = unlockState;
        if (unLock != null) {
            unLock.showUnlockState(unlockState);
        }
    }

    /**
     * Nothing is stored here, so a call made before inflation has no effect and initData does not
     * replay it.
     */
    public void showUnlockKeyboard() {
        if (unLock != null) {
            unLock.showUnlockKeyboard();
        }
    }
}
