/*
 * Forwards tool list, login and password-reset calls to LoginDataSource.getInstance() and returns
 * its Observables as they are. No parameters are added here and no zone id is read, so each call
 * carries only what the caller passes.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.LoginDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the Login screens: hands each call on to LoginDataSource.
 */
public class LoginModel {
    public Observable<List<Tools>> getTools() {
        return LoginDataSource.getInstance().getTools();
    }

    public Observable<LoginVO> login(String userName, String password) {
        return LoginDataSource.getInstance().login(userName, password);
    }

    public Observable<Result> reSetPwd(String mobile, String smsCode, String password) {
        return LoginDataSource.getInstance().reSetPwd(mobile, smsCode, password);
    }

    /**
     * Sends the same mobile and smsCode as reSetPwd but no password.
     */
    public Observable<Result> reSetPwdInit(String mobile, String smsCode) {
        return LoginDataSource.getInstance().reSetPwdInit(mobile, smsCode);
    }
}
