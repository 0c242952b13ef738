package com.taltalia.qvfun.publico.base;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.function.Consumer;

/**
 * The app's presenter base: wraps SDK listeners so that a result arriving after the view has gone
 * is dropped, and the loading the caller showed is hidden.
 */
public class QvBasePresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {

    public QvBasePresenter(M model, V view) {
        super(model, view);
    }

    /** Hides the loading and passes every code on. */
    public SimpleLoadListener getSimpleLoadListener(SimpleLoadListener listener) {
        return code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            listener.onResult(code);
        };
    }

    public SimpleLoadListener getSuccessSimpleLoadListener(SimpleLoadListener listener) {
        return getSuccessSimpleLoadListener(getV(), listener);
    }

    /** Hides the loading; passes code 0 on and shows any other code on the view. */
    public SimpleLoadListener getSuccessSimpleLoadListener(IView view, SimpleLoadListener listener) {
        return code -> {
            if (!isViewAttached()) {
                return;
            }
            view.hideLoading();
            if (code == 0) {
                listener.onResult(code);
            } else {
                view.showResult(code);
            }
        };
    }

    /** Hides the loading; hands a successful result on and shows a failed one's code. */
    public <T> LoadListener<T> getLoadListenerResult(IView view, Consumer<T> consumer) {
        return result -> {
            if (!isViewAttached()) {
                return;
            }
            view.hideLoading();
            if (result.retSuccess()) {
                consumer.accept(result.getResult());
            } else {
                view.showResult(result.getCode());
            }
        };
    }
}
