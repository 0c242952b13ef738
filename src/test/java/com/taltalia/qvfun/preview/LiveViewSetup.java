package com.taltalia.qvfun.preview;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.p2pv2.QvP2PClientV2;
import com.taltalia.qvfun.core.init.CoreApplication;
import com.taltalia.qvfun.publico.sdk.SdkManager;
import com.taltalia.qvfun.publico.util.SpUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the program's start as far as the live view needs it. The SDK starts as
 * QvOpenSDK.start runs once its licence check has passed; no key is given.
 */
final class LiveViewSetup {
    private LiveViewSetup() {
    }

    static void start() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        new CoreApplication().initDBflow(app);
        // The folders for pictures, recordings and presets; the SDK start in it stops at its checks.
        SdkManager.getInstance().init(app);
        QvOpenSDK.getInstance().setP2PManager(QvP2PClientV2.getInstance());
        QvCore.getInstance().setAesKey("0123456789abcdef".getBytes());
        QvCore.getInstance().initParams(app, "p2p.example", 9443, "G0001", 7,
                QvOpenSDK.getInstance().getAddressImg(), QvOpenSDK.getInstance().getAddressVideo(),
                QvOpenSDK.getInstance().getAddressThumbnailDir());
        // The screen size the loading screen measures.
        SpUtil.getInstance().setAppIsScreenSizeHigh(1920);
        SpUtil.getInstance().setAppIsScreenSizeWidth(1080);
    }
}
