package com.taltalia.qvfun.publico.base;

import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

/** A device screen's view: it tells its presenter which device it shows. */
public interface IDeviceView extends IView {
    Device getDevice();
}
