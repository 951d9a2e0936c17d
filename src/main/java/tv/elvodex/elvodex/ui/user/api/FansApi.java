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
    public Observable<List<FansBean>> fetchFansList(String uid, String token, String pageIndex, String pageSize, String gid, String hid, String query, String origin) {
        // The response is read as HostBean, not a FansBean wrapper, and only its getData() list is
        // returned. A null response throws NullPointerException inside call, and a null list is
        // returned as null.
        return ApiClient.getDefault()
                .getAnchor(ApiClient.getCacheControlHeader(),uid,token,pageIndex,pageSize,gid,hid,query,origin,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HostBean, List<FansBean>>(){ @Override public List<FansBean> call(HostBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<FansBean>>ioToMain());
    }

    @Override
    public Observable<HostBean> fetchHost(String uid, String token, String host, String limit, String guardId, String type, String gid, String hid, String query) {
        // Uses the same HostBean type as fetchFansList but returns it whole. It takes host, limit
        // and guardId where the list request takes pageIndex and pageSize.
        return ApiClient.getDefault()
                .setFanMedal(ApiClient.getCacheControlHeader(),uid,token,host,limit,guardId,type,gid,hid,query,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HostBean, HostBean>(){ @Override public HostBean call(HostBean bean){ return bean;}})
                .compose(RxSchedulers.<HostBean>ioToMain());
    }

    @Override
    public Observable<List<StartRemindBean.DataBean>> fetchStartRemindData(String uid, String token, String host, String limit, String guardId, String type, String gid, String query) {
        // Returns only getData() of StartRemindBean, with the same null behaviour as
        // fetchFansList. Unlike fetchHost, there is no hid slot.
        return ApiClient.getDefault()
                .getGuanzhu(ApiClient.getCacheControlHeader(),uid,token,host,limit,guardId,type,gid,query,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<StartRemindBean, List<StartRemindBean.DataBean>>(){ @Override public List<StartRemindBean.DataBean> call(StartRemindBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<StartRemindBean.DataBean>>ioToMain());
    }

    @Override
    public Observable<StartRemindBean> fetchStartRemind(String uid, String token, String host, String startRemind, String guardId, String type, String gid, String query, String room_mode, String room_id) {
        // Returns the whole StartRemindBean, not its data list. room_mode and room_id are the last
        // caller values.
        return ApiClient.getDefault()
                .setGuanzhu(ApiClient.getCacheControlHeader(),uid,token,host,startRemind,guardId,type,gid,query,
                        room_mode,room_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<StartRemindBean, StartRemindBean>(){ @Override public StartRemindBean call(StartRemindBean bean){ return bean;}})
                .compose(RxSchedulers.<StartRemindBean>ioToMain());
    }

    @Override
    public Observable<FansInfo> fetchFansInfo(String platform, String uid, String token, String version, String gid, String host, String versionName) {
        // "android" precedes the caller's platform. version and versionName fill separate slots.
        return ApiClient.getDefault()
                .setFanPlatform(ApiClient.getCacheControlHeader(),"android",platform,uid, token,version,gid,host,versionName,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<FansInfo, FansInfo>(){ @Override public FansInfo call(FansInfo bean){ return bean;}})
                .compose(RxSchedulers.<FansInfo>ioToMain());
    }
}
