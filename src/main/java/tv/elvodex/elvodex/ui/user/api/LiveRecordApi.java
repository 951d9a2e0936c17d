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
 * caller's uid.
 */
public class LiveRecordApi implements RecordContract.Model {
    @Override
    public Observable<SurveyLiveBean> fetchSurveyLive(String uid, String accessToken, String expiresTime, String token, String time) {
        // The mapping function returns the SurveyLiveBean unchanged.
        return ApiClient.getDefault()
                .getSurveyLiveBean(ApiClient.getCacheControlHeader(),"android",uid,accessToken,expiresTime,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<SurveyLiveBean, SurveyLiveBean>(){ @Override public SurveyLiveBean call(SurveyLiveBean bean){ return bean;}})
                .compose(RxSchedulers.<SurveyLiveBean>ioToMain());
    }

    @Override
    public Observable<PlayRecordBean> fetchPlayRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time) {
        // Seven caller values plus "android" fill the caller slots. month sits between year
        // and token, and time is the last caller value before the version fields.
        return ApiClient.getDefault()
                .getPlayRecordBackBean(ApiClient.getCacheControlHeader(),"android",uid,accessToken,expiresTime,year,month,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<PlayRecordBean, PlayRecordBean>(){ @Override public PlayRecordBean call(PlayRecordBean bean){ return bean;}})
                .compose(RxSchedulers.<PlayRecordBean>ioToMain());
    }

    @Override
    public Observable<GiftsRecordBean> fetchGiftsRecord(String uid, String accessToken, String expiresTime, String year, String month, String token, String time) {
        // All are String, so swapping two still compiles but changes what is sent.
        return ApiClient.getDefault()
                .getGiftsRecordBean(ApiClient.getCacheControlHeader(),"android",uid, accessToken,expiresTime,year,month,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<GiftsRecordBean, GiftsRecordBean>(){ @Override public GiftsRecordBean call(GiftsRecordBean bean){ return bean;}})
                .compose(RxSchedulers.<GiftsRecordBean>ioToMain());
    }
}
