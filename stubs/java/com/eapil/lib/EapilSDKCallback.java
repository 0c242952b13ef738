// Stand-in for the Eapil fish-eye SDK's callback (com.eapil.lib.EapilSDKCallback), a vendor library
// no registry serves. The callbacks QvOpenSDK implements.
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {
    void onSaveFileSuccessWithBitmap(Bitmap bitmap);

    void onAutoCallFailed();

    void onAuthSuccess();

    void onAuthFailed();

    void onAppKeyExpired();

    void onAutoCalSuccess(String state);

    void onSaveFileSuccess();

    void onRenderFirstFrameSuccess();

    void onLoadTemplateSuccess();

    void onLoadTemplateFailed();

    void onMarkerPicCallback(Bitmap bitmap);
}
