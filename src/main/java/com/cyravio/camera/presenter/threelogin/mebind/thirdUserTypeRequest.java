/*
 * Retrofit service with one POST call that lists third-party users as an RxJava Observable; the
 * caller supplies all request headers in a map on each call.
 */
package com.cyravio.camera.presenter.threelogin.mebind;

import com.cyravio.camera.presenter.threelogin.bean.ThirdUserTypeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface thirdUserTypeRequest {

    @POST("/api/v3/oauth2/list_thirdUser")
    Observable<ThirdUserTypeBean> getThirdUser(@HeaderMap Map<String, String> headerMap);
}
