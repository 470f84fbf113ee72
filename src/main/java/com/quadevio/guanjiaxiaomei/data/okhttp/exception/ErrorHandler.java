/*
 * Turns a failure from a network stream into a code and message shown by an IErrorView, or
 * swallows it entirely. handleError checks ResultException first, then ConnectException and its
 * subclasses, which isInstance also matches. Anything else gets the given default, which the
 * two-argument form sets to SYSTEM_ERROR.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.exception;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.net.ConnectException;

import rx.Observable;
import rx.functions.Func1;

public class ErrorHandler {
    public static void handleError(IErrorView errorView, Throwable e, MyError defaultError) {
        L.e(e.toString());
        if (ResultException.class.isInstance(e)) {
            errorView.showError(((ResultException) e).getCode(), ((ResultException) e).getMsg());
        } else if (ConnectException.class.isInstance(e)) {
            errorView.showError(MyError.CONNECT_EXCEPTION.code, MyError.CONNECT_EXCEPTION.msg);
        } else {
            errorView.showError(defaultError.code, defaultError.msg);
        }
    }

    public static void handleError(IErrorView errorView, Throwable e){
        handleError(errorView, e, MyError.SYSTEM_ERROR);
    }

    public static <T> Observable<T> attachErrorHandler(Observable<T> ob) {
        return ob.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable e) {
                L.d(e.toString());
                // Replacing the error with an empty Observable means subscribers get onCompleted
                // with no items and never onError.
                return Observable.empty();
            }
        });
    }
}
