package com.taltalia.qvfun.core.export.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.LocalFile.S_LOCAL_FILE, reached through RouterService.mLocalFile. No
 * caller uses a method of it yet.
 */
interface LocalFileService : IProvider
