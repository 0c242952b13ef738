/*
 * Declares the view, presenter and model roles for listing and managing smart light controllers,
 * built on the generic mvpart interfaces instead of the device-specific bases used by the sibling
 * contracts. The presenter drives state queries, per-controller edits, deletion and a cancellable
 * add flow. The model fetches the controller list and applies modes or settings through load
 * listeners.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.SmartController;

import java.util.List;

public interface SmartLightManagerContract {

    interface View extends IView{
        void showRefresh(boolean isRefresh);
        void showControlList(List<SmartController> controllerList);
        void showControllerDataChange();
        /**
         * The add flow's loading indicator takes an int code, and separate callbacks cover no
         * device found and success.
         */
        void showAddLoading(int code);
        void hideAddLoading();
        void showNoFoundDevice();
        void showAddSuccess();
    }

    interface Presenter extends IPresenter{
        void queryState();//查询状态
        void setInfo(Device device, int addType);
        void setControllerInfo(SmartController controller, boolean isOpen, String name);
        void deleteController(SmartController controller);
        void addController(List<SmartController> list);//添加控制器
        void addControllerCancel();//取消添加控制器
    }

    interface Model extends IModel{
        /**
         * The model's setInfo takes an int uid, while the presenter's setInfo takes an int add
         * type.
         */
        void setInfo(Device device, int uid);
        void getSmartLightInfo(LoadListener<List<SmartController>> listener);//获取智能灯信息
        void setControllerMode(int id, int mode, SimpleLoadListener listener);//设置控制器模式
        void setControllerInfo(SmartController controller, boolean isOpen, String name, SimpleLoadListener listener);
    }
}
