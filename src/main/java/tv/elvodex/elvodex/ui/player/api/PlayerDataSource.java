package tv.elvodex.elvodex.ui.player.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.PlayerBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.bean.RecBean;
import tv.elvodex.elvodex.bean.RefreshStreamBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.bean.getPhoneBean;
import tv.elvodex.elvodex.ui.quiz.api.request.QuizAddAnswerRequest;
import tv.elvodex.elvodex.ui.quiz.api.request.QuizRegistrationRequest;
import tv.elvodex.elvodex.ui.quiz.api.request.QuizWinnerRequest;
import tv.elvodex.elvodex.ui.quiz.api.response.AnswerBean;
import tv.elvodex.elvodex.ui.quiz.api.response.LivesBean;
import tv.elvodex.elvodex.ui.quiz.api.response.QuizSummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.RegisterBean;
import tv.elvodex.elvodex.ui.quiz.api.response.SummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.TotalAnsweredBean;
import tv.elvodex.elvodex.ui.quiz.api.response.WinnerBean;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;

/**
 * Data source for the player and quiz room screens. Each method sends one ApiClient request and
 * takes the response as its bean. Most beans are handed on unchanged, but a few are
 * unwrapped to a nested object or list. A Func1 does not compile if ApiClient hands
 * back a different type, so the bean named here must match the response type declared for that
 * request.
 */
public class PlayerDataSource implements QuizRoomContract.QuizRoomModel {
    @Override
    public Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String time, String sign, String uid) {
        // The literal "android" values and the trailing appVersionCode and deviceId are fixed by
        // this class rather than taken from the caller. The argument order follows
        // ApiClient.getPlayersData, not this method's signature.
        return ApiClient.getDefault().getPlayersData(ApiClient.getCacheControlHeader(), "android", cid, accessToken,
                expiresTime, mpOpenId, "1", "android", time, sign, uid, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<PlayerBean, PlayerInfo>() {
                    @Override
                    public PlayerInfo call(PlayerBean baseRespRx) {
                        // The response arrives as a PlayerBean.
                        // Callers receive only the inner PlayerInfo, never the envelope, so the
                        // envelope's timestamp is copied onto the data first. Without this step
                        // the timestamp would not reach the caller. A response with no data throws
                        // NullPointerException here.
                        baseRespRx.getData().setTimeStamp(baseRespRx.getTimeStamp());
                        PlayerInfo playerInfo = baseRespRx.getData();
                        return playerInfo;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<GiftBeans> fetchGifts(String cid, String sign, String time) {
        // The caller's cid goes in the third slot, between two fixed "android" literals.
        // The whole GiftBeans response is passed on, envelope included.
        return ApiClient.getDefault().getGiftInfo(ApiClient.getCacheControlHeader(), "android", cid, "android", sign,
                time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<GiftBeans, GiftBeans>() {
                    @Override
                    public GiftBeans call(GiftBeans baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<List<PlayerRecommendRecycleBean.DataBean>> fetchRecommendations(String refer, String cid, String gid, String refer1, String time, String sign) {
        // This request sends no "android" literal. The token, version and platform all come from
        // the caller.
        return ApiClient.getDefault().getPlayerRecommendRecycleBeanData(ApiClient.getCacheControlHeader(), refer, cid, gid, refer1, time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<PlayerRecommendRecycleBean, List<PlayerRecommendRecycleBean.DataBean>>() {
                    @Override
                    public List<PlayerRecommendRecycleBean.DataBean> call(PlayerRecommendRecycleBean baseRespRx) {
                        // Only the data list is returned. Any other envelope fields are dropped,
                        // so callers cannot see them. A missing list is handed on as whatever
                        // getData returns.
                        List<PlayerRecommendRecycleBean.DataBean> data = baseRespRx.getData();
                        return data;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<BaseBean> submitAction(String refer, String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // The response is handed on as a plain BaseBean. Callers get only the envelope fields
        // BaseBean defines.
        return ApiClient.getDefault().joinMsgEnt(ApiClient.getCacheControlHeader(), refer, uid, cid, mpOpenId, accessToken, expiresTime, refer, sign, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<UnSubDataBean> unsubscribe(String refer1, int isGuard, String accessToken, String channelId, String channelUid, String expiresTime, String mpOpenId, String refer, String time, String sign, String uid) {
        // The argument order follows ApiClient.unsubscribe: refer comes first and refer1 sits
        // between mpOpenId and time. It differs from this method's own parameter order,
        // and since all these are Strings, reordering them is not caught by the compiler.
        return ApiClient.getDefault().doSubscribe(ApiClient.getCacheControlHeader(), refer, accessToken, channelId, channelUid, expiresTime, mpOpenId, refer1, time, sign, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<UnSubDataBean, UnSubDataBean>() {
            @Override
            public UnSubDataBean call(UnSubDataBean baseRespRx) {
                return baseRespRx;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ShareInfoBean> fetchShareInfo(String type, String cid, String activityName, String accessToken, String expiresTime, String mpOpenId, String sign, String time,
                                           String action, String uid) {
        // Two empty strings and two "android" literals are fixed in this call. The caller's
        // sign is sent after time, and uid comes last before the version code and device
        // id. Keep this order aligned with ApiClient.getShareChannel.
        return ApiClient.getDefault().getShareChannel(ApiClient.getCacheControlHeader(), "android", "", "", cid, type, activityName, accessToken, expiresTime, mpOpenId, "android", time, sign,
                uid, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<ShareInfoBean, ShareInfoBean>() {
                    @Override
                    public ShareInfoBean call(ShareInfoBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<GuardListBean> fetchGuardList(String anchorUid, String sign, String time) {
        // The request arguments match fetchGuardListPage below. Only the ApiClient request differs,
        // and both return a GuardListBean.
        return ApiClient.getDefault().getGuardListBean(ApiClient.getCacheControlHeader(), "android", anchorUid, sign, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean baseRespRx) {

                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());


    }

    @Override
    public Observable<GuardListBean> fetchGuardListPage(String uid, String sign, String time) {
        return ApiClient.getDefault().getGuardListByUid(ApiClient.getCacheControlHeader(), "android", uid, sign, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean call(GuardListBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<getPhoneBean> fetchPhone(String unikey, String vendorToken, String vendor) {
        // Both fetchPhone and refreshPhone produce a getPhoneBean, so callers can treat their
        // results the same way.
        return ApiClient.getDefault().getUserPhone(ApiClient.getCacheControlHeader(), "android", unikey, vendorToken, vendor,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<getPhoneBean, getPhoneBean>() {
                    @Override
                    public getPhoneBean call(getPhoneBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<DanmuColorBean> fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId,
                                              String sign, String time, String uid) {
        // Besides the two fixed "android" literals, the caller's sign is sent in its own slot
        // after them. All three travel in the same request.
        return ApiClient.getDefault().getUserFontColor(ApiClient.getCacheControlHeader(), "android", accessToken, expiresTime, mpOpenId, "android", sign, time, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<DanmuColorBean, DanmuColorBean>() {
                    @Override
                    public DanmuColorBean call(DanmuColorBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<GetBeanBean> fetchBeanBalance(String uid, String cid, String key, String postData, String minTaskData, String mpToken, String sign, String time, String refer,
                                        String accessToken, String expiresTime) {
        // ApiClient.getGetBeanBean takes cid first and then accessToken, expiresTime, refer, sign and
        // time in that order. This is a different order from this method's parameters. Every
        // one is a String, so a mistake here still compiles but sends values in the wrong slots.
        return ApiClient.getDefault().getGetBeanBean(ApiClient.getCacheControlHeader(), cid, key, postData, minTaskData, mpToken, uid, accessToken, expiresTime, refer, sign, time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<GetBeanBean, GetBeanBean>() {
                    @Override
                    public GetBeanBean call(GetBeanBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<GuessBean> fetchGuess(String cid, String type, String sign, String time) {
        // The response is handed on unchanged as a GuessBean.
        return ApiClient.getDefault().getGuessInfo(ApiClient.getCacheControlHeader(), "android", cid, type, sign, time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<GuessBean, GuessBean>() {
                    @Override
                    public GuessBean call(GuessBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<CheckGuardBean> fetchCheckGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String sign, String time) {
        // Arguments go through in the same order as this method's parameters, after the header and
        // a fixed "android".
        return ApiClient.getDefault().checkGurad(ApiClient.getCacheControlHeader(), "android", uid, anchorId, mpToken, accessToken, expiresTime, sign, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer()
                .map(new Func1<CheckGuardBean, CheckGuardBean>() {
                    @Override
                    public CheckGuardBean call(CheckGuardBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<RecBean> fetchRecBean(String cid, String gid, String sign, String time) {
        // The response is handed on unchanged as a RecBean.
        return ApiClient.getDefault().getHomeRecommend(ApiClient.getCacheControlHeader(), "android", cid, gid, sign, time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<RecBean, RecBean>() {
                    @Override
                    public RecBean call(RecBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<getPhoneBean> refreshPhone(String phone, String sign, String time) {
        return ApiClient.getDefault().freeKingCard(ApiClient.getCacheControlHeader(), "android", phone, sign, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId).onBackpressureBuffer()
                .map(new Func1<getPhoneBean, getPhoneBean>() {
                    @Override
                    public getPhoneBean call(getPhoneBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }


    @Override
    public Observable<RegisterBean> register(QuizRegistrationRequest request) {
        // The quiz requests from here to refreshLives use ApiClient.getByEnvironment(2)
        // instead of getDefault(). They send no cache-control header, app version code or device
        // id. Their parameters travel as path or body values and the request object.
        return ApiClient.getByEnvironment(2).registerQuiz(request).onBackpressureBuffer()
                .map(new Func1<RegisterBean, RegisterBean>() {
                    @Override
                    public RegisterBean call(RegisterBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<AnswerBean> submitAnswer(boolean isLogin, int quizId, int questionId, int roundId, String token, String pwd, String version, String proxyValue, QuizAddAnswerRequest request) {
        // Only quizId, questionId and the request body reach ApiClient. questionId goes second, after
        // quizId.
        return ApiClient.getByEnvironment(2).addQuizAnswer(quizId, questionId, request).onBackpressureBuffer()
                .map(new Func1<AnswerBean, AnswerBean>() {
                    @Override
                    public AnswerBean call(AnswerBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }


    @Override
    public Observable<SummaryBean> fetchSummary(int quizId) {
        // fetchSummary produces a SummaryBean, while fetchQuizSummary below produces a
        // QuizSummaryBean. The two are separate types.
        return ApiClient.getByEnvironment(2).getQuizDetail(quizId).onBackpressureBuffer()
                .map(new Func1<SummaryBean, SummaryBean>() {
                    @Override
                    public SummaryBean call(SummaryBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<WinnerBean> submitWinner(int quizId, QuizWinnerRequest request) {
        // Submitting a winner and fetching one (getQuizWinners) both produce a WinnerBean.
        return ApiClient.getByEnvironment(2).addQuizWinner(quizId, request).onBackpressureBuffer()
                .map(new Func1<WinnerBean, WinnerBean>() {
                    @Override
                    public WinnerBean call(WinnerBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<WinnerBean> fetchWinners(int quizId) {
        return ApiClient.getByEnvironment(2).getQuizWinners(quizId).onBackpressureBuffer()
                .map(new Func1<WinnerBean, WinnerBean>() {
                    @Override
                    public WinnerBean call(WinnerBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<QuizSummaryBean> fetchQuizSummary(int quizId) {
        return ApiClient.getByEnvironment(2).getQuizSummary(quizId).onBackpressureBuffer()
                .map(new Func1<QuizSummaryBean, QuizSummaryBean>() {
                    @Override
                    public QuizSummaryBean call(QuizSummaryBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }


    @Override
    public Observable<TotalAnsweredBean> fetchTotalAnswered(int quizId, int questionId) {
        // Both ids are passed as ints, quizId before questionId.
        return ApiClient.getByEnvironment(2).getQuizQuestion(quizId, questionId).onBackpressureBuffer()
                .map(new Func1<TotalAnsweredBean, TotalAnsweredBean>() {
                    @Override
                    public TotalAnsweredBean call(TotalAnsweredBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<LivesBean> fetchLives(int userId) {
        // getQuizLives and decrementQuizLives both produce a LivesBean.
        return ApiClient.getByEnvironment(2).getQuizLives(userId).onBackpressureBuffer()
                .map(new Func1<LivesBean, LivesBean>() {
                    @Override
                    public LivesBean call(LivesBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<LivesBean> refreshLives(int userId) {
        return ApiClient.getByEnvironment(2).decrementQuizLives(userId).onBackpressureBuffer()
                .map(new Func1<LivesBean, LivesBean>() {
                    @Override
                    public LivesBean call(LivesBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<VideoNextInfo> fetchVideoNext(String vid, String sign, String time) {
        // The vid, sign and time come from the caller, and the platform is always "android".
        return ApiClient.getDefault().getNextVideoRecById(ApiClient.getCacheControlHeader(), vid, sign, time, "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<VideoNextInfo, VideoNextInfo>() {
                    @Override
                    public VideoNextInfo call(VideoNextInfo baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());

    }

    @Override
    public Observable<VideoBackInfo> fetchVideoBack(String vid, String accessToken, String expiresTime, String time, String sign, String uid) {
        // The argument order follows ApiClient.getVideoBackInfo, so uid moves up to second
        // place. sign is sent before time, the reverse of this method's order.
        return ApiClient.getDefault().getVideoBackInfo(ApiClient.getCacheControlHeader(), vid, uid, accessToken, expiresTime, sign, time, "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<VideoBackInfo, VideoBackInfo>() {
                    @Override
                    public VideoBackInfo call(VideoBackInfo baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<RefreshStreamBean> refreshStream(String stream, String url, int nowTime, String accessToken, String expiresTime, String sign, String time) {
        // nowTime stays an int all the way through to ApiClient. The other values are Strings
        // passed in this method's order, followed by a fixed "android".
        return ApiClient.getDefault().streamRefresh(ApiClient.getCacheControlHeader(), stream, url, nowTime, accessToken, expiresTime, sign, time, "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<RefreshStreamBean, RefreshStreamBean>() {
                    @Override
                    public RefreshStreamBean call(RefreshStreamBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());

    }

    @Override
    public Observable<VideoSendMessageBean> sendVideoMessage(String accessToken, String expiresTime, String vid, String content, String timeMicro, String rtime, String sign, String time, String uid) {
        // A fixed "android" is sent first, and the caller's rtime goes in its own slot after
        // timeMicro. sign is passed on as the caller's String, not computed here.
        return ApiClient.getDefault().videoSendMessage(ApiClient.getCacheControlHeader(), "android", accessToken, expiresTime, vid, content, timeMicro, rtime, sign, time, uid, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<VideoSendMessageBean, VideoSendMessageBean>() {
                    @Override
                    public VideoSendMessageBean call(VideoSendMessageBean baseRespRx) {
                        return baseRespRx;
                    }
                }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<List<DanmuInfoBean.DataBean.ListBean>> fetchDanmuList(String refer, String sign, String time, String vid, String rtime) {
        return ApiClient.getDefault().getVodBarrageByTime(ApiClient.getCacheControlHeader(), refer, sign, time, vid, rtime, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer().map(new Func1<DanmuInfoBean, List<DanmuInfoBean.DataBean.ListBean>>() {
                    @Override
                    public List<DanmuInfoBean.DataBean.ListBean> call(DanmuInfoBean baseRespRx) {
                        // This is unwrapped two levels, to data and then its list. A response with
                        // no data throws NullPointerException inside call.
                        return baseRespRx.getData().getList();
                    }
                }).compose(RxSchedulers.ioMain());
    }


}
