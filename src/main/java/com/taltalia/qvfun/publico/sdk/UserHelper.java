/*
 * Singleton that drives sign-in through QvOpenSDK: account login uses auth mode 0, login-free init
 * uses auth mode 1, and logout returns to mode 0, each reporting a result code to a
 * SimpleLoadListener where 0 means success. Each path first asks the SDK to switch auth mode and
 * only on code 0 goes on to the real login call; any other code is handed to the listener
 * unchanged. A successful login fills AppVariates with the user and auth mode, saves the account
 * to AppInfo and reloads DeviceList.mList from AppDatabase. Registered QvUserLoginListener objects
 * are told of logout through setLogoutRet.
 */
package com.taltalia.qvfun.publico.sdk;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {
    /**
     * Plain list, so registering the same listener twice makes it receive each logout twice.
     */
    private final List<QvUserLoginListener> userLoginListenerList=new ArrayList<>(1);

    private UserHelper(){

    }

    public static UserHelper getInstance(){
        return SingletonHolder.instance;
    }
    /**
     * The holder class is initialised by the JVM on the first getInstance call, giving lazy,
     * thread-safe creation of the single instance.
     */
    private static class SingletonHolder{
        private static final UserHelper instance = new UserHelper();
    }

    public void setUserHint(MyCheckEditView myEditTextUserId) {
        myEditTextUserId.setHint(R.string.key_email);
    }

    public void userLogin(String account, String pwd, SimpleLoadListener listener){
        //设置要登录的用户信息
        User user = new User();
        user.setAccount(account);
        user.setAuthCode("");
        user.setPassword(pwd);
        user.setType(0);
        // The User is stored before the SDK is contacted, so AppVariates reflects the attempted
        // account even when the login later fails.
        AppVariates.setUser(user);

        // Auth mode 0 must be accepted first; a nonzero code ends the flow and is passed to the
        // listener.
        QvOpenSDK.getInstance().setAuthMode(0, code -> {
            if(code==0){
                //登录门户
                QvOpenSDK.getInstance().userLogin(account, pwd, result -> {
                    if(result.getCode()==0){
                        AppVariates.setAuthMode(0);
                        AppVariates.isLoginSuccess=true;

                        String id = result.getResult().getId();
                        String nick = result.getResult().getNick();
                        LogUtil.i("个人信息"+nick);
                        // A null or empty id or nick from the server leaves the existing value on
                        // the user untouched.
                        if (!TextUtils.isEmpty(id)) {
                            AppVariates.getUser().setId(id);
                        }

                        if (!TextUtils.isEmpty(nick)) {
                            AppVariates.getUser().setNick(nick);
                        }

                        // Captured before updateAppInfo so the comparison below is against the
                        // account stored before this login.
                        String oldAccount = AppInfo.getInstance().getUsername();
                        //账号insert/update到本地数据库
                        AppInfo.getInstance().updateAppInfo(result.getResult().getId(), account, pwd);

                        // A null oldAccount makes equals return false, so a first login with
                        // nothing stored also clears the cached device data.
                        if(!account.equals(oldAccount)) {
                            LogUtil.i("account change, clear device data");
                            AppDatabase.deleteCacheData();
                        }

                        // The list is rebuilt after any cache clear, so it holds only what the
                        // database now contains for this account.
                        DeviceList.mList.clear();
                        DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());

                        // The package query runs without being awaited; its result is only logged
                        // and the listener gets 0 straight away.
                        if(AppVariates.isEnableCloudStorage()){
                            CSHelper.INSTANCE.getAccountPackageInfo(result1 -> {
                                LogUtil.i("getAccountPackageInfo onResult: "+result1.getCode());
                            });
                        }

                        listener.onResult(0);
                    } else{
                        listener.onResult(result.getCode());
                    }
                });
            }else {
                listener.onResult(code);
            }
        });
    }

    public void noLoginInit(SimpleLoadListener listener){
        QvOpenSDK.getInstance().setAuthMode(1, code -> {
            if(code == 0){
                // Login-free init runs only once auth mode 1 has been accepted; either failure
                // code goes to the listener.
                QvOpenSDK.getInstance().noLoginInit(code1 -> {
                    if(code1 == 0) {
                        AppVariates.isLoginSuccess=true;
                        User user=new User();
                        user.setAccount("");
                        user.setAuthCode("");
                        user.setPassword("");
                        user.setType(0);
                        AppVariates.setUser(user);
                        AppVariates.setAuthMode(1);

                        QvUser adminQVUser= QvVariates.getUser();
                        // Without an SDK user the local User has no id and AppInfo is not updated,
                        // yet the listener still receives 0.
                        if(adminQVUser!=null){
                            user.setId(adminQVUser.getId());
                            //uid存于本地
                            AppInfo appInfo=AppInfo.getInstance();
                            appInfo.setAccountId(adminQVUser.getId());
                            appInfo.setPassword("");
                            appInfo.update();
                        } else{
                            LogUtil.e("no qv user !!");
                        }

                        DeviceList.mList.clear();
                        DeviceList.mList.addAll(AppDatabase.getDeviceAllInfoList());

                        listener.onResult(0);
                    } else{
                        listener.onResult(code1);
                    }
                });
            } else {
                listener.onResult(code);
            }
        });
    }

    public void logout(SimpleLoadListener listener){
        // On success the listener is given to setAuthMode, so it receives that call's code rather
        // than the logout code, while login listeners are notified at once without waiting for it.
        QvOpenSDK.getInstance().loginOut(code -> {
            if (code==0){
                AppVariates.setUser(null);
                AppVariates.setAuthMode(0);
                QvOpenSDK.getInstance().setAuthMode(0, listener);

                setLogoutRet();

            }else {
                listener.onResult(code);
            }
        });
    }

    public void addUserLoginInterface(QvUserLoginListener loginInterface){
        userLoginListenerList.add(loginInterface);
    }

    public void removeUserLoginInterface(QvUserLoginListener loginInterface){
        userLoginListenerList.remove(loginInterface);
    }

    /**
     * Clears the saved password and empties the device list, unbinding LAN-added devices in the
     * background first; the user in AppVariates is left as is.
     */
    public void clearLocalData(){
        AppInfo.getInstance().clearPassword();

        // 取消绑定
        for (Device device : DeviceList.mList) {
            if(device.isLanAddType()) DeviceHelper.getInstance().cancelBindDeviceBackground(device);
        }
        DeviceList.mList.clear();
    }

    public void setLogoutRet() {
        // Calls onLogout on every registered listener in the order they were added.
        for (QvUserLoginListener qvUserLoginListener : userLoginListenerList) {
            qvUserLoginListener.onLogout();
        }
    }

    public interface QvUserLoginListener{
        void onLogout();
        void onLogin(User user);
    }
}
