package com.taltalia.qvfun.push.getui;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.GtService;

/**
 * Plain stand-in for the GT push module (RouterService.mGt), a third-party push service that this
 * build leaves out (core BuildConfig.GT_PUSH is false): it starts no push service.
 */
@Route(path = RouterPath.Gt.S_GT)
public class GtServiceImpl implements GtService {

    @Override
    public void init(Context context) {
    }
}
