package com.quadevio.guanjiaxiaomei.data.okhttp.engin;

import java.io.Serializable;

/**
 * The envelope of every server answer: code ("111111" is success, see StringUtils.isResponseOK),
 * message and the data of type T.
 */
public class Result<T> implements Serializable {
    /**
     * The code is text, so it must be compared as a string and not parsed as a number.
     */
    public String code;
    public String msg;
    public T data;

    public Result() {
    }

    public Result(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
