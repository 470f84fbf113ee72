/*
 * Declares the Retrofit calls for login endpoints: a credential login returning LoginVO, a tool
 * list fetch with no arguments, and two password reset calls keyed by mobile and smsCode.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the "login/...do" endpoints used by LoginDataSource.
 */
public interface LoginApi {
    @GET("login/getTools.do")
    Observable<Result<List<Tools>>> getTools();

    /**
     * The user name and password go in a form-encoded POST body rather than in the query string.
     */
    @FormUrlEncoded
    @POST("login/login.do")
    Observable<Result<LoginVO>> login(@Field("userName") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("login/reSetPwd.do")
    Observable<Result> reSetPwd(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("password") String password);

    /**
     * Takes the same mobile and smsCode as reSetPwd but no password; reSetPwd sends those two
     * fields plus the new password.
     */
    @FormUrlEncoded
    @POST("login/reSetPwdInit.do")
    Observable<Result> reSetPwdInit(@Field("mobile") String mobile, @Field("smsCode") String smsCode);
}
