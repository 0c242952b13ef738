/*
 * Declares no members of its own and only ties BaseModel to ShareMoreContract.Model.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;

public class ShareMoreModel extends BaseModel implements ShareMoreContract.Model {

}
