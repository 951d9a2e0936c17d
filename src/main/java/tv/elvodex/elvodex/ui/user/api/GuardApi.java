/*
 * Guard-list and guard-check requests for GuardContract.Model. Each method calls one ApiClient
 * endpoint, appending ElvodexApplication.appVersionCode and deviceId after the caller values. The
 * bean then passes through a map that returns it unchanged and is composed with
 * RxSchedulers.ioToMain(). No state is kept between calls.
 */
package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.ui.user.contract.GuardContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Guard model. Each request sends "android" after the cache header, followed by uid.
 */
public class GuardApi implements GuardContract.Model {
    /**
     * Takes the same three values and yields the same GuardListBean type as fetchGuardListByType.
     * The two differ only in the endpoint, getGuardListBean here and getGuardListByUid there.
     */
    @Override
    public Observable<GuardListBean> fetchGuardList(String uid, String token, String time) {
        return ApiClient.getDefault()
                .getGuardListBean(ApiClient.getCacheControlHeader(),"android",uid,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<GuardListBean, GuardListBean>(){ @Override public GuardListBean call(GuardListBean bean){ return bean;}})
                .compose(RxSchedulers.<GuardListBean>ioToMain());
    }

    /**
     * No type value is sent; uid is the only selector passed to getGuardListByUid.
     */
    @Override
    public Observable<GuardListBean> fetchGuardListByType(String uid, String token, String time) {
        return ApiClient.getDefault()
                .getGuardListByUid(ApiClient.getCacheControlHeader(),"android",uid,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<GuardListBean, GuardListBean>(){ @Override public GuardListBean call(GuardListBean bean){ return bean;}})
                .compose(RxSchedulers.<GuardListBean>ioToMain());
    }

    /**
     * anchorId follows uid, so each request checks one uid and anchorId pair, and the
     * CheckGuardBean comes back as parsed.
     */
    @Override
    public Observable<CheckGuardBean> fetchCheckGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String token, String time) {
        // mpToken and token are separate slots, with accessToken and expiresTime between them. time
        // comes last before the version fields.
        return ApiClient.getDefault()
                .checkGurad(ApiClient.getCacheControlHeader(),"android", uid,anchorId,mpToken,accessToken,expiresTime,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<CheckGuardBean, CheckGuardBean>(){ @Override public CheckGuardBean call(CheckGuardBean bean){ return bean;}})
                .compose(RxSchedulers.<CheckGuardBean>ioToMain());
    }
}
