/*
 * Loads a device configuration tree and answers lookups against it. The JSON comes from a
 * downloaded file in the app's files directory or, when that file is absent, from a bundled asset.
 * Gson parses it on an IO thread, and the converted tree is stored in mDeviceConfigListInfo on the
 * main thread before the caller's listener runs. Lookups such as getCategory and
 * getDeviceConfigInfo(String) return null until a load has finished. After each load or in-memory
 * read, the tree's version is compared with the one from AppVersionManager. If the remote version
 * is higher, the newer file is downloaded over the local one and the tree is reloaded.
 */
package com.taltalia.qvfun.publico.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceConfigListBean;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTypeUtil {

    /**
     * Converted configuration tree: null until the first successful load, replaced whole on each
     * reload, and reset to null by getConfigVersion.
     */
    private DeviceConfigListInfo mDeviceConfigListInfo = null;
    /**
     * Maps each alias already asked for to its built DeviceConfigInfo; created lazily on the first
     * alias that matches.
     */
    private Map<String, DeviceConfigInfo> cacheDeviceConfigInfo;
    /**
     * Remote descriptor read from AppVersionManager during each load; checkConfigList compares its
     * version against the loaded tree.
     */
    private AppVersionManager.ConfigInfo configInfo;
    /**
     * Directory under the app files dir ending in a separator, so appending jsonFileName gives the
     * download target and the preferred source file.
     */
    private String versionFilePath;
    private String jsonFileName = "config.json";

    /**
     * Downloads only when the remote descriptor and the tree both exist and both versions are
     * positive. For example, remote 5 against local 3 calls updateConfigList, while 3 against 3,
     * or any version of 0, does nothing.
     */
    private void checkConfigList() {
        if (configInfo == null || mDeviceConfigListInfo == null) return;
        if (configInfo.getVersion() <= 0 || mDeviceConfigListInfo.getVersionCode() <= 0) return;
        if (configInfo.getVersion() > mDeviceConfigListInfo.getVersionCode()) {
            updateConfigList(configInfo);
        }
    }

    /**
     * Copies the Gson bean into the Info tree level by level: list entries become Models, their
     * types become Categories, their models become Types, and each extel entry becomes an Extend.
     * Every nested list is sized and iterated without a null check, so each must be present in the
     * JSON.
     */
    private DeviceConfigListInfo generateConfigListInfo(DeviceConfigListBean bean) {
        DeviceConfigListInfo configListInfo = new DeviceConfigListInfo();
        configListInfo.setVersionCode(bean.getConfig_version());
        configListInfo.setOemId(bean.getOem());
        List<DeviceConfigListInfo.Model> modelList = new ArrayList<>(bean.getList().size());
        for (DeviceConfigListBean.ListBean listBean : bean.getList()) {
            DeviceConfigListInfo.Model model = new DeviceConfigListInfo.Model();
            model.setName(listBean.getName());
            // The model code comes from the name, matching only all-upper or all-lower case: "VSU"
            // gives 3, "Vsu" falls through to -1, and a null name throws in the switch.
            switch (listBean.getName()) {
                case "VSU":
                case "vsu":
                    model.setCode(3);
                    break;
                case "IOT":
                case "iot":
                    model.setCode(2);
                    break;
                case "VDP":
                case "vdp":
                    model.setCode(1);
                    break;
                default:
                    model.setCode(-1);
                    break;
            }
            List<DeviceConfigListInfo.Model.Category> categoryList = new ArrayList<>(listBean.getType().size());
            for (DeviceConfigListBean.ListBean.TypeBean typeBean : listBean.getType()) {
                DeviceConfigListInfo.Model.Category category = new DeviceConfigListInfo.Model.Category();
                category.setName(typeBean.getName());
                // The category code is not read from the JSON; QvDeviceHelper derives it from the
                // category name.
                category.setCode(QvDeviceHelper.getInstance().getDeviceCategory(typeBean.getName()));
                List<DeviceConfigListInfo.Model.Category.Type> typeList = new ArrayList<>(typeBean.getModel().size());
                for (DeviceConfigListBean.ListBean.TypeBean.ModelBean m : typeBean.getModel()) {
                    DeviceConfigListInfo.Model.Category.Type type = new DeviceConfigListInfo.Model.Category.Type();
                    type.setName(m.getName());
                    List<DeviceConfigListInfo.Model.Category.Type.Extend> extendList = new ArrayList<>(m.getExtel().size());
                    for (DeviceConfigListBean.ListBean.TypeBean.ModelBean.ExtelBean extelBean : m.getExtel()) {
                        DeviceConfigListInfo.Model.Category.Type.Extend extend = new DeviceConfigListInfo.Model.Category.Type.Extend();
                        extend.setAlias(extelBean.getAlias());
                        extend.setUrl(extelBean.getUrl());
                        extend.setConfigDefault(extelBean.getConfig_default());
                        extend.setConfigSupport(extelBean.getConfig_support());
                        extendList.add(extend);
                    }
                    type.setExtendList(extendList);
                    typeList.add(type);
                }
                category.setTypeList(typeList);
                categoryList.add(category);
            }
            model.setCategoryList(categoryList);
            modelList.add(model);
        }
        configListInfo.setModelList(modelList);

        return configListInfo;
    }

    /**
     * The holder class creates the instance on the first call, so the constructor's QvBaseApp
     * access happens only then.
     */
    public static DeviceTypeUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Downloads the remote file over the local config path, stores the picture base URL, then
     * forces a reload whose result is ignored. That reload runs checkConfigList again, which
     * starts no further download once the new tree's version is no longer below the remote one.
     */
    private void updateConfigList(AppVersionManager.ConfigInfo configInfo) {
        LogUtil.i("updateConfigList");
        NetUtil.getInstance().downLoadFile(configInfo.getUrl(), versionFilePath + jsonFileName)
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("download success");
                        // Saved before the reload so the reload prefixes each Extend URL with it.
                        SpUtil.getInstance().setAppDeviceConfigPictureUrl(configInfo.getPictureUrl());
                        getDeviceConfigListInfo(true, result -> {

                        });
                    }
                });
    }

    /**
     * Compares the locally stored version with the remote one and downloads when the remote is
     * higher, e.g. local 4 and remote 6. Returns early when AppVersionManager has no config info,
     * and does nothing when either version is not positive.
     */
    public void checkConfigFileVersion() {
        AppVersionManager.ConfigInfo cInfo = AppVersionManager.getInstance().getConfigInfo();
        if (cInfo == null) return;
        getConfigVersion(current -> {
            int last = cInfo.getVersion();
            LogUtil.i("current = " + current + " last = " + last);
            if (current <= 0 || last <= 0) return;
            if (last > current) {
                updateConfigList(cInfo);
            }
        });
    }

    public boolean containsCategory(int categoryCode) {
        return getCategory(categoryCode) != null;
    }

    /**
     * Searches every category of every model in order and returns the first whose code matches;
     * returns null when nothing is loaded or nothing matches.
     */
    public DeviceConfigListInfo.Model.Category getCategory(int categoryCode) {
        if (mDeviceConfigListInfo == null) return null;
        for (DeviceConfigListInfo.Model model : mDeviceConfigListInfo.getModelList()) {
            for (DeviceConfigListInfo.Model.Category category : model.getCategoryList()) {
                if (category.getCode() == categoryCode) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Answers at once from the stored version when it is zero or more. Otherwise it loads the
     * file, which stores the parsed version as a side effect, and then reports that stored value.
     * The freshly loaded tree is discarded, so the next getDeviceConfigListInfo call parses again.
     */
    public void getConfigVersion(SimpleLoadListener listener) {
        int localVersion = SpUtil.getInstance().getAppDeviceConfigVersion();
        if (localVersion >= 0) {
            listener.onResult(localVersion);
            return;
        }
        getDeviceConfigListInfo((result) -> {
            mDeviceConfigListInfo = null;
            listener.onResult(SpUtil.getInstance().getAppDeviceConfigVersion());
        });
    }

    /**
     * Returns the cached entry for the alias if present. Otherwise it scans every Extend for an
     * exact alias match, builds a DeviceConfigInfo from the enclosing model, category and type,
     * caches it and returns it. Returns null when the tree is not loaded, the alias is empty or
     * nothing matches.
     */
    public DeviceConfigInfo getDeviceConfigInfo(String alias) {
        LogUtil.i("getDeviceConfigInfo: " + alias);
        if (mDeviceConfigListInfo == null || TextUtils.isEmpty(alias)) {
            LogUtil.i("mDeviceConfigListInfo or input is null");
            return null;
        }

        if (cacheDeviceConfigInfo != null) {
            DeviceConfigInfo cache = cacheDeviceConfigInfo.get(alias);
            if (cache != null) {
                LogUtil.i("find cache: " + cache.toString());
                return cache;
            }
        }

        for (DeviceConfigListInfo.Model model : mDeviceConfigListInfo.getModelList()) {
            for (DeviceConfigListInfo.Model.Category category : model.getCategoryList()) {
                for (DeviceConfigListInfo.Model.Category.Type type : category.getTypeList()) {
                    for (DeviceConfigListInfo.Model.Category.Type.Extend extend : type.getExtendList()) {
                        // Stops at the first match in tree order, so a duplicate alias further on
                        // is never returned.
                        if (extend.getAlias().equals(alias)) {
                            // Default config mapping: "A" gives 2, "B" gives 1, any other
                            // non-empty value keeps 0, and an empty or null default gives 20.
                            int defaultConfig = 0;
                            if (!TextUtils.isEmpty(extend.getConfigDefault())) {
                                switch (extend.getConfigDefault()) {
                                    case "A":
                                        defaultConfig = 2;
                                        break;
                                    case "B":
                                        defaultConfig = 1;
                                        break;
                                }
                            } else {
                                defaultConfig = 20;
                            }
                            if (cacheDeviceConfigInfo == null) {
                                cacheDeviceConfigInfo = new HashMap<>();
                            }
                            DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(model.getCode(),
                                    category.getCode(),
                                    type.getName(),
                                    extend.getAlias(),
                                    extend.getUrl(),
                                    defaultConfig);
                            // Support flags come from substring tests on the support string: "A,B"
                            // marks both 2 and 1, while "C" marks neither.
                            deviceConfigInfo.setSupport(2, extend.getConfigSupport().contains("A"));
                            deviceConfigInfo.setSupport(1, extend.getConfigSupport().contains("B"));

                            cacheDeviceConfigInfo.put(alias, deviceConfigInfo);

                            LogUtil.i("find device: " + deviceConfigInfo.toString());
                            return deviceConfigInfo;
                        }
                    }
                }
            }
        }

        LogUtil.i("not found device");
        return null;
    }

    /**
     * Uses the tree already in memory when present, otherwise loads it.
     */
    public void getDeviceConfigListInfo(LoadListener<DeviceConfigListInfo> listener) {
        getDeviceConfigListInfo(false, listener);
    }

    /**
     * Only the singleton holder calls this, and QvBaseApp must already be initialised.
     */
    private DeviceTypeUtil() {
        versionFilePath = QvBaseApp.getInstance().getFilesDir() + File.separator + "device_add_config" + File.separator;
    }

    public void getDeviceConfigListInfo(boolean isRefresh, LoadListener<DeviceConfigListInfo> listener) {
        // Parses again when nothing is loaded or a refresh is forced. Otherwise it answers
        // synchronously from memory after a version check.
        if (mDeviceConfigListInfo == null || isRefresh) {
            Observable.create((ObservableEmitter<DeviceConfigListInfo> emitter) -> {
                        InputStream is;
                        File jsonFile = new File(versionFilePath + jsonFileName);
                        // The downloaded file takes precedence over the bundled asset.
                        if (jsonFile.exists()) {
                            is = new FileInputStream(jsonFile);
                        } else {
                            is = QvBaseApp.getInstance().getAssets().open("config/device_list.json");
                        }
                        InputStreamReader isr = new InputStreamReader(is);
                        DeviceConfigListBean bean;
                        try {
                            bean = new Gson().fromJson(isr, DeviceConfigListBean.class);
                        } finally {
                            isr.close();
                            is.close();
                        }

                        // Storing the version here is what getConfigVersion reads back when
                        // nothing was stored before.
                        SpUtil.getInstance().setAppDeviceConfigVersion(bean.getConfig_version());
                        String pictureUrl = SpUtil.getInstance().getAppDeviceConfigPictureUrl();

                        // With a stored base URL, each non-empty Extend url is prefixed with it
                        // before conversion (base B and path p become B+p). Without one, the urls
                        // stay as written in the JSON.
                        if (!TextUtils.isEmpty(pictureUrl)) {
                            for (DeviceConfigListBean.ListBean listBean : bean.getList()) {
                                for (DeviceConfigListBean.ListBean.TypeBean typeBean : listBean.getType()) {
                                    for (DeviceConfigListBean.ListBean.TypeBean.ModelBean modelBean : typeBean.getModel()) {
                                        for (DeviceConfigListBean.ListBean.TypeBean.ModelBean.ExtelBean extendBean : modelBean.getExtel()) {
                                            if (!TextUtils.isEmpty(extendBean.getUrl())) {
                                                extendBean.setUrl(pictureUrl + extendBean.getUrl());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        LogUtil.i("current version: " + bean.getConfig_version());
                        // Captured on the IO thread so checkConfigList in onNext can compare it
                        // with the new tree.
                        configInfo = AppVersionManager.getInstance().getConfigInfo();
                        if (configInfo != null && !TextUtils.isEmpty(pictureUrl)) {
                            LogUtil.i("last version: " + configInfo.getVersion());
                        }

                        emitter.onNext(generateConfigListInfo(bean));
                        emitter.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<DeviceConfigListInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onResult(new QvResult<>(-1));
                        }

                        @Override
                        public void onNext(DeviceConfigListInfo configListInfo) {
                            // The tree is published on the main thread before the version check
                            // and the listener, so both see the new data.
                            mDeviceConfigListInfo = configListInfo;
                            checkConfigList();
                            listener.onResult(new QvResult<>(configListInfo));
                        }
                    });
        } else {
            checkConfigList();
            listener.onResult(new QvResult<>(mDeviceConfigListInfo));
        }
    }

    public DeviceConfigListInfo getDeviceConfigListInfo() {
        return mDeviceConfigListInfo;
    }

    /**
     * Builds a fixed DeviceConfigInfo from a numeric type without consulting the tree. Each case
     * sets support flags, default config, an alias string resource and a model. Unlisted types,
     * e.g. 4, take the default branch with model 2.
     */
    public DeviceConfigInfo getDeviceConfigInfo(int type) {
        DeviceConfigInfo result = new DeviceConfigInfo();
        result.setCategory(type);
        switch (type) {
            case -100:
            case 2: {
                result.setSupport(20, true);
                result.setSupport(2, true);
                result.setSupport(1, true);
                result.setSupport(4, true);
                result.setConfigDefault(0);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ids));
                result.setModel(1);
                break;
            }
            // Types 5 and 11, like 6 to 10, set no support flags at all.
            case 5:
            case 11:
                result.setConfigDefault(20);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_xvr));
                result.setModel(3);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                result.setConfigDefault(20);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ipc));
                result.setModel(3);
                break;
            case 12: {
                result.setSupport(1, true);
                result.setConfigDefault(1);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_box));
                result.setModel(1);
                break;
            }
            case 13: {
                result.setSupport(1, true);
                result.setSupport(3, true);
                result.setConfigDefault(0);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ods));
                result.setModel(1);
                break;
            }
            default:
                result.setSupport(2, true);
                result.setSupport(4, true);
                result.setConfigDefault(0);
                result.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_pt));
                result.setModel(2);
                break;
        }
        return result;
    }

    private static class SingletonHolder {
        private static final DeviceTypeUtil instance = new DeviceTypeUtil();
    }
}
