/*
 * Gives the API implementations helpers that send Rx requests through QvOpenComHelper and turn
 * user-auth callbacks into SimpleLoadListener calls, so each reply or failure ends as one listener
 * call carrying an int code. The two doRxJavaFunction overloads differ by listener type: a
 * SimpleLoadListener goes with an Observable of Integer codes, and a LoadListener<T> goes with an
 * Observable of T.
 */
package com.taltalia.openapi.base;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.entity.QvRespHeader;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * What the API implementations share: running requests and turning their answers into listener
 * results.
 */
public class QvBaseImpl {

    protected void doRxJavaFunction(SimpleLoadListener listener, Observable<Integer> observable) {
        QvOpenComHelper.doRxJavaFunction(listener, observable);
    }

    protected <T> void doRxJavaFunction(LoadListener<T> listener, Observable<T> observable) {
        QvOpenComHelper.doRxJavaFunction(listener, observable);
    }

    protected Observer<Integer> dealWithResult(SimpleLoadListener listener) {
        return QvOpenComHelper.dealWithSimpleResult(listener);
    }

    /**
     * Builds the QvResult from the code alone, which QvOpenComHelper derives from the throwable,
     * so the listener gets a failure that carries only its code.
     */
    protected <T> void dealWithError(Throwable e, LoadListener<T> listener) {
        listener.onResult(new QvResult<>(QvOpenComHelper.getErrorCode(e)));
    }

    /**
     * The server's result code of the reply, or the failure code.
     */
    protected QvUserAuthCore.CallBack dealWithCommonResult(SimpleLoadListener listener) {
        return new QvUserAuthCore.CallBack() {
            @Override
            public void onSuccess(QvRespHeader header) {
                listener.onResult(header.getResult());
            }

            @Override
            public void onFail(int result) {
                listener.onResult(result);
            }
        };
    }

    /**
     * Unlike dealWithCommonResult, the success path here already carries an int, so both branches
     * pass their code straight through and success is told from failure only by the code's value.
     */
    protected QvUserAuthCore.ResponseCallBack dealWithCommonResult2(SimpleLoadListener listener) {
        return new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int result) {
                listener.onResult(result);
            }

            @Override
            public void onFail(int result) {
                listener.onResult(result);
            }
        };
    }
}
