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
 * Each request goes through ApiClient and, except where noted, ends with platform, app version and
 * device id. Every callback returns its bean unchanged.
 */
public class PushInfoModelImpl implements PushInfoContract.PushInfoModel {

    @Override
    public rx.Observable<LanguageAndStyleBean> requestLanguageAndStyle() {

        // Sends only the cache header, with no user, platform, version or device values.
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
    public rx.Observable<PlayerBean_t> requestPlayerInfo(String userId, String token, String type, String channel_id) {
        // Here platform, app version and device id come last, after channel_id.
        return ApiClient.getDefault()
                .getPlayerBean(ApiClient.getCacheControlHeader(), userId, token, type, channel_id,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<PlayerBean_t, PlayerBean_t>() {
                    @Override
                    public PlayerBean_t call(PlayerBean_t playerListBean) {
                        return playerListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<LivePushBean> requestLivePushInfo(String id, String title, String type, String background_id,
                                                    String language_tags, String style_tags, String longitude, String latitude, String userId, String token) {

        // The ten caller arguments are forwarded in order, followed by platform, version and
        // device id, so startLive must accept that same order.
        return ApiClient.getDefault()
                .startLive(ApiClient.getCacheControlHeader(), id, title, type, background_id,
                        language_tags, style_tags, longitude, latitude, userId, token,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<LivePushBean, LivePushBean>() {
                    @Override
                    public LivePushBean call(LivePushBean livePushBean) {
                        return livePushBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public rx.Observable<UserInfoAvatorBean> requestUserInfoAvatar(String id, String title, String userId, String token, String parentCateroryId, String categoryId) {
        // This is the only request here sent without ApiClient.getCacheControlHeader(). Its
        // parameter names differ from the contract's and match only by position.
        return ApiClient.getDefault()
                .uploadUserAvatar(id, title, userId, token, parentCateroryId, categoryId,"android",ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<UserInfoAvatorBean, UserInfoAvatorBean>() {
                    @Override
                    public UserInfoAvatorBean call(UserInfoAvatorBean lableMenuBean) {
                        return lableMenuBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<SendMsgBackBean> requestSendMsgBack(String live_token, String channel,
                                                      String live_id, String user_id, String msg, String content, String group_msg_id, String class_type, String group_id, String ks_app_id) {
        // "android" comes right after the header, ahead of live_token. In getPlayerInfo it comes
        // at the end instead.
        return ApiClient.getDefault()
                .sendMsg(ApiClient.getCacheControlHeader(), "android",live_token,
                        channel, live_id, user_id, msg, content, group_msg_id,class_type,group_id,ks_app_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<SendMsgBackBean, SendMsgBackBean>() {
                    @Override
                    public SendMsgBackBean call(SendMsgBackBean sendMsgBackBean) {
                        return sendMsgBackBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<DescriptionBean> requestDescription(String user_id, String token, String user_role, String language_lang, String mine_desc, String live_id){
        // "android" follows the header. The six caller values follow in their given order.
        return ApiClient.getDefault()
                .getDescriptionBean(ApiClient.getCacheControlHeader(), "android", user_id,
                        token, user_role, language_lang, mine_desc, live_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<DescriptionBean, DescriptionBean>() {
                    @Override
                    public DescriptionBean call(DescriptionBean descriptionBean) {
                        return descriptionBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<MyLeaderBoardPosition> requestLeaderBoardPosition(String mode, boolean isRefresh, String user_id, String token) {
        // Uses ApiClient.getByEnvironment(1) instead of getDefault(). It sends no platform, app
        // version or device id, and isRefresh stays a boolean rather than a string.
        return ApiClient.getByEnvironment(1)
                .getLeaderBoardPosition(ApiClient.getCacheControlHeader(), mode, isRefresh, user_id, token)
                .onBackpressureBuffer()
                .map(new Func1<MyLeaderBoardPosition, MyLeaderBoardPosition>() {
                    @Override
                    public MyLeaderBoardPosition call(MyLeaderBoardPosition myLeaderBoardPosition) {
                        return myLeaderBoardPosition;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public rx.Observable<GuardListBean> requestGuardListExt(String user_id, String token, String player_id) {
        // The contract calls this value room_id, but here it is named player_id. It differs from
        // requestGuardList only in the ApiClient method it calls.
        return ApiClient.getDefault()
                .getGuardListByUid(ApiClient.getCacheControlHeader(), "android",user_id, token, player_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public rx.Observable<GuardListBean> requestGuardList(String user_id, String token, String player_id) {
        // This has the same argument order as getGuardListExt, so changing one order without the
        // other makes the two requests diverge.
        return ApiClient.getDefault()
                .getGuardListBean(ApiClient.getCacheControlHeader(), "android",user_id, token, player_id,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

}
