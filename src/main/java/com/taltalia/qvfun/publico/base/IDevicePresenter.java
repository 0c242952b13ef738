package com.taltalia.qvfun.publico.base;

import com.qing.mvpart.mvp.IPresenter;

/** A device screen's presenter. */
public interface IDevicePresenter extends IPresenter {
}
