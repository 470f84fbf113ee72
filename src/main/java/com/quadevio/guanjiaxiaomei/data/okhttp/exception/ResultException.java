/*
 * Carries a server or local error code and message down an Rx stream; HttpBaseAction raises it for
 * a failed Result, and ErrorHandler reads code and msg for display. Every constructor leaves a
 * Result behind getResultData, built with null data when only a code is known.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.exception;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.util.L;

public class ResultException extends BaseException {
    private static final String TAG = "ResultException";
    String code;
    String msg;
    Result result;

    public ResultException(MyError error) {
        this.code = error.code;
        this.msg = error.msg;
        this.result = new Result(code, msg, null);
    }

    public ResultException(String code, String msg) {
        this.code = code;
        this.msg = msg;
        this.result = new Result(code, msg, null);
    }

    /**
     * The Result is kept as it is, so callers can still reach whatever data came with the failure.
     */
    public ResultException(Result result) {
        this.code = result.code;
        this.msg = result.msg;
        this.result = result;
    }

    @Override
    public void printStackTrace() {
        L.d("ResultException: code = " + code + ", msg = " + msg);
        super.printStackTrace();
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResultData() {
        return result;
    }
}
