/*
 * Shows diagnostic settings and logs the device lists, exports log files, tests server
 * reachability and switches servers. Both log exports go through the storage-permission helper,
 * generate a file with a report helper observable and pass it to sendTargetLog. That method shares
 * the file from API 24 and otherwise copies it to external storage. serviceTest pings the P2P and
 * auth hosts in turn, and each new call cancels the previous run. Switching server or service id
 * saves the choice, wipes cached login and device data and restarts the app.
 */
package com.taltalia.qvfun.my.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.my.contract.TestInfoContract;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.helper.QvAppAudioReportHelper;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class TestInfoPresenter extends BasePresenter<TestInfoContract.Model, TestInfoContract.View> implements TestInfoContract.Presenter {
    /**
     * Holds only the ping subscription of the current serviceTest run; it is cleared at the start
     * of every run.
     */
    private CompositeDisposable compositeDisposableServiceInfo = new CompositeDisposable();

    public TestInfoPresenter(TestInfoContract.Model model, TestInfoContract.View view) {
        super(model, view);
    }

    @Override
    public void queryInfo() {
        getV().showPushMode(SpUtil.getInstance().getAppPushMode());
        String firebaseUid = "";
        // Any exception while fetching the token is only logged, leaving an empty token on screen.
        try {
            // push mode 1 uses Firebase
            firebaseUid = SpUtil.getInstance().getAppPushMode() == 1? FirebaseInstanceId.getInstance().getToken():"";
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        getV().showToken(firebaseUid);
        String appServerIp = SpUtil.getInstance().getAppServiceIp();
        // An empty stored server address is displayed as Default.
        getV().showServiceInfo(TextUtils.isEmpty(appServerIp) ? "Default" : appServerIp);
        String serviceId = SpUtil.getInstance().getServiceId();
        // When no service id is stored, the same fixed id that is passed to the isMainOem check is
        // shown.
        getV().showId(TextUtils.isEmpty(serviceId) ? "G0097" : serviceId, QvDeviceHelper.getInstance().isMainOem("G0097"));
        // The in-memory list and the database list, with every channel of each stored device, are
        // only written to the log, not shown on screen.
        LogUtil.i("current device list count = " + DeviceList.mList.size());
        
        for (Device device : DeviceList.mList) {
            LogUtil.i("device info = " + device.toString());
        }
        List<Device> deviceList = AppDatabase.getAllDeviceList();
        LogUtil.i("local all device count = " + deviceList.size());
        for (Device device : deviceList) {
            LogUtil.i("device info: \n" + device.toString());
            for (Channel channel : device.getChannelList()) {
                LogUtil.i("channel info: \n" + channel.toString());
            }
        }
        getV().showIotControlProtocol(SpUtil.getInstance().getIotControlProtocol());
    }

    @Override
    public void sendAudioLog() {
        // Loading and report generation start only when the permission helper invokes this
        // callback.
        QvPermissionUtils.externalStorage(mContext,()->{
            getV().showLoading();
            QvAppAudioReportHelper.getInstance().generateAudioReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String fileName) {
                            if (!isViewAttached()){
                                return;
                            }
                            getV().hideLoading();
                            // The audio report is looked up under the audio helper's own output
                            // directory.
                            sendTargetLog(fileName, QvAppAudioReportHelper.getInstance().getOutPath());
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
        });
    }

    @Override
    public void sendLog() {
        // Same flow as sendAudioLog but with the general report helper and its output directory.
        QvPermissionUtils.externalStorage(mContext,()->{
            getV().showLoading();
            QvAppReportHelper.getInstance().generateReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String fileName) {
                            if (!isViewAttached()){
                                return;
                            }
                            getV().hideLoading();
                            sendTargetLog(fileName,QvAppReportHelper.getInstance().getOutPath());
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
        });
    }

    /**
     * The subject is the app name, a dash and the file name minus its last four characters, so a
     * file named report.zip gives the app name followed by -report.
     */
    private void sendTargetLog(String fileName, String filePath) {
        //分享到
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        //标题
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + "-" + fileName.substring(0, fileName.length() - 4));
        //文件路径
        String fileAbsolutePathName = filePath + "/" + fileName;
        File fileLog  = new File(fileAbsolutePathName);
        // A missing file stops here with a message, before any sharing or copying.
        if (!fileLog.exists()){
            getV().showMessage("file not found");
            return;
        }
        // From API 24 the file is shared through a FileProvider content URI, with read permission
        // granted to the receiver.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //兼容处理,获取的uri，通过fileShareProvider
            Uri uriForFile = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() +".file_provider", fileLog);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            getV().sendLog(intent);
        } else {
            //复制文件
            String targetPath = QvSystemUtil.getSdCardPath() + getString(R.string.app_name)+ File.separator + "log" + File.separator;
            // Below API 24 nothing is shared; the file is instead copied into a log folder named
            // after the app under the external storage root, creating the folder first.
            QvFileUtils.mkdir(targetPath);
            //保存到
            QvPermissionUtils.externalStorage(getContext(),()->{
                // The saved folder is shown only when the copy reports success; a failed copy
                // shows nothing.
                if (QvFileUtils.copyFile(fileLog.getAbsolutePath(),targetPath + fileLog.getName())){
                    getV().showLogFileSave(targetPath);
                }
            });
        }

    }


    @Override
    public void serviceTest(boolean isOpen) {
        // Clearing first disposes any ping still running from an earlier call, so switching the
        // test off stops it and switching it on starts afresh.
        compositeDisposableServiceInfo.clear();
        if (!isOpen){
            return;
        }
        getV().showServiceTestInfo("start",true);
        // The P2P address is a slash-separated string; an empty one ends the test with a message.
        String p2p = SDKVariates.getP2PManager().getAddress();
        if (TextUtils.isEmpty(p2p)){
            getV().showServiceTestInfo("p2p address is null",false);
            return;
        }
        String[] p2pArr = p2p.split("/");
        String ip = "";
        // The first segment starting with a digit is taken as the host, with any :port suffix cut
        // off, so host:port keeps only host. If no segment starts with a digit, ip stays empty and
        // is still pinged.
        for (String item : p2pArr) {
            if (item.length() > 0 && item.charAt(0) >='0' && item.charAt(0)<='9') {
                if (item.contains(":")){
                    item = item.substring(0, item.indexOf(":"));
                }
                ip = item;
                break;
            }
        }
        LogUtil.i("p2p: " + p2p + " ,url: " + ip);
        // An empty current auth server URL ends the test with a message.
        String auth = QvLocationManager.getInstance().getCurrentUrl(0);
        LogUtil.i("auth: " + auth);
        if (TextUtils.isEmpty(auth)){
            getV().showServiceTestInfo("auth address is null",false);
            return;
        }
        auth = auth.substring(auth.indexOf("//") + 2, auth.lastIndexOf(":"));

        // concat pings the P2P host to completion before starting the auth host, so results appear
        // in that order. Each emitted line is shown, and an error ends the run and shows its
        // message.
        Observable.concat(QvNetUtil.PingService(ip), QvNetUtil.PingService(auth)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets the next serviceTest call cancel it.
                compositeDisposableServiceInfo.add(disposable);
            }

            @Override
            public void onNext(String s) {
                if (!isViewAttached()){
                    return;
                }
                getV().showServiceTestInfo(s,false);
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()){
                    return;
                }
                getV().showServiceTestInfo(e.getMessage(),false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setIotControlProtocol(int iotControlProtocol) {
        SpUtil.getInstance().setIotControlProtocol(iotControlProtocol);
        // The value is read back from SpUtil after saving and applied to the IoT control manager,
        // so the manager matches the stored preference.
        com.taltalia.iotcontrol.QvIotControlManager.getInstance().setCurrentType(SpUtil.getInstance().getIotControlProtocol());
        getV().showIotControlProtocol(iotControlProtocol);
    }

    @Override
    public void switchServer(String ip) {
        SpUtil.getInstance().setAppServiceIp(ip);
        // The new address takes effect only after clearAndRestart wipes cached state and restarts.
        clearAndRestart();
    }

    /**
     * Clears the stored local server address, the no-login user name, the saved password and all
     * cached database data. It then restarts the app from the view's activity, so everything
     * reloads against the new server or service id.
     */
    private void clearAndRestart(){
        QvCore.getInstance().clearLocalServerAddress();
        com.taltalia.qvweb.publico.utils.SpUtil.getInstance().setNoLoginUserName("");
        AppInfo.getInstance().clearPassword();
        AppDatabase.deleteAllCacheData();
        SystemUtil.restartApp(getV().getActivity());
    }

    @Override
    public void switchServerId(String serviceId){
        SpUtil.getInstance().setServiceId(serviceId);
        clearAndRestart();
    }
}
