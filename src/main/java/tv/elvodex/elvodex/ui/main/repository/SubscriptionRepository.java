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
    /**
     * Requests HFive data for the user. The platform is fixed to "android", and the channel and
     * version name come from the application.
     */
    @Override
    public Observable<HFiveBean> fetchHFive(String uid, String token, String language) {
        return ApiClient
                .getDefault()
                .getDiscovery(
                        ApiClient.getCacheControlHeader(),
                        uid,
                        token,
                        language,
                        "android",
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<HFiveBean, HFiveBean>() {
                    @Override
                    public HFiveBean call(HFiveBean result) {
                        // Passes the response through unchanged.
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 取消订阅
     */
    @Override
    public Observable<UnSubDataBean> fetchUnSubData(String subId, int reason, String uid, String token, String language, String lang, String country, String anchorId, String roomId, String roomNo, String live_id) {
        // Arguments follow getUnSubData's order, not this method's. anchorId is passed before uid,
        // and subId comes after country. Keep both orders aligned when either signature changes.
        return ApiClient
                .getDefault()
                .doSubscribe(
                        ApiClient.getCacheControlHeader(),
                        anchorId,
                        uid,
                        token,
                        language,
                        lang,
                        country,
                        subId,
                        roomId,
                        roomNo,
                        live_id,
                        ElvodexApplication.channel,
                        ElvodexApplication.versionName
                )
                .onBackpressureBuffer()
                .map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    @Override
                    public UnSubDataBean call(UnSubDataBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }
}
