package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;
import tv.elvodex.elvodex.ui.user.contract.RecordContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Record model. Each request puts the literal "android" right after the cache header, ahead of the
 * caller's platform, so platform never takes its place.
 */
public class LiveRecordApi implements RecordContract.Model {
    @Override
    public Observable<SurveyLiveBean> fetchSurveyLive(String platform, String user_id, String token, String offset, String actoken) {
        // The mapping function returns the SurveyLiveBean unchanged. offset is forwarded as a string with
        // no parsing or range check here.
        return ApiClient.getDefault()
                .getSurveyLiveBean(ApiClient.getCacheControlHeader(),"android",platform,user_id,token,offset,actoken,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<SurveyLiveBean, SurveyLiveBean>(){ @Override public SurveyLiveBean call(SurveyLiveBean bean){ return bean;}})
                .compose(RxSchedulers.<SurveyLiveBean>ioToMain());
    }

    @Override
    public Observable<PlayRecordBean> fetchPlayRecord(String platform, String user_id, String token, String offset, String showType, String actoken, String frit) {
        // Seven caller values plus "android" fill the caller slots. showType sits between offset
        // and actoken, and frit is the last caller value before the version fields.
        return ApiClient.getDefault()
                .getPlayRecordBackBean(ApiClient.getCacheControlHeader(),"android",platform,user_id,token,offset,showType,actoken,frit,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<PlayRecordBean, PlayRecordBean>(){ @Override public PlayRecordBean call(PlayRecordBean bean){ return bean;}})
                .compose(RxSchedulers.<PlayRecordBean>ioToMain());
    }

    @Override
    public Observable<GiftsRecordBean> fetchGiftsRecord(String platform, String user_id, String token, String offset, String actoken, String uid, String loginToken) {
        // Two identity pairs are sent, user_id with token and then uid with loginToken. All are
        // String, so swapping them still compiles but changes what is sent.
        return ApiClient.getDefault()
                .getGiftsRecordBean(ApiClient.getCacheControlHeader(),"android",platform, user_id,token,offset,actoken,uid,loginToken,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<GiftsRecordBean, GiftsRecordBean>(){ @Override public GiftsRecordBean call(GiftsRecordBean bean){ return bean;}})
                .compose(RxSchedulers.<GiftsRecordBean>ioToMain());
    }
}
