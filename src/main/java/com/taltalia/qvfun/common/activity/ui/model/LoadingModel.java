/*
 * Reads and writes whether the app has started before through the shared SpUtil instance, and
 * keeps no copy of that flag itself.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.publico.util.SpUtil;

/**
 * Whether the app has started before, kept in the app's settings.
 */
public class LoadingModel extends BaseModel implements LoadingContract.Model {

    @Override
    public boolean isAppIsStarted() {
        return SpUtil.getInstance().isAppIsStarted();
    }

    @Override
    public void setAppIsStarted(boolean appIsStarted) {
        SpUtil.getInstance().setAppIsStarted(appIsStarted);
    }
}
