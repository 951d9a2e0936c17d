package tv.elvodex.elvodex.ui.push.impl;

import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.ui.push.contract.LiveFinishContract;

public class LiveFinishModelImpl implements LiveFinishContract.LiveFinishModel {

    @Override
    public rx.Observable<LiveFinishBean> requestLiveFinish(String userId, String token, String livesId, String gifts_stamp,
                                                    String audience, String fans_count, String income, String live_duration){

        // "android" is sent twice: once right after the cache header and again just before the app
        // version. The endpoint takes every value by position.
        return ApiClient.getDefault()
                .closeLive(ApiClient.getCacheControlHeader(), "android", userId, token, livesId, gifts_stamp,
                        audience, fans_count, income, live_duration,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .map(new Func1<LiveFinishBean, LiveFinishBean>() {
                    // Returns the response unchanged.
                    @Override
                    public LiveFinishBean call(LiveFinishBean liveFinish) {
                        return liveFinish;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}
