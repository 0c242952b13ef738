package com.taltalia.qvfun.my.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.AppReportContract;

/**
 * The feedback mail keeps no data of its own.
 */
public class AppReportModel extends BaseModel implements AppReportContract.Model {
}
