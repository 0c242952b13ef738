package com.taltalia.qvfun.local_file_manage.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.LocalFileService;

/**
 * The local-file module's service (RouterService.mLocalFile). Its screens are opened by their own
 * paths (RouterPath.LocalFile.A_PHOTO_ALBUM).
 */
@Route(path = RouterPath.LocalFile.S_LOCAL_FILE)
public class LocalFileServiceImpl implements LocalFileService {

    @Override
    public void init(Context context) {
    }
}
