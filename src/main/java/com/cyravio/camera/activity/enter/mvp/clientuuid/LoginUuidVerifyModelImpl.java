/*
 * Sends the client verification request through the shared Retrofit service and hands either the
 * parsed response or the error message to a listener on the main thread. getVerifyAction builds
 * and subscribes the call, and each subscription is recorded in a lazily created
 * CompositeDisposable. cancelRequest disposes whatever that container holds, so call it once the
 * callbacks are no longer wanted.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid;

import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class LoginUuidVerifyModelImpl  implements LoginUuidVerifyModel{
    /**
     * Holds the subscriptions of pending requests. It is null until the first request subscribes,
     * and null again after cancelRequest.
     */
    CompositeDisposable mCompositeDisposable;
    @Override
    public void cancelRequest() {
        if(mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
        // With the cleared container dropped, the next request builds a fresh one in
        // doOnSubscribe.
        mCompositeDisposable = null;
    }

    @Override
    public void getVerifyAction(RequestBody requestBody, final LoginUuidVerifyPresenter.Listener listener) {
        PrilaLixAPI service = NetWorkManager.getInstance().getRequestRetrofitService();
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // When the global domain is unset or was switched to another host, it is pointed back at
        // the base host so this call goes there. When it already matches, nothing changes.
        if(httpUrl==null || !httpUrl.toString().equals(ServerApi.getBaseHOST())){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        // Fixed app credentials passed to getClientVerify alongside the body.
        Map<String, String> option = new HashMap<>();
        option.put("app_key","YOUR_APP_KEY");
        option.put("app_secret","YOUR_APP_SECRET");
        // The first subscribeOn decides where the network call runs, here the io scheduler.
        service.getClientVerify(option,requestBody).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Because of the subscribeOn that follows, this runs on the main thread.
                        // The container is created here lazily because cancelRequest sets the
                        // field to null.
                        if (mCompositeDisposable == null) {
                            mCompositeDisposable = new CompositeDisposable();
                        }
                        mCompositeDisposable.add(disposable);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<BaseBean>() {
                          @Override
                          public void accept(BaseBean traderBean) throws Exception {
                              // Logs the whole response as JSON before delivering it.
                              LogUtil.d("HJZ-PRILALIX-IOT","LoginUuidVerifyModelImpl accept===>" + new Gson().toJson(traderBean));
                              // With a null listener the result is simply dropped.
                              if (listener != null) {
                                  listener.onClientVerifySuccess(traderBean);
                              }
                          }
                      }, new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              // getMessage can return null, so the listener may receive a null
                              // error string.
                              LogUtil.d("HJZ-PRILALIX-IOT","LoginUuidVerifyModelImpl throwable===>" + throwable.getMessage());
                              if (listener != null) {
                                  listener.onClientVerifyFail(throwable.getMessage());
                              }
                          }
                      }, new Action() {
                          // Nothing is done on completion, because the result has already arrived
                          // through the success consumer.
                          @Override
                          public void run() throws Exception {

                          }
      });

    }
}
