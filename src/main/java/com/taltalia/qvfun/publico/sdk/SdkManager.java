package com.taltalia.qvfun.publico.sdk;

import android.app.Application;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.core.BuildConfig;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Starts the SDK with the app's settings: its file folders, the server from the stored settings
 * and the licence key (none ships, so QvOpenSDK.start refuses and the app goes on with its local
 * devices). Then signs in in the stored mode and tells the screens (MessageLoginState).
 */
public class SdkManager {
    private boolean initState = false;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SdkManager instance = new SdkManager();
    }

    public void init(Application application) {
        File root = application.getExternalFilesDir(null);
        if (root == null) {
            root = application.getFilesDir();
        }
        String imgPath = folder(root, "picture");
        String videoPath = folder(root, "video");
        AppVariates.deviceThumbnailDir = folder(root, "thumbnail");
        AppVariates.recordCachePath = folder(root, "record");
        AppVariates.remoteVideoDownloadCachePath = folder(root, "download");
        AppVariates.presetPath = folder(root, "preset");
        AppVariates.qrCodeCachePath = folder(root, "qrcode");

        QvOpenSDK.getInstance()
                .setFilePath(imgPath, videoPath, AppVariates.deviceThumbnailDir)
                .setService(SpUtil.getInstance().getAppServiceIp(), SpUtil.getInstance().getAppServicePort())
                .setKey(AppConfig.APP_SDK_KEY)
                .setAuthMode(AppVariates.getAuthMode())
                .setAuthVersionCode(BuildConfig.AUTH_CODE);
        QvOpenSDK.getInstance().setNetworkCallback(enable -> EventBus.getDefault().post(new MessageNetworkChange(enable)));
        QvOpenSDK.getInstance().start(application);
        initState = true;
        LogUtil.i("sdk init, no-login mode: " + AppVariates.isNoLoginMode());

        // At the first start the privacy policy's answer signs in (MainTabActivity), or leaves
        // the sign-in choice when it is refused.
        if (AppVariates.isNoLoginMode() && SpUtil.getInstance().isAppAcceptPolicy()) {
            UserHelper.getInstance().noLoginInit(code -> EventBus.getDefault().post(new MessageLoginState(code == 0)));
        }
    }

    /** Whether init has run in this process. */
    public boolean isInitState() {
        return initState;
    }

    private static String folder(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
