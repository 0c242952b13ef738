/*
 * Saves or shares an unlock QR code bitmap as a JPEG in the app's QR code cache directory. Both
 * saveQrCode and shareQrCode first call getFileName, which writes the bitmap and returns its file
 * name, so each action creates a fresh cache file. Saving then asks the user to confirm and copies
 * the file to the phone's album, through the model on Android Q and later or through
 * PasteTaskExecutor before that. Sharing wraps the cached file in an ACTION_SEND intent that is
 * handed to the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceUnlockQrCodeDetailPresenter
        extends BaseDevicePresenter<
                DeviceUnlockQrCodeDetailContract.Model,
                DeviceUnlockQrCodeDetailContract.View>
        implements DeviceUnlockQrCodeDetailContract.Presenter {

    public DeviceUnlockQrCodeDetailPresenter(
            DeviceUnlockQrCodeDetailContract.Model model,
            DeviceUnlockQrCodeDetailContract.View view
    ) {
        super(model, view);
    }

    /**
     * Writes the bitmap to the cache directory and returns its name with the .jpg suffix, or null
     * when ImageUtil.saveBitmap reports failure. The name is the current time to the second,
     * formatted as year-month-day hour:minute:second with English digits, so two calls within the
     * same second produce the same name.
     */
    private String getFileName(Bitmap bitmap) {
        long millions = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String fileName = format.format(new Date(millions));
        String sufName = ".jpg";
        if (ImageUtil.saveBitmap(bitmap, AppVariates.qrCodeCachePath, fileName + sufName))
            return fileName + sufName;
        return null;
    }

    @Override
    public void saveQrCode(Bitmap bitmap) {
        String fileName = getFileName(bitmap);
        // A null name means the bitmap could not be written, so only the failure message is shown
        // and no dialog appears.
        if (fileName == null) {
            getV().showMessage(R.string.key_fail);
            return;
        }
        String path = AppVariates.qrCodeCachePath + fileName;
        // The model and PasteTaskExecutor both take a list of paths; here it holds the one new
        // file.
        List<String> files = new ArrayList<>();
        files.add(path);
        AlertDialogUtil dialogUtil = new AlertDialogUtil(mContext);
        if (!files.isEmpty()) {
            dialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                @Override
                public void setDialogPositiveButtonListener() {
                    // On Android Q and later the model saves the files asynchronously and the
                    // result is observed on the main thread; the view is updated only if it is
                    // still attached when the result arrives.
                    if (QvSystemUtil.IsAndroidQ()) {
                        getV().showLoading();
                        getM().saveFiles(files).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MyObserver<Boolean>() {
                                    @Override
                                    public void onMyNext(Boolean aBoolean) {
                                        super.onMyNext(aBoolean);
                                        if (isViewAttached()) {
                                            getV().hideLoading();
                                            getV().showSaveFileResult(aBoolean);
                                        }
                                    }
                                });
                    } else {
                        // Before Android Q the copy is done by PasteTaskExecutor, which needs
                        // mContext to be an Activity; the cast throws otherwise.
                        new PasteTaskExecutor((Activity) mContext, files).start();
                    }
                }
            });
            dialogUtil.showDialog(mContext.getString(R.string.key_album_save_to_phone));
        }
    }

    @Override
    public void shareQrCode(Bitmap bitmap) {
        String fileName = getFileName(bitmap);
        if (fileName != null) {
            Intent imageIntent = new Intent(Intent.ACTION_SEND);
            imageIntent.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(AppVariates.qrCodeCachePath, fileName);
                if (!file.exists()) {
                    getV().showMessage(R.string.key_fail);
                    return;
                } else {
                    imageIntent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    String applicationId = App.Companion.getInstance().getApplicationId();
                    Uri photoURI = FileProvider.getUriForFile(mContext, applicationId + ".file_provider", file);
                    imageIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                }
            } else {
                imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppVariates.qrCodeCachePath + "/" + fileName));
            }
            getV().shareQrCode(imageIntent);
        } else {
            getV().showMessage(R.string.key_fail);
        }
    }

}
