/*
 * Builds one shared OkHttp client, Retrofit instance and PrilaLixAPI proxy and hands them out
 * through getInstance. The Factory holder creates the singleton on the first getInstance call, and
 * that runs the private constructor once. The constructor passes the OkHttp builder through
 * RetrofitUrlManager.with before adding 30-second connect and read timeouts. init does nothing, so
 * callers only need getInstance.
 */
package com.cyravio.camera.network;

import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求
 */
public class NetWorkManager {
    /**
     * These three fields are set once in the constructor and never reassigned.
     */
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private PrilaLixAPI mRequestRetrofitService;

    /**
     * The JVM initialises the nested holder class thread-safely, so the constructor runs at most
     * once, on the first call.
     */
    public static final NetWorkManager getInstance() {
        return Factory.mInstance;
    }

    private static class Factory {
        private static final NetWorkManager mInstance = new NetWorkManager();
    }

    public void init() {

    }

    private NetWorkManager() {
        LogUtil.i("NetWorkManager", " private NetWorkManager()");

        //给okhttp设置超时时间
        mOkHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();

        // Uses the client built above, so its 30 s connect and read timeouts (30 * 1000 ms) apply
        // to every PrilaLixAPI call.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Api.APP_DEFAULT_DOMAIN)//默认一个base url。
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .build();
        //实例化该类
        mRequestRetrofitService = mRetrofit.create(PrilaLixAPI.class);

    }


    /**
     * The getters return the same objects for the whole process, and they are never null once
     * getInstance has returned.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public PrilaLixAPI getRequestRetrofitService() {
        return mRequestRetrofitService;
    }

}
