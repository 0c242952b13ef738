package com.taltalia.qvfun.publico.base;

import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.publico.entity.Device;

/**
 * Base of the device settings screens: a device screen with a title bar whose presenter takes its
 * device from the view (IDeviceView).
 */
public abstract class BaseDeviceActivity<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseDeviceActivity<T, P> {

    public Device getDevice() {
        return device;
    }
}
