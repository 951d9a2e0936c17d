/*
 * Serves each push-info model request by calling one ApiClient endpoint and returning its
 * Observable after the same three steps: onBackpressureBuffer, an identity map and
 * RxSchedulers.applySchedulers. Every method except requestLanguageAndStyle and
 * requestLeaderBoardPosition appends ElvodexApplication.appVersionCode and deviceId and also sends
 * the literal "android", at a position that varies by endpoint. The class has no fields, so calls
 * share no state and can come in any order.
 */
package tv.elvodex.elvodex.ui.push.impl;

import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.DescriptionBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PlayerBean_t;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.push.contract.PushInfoContract;

/**
 * Callers supply token, time and the other request strings; this class adds only the platform
 * string, version code and device id, and never alters what it is given.
 */
public class PushInfoModelImpl implements PushInfoContract.PushInfoModel {

    /**
     * Sends only the cache-control header, with no user, token or device fields.
     */
    @Override
    public rx.Observable<LanguageAndStyleBean> requestLanguageAndStyle() {

        // onBackpressureBuffer queues items the subscriber has not yet requested instead of
        // failing with MissingBackpressureException; every method below repeats this step.
        return ApiClient.getDefault().getLanguageAndStyle(ApiClient.getCacheControlHeader())
                // 拿到字段一样Bean,直接返回Model中的Bean
                .onBackpressureBuffer().map(new Func1<LanguageAndStyleBean, LanguageAndStyleBean>() {
                    @Override
                    public LanguageAndStyleBean call(LanguageAndStyleBean languageAndStyleBean) {
                        return languageAndStyleBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<PlayerBean_t> requestPlayerInfo(String uid, String accessToken, String time, String token) {
        // Here platform, app version and device id come last, after token.
        return ApiClient.getDefault()
                .getPlayerBean(ApiClient.getCacheControlHeader(), uid, accessToken, time, token,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<PlayerBean_t, PlayerBean_t>() {
                    // Every map in this class is an identity Func1, so values and errors pass
                    // through unchanged, and compose then applies the RxSchedulers transformer to
                    // the whole chain above it.
                    @Override
                    public PlayerBean_t call(PlayerBean_t playerListBean) {
                        return playerListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * None of the ten strings is checked here; nulls or empty values are handed to startLive as
     * they are.
     */
    @Override
    public rx.Observable<LivePushBean> requestLivePushInfo(String uid, String accessToken, String expiresTime, String coverImg,
                                                    String screenType, String categoryId, String liveId, String channelName, String token, String time) {

        // The ten caller arguments are forwarded in order, followed by platform, version and
        // device id, so startLive must accept that same order.
        return ApiClient.getDefault()
                .startLive(ApiClient.getCacheControlHeader(), uid, accessToken, expiresTime, coverImg,
                        screenType, categoryId, liveId, channelName, token, time,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<LivePushBean, LivePushBean>() {
                    @Override
                    public LivePushBean call(LivePushBean livePushBean) {
                        return livePushBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public rx.Observable<UserInfoAvatorBean> requestUserInfoAvatar(String uid, String accessToken, String expiresTime, String img, String token, String time) {
        // This is the only request here sent without ApiClient.getCacheControlHeader().
        return ApiClient.getDefault()
                .uploadUserAvatar(uid, accessToken, expiresTime, img, token, time,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UserInfoAvatorBean, UserInfoAvatorBean>() {
                    @Override
                    public UserInfoAvatorBean call(UserInfoAvatorBean lableMenuBean) {
                        return lableMenuBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * uid is this method's last parameter, but it goes to sendMsg after token and time, just
     * before the app version code.
     */
    @Override
    public rx.Observable<SendMsgBackBean> requestSendMsgBack(String accessToken, String expiresTime,
                                                      String cid, String colorBarrage, String text, String isHotWord, String guardBarrage, String token, String time, String uid) {
        // "android" comes right after the header, ahead of accessToken. In getPlayerBean it comes
        // at the end instead.
        return ApiClient.getDefault()
                .sendMsg(ApiClient.getCacheControlHeader(), "android",accessToken,
                        expiresTime, cid, colorBarrage, text, isHotWord, guardBarrage,token,time,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendMsgBackBean, SendMsgBackBean>() {
                    @Override
                    public SendMsgBackBean call(SendMsgBackBean sendMsgBackBean) {
                        return sendMsgBackBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Like sendMsg, this puts "android" directly after the header; unlike sendMsg, uid follows it
     * at the front, and content sits between expiresTime and token.
     */
    @Override
    public rx.Observable<DescriptionBean> requestDescription(String uid, String accessToken, String expiresTime, String content, String token, String time){
        return ApiClient.getDefault()
                .getDescriptionBean(ApiClient.getCacheControlHeader(), "android", uid,
                        accessToken, expiresTime, content, token, time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DescriptionBean, DescriptionBean>() {
                    @Override
                    public DescriptionBean call(DescriptionBean descriptionBean) {
                        return descriptionBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * startDate and endDate are passed through as given; this method neither computes nor
     * validates them.
     */
    @Override
    public rx.Observable<MyLeaderBoardPosition> requestLeaderBoardPosition(String uid, boolean rankOnly, String startDate, String endDate) {
        // Uses ApiClient.getByEnvironment(1) instead of getDefault(). It sends no platform, app
        // version or device id, and rankOnly stays a boolean rather than a string.
        return ApiClient.getByEnvironment(1)
                .getLeaderBoardPosition(ApiClient.getCacheControlHeader(), uid, rankOnly, startDate, endDate)
                .onBackpressureBuffer()
                .map(new Func1<MyLeaderBoardPosition, MyLeaderBoardPosition>() {
                    @Override
                    public MyLeaderBoardPosition call(MyLeaderBoardPosition myLeaderBoardPosition) {
                        return myLeaderBoardPosition;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Emits the same GuardListBean type as requestGuardList, so a subscriber cannot tell the two
     * apart by type alone.
     */
    @Override
    public rx.Observable<GuardListBean> requestGuardListExt(String uid, String token, String time) {
        // It differs from requestGuardList only in the ApiClient method it calls.
        return ApiClient.getDefault()
                .getGuardListByUid(ApiClient.getCacheControlHeader(), "android",uid, token, time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }


    /**
     * Uses getGuardListBean with the same seven arguments in the same order as
     * requestGuardListExt, starting with the header and "android".
     */
    @Override
    public rx.Observable<GuardListBean> requestGuardList(String uid, String token, String time) {
        // This has the same argument order as getGuardListByUid, so changing one order without the
        // other makes the two requests diverge.
        return ApiClient.getDefault()
                .getGuardListBean(ApiClient.getCacheControlHeader(), "android",uid, token, time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

}
