/*
 * Fan, host and start-reminder requests for FansContract.Model. Every method calls one ApiClient
 * endpoint with the cache-control header first and ElvodexApplication.appVersionCode and deviceId
 * last, then maps the result and composes it with RxSchedulers.ioToMain(). fetchFansList and
 * fetchStartRemindData unwrap the response with getData(), so presenters receive only the list.
 * The other three return the whole bean. No fields are held, so nothing is shared between calls.
 */
package tv.elvodex.elvodex.ui.user.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.ui.user.contract.FansContract;
import tv.elvodex.common.baserx.RxSchedulers;

public class FansApi implements FansContract.Model {
    @Override
    public Observable<List<FansBean>> fetchFansList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String time, String token, String uid) {
        // The map turns the HostBean into its getData() list. If the parsed bean is null,
        // getData() throws a NullPointerException inside map, which RxJava delivers to onError. A
        // null list is emitted as it is.
        return ApiClient.getDefault()
                .getAnchor(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,refer1,time,token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HostBean, List<FansBean>>(){ @Override public List<FansBean> call(HostBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<FansBean>>ioToMain());
    }

    /**
     * cid is the third caller value, between accessToken and expiresTime. The remaining order
     * matches fetchFansList, but setFanMedal is called instead of getAnchor.
     */
    @Override
    public Observable<HostBean> fetchHost(String refer, String accessToken, String cid, String expiresTime, String mpOpenId, String refer1, String time, String token, String uid) {
        // Uses the same HostBean type as fetchFansList but returns it whole.
        return ApiClient.getDefault()
                .setFanMedal(ApiClient.getCacheControlHeader(),refer,accessToken,cid,expiresTime,mpOpenId,refer1,time,token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HostBean, HostBean>(){ @Override public HostBean call(HostBean bean){ return bean;}})
                .compose(RxSchedulers.<HostBean>ioToMain());
    }

    @Override
    public Observable<List<StartRemindBean.DataBean>> fetchStartRemindData(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String time, String token, String uid) {
        // Returns only getData() of StartRemindBean, with the same null behaviour as
        // fetchFansList. Unlike fetchHost, there is no cid slot.
        return ApiClient.getDefault()
                .getGuanzhu(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,refer1,time,token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<StartRemindBean, List<StartRemindBean.DataBean>>(){ @Override public List<StartRemindBean.DataBean> call(StartRemindBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<StartRemindBean.DataBean>>ioToMain());
    }

    /**
     * cid follows accessToken as in fetchHost, and isSend sits between expiresTime and mpOpenId.
     */
    @Override
    public Observable<StartRemindBean> fetchStartRemind(String refer, String accessToken, String cid, String expiresTime, String isSend, String mpOpenId, String refer1, String time, String token, String uid) {
        // Returns the whole StartRemindBean, not its data list. token and uid are the last
        // caller values.
        return ApiClient.getDefault()
                .setGuanzhu(ApiClient.getCacheControlHeader(),refer,accessToken,cid,expiresTime,isSend,mpOpenId,refer1,time,
                        token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<StartRemindBean, StartRemindBean>(){ @Override public StartRemindBean call(StartRemindBean bean){ return bean;}})
                .compose(RxSchedulers.<StartRemindBean>ioToMain());
    }

    /**
     * Takes no refer, mpOpenId or refer1, and uid follows expiresTime. token precedes time here,
     * the reverse of the other four requests.
     */
    @Override
    public Observable<FansInfo> fetchFansInfo(String accessToken, String expiresTime, String uid, String cid, String type, String token, String time) {
        // "android" precedes the caller's accessToken.
        return ApiClient.getDefault()
                .setFanPlatform(ApiClient.getCacheControlHeader(),"android",accessToken,expiresTime, uid,cid,type,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<FansInfo, FansInfo>(){ @Override public FansInfo call(FansInfo bean){ return bean;}})
                .compose(RxSchedulers.<FansInfo>ioToMain());
    }
}
