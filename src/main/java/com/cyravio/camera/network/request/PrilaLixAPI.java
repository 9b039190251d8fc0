/*
 * Declares the cloud REST calls as a Retrofit interface, and NetWorkManager creates its
 * implementation. Each method returns an RxJava2 Observable whose request runs on subscription,
 * and Gson maps the JSON reply to the named bean. Every call except userLogin takes a header map,
 * which Retrofit adds as HTTP headers, so callers must supply their own auth headers. Bodies are
 * either a prebuilt RequestBody, sent as is, or a RequestBean, which Gson serializes.
 */
package com.cyravio.camera.network.request;

import com.cyravio.camera.activity.adddev.mvp.AddDeviceBean;
import com.cyravio.camera.activity.adddev.mvp.DataBean;
import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkConditionBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkDoDevPointBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkExecutionBean;
import com.cyravio.camera.activity.iotlink.mvp.entity.LinkIfDevPointBean;
import com.cyravio.camera.activity.iotlink.netrequestbean.RequestBean;
import com.cyravio.camera.activity.iotlink.scenes.LinkScenesListBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.bean.MultiClientBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserTypeBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls fall into groups by path: scene linkage rules, product lookup, users and client
 * devices, and oauth2 third-party accounts.
 */
public interface PrilaLixAPI {

    /**
     * This is the only call with no header map, and the only one under v1 rather than v3.
     */
    @POST("/api/v1/users/signin")
    Observable<LoginBeanInfo> userLogin(@Body RequestBody route);

    /**
     * In the scenes calls, add and modify take a RequestBean that Gson turns into JSON.
     * Modify-state and delete take a RequestBody built by the caller. The device condition and
     * action lookups send device_id as a query parameter, which Retrofit leaves out when deviceId
     * is null.
     */
    @POST("/api/v3/scenes/state/modify")
    Observable<BaseBean> modifyLinkScenesState(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //获取自己的所有联动信息
    @GET("/api/v3/scenes/list")
    Observable<LinkScenesListBean> getLinkScenesList(@HeaderMap Map<String, String> header);

    //获取设备的联动条件
    @GET("/api/v3/scenes/device/conditions")
    Observable<LinkIfDevPointBean> getLinkSingleConditionList(@HeaderMap Map<String, String> header, @Query("device_id") String deviceId);

    //获取设备的执行操作
    @GET("/api/v3/scenes/device/actions")
    Observable<LinkDoDevPointBean> getLinkSingleActionList(@HeaderMap Map<String, String> header, @Query("device_id") String deviceId);

    //删除单个场景联动
    @POST("/api/v3/scenes/delete")
    Observable<BaseBean> deletetLinkScenes(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //新增场景联动
    @POST("/api/v3/scenes/add")
    Observable<BaseBean> setLinkScenesAdd(@HeaderMap Map<String, String> header, @Body RequestBean route);

    //修改场景联动
    @POST("/api/v3/scenes/modify")
    Observable<BaseBean> editLinkScenes(@HeaderMap Map<String, String> header, @Body RequestBean route);

    //获取设备的联动条件
    @GET("/api/v3/scenes/conditions")
    Observable<LinkConditionBean> getLinkScenesConditionList(@HeaderMap Map<String, String> header);

    //获取设备的场景联动控制执行操作
    @GET("/api/v3/scenes/actions")
    Observable<LinkExecutionBean> getLinkScenesActionList(@HeaderMap Map<String, String> header);




    /**
     * Both product calls post a body built by the caller; the sn lookup replies with a DataBean
     * rather than an AddDeviceBean.
     */
    @POST("/api/v3/app_add_product/list")
    Observable<AddDeviceBean> getAppProductList(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //用sn查询产品信息
    @POST("/api/v3/device_info/product/sn")
    Observable<DataBean> ThoughSnGetProduct(@HeaderMap Map<String, String> header, @Body RequestBody route);

    /**
     * getMultiPhoneList and getThirdUser are POSTs with no body parameter, so Retrofit sends them
     * with an empty body.
     */
    @POST("/api/v3/users/verify")
    Observable<BaseBean> getClientVerify(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //保存
    @POST("/api/v3/users_client_dev/save")
    Observable<ClientVerifyBean> setClientUuidToLogin(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //设置为可信任的
    @POST("/api/v3/users_client_dev/trust")
    Observable<BaseBean> setClientToTrust(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //获取指定手机列表
    @POST("/api/v3/users_client_dev/list")
    Observable<MultiClientBean> getMultiPhoneList(@HeaderMap Map<String, String> header);

    //删除指定手机列表
    @POST("/api/v3/users_client_dev/delete")
    Observable<BaseBean> setDeleteMultiClient(@HeaderMap Map<String, String> header, @Body RequestBody route);


    //获取第三方类型
    @POST("/api/v3/oauth2/list_thirdUser")
    Observable<ThirdUserTypeBean> getThirdUser(@HeaderMap Map<String, String> header);

    //解绑第三方账号
    @POST("/api/v3/oauth2/unbind")
    Observable<BaseBean> setThreePlatFormUnbind(@HeaderMap Map<String, String> header, @Body RequestBody route);

    //绑定第三方账号
    @POST("/api/v3/oauth2/bind_third")
    Observable<BaseBean> setMeBindThreePlatform(@HeaderMap Map<String, String> header, @Body RequestBody route);
}
