package com.taltalia.qvfun.publico.task;

import android.app.Activity;
import android.widget.Toast;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import java.io.File;
import java.util.List;

/**
 * Copies the app's files into the phone's album on a background thread, then tells the user
 * whether every file went in.
 */
public class PasteTaskExecutor extends Thread {
    private final Activity activity;
    private final List<String> files;

    public PasteTaskExecutor(Activity activity, List<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        boolean isSuccess = true;
        for (String path : files) {
            if (!QvMediaStoreUtil.SaveFile(activity.getApplicationContext(), new File(path))) {
                isSuccess = false;
            }
        }
        boolean result = isSuccess;
        activity.runOnUiThread(() -> Toast.makeText(activity, result ? R.string.key_save_success : R.string.key_save_fail, Toast.LENGTH_SHORT).show());
    }
}
