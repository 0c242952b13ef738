package com.taltalia.qvfun.device_add.add.common;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * Base of the add-flow presenters: the add info and add type are the view's screen's, so both
 * read and change the same info.
 */
public class BaseDeviceAddPresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {
    private final BaseDeviceAddActivity<?, ?> activity;

    public BaseDeviceAddPresenter(M model, V view) {
        super(model, view);
        activity = (BaseDeviceAddActivity<?, ?>) view.getActivity();
    }

    public DeviceAddInfo getDeviceAddInfo() {
        return activity.getDeviceAddInfo();
    }

    public int getAddType() {
        return activity.getAddType();
    }
}
