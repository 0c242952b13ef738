package com.taltalia.qvfun.core.export.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Gt.S_GT, reached through RouterService.mGt. No caller uses a method of
 * it yet.
 */
interface GtService : IProvider
