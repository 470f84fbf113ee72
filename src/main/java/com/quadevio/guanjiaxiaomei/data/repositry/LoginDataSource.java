/*
 * Wraps the sign-in, tool-list and password-reset requests in one shared instance. login and
 * getTools map their responses to LoginVO and a Tools list via HttpBaseAction, while the two reset
 * calls return the raw Result.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.LoginApi;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;

import rx.Observable;

public class LoginDataSource {

    private static LoginApi mLoginApi = HttpEngine.getInstance().create(LoginApi.class);

    private static class SingletonHolder {
        private static final LoginDataSource INSTANCE = new LoginDataSource();
    }

    public static LoginDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**用户登陆*/
    public Observable<LoginVO> login(String userName, String password) {
        // Username and password are forwarded unchanged.
        return mLoginApi.login(userName, password).flatMap(new HttpBaseAction<LoginVO>());
    }

    public Observable<List<Tools>> getTools() {
        return mLoginApi.getTools().flatMap(new HttpBaseAction<List<Tools>>());
    }

    /**
     * Sends only the mobile number and smsCode. reSetPwd below then sends the same pair plus the
     * new password, so the caller has to supply the code again.
     */
    public Observable<Result> reSetPwdInit(String mobile, String smsCode) {
        return mLoginApi.reSetPwdInit(mobile, smsCode);
    }

    public Observable<Result> reSetPwd(String mobile, String smsCode, String password) {
        return mLoginApi.reSetPwd(mobile, smsCode, password);
    }

}
