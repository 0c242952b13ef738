// Stand-in for the Eapil fish-eye SDK's entry (com.eapil.lib.EapilRenderSDK), a vendor library no
// registry serves. A plain stand-in: the vendor checks the app key against its own licence service,
// which can't be had here, so, like any licence stand-in, the check always fails.
package com.eapil.lib;

import android.content.Context;

public class EapilRenderSDK {
    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();

    /** (sic: the name the code calls) */
    public static EapilRenderSDK getInstace() {
        return INSTANCE;
    }

    public void initEapilRenderSDK(Context context, String appKey, EapilSDKCallback callback) {
        callback.onAuthFailed();
    }
}
