package com.taltalia.qvlib.helper;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Packs the talk audio recorded for a problem report (the files under the app's "audio" folder)
 * into one zip, beside the log reports.
 */
public class QvAppAudioReportHelper {

    private static class SingletonHolder {
        private static final QvAppAudioReportHelper instance = new QvAppAudioReportHelper();
    }

    public static QvAppAudioReportHelper getInstance() {
        return SingletonHolder.instance;
    }

    public String getOutPath() {
        return QvAppReportHelper.getInstance().getOutPath();
    }

    /**
     * Writes "audio_<time>.zip" on io and emits its name; an error when there is no audio.
     */
    public Observable<String> generateAudioReportFile() {
        return Observable.<String>create(emitter -> {
            File folder = new File(QvBaseApp.getInstance().getFilesDir(), "audio");
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) {
                throw new FileNotFoundException("no audio in " + folder);
            }
            String fileName = "audio_" + QvAppReportHelper.timeStamp() + ".zip";
            try (ZipOutputStream zip = QvAppReportHelper.openZip(getOutPath(), fileName)) {
                QvAppReportHelper.addFolder(zip, folder);
            }
            emitter.onNext(fileName);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
