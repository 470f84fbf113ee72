package com.quadevio.guanjiaxiaomei.data.base;

/**
 * A view that shows an error with the server's (or MyError's) code and message.
 */
public interface IErrorView {
    /**
     * The code is passed as text, so compare it as a string, not as a number.
     */
    void showError(String code, String msg);
}
