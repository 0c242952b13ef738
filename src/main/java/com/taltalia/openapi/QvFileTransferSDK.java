/*
 * Hands out one shared instance that builds downloaders, each wrapping a QvFileCore for one device
 * uid, media file and target directory, and passing the core's progress and result on to a
 * QvFileTransListener. The listener must be set before start or stop, because both call it
 * directly. start reports onStart before the core's download begins.
 */
package com.taltalia.openapi;

import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.api.QvFileTransListener;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

/**
 * Makes transfers of files between the phone and a device.
 */
public class QvFileTransferSDK {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once, with JVM class initialisation guarding it.
     */
    private static class SingletonHolder {
        private static final QvFileTransferSDK instance = new QvFileTransferSDK();
    }

    public static QvFileTransferSDK getInstance() {
        return SingletonHolder.instance;
    }

    private QvFileTransferSDK() {
    }

    /**
     * Downloads a recording or picture from the device's card into dir, under the file's save name.
     */
    public IQvFileTransfer createDeviceFileDownloader(String uid, String dir, QvMediaFile file) {
        return new DeviceFileDownloader(new QvFileCore(uid, file, dir));
    }

    private static class DeviceFileDownloader implements IQvFileTransfer {
        private final QvFileCore mFileCore;
        private QvFileTransListener mListener;

        DeviceFileDownloader(QvFileCore fileCore) {
            mFileCore = fileCore;
        }

        @Override
        public void setFileTransListener(QvFileTransListener listener) {
            mListener = listener;
            // The core reports progress in percent.
            mFileCore.setProgressListener(progress -> listener.onProgress(progress, 100));
        }

        @Override
        public void start() {
            mListener.onStart();
            mFileCore.startDownload(code -> {
                // A result code of 0 counts as success; any other code goes to onFail unchanged.
                if (code == 0) {
                    mListener.onSuccess();
                } else {
                    mListener.onFail(code);
                }
            });
        }

        @Override
        public void stop() {
            mFileCore.stop();
            mListener.onStop();
        }
    }
}
