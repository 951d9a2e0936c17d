/*
 * Implements the live-finish model by sending one closeLive request through the default ApiClient
 * and returning the response Observable after RxSchedulers.applySchedulers.
 */
package tv.elvodex.elvodex.ui.push.impl;

import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.ui.push.contract.LiveFinishContract;

public class LiveFinishModelImpl implements LiveFinishContract.LiveFinishModel {

    @Override
    public rx.Observable<LiveFinishBean> requestLiveFinish(String uid, String accessToken, String expiresTime, String mpOpenId,
                                                    String cid, String startTime, String token, String time){

        // The literal "android" goes twice: right after the cache-control header and again after
        // time, ahead of the app version code and device id.
        return ApiClient.getDefault()
                .closeLive(ApiClient.getCacheControlHeader(), "android", uid, accessToken, expiresTime, mpOpenId,
                        cid, startTime, token, time,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<LiveFinishBean, LiveFinishBean>() {
                    @Override
                    public LiveFinishBean call(LiveFinishBean liveFinish) {
                        return liveFinish;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}
