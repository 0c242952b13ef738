package com.taltalia.qvfun.my.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.TestInfoContract;

/**
 * The debug screen reads its settings through the presenter; the model keeps nothing.
 */
public class TestInfoModel extends BaseModel implements TestInfoContract.Model {
}
