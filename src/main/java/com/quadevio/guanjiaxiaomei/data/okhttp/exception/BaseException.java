/*
 * Unchecked base exception, so errors can travel through Rx error channels without throws clauses.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.exception;

/**
 * 异常基类
 */
public class BaseException extends RuntimeException {

    public BaseException() {
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
