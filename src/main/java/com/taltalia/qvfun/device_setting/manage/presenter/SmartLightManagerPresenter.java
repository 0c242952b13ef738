/*
 * Presents smart light controllers: it lists them, deletes one, renames or enables one, and runs
 * an add flow that switches the model into a controller mode and then polls the controller list
 * until a controller number appears that was not there before. Model replies come back either
 * through getSimpleLoadListener or through the private queryState, which drops results once the
 * view is detached. The add flow keeps its remaining poll count in queryDeviceCount, which
 * addControllerCancel can zero between polls to stop it.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_setting.manage.contract.SmartLightManagerContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;

import java.util.HashSet;
import java.util.List;

public class SmartLightManagerPresenter extends QvBasePresenter<SmartLightManagerContract.Model, SmartLightManagerContract.View>
        implements SmartLightManagerContract.Presenter {

    /**
     * Polls left in the current add flow; set to 9 on start, decremented before each query and
     * zeroed by addControllerCancel.
     */
    private int queryDeviceCount = 0;

    public SmartLightManagerPresenter(SmartLightManagerContract.Model model, SmartLightManagerContract.View view) {
        super(model, view);
    }

    @Override
    public void addController(List<SmartController> currentList) {
        getV().showLoading();
        // Only a zero code continues; any other code is shown and the flow ends without polling.
        getM().setControllerMode(1, 0, getSimpleLoadListener(code -> {
            if (code != 0) {
                getV().showResult(code);
                return;
            }
            queryDeviceCount = 9;
            getV().showAddLoading(queryDeviceCount);
            // Numbers of the controllers already listed, so a poll can tell a new controller from
            // a known one; duplicate numbers in currentList collapse into one entry.
            HashSet<Integer> set = new HashSet<Integer>();
            for (SmartController controller : currentList) {
                set.add(controller.getNo());
            }
            queryDeviceAdd(set);
        }));
    }

    private void queryDeviceAdd(HashSet<Integer> set) {
        LogUtil.i("queryDeviceAdd count = " + queryDeviceCount);
        getV().showAddLoading(queryDeviceCount);
        // The counter check inside runs after the wait, so a cancel made during the wait is seen
        // there; a zero count hides the add loading and reports that no device was found.
        QvRxJavaUtils.Wait(3, () -> {
            if (!isViewAttached()) {
                return;
            }
            if (queryDeviceCount <= 0) {
                getV().hideAddLoading();
                getV().showNoFoundDevice();
                return;
            }
            // Decrementing before the query bounds the flow: starting from 9, the ninth query
            // leaves 0, and if it finds nothing new the final else branch ends the flow instead of
            // polling again.
            queryDeviceCount--;
            LogUtil.i("queryDeviceAdd start count = " + queryDeviceCount);
            queryState(getResult -> {
                if (getResult.getCode() != 0) {
                    getV().hideAddLoading();
                    getV().showResult(getResult.getCode());
                } else {
                    // Any controller number not in set counts as new; a list holding only known
                    // numbers, or an empty list, leads to another poll while the count allows.
                    boolean isHasNew = false;
                    for (SmartController controller : getResult.getResult()) {
                        if (!set.contains(controller.getNo())) {
                            isHasNew = true;
                            break;
                        }
                    }
                    if (isHasNew) {
                        getV().hideAddLoading();
                        getV().showControlList(getResult.getResult());
                        getV().showAddSuccess();
                    } else if (queryDeviceCount > 0) {
                        queryDeviceAdd(set);
                    } else {
                        getV().hideAddLoading();
                        getV().showNoFoundDevice();
                    }
                }
            });
        });
    }

    @Override
    public void addControllerCancel() {
        // Takes effect at the next read of the counter: in the pending wait callback, or in the
        // final branch after the current query returns.
        queryDeviceCount = 0;
    }

    @Override
    public void deleteController(SmartController controlInfo) {
        getV().showLoading();
        // Unlike the other model calls, this listener hides the loading itself, both on failure
        // and after the refreshed list arrives.
        getM().setControllerMode(2, controlInfo.getNo(), getResult -> {
            if (!isViewAttached()) {
                return;
            }
            if (getResult != 0) {
                getV().showResult(getResult);
                getV().hideLoading();
                return;
            }
            // Reloads the whole list after a successful delete; the code is shown even when it is
            // zero, and the list is replaced only on zero.
            queryState(stateResult -> {
                getV().hideLoading();
                getV().showResult(stateResult.getCode());
                if (stateResult.getCode() == 0) {
                    getV().showControlList(stateResult.getResult());
                }
            });
        });
    }

    @Override
    public void queryState() {
        getV().showRefresh(true);
        queryState(result -> {
            getV().showRefresh(false);
            if (result.getCode() == 0) {
                getV().showControlList(result.getResult());
            } else {
                getV().showResult(result.getCode());
            }
        });
    }

    @Override
    public void setControllerInfo(SmartController controller, boolean enable, String name) {
        getV().showLoading();
        // The passed controller object is changed in place only after the model reports 0, so a
        // failure leaves its displayed values untouched.
        getM().setControllerInfo(controller, enable, name, getSimpleLoadListener(result -> {
            if (result == 0) {
                controller.setEnable(enable);
                controller.setName(name);
                getV().showControllerDataChange();
                return;
            }
            getV().showResult(result);
        }));
    }

    @Override
    public void setInfo(Device device, int state) {
        getM().setInfo(device, state);
    }

    /**
     * Wraps the model query so every caller's listener runs only while the view is attached;
     * callers can then use getV() without their own check.
     */
    private void queryState(LoadListener<List<SmartController>> listener) {
        getM().getSmartLightInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            listener.onResult(result);
        });
    }

}
