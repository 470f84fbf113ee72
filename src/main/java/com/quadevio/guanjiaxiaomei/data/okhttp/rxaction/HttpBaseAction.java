package com.quadevio.guanjiaxiaomei.data.okhttp.rxaction;

import android.support.annotation.CallSuper;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ResultException;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a Result into its data when the code is accepted, or into an error carrying the whole
 * Result otherwise.
 */
public class HttpBaseAction<T> implements Func1<Result<T>, Observable<T>> {
    @CallSuper
    @Override
    public Observable<T> call(Result<T> result) {
        // A success with null data emits null so the stream still emits once; a
        // subscriber must check for null before using it.
        return (StringUtils.isResponseOK(result.code)) == true ? result.data == null ? Observable.just((T) null) : Observable.just(result.data)
                :Observable.error(new ResultException(result));
    }
}
