/*
 * Lets the user set or remove a custom picture for the current device, stored as one file per
 * device id. Browse opens the system picker, onActivityResult copies the chosen content into that
 * file, and showThumbnail redisplays it after every change. Delete removes the file.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityThumbnailSettingBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The device's picture in the device list: a picture picked from the phone is kept as
 * deviceThumbnailDir/<cid>.jpg, which the list shows before the last snapshot; delete removes it.
 */
public class DeviceThumbnailSettingActivity extends BaseDeviceActivity<ActivityThumbnailSettingBinding, SimpleIPresenter> {
    /**
     * Request code that identifies this page's picker result in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityThumbnailSettingBinding getViewBinding() {
        return ActivityThumbnailSettingBinding.inflate(getLayoutInflater());
    }

    private File thumbnail() {
        // One file per device cid. A new File is built on each call, but every method sees the
        // same path.
        return new File(AppVariates.deviceThumbnailDir, device.getCid() + ".jpg");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_update_thumbnail));
        showThumbnail();
    }

    private void showThumbnail() {
        // With no file, the image is cleared rather than left showing an older picture.
        if (thumbnail().exists()) {
            SystemUtil.SetImage(this, binding.ivThumb, thumbnail().getPath(), false);
        } else {
            binding.ivThumb.setImageDrawable(null);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btBrowse.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK));
        binding.btDelete.setOnClickListener(v -> {
            // The message appears only when a file was actually removed. With no file, nothing is
            // shown and the view is just cleared.
            if (thumbnail().delete()) {
                showMessage(R.string.key_thumbnail_delete_success);
            }
            showThumbnail();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result without a URI all change nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // try-with-resources closes both streams, and the FileOutputStream replaces any previous
        // picture.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(thumbnail())) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            showMessage(R.string.key_save_success);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Any failure while opening or copying is logged and reported as a failed save.
            showMessage(R.string.key_save_fail);
        }
        // The picture is redisplayed after both success and failure.
        showThumbnail();
    }
}
