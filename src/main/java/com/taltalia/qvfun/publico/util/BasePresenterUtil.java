package com.taltalia.qvfun.publico.util;

import android.app.Activity;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

/**
 * Texts that presenters show for errors.
 */
public class BasePresenterUtil {

    /** The text for an SDK error's code. */
    public static String getShowMsg(Activity activity, EmitterUtils.ExtError extError) {
        return DeviceHelper.getInstance().getSdkResult(extError.getCode());
    }
}
