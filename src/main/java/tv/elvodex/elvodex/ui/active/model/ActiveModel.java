/*
 * Wraps two ApiClient calls, one that fetches share channel info and one that subscribes to a
 * channel, as Observables. Each request also carries the cache-control header, the app version
 * code and the device id. Each Observable buffers on backpressure, passes results through
 * unchanged and applies RxSchedulers.ioMain() before it is returned, so callers only need to
 * subscribe.
 */
package tv.elvodex.elvodex.ui.active.model;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.contract.ActiveContract;

public class ActiveModel implements ActiveContract.ActiveShareModel {
    @Override
    public Observable<ShareInfoBean> requestShareInfo(String aid, String acType, String type, String cid, String activityName, String accessToken, String expiresTime, String mpOpenid, String token, String time, String sig, String uid) {
        // ApiClient receives time before token, the reverse of this method's parameter order, and
        // the literal 'android' in two positions.
        return ApiClient.getDefault().getShareChannel(ApiClient.getCacheControlHeader(),
                "android", aid, acType, cid, type, activityName, accessToken, expiresTime, mpOpenid, "android", time, token, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ShareInfoBean, ShareInfoBean>() {
            // Returns its input unchanged.
            @Override
            public ShareInfoBean call(ShareInfoBean shareInfoBean) {
                return shareInfoBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<UnSubDataBean> requestUnSubData(String refer1, int ia, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenid, String refer, String time, String token, String uid) {
        // refer and refer1 go out in reverse order: refer comes first, and refer1 follows
        // mpOpenid.
        return ApiClient.getDefault().doSubscribe(ApiClient.getCacheControlHeader(),
                refer, accessToken, channelId, channelUid, expiresTime, mpOpenid, refer1, time, token, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<UnSubDataBean, UnSubDataBean>() {
            @Override
            public UnSubDataBean call(UnSubDataBean unSubDataBean) {
                return unSubDataBean;
            }
        }).compose(RxSchedulers.ioMain());
    }
}
