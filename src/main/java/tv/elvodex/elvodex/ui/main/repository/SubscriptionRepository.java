/*
 * Wraps two remote calls for the HomeContract subscription model: loading the discovery payload as
 * an HFiveBean, and sending an unsubscribe request through doSubscribe. Both add the app's channel
 * and versionName from ElvodexApplication, buffer emissions with onBackpressureBuffer, pass the
 * response through unchanged and apply the RxSchedulers transformer.
 */
package tv.elvodex.elvodex.ui.main.repository;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.ui.main.contract.HomeContract;

/**
 * 远程获取订阅数据
 */
public class SubscriptionRepository implements HomeContract.SubscriptionModel {
    @Override
    public Observable<HFiveBean> fetchHFive(String type, String token, String time) {
        // Arguments go in declared order, type, token and time, then the fixed "android" value
        // before the app fields; onBackpressureBuffer then keeps any items the subscriber has not
        // yet requested instead of failing with a backpressure error.
        return ApiClient
                .getDefault()
                .getDiscovery(
                        ApiClient.getCacheControlHeader(),
                        type,
                        token,
                        time,
                        "android",
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<HFiveBean, HFiveBean>() {
                    @Override
                    public HFiveBean call(HFiveBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 取消订阅
     */
    @Override
    public Observable<UnSubDataBean> fetchUnSubData(String refer1, int reason, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenid, String refer, String time, String token, String uid) {
        // Arguments follow doSubscribe's order, not this method's. refer is passed before accessToken,
        // and refer1 comes after mpOpenid. Keep both orders aligned when either signature changes.
        return ApiClient
                .getDefault()
                .doSubscribe(
                        ApiClient.getCacheControlHeader(),
                        refer,
                        accessToken,
                        channelId,
                        channelUid,
                        expiresTime,
                        mpOpenid,
                        refer1,
                        time,
                        token,
                        uid,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    // Unlike fetchHFive, this request sends no fixed "android" value; the
                    // UnSubDataBean is emitted exactly as decoded.
                    @Override
                    public UnSubDataBean call(UnSubDataBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
