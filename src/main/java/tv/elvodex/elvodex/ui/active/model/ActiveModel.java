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
    public Observable<ShareInfoBean> requestShareInfo(String channelId, String ia, String act_id, String refer, String uid, String token, String mp_openid, String tm, String mCid, String mp_token, String sig, String usn) {
        return ApiClient.getDefault().getShareChannel(ApiClient.getCacheControlHeader(),
                "android", channelId, ia, refer, act_id, uid, token, mp_openid, tm, "android", mp_token, mCid, usn,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ShareInfoBean, ShareInfoBean>() {
            @Override
            public ShareInfoBean call(ShareInfoBean shareInfoBean) {
                return shareInfoBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<UnSubDataBean> requestUnSubData(String cid, int ia, String rid, String uid, String token, String mp_openid, String tm, String mCid, String mp_token, String usn, String sig) {
        return ApiClient.getDefault().doSubscribe(ApiClient.getCacheControlHeader(),
                mCid, rid, uid, token, mp_openid, tm, cid, mp_token, usn, sig,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<UnSubDataBean, UnSubDataBean>() {
            @Override
            public UnSubDataBean call(UnSubDataBean unSubDataBean) {
                return unSubDataBean;
            }
        }).compose(RxSchedulers.ioMain());
    }
}
