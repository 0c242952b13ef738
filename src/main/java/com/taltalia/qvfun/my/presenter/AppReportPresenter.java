/*
 * Builds a feedback email intent addressed to a fixed mailbox and hands it to the view to send.
 * sendLog assembles the subject and a body with device, app and phone details. It then either
 * sends at once or first waits for QvAppReportHelper to generate a report file. sendTargetLog
 * attaches that file through a FileProvider content URI or a plain file URI, depending on the
 * Android version.
 */
package com.taltalia.qvfun.my.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.AppReportContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class AppReportPresenter extends QvBasePresenter<AppReportContract.Model, AppReportContract.View> implements AppReportContract.Presenter {

    public AppReportPresenter(AppReportContract.Model model, AppReportContract.View view) {
        super(model, view);
    }

    @Override
    public void init() {
        // Passes the shared static device list itself, so the view sees whatever devices are
        // currently loaded.
        getV().showDeviceList(DeviceList.mList);
    }

    private void sendTargetLog(String fileName, String filePath, String title, String textCenter) {
        //文件路径
        String fileAbsolutePathName = filePath + "/" + fileName;
        //分享到
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type limits the share chooser to apps that handle email.
        intent.setType("message/rfc822");
        //邮箱
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        //标题
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        //邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, textCenter);
        //压缩文件名不为空，带上附件
        if (!TextUtils.isEmpty(fileName)) {
            if (Build.VERSION.SDK_INT >= 24) {
                File file  = new File(fileAbsolutePathName);
                // A missing report file aborts the whole send with a message, rather than mailing
                // without the attachment.
                if (!file .exists()){
                    getV().showMessage("file not found");
                    return;
                }
                // Lets the receiving mail app read the content URI without holding storage
                // permission itself.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //兼容处理,获取的uri，通过fileShareProvider
                Uri uriForFile = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() +".file_provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileAbsolutePathName));
            }
        }

        getV().showSendEmail(intent);
    }

    @Override
    public void sendLog(String editTitle, String editContent, Device device, boolean isNeedLog) {
        LogUtil.i("sendLog: " + "\ntitle: " + editTitle + "\nmain: "  + editContent + "\ndevice: " +
                (device==null?"null":device.toString()));
        String title = "Feedback:" + editTitle;
        StringBuilder textCenter = new StringBuilder();
        textCenter.append(editContent);
        textCenter.append("\n\n");
        if (device!=null){
            textCenter.append("Device: ");
            textCenter.append(device.getDeviceName());
            textCenter.append("\n");
        }
        textCenter.append("App version: ");
        textCenter.append(QvBaseApp.getInstance().getString(R.string.app_name));
        textCenter.append("_");
        textCenter.append(App.Companion.getInstance().getAppInfo().getVersionName());
        textCenter.append("\n");
        textCenter.append("Phone info ");
        textCenter.append(Build.MODEL);
        textCenter.append("_");
        textCenter.append(Build.BRAND);
        textCenter.append("_");
        textCenter.append(Build.VERSION.RELEASE);
        textCenter.append("\n");
        // Without a log, the null file name skips the attachment block in sendTargetLog, so the
        // email is offered right away.
        if (!isNeedLog) {
            sendTargetLog(null,null,title,textCenter.toString());
        } else {
            getV().showLoading();
            // The helper emits the generated file's name, observed on the main thread so the view
            // can be updated.
            QvAppReportHelper.getInstance().generateReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String fileName) {
                            // The view may have been detached while the report was being built;
                            // returning then avoids calling a view that is gone.
                            if (!isViewAttached()){
                                return;
                            }
                            getV().hideLoading();
                            // The file is looked up as the helper's output directory joined with
                            // the emitted name.
                            sendTargetLog(fileName, QvAppReportHelper.getInstance().getOutPath(),title,textCenter.toString());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isViewAttached()){
                                return;
                            }
                            getV().hideLoading();
                            getV().showMessage("error: " + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
