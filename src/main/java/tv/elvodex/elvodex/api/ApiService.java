/*
 * Declares the Retrofit interface that maps each of the app's HTTP requests to a server endpoint,
 * so Retrofit.create can generate a working client from it. One upload returns a plain Call; every
 * other method returns an RxJava 1 Observable, which Retrofit can build only when a call adapter
 * for that type is registered. The interface holds no state, so callers pass the shared request
 * values on every call. These are refer, token, time and ver, plus access_token, expires_time, uid
 * and mp_openid on signed-in calls, with a Cache-Control header on most methods. The quiz methods
 * use integer path ids and bodies serialized by the registered converter, and each response is
 * decoded into the bean type the method returns.
 */
package tv.elvodex.elvodex.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import tv.elvodex.elvodex.bean.ActiveAdvertBean;
import tv.elvodex.elvodex.bean.AdvertisementStartBean;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.BannerBean;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.BoutiqueBean;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.bean.ChannelExtraBean;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.ChestBeanInfo;
import tv.elvodex.elvodex.bean.ClassData;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.ConsumeBean;
import tv.elvodex.elvodex.bean.CountryBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.DescriptionBean;
import tv.elvodex.elvodex.bean.DeviceTokenBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GiftsRecordBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsListBean;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.OrderBean;
import tv.elvodex.elvodex.bean.PersonCountBean;
import tv.elvodex.elvodex.bean.PlayRecordBean;
import tv.elvodex.elvodex.bean.PlayerBean;
import tv.elvodex.elvodex.bean.PlayerBean_t;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.bean.ProductBean;
import tv.elvodex.elvodex.bean.PushStreamBean;
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.bean.RecBean;
import tv.elvodex.elvodex.bean.RechargeDetailBean;
import tv.elvodex.elvodex.bean.RecommendDataBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.RefreshStreamBean;
import tv.elvodex.elvodex.bean.ResponseBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.SearchBean;
import tv.elvodex.elvodex.bean.SearchHotTextBean;
import tv.elvodex.elvodex.bean.SendBean;
import tv.elvodex.elvodex.bean.SendGiftBean;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.bean.SurveyLiveBean;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserChestBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.bean.UserInfoData;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;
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

public interface ApiService {

    /**
     * UPLOAD MOBILE IMAGE
     */
    @POST("/user/uploadMobileImg")
    @Multipart
    Call<BaseBean> uploadMobileImage(@PartMap Map<String, RequestBody> part,
                                     @Query("refer") String refer,
                                     @Query("access_token") String token,
                                     @Query("expires_time") String date,
                                     @Query("mp_openid") String mp_openId,
                                     @Query("refer") String refer1,
                                     @Query("time") String time,
                                     @Query("token") String token1,
                                     @Query("uid") String uid,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    //========================RX JAVA==========================//

    /**
     * QUIZ API
     */

    // GET QUIZ SUMMARY
    @GET("/trivia/quiz/{quiz_id}/summary")
    rx.Observable<QuizSummaryBean> getQuizSummary(@Path("quiz_id") int id);

    // GET QUIZ WITH ID
    @GET("/trivia/quiz/{quiz_id}/{question_id}")
    rx.Observable<TotalAnsweredBean> getQuizQuestion(@Path("quiz_id") int quiz_id,
                                              @Path("question_id") int question_id);

    // GET QUIZ WINNERS
    @GET("/trivia/quiz/{quiz_id}/winners")
    rx.Observable<WinnerBean> getQuizWinners(@Path("quiz_id") int id);

    // FETCH QUIZ
    @GET("/trivia/quiz/{quiz_id}")
    rx.Observable<SummaryBean> getQuizDetail(@Path("quiz_id") int id);

    // ADD USER ANSWER REQUEST
    @POST("/trivia/quiz/{quiz_id}/{question_id}/add_answer")
    rx.Observable<AnswerBean> addQuizAnswer(@Path("quiz_id") int quiz_id,
                                     @Path("question_id") int question_id,
                                     @Body QuizAddAnswerRequest answer);

    // ADD USER WINNER
    @POST("/trivia/quiz/{quiz_id}/add_winner")
    rx.Observable<WinnerBean> addQuizWinner(@Path("quiz_id") int quiz_id,
                                     @Body QuizWinnerRequest answer);

    // ADD REGISTRATION
    @POST("/trivia/quiz/register")
    rx.Observable<RegisterBean> registerQuiz(@Body QuizRegistrationRequest request);

    // GET USER LIFE
    @GET("/trivia/lives/{user_id}")
    rx.Observable<LivesBean> getQuizLives(@Path("user_id") int id);

    // DECREMENT USER LIFE
    @POST("/trivia/lives/{user_id}/decrement")
    rx.Observable<LivesBean> decrementQuizLives(@Path("user_id") int id);


    /**
     * IM CONFIG
     */
    @GET("/chat/goimConf")
    rx.Observable<ImPort> getImConfig(@Header("Cache-Control") String cache);

    @GET
    rx.Observable<ChannelListBean> getChannelListByUrl(@Url String url, @Query("page") String page);

    @GET
    rx.Observable<LabelBean> getLabelsByUrl(@Url String url);

    /**
     * Same shape as getLabelsByUrl and differs only in the bean the response is decoded into.
     * Since nothing is appended, any paging or identity values the caller wants sent must already
     * be in the url string.
     */
    @GET
    rx.Observable<ClassifyBean> getClassifyByUrl(@Url String url);

    // CHANNELS RECOMMEND
    @GET("/indexchannel/indexChannelRec")
    rx.Observable<RecommendDataBean> getRecommendData(@Header("Cache-Control") String cache,
                                               @Query("refer") String refer,
                                               @Query("refer") String refer1,
                                               @Query("time") String time,
                                               @Query("token") String token,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    // SEND DEVICE TOKEN
    @POST("/user/setDeviceToken")
    rx.Observable<DeviceTokenBean> setDeviceToken(@Body DeviceTokenBean deviceToken,
                                           @Query("refer") String refer,
                                           @Query("access_token") String accessToken,
                                           @Query("expires_time") String expiresTime,
                                           @Query("mp_openid") String mpOpenId,
                                           @Query("refer") String refer1,
                                           @Query("time") String time,
                                           @Query("token") String token,
                                           @Query("uid") String uid,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    // LEADER BOARD RANKING
    @GET("/top/broadcasters/100")
    rx.Observable<MyLeaderBoardPosition> getLeaderBoardPosition(@Header("Cache-Control") String cache,
                                                         @Query("uid") String uid,
                                                         @Query("rankOnly") boolean rankOnly,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    // ROOM SHARE
    @GET("/channels/shareChannel")
    rx.Observable<ShareInfoBean> getShareChannel(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("id") String id,
                                          @Query("actype") String actype,
                                          @Query("cid") String cid,
                                          @Query("type") String type,
                                          @Query("activityName") String activityName,
                                          @Query("access_token") String access_token,
                                          @Query("expires_time") String expires_time,
                                          @Query("mp_openid") String mp_openid,
                                          @Query("refer") String refer2,
                                          @Query("time") String time,
                                          @Query("token") String token,
                                          @Query("uid") String uid,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    // REFRESH STREAM
    @GET("/channels/stream_refresh")
    rx.Observable<RefreshStreamBean> streamRefresh(@Header("Cache-Control") String cache,
                                            @Query("stream") String stream,
                                            @Query("url") String url,
                                            @Query("now_time") int now_time,
                                            @Query("access_token") String access_token,
                                            @Query("expires_time") String expires_time,
                                            @Query("token") String token,
                                            @Query("time") String time,
                                            @Query("refer") String refer,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    // GET ACTIVE ADS
    @GET("/channels/getIndexAdvert")
    rx.Observable<ActiveAdvertBean> getHotAds(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    // GET GIFTS FROM ROOM
    @GET("/channels/GiftInfo")
    rx.Observable<GiftBeans> getGiftInfo(@Header("Cache-Control") String cache,
                                  @Query("refer") String refer,
                                  @Query("cid") String cId,
                                  @Query("refer") String refer1,
                                  @Query("token") String token,
                                  @Query("time") String time,
                                  @Query("ver") String ver,
                                  @Query("an") String an);

    // GET BANNER
    @GET("/channels/getBanner.json")
    rx.Observable<BannerBean> getBanner(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("uid") String userId,
                                 @Query("iso") String iso,
                                 @Query("an") String an);

    // CHANNELS PAGE
    @GET("/channels/channelpage.json")
    rx.Observable<RecommendGamesDataBean> getSquare(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("filter") String filter,
                                             @Query("gid") String gid,
                                             @Query("page") String page,
                                             @Query("refer") String refer1,
                                             @Query("time") String time,
                                             @Query("token") String token,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    // GET USER INFO DATA
    @GET("/user/getUserInfo")
    rx.Observable<UserInfoData> getUserInfoData(@Header("Cache-Control") String cache,
                                         @Query("refer") String flag,
                                         @Query("access_token") String token,
                                         @Query("expires_time") String until,
                                         @Query("mp_openid") String sp_openid,
                                         @Query("refer") String flag1,
                                         @Query("time") String interval,
                                         @Query("token") String token1,
                                         @Query("uid") String userId,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * The path starts with a capital U and is sent exactly as written. Both flag and flag2 are
     * bound to refer, and Retrofit emits one entry per annotation in declaration order. So flag
     * "a" and flag2 "b" give refer=a&refer=b, and a null in either drops just that entry. The
     * argument named pager is sent under the name page.
     */
    @GET("/User/getUsersSubscribe")
    rx.Observable<UserSubscribeBean> getUserSubscribeBean(@Header("Cache-Control") String cache,
                                                   @Query("refer") String flag,
                                                   @Query("access_token") String token,
                                                   @Query("expires_time") String until,
                                                   @Query("mp_openid") String sp_openid,
                                                   @Query("page") String pager,
                                                   @Query("refer") String flag2,
                                                   @Query("time") String interval,
                                                   @Query("token") String token1,
                                                   @Query("uid") String uid,
                                                   @Query("ver") String ver,
                                                   @Query("an") String an);

    // GET PLAYER DATA
    @GET("/channels/channelDetail")
    rx.Observable<PlayerBean> getPlayersData(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("cid") String cid,
                                      @Query("access_token") String access_token,
                                      @Query("expires_time") String expires_time,
                                      @Query("mp_openid") String mp_openid,
                                      @Query("post_data") String post_data,
                                      @Query("refer") String refer1,
                                      @Query("time") String time,
                                      @Query("token") String token,
                                      @Query("uid") String uid,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    // SEND MESSAGE
    @GET("/chatnew/msg")
    rx.Observable<SendMsgBackBean> sendMsg(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("cid") String cid,
                                    @Query("color_barrage") String color_barrage,
                                    @Query("data") String data,
                                    @Query("is_hotWord") String is_hotWord,
                                    @Query("guard_barrage") String is_barrage,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("uid") String uid,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    @FormUrlEncoded
    @POST("/userlogin/user_reg")
    rx.Observable<ReturnBean> userReg(@Header("Cache-Control") String cache,
                               @Query("refer") String refer,
                               @Query("nick_name") String nick_name,
                               @Field("user_pwd") String user_pwd,
                               @Field("confirm_pwd") String confirm_pwd,
                               @Query("mobile_code") String mobile_code,
                               @Query("mobile") String mobile,
                               @Query("areacode") String areacode,
                               @Query("token") String token,
                               @Query("time") String time,
                               @Query("ver") String ver,
                               @Query("an") String an,
                               @Query("uid") String uid,
                               @Query("type") String type,
                               @Query("refcode") String refcode);

    /**
     * Multipart request whose parts come from the map: each key becomes a part name and each
     * RequestBody its content. Retrofit throws if the map, or any value in it, is null. The
     * remaining arguments are placed in the URL query rather than in parts. It takes the same
     * arguments as setChannelImg but posts to /imageblur/upSqChannelImg.
     */
    @Multipart
    @POST("/imageblur/upSqChannelImg")
    rx.Observable<BaseBean> uploadChannelAvator(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("uid") String uid,
                                         @Query("access_token") String access_token,
                                         @Query("expires_time") String expires_time,
                                         @PartMap Map<String, RequestBody> part,
                                         @Query("mp_openid") String mp_openid,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Every argument, the img string included, is sent as a form field in the POST body, so
     * nothing is placed in the URL query. Unlike most methods here it takes no Cache-Control
     * argument, so it sets no such header itself. The response is decoded as a UserInfoAvatorBean,
     * the same type uploadCover returns.
     */
    @FormUrlEncoded
    @POST("/user/upload")
    rx.Observable<UserInfoAvatorBean> uploadUserAvatar(@Field("uid") String uid,
                                                @Field("access_token") String access_token,
                                                @Field("expires_time") String expires_time,
                                                @Field("img") String img,
                                                @Field("token") String token,
                                                @Field("time") String time,
                                                @Field("refer") String refer,
                                                @Field("ver") String ver,
                                                @Field("an") String an);

    /**
     * Carries no access_token or uid, only the page number and the common refer, time, token and
     * ver values. Passing a null page omits the parameter entirely rather than sending an empty
     * one.
     */
    @GET("/indexchannel/gameColShow")
    rx.Observable<ClassData> getClassData(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("page") String page,
                                   @Query("time") String time,
                                   @Query("token") String token,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Hits the same /channels/channelpage.json path as getSquare and decodes into the same
     * RecommendGamesDataBean. It filters by game_url_rule and labelid where getSquare sends filter
     * and gid. Both send refer twice.
     */
    @GET("/channels/channelpage.json")
    rx.Observable<RecommendGamesDataBean> getClassifyPages(@Header("Cache-Control") String cache,
                                                    @Query("refer") String refer,
                                                    @Query("game_url_rule") String game_url_rule,
                                                    @Query("labelid") String labelid,
                                                    @Query("page") String page,
                                                    @Query("refer") String refer1,
                                                    @Query("time") String time,
                                                    @Query("token") String token,
                                                    @Query("ver") String ver,
                                                    @Query("an") String an);

    /**
     * A GET request, so every argument, access_token included, is placed in the URL query string
     * rather than in a body. The target channel is named by cid. The result is decoded as a
     * SendBean.
     */
    @GET("/chatnew/sendBeans")
    rx.Observable<SendBean> sendBeans(@Header("Cache-Control") String cache,
                               @Query("refer") String refer,
                               @Query("access_token") String access_token,
                               @Query("expires_time") String expires_time,
                               @Query("cid") String cid,
                               @Query("mp_openid") String mp_openid,
                               @Query("token") String token,
                               @Query("time") String time,
                               @Query("uid") String uid,
                               @Query("ver") String ver,
                               @Query("an") String an);

    /**
     * Paged by the page string, which is sent as text; for example "3" becomes page=3. refer is
     * bound twice, so refer and refer1 are both sent in order. The response type HistoryBean is
     * also used by getChannelIsLive.
     */
    @GET("/User/getRecentWatch")
    rx.Observable<HistoryBean> getRecentWatch(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("page") String page,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Names the channel by both channel_id and channel_uid, and both are sent as query values. The
     * response is decoded as UnSubDataBean. Like the other GET calls, a null argument simply drops
     * that parameter from the URL.
     */
    @GET("/User/doSubscribe")
    rx.Observable<UnSubDataBean> doSubscribe(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("access_token") String access_token,
                                      @Query("channel_id") String channel_id,
                                      @Query("channel_uid") String channel_uid,
                                      @Query("expires_time") String expires_time,
                                      @Query("mp_openid") String mp_openid,
                                      @Query("refer") String refer1,
                                      @Query("time") String time,
                                      @Query("token") String token,
                                      @Query("uid") String uid,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    /**
     * The gift, t_count and isbag values are strings, so callers convert numbers and flags
     * themselves; a count of 10 is passed as "10" and sent as t_count=10. The room is named by
     * cid, and all values travel in the query string.
     */
    @GET("/chatnew/sendgift")
    rx.Observable<SendGiftBean> sendGift(@Header("Cache-Control") String cache,
                                  @Query("refer") String refer,
                                  @Query("access_token") String access_token,
                                  @Query("expires_time") String expires_time,
                                  @Query("cid") String cid,
                                  @Query("gift") String gift,
                                  @Query("t_count") String t_count,
                                  @Query("isbag") String isbag,
                                  @Query("mp_openid") String mp_openid,
                                  @Query("token") String token,
                                  @Query("time") String time,
                                  @Query("uid") String uid,
                                  @Query("ver") String ver,
                                  @Query("an") String an);

    /**
     * Pages through records filtered by year, month and bizhong, all sent as strings. Leaving year
     * or month null removes that filter from the URL instead of sending an empty value. It shares
     * its year, month and page shape with getDetail, which has no bizhong.
     */
    @GET("/user/showUserPayRecord")
    rx.Observable<ConsumeBean> showUserPayRecord(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("uid") String uid,
                                          @Query("access_token") String access_token,
                                          @Query("expires_time") String expires_time,
                                          @Query("year") String year,
                                          @Query("month") String month,
                                          @Query("bizhong") String bizhong,
                                          @Query("page") String page,
                                          @Query("mp_openid") String mp_openid,
                                          @Query("refer") String refer1,
                                          @Query("token") String token,
                                          @Query("time") String time,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    /**
     * Same arguments and multipart handling as uploadChannelAvator but posts to
     * /user/uploadChannelImg. Map keys become part names, and a null map or null value in it makes
     * Retrofit throw before any request is sent.
     */
    @Multipart
    @POST("/user/uploadChannelImg")
    rx.Observable<BaseBean> setChannelImg(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("uid") String uid,
                                   @Query("access_token") String access_token,
                                   @Query("expires_time") String expires_time,
                                   @PartMap Map<String, RequestBody> part,
                                   @Query("mp_openid") String mp_openid,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Sends no user identity, only the common refer (twice), time, token and ver values. The
     * response is decoded as a RecommendRedBean.
     */
    @GET("/channels/getRecmmend.json")
    rx.Observable<RecommendRedBean> getRecommendRedData(@Header("Cache-Control") String cache,
                                                 @Query("refer") String refer,
                                                 @Query("refer") String refer1,
                                                 @Query("time") String time,
                                                 @Query("token") String token,
                                                 @Query("ver") String ver,
                                                 @Query("an") String an);

    /**
     * Takes the same arguments as getRankData and decodes into the same RankBean. Only the path
     * differs, getRankListWeek here versus getRankListAll, so a shared parser can handle both
     * results.
     */
    @GET("/channels/getRankListWeek")
    rx.Observable<RankBean> getRankWeekData(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("cid") String cid,
                                     @Query("refer") String refer1,
                                     @Query("time") String time,
                                     @Query("token") String token,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * The counterpart of getRankWeekData for getRankListAll, with the same argument order. refer
     * and refer1 both become refer entries in the URL.
     */
    @GET("/channels/getRankListAll")
    rx.Observable<RankBean> getRankData(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("cid") String cid,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    /**
     * Shares /channels/getRec with getHomeRecommend but decodes the response as a
     * PlayerRecommendRecycleBean and sends refer twice. The two methods let the same endpoint feed
     * two different bean shapes.
     */
    @GET("/channels/getRec")
    rx.Observable<PlayerRecommendRecycleBean> getPlayerRecommendRecycleBeanData(@Header("Cache-Control") String cache,
                                                                         @Query("refer") String refer,
                                                                         @Query("cid") String cid,
                                                                         @Query("gid") String gid,
                                                                         @Query("refer") String refer1,
                                                                         @Query("time") String time,
                                                                         @Query("token") String token,
                                                                         @Query("ver") String ver,
                                                                         @Query("an") String an);

    /**
     * Only passwd goes in the form body; username, area and the common values are placed in the
     * URL query. refer and refer1 are both sent as refer. The result is decoded as a LoginBean,
     * the same type bindMobile returns.
     */
    @FormUrlEncoded
    @POST("/userlogin/user_login")
    rx.Observable<LoginBean> userLogin(@Header("Cache-Control") String cache,
                                @Query("refer") String refer,
                                @Query("area") String area,
                                @Field("passwd") String passwd,
                                @Query("refer") String refer1,
                                @Query("time") String time,
                                @Query("token") String token,
                                @Query("username") String username,
                                @Query("ver") String ver,
                                @Query("an") String an);

    /**
     * A signed-in GET carrying access_token, expires_time, mp_openid and uid in the query string.
     * The response is decoded as a DanmuColorBean.
     */
    @GET("/bag/userFontColor")
    rx.Observable<DanmuColorBean> getUserFontColor(@Header("Cache-Control") String cache,
                                            @Query("refer") String refer,
                                            @Query("access_token") String access_token,
                                            @Query("expires_time") String expires_time,
                                            @Query("mp_openid") String mp_openid,
                                            @Query("refer") String refer1,
                                            @Query("token") String token,
                                            @Query("time") String time,
                                            @Query("uid") String uid,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    /**
     * Removes a record through a GET request, naming the channel with cid. The path begins with a
     * capital U and is sent as written. The reply is decoded as a WatchTvReturnBean.
     */
    @GET("/User/delRecentWatch")
    rx.Observable<WatchTvReturnBean> delRecentWatch(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("access_token") String access_token,
                                             @Query("cid") String cid,
                                             @Query("expires_time") String expires_time,
                                             @Query("mp_openid") String mp_openid,
                                             @Query("refer") String refer1,
                                             @Query("time") String time,
                                             @Query("token") String token,
                                             @Query("uid") String uid,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    /**
     * The feedback text and way go into the URL query, where Retrofit percent-encodes characters
     * such as spaces. The result is decoded as an UpdatePasswordBean, the same type editPasswd
     * uses.
     */
    @GET("/user/submitFeedback")
    rx.Observable<UpdatePasswordBean> submitFeedback(@Header("Cache-Control") String cache,
                                              @Query("refer") String refer,
                                              @Query("access_token") String access_token,
                                              @Query("way") String way,
                                              @Query("content") String content,
                                              @Query("expires_time") String expires_time,
                                              @Query("mp_openid") String mp_openid,
                                              @Query("refer") String refer1,
                                              @Query("time") String time,
                                              @Query("token") String token,
                                              @Query("uid") String uid,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    /**
     * The three password values, confirm_pwd, new_pwd and old_pwd, are form fields in the POST
     * body. access_token, uid and the other values are sent in the query string. Their order in
     * the URL follows the parameter order here.
     */
    @FormUrlEncoded
    @POST("/user/edit_passwd")
    rx.Observable<UpdatePasswordBean> editPasswd(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("access_token") String access_token,
                                          @Field("confirm_pwd") String confirm_pwd,
                                          @Query("expires_time") String expires_time,
                                          @Query("mp_openid") String mp_openid,
                                          @Field("new_pwd") String new_pwd,
                                          @Field("old_pwd") String old_pwd,
                                          @Query("refer") String refer1,
                                          @Query("time") String time,
                                          @Query("token") String token,
                                          @Query("uid") String uid,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    /**
     * Sends only the Cache-Control header, with no query values. A null cache argument means the
     * request goes out with no headers set by this method at all.
     */
    @GET("/content/getCategories.json")
    rx.Observable<LanguageAndStyleBean> getLanguageAndStyle(@Header("Cache-Control") String cache);

    /**
     * Like getBanner but on the Entertainment path, and without the uid and iso values. Both
     * results decode into BannerBean.
     */
    @GET("/Entertainment/getBanner")
    rx.Observable<BannerBean> getEntertainmentBanner(@Header("Cache-Control") String cache,
                                              @Query("refer") String refer,
                                              @Query("refer") String refer1,
                                              @Query("time") String time,
                                              @Query("token") String token,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    /**
     * Takes the room as cid plus a type string, with no user identity values. The response is
     * decoded as a GuessBean.
     */
    @GET("/channels/getGuessInfo")
    rx.Observable<GuessBean> getGuessInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("cid") String cid,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * A GET to /userlogin/findPwd carrying act and email in the query. mail_findPwd posts to the
     * same path with form fields instead, so the two differ in HTTP method and parameters, not in
     * path.
     */
    @GET("/userlogin/findPwd")
    rx.Observable<ReturnBean> email_findPwd(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("act") String act,
                                     @Query("email") String email,
                                     @Query("refer") String refer1,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * Carries no mp_openid, unlike many signed-in calls here. refer is sent twice, and the
     * response is decoded as a MoneyBean.
     */
    @GET("/user/getUserMoneyInfo")
    rx.Observable<MoneyBean> getUserMoneyInfo(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("refer") String refer1,
                                       @Query("token") String token,
                                       @Query("time") String time,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Calls /user/userSignIn but decodes into TaskByDefaultBean, the same type getFreeBean
     * returns. A single response handler can therefore serve both.
     */
    @GET("/user/userSignIn")
    rx.Observable<TaskByDefaultBean> getTaskByDefaultBean(@Header("Cache-Control") String cache,
                                                   @Query("refer") String refer,
                                                   @Query("access_token") String access_token,
                                                   @Query("expires_time") String expires_time,
                                                   @Query("mp_openid") String mp_openid,
                                                   @Query("refer") String refer1,
                                                   @Query("token") String token,
                                                   @Query("time") String time,
                                                   @Query("uid") String uid,
                                                   @Query("ver") String ver,
                                                   @Query("an") String an);

    /**
     * task_len is sent as a string query value alongside the signed-in values. The response is
     * decoded as a TaskBean.
     */
    @GET("/task/getAllTaskStat")
    rx.Observable<TaskBean> getTaskData(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("access_token") String access_token,
                                 @Query("expires_time") String expires_time,
                                 @Query("mp_openid") String mp_openid,
                                 @Query("refer") String refer1,
                                 @Query("task_len") String task_len,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("uid") String uid,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    /**
     * Takes the room as cid and an is_send flag as a string. It returns StartRemindBean, the same
     * type getGuanzhu reads, so a set call and a read call yield matching results.
     */
    @GET("/user/setGuanzhu")
    rx.Observable<StartRemindBean> setGuanzhu(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("cid") String cid,
                                       @Query("expires_time") String expires_time,
                                       @Query("is_send") String is_send,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Pages through records by year, month and page, the same shape as showUserPayRecord but
     * without bizhong. All values travel in the query string.
     */
    @GET("/user/showUserRechargeRecord")
    rx.Observable<RechargeDetailBean> getDetail(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("uid") String uid,
                                         @Query("access_token") String access_token,
                                         @Query("expires_time") String expires_time,
                                         @Query("year") String year,
                                         @Query("month") String month,
                                         @Query("page") String page,
                                         @Query("mp_openid") String mp_openid,
                                         @Query("refer") String refer1,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Sends only the Cache-Control header. The reply from the .html path is decoded as a
     * CountryBean by the registered converter.
     */
    @GET("/mobile/mobileAreaCodes.html")
    rx.Observable<CountryBean> getAreaCode(@Header("Cache-Control") String cache);

    /**
     * Uses only the common refer (twice), time, token and ver values, and decodes the result as a
     * LoveRecommendBean.
     */
    @GET("/Entertainment/getRecChannel")
    rx.Observable<LoveRecommendBean> getRecChannel(@Header("Cache-Control") String cache,
                                            @Query("refer") String refer,
                                            @Query("refer") String refer1,
                                            @Query("time") String time,
                                            @Query("token") String token,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    /**
     * Requests /channels/channelpage without the .json suffix that getSquare uses. It filters by
     * game_url_rule and page, and the result decodes as a ChannelListBean. getChannelListByGames
     * uses the same path with an added labelid.
     */
    @GET("/channels/channelpage")
    rx.Observable<ChannelListBean> getChannelList(@Header("Cache-Control") String cache,
                                           @Query("refer") String refer,
                                           @Query("game_url_rule") String game_url_rule,
                                           @Query("page") String page,
                                           @Query("time") String time,
                                           @Query("token") String token,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    /**
     * The search keyword comes in through the argument named flag and is sent as kw,
     * percent-encoded by Retrofit. Results are paged by page.
     */
    @GET("/channels/getSearchList")
    rx.Observable<SearchBean> getSearch(@Header("Cache-Control") String cache,
                                 @Query("kw") String flag,
                                 @Query("page") String page,
                                 @Query("refer") String refer,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    /**
     * A signed-in GET without mp_openid. refer is sent twice, and the reply decodes as a
     * BackpackBean.
     */
    @GET("/bag/getUserBag")
    rx.Observable<BackpackBean> getBackpackBeen(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("access_token") String access_token,
                                         @Query("expires_time") String expires_time,
                                         @Query("refer") String refer1,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("uid") String uid,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Returns HostBean, the same type setFanMedal returns, so one parser serves both. All identity
     * values go in the query string.
     */
    @GET("/user/anchor")
    rx.Observable<HostBean> getAnchor(@Header("Cache-Control") String cache,
                               @Query("refer") String refer,
                               @Query("access_token") String access_token,
                               @Query("expires_time") String expires_time,
                               @Query("mp_openid") String mp_openid,
                               @Query("refer") String refer1,
                               @Query("time") String time,
                               @Query("token") String token,
                               @Query("uid") String uid,
                               @Query("ver") String ver,
                               @Query("an") String an);

    /**
     * Sends a task_id with the signed-in values and decodes into TaskByDefaultBean, the same type
     * getTaskByDefaultBean uses.
     */
    @GET("/task/getTaskFreeBean")
    rx.Observable<TaskByDefaultBean> getFreeBean(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("access_token") String access_token,
                                          @Query("expires_time") String expires_time,
                                          @Query("mp_openid") String mp_openid,
                                          @Query("task_id") String task_id,
                                          @Query("refer") String refer1,
                                          @Query("time") String time,
                                          @Query("token") String token,
                                          @Query("uid") String uid,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    /**
     * Pages through the list with both page and page_size as strings; for example "1" and "20"
     * become page=1&page_size=20.
     */
    @GET("/user/getMessageList")
    rx.Observable<MessageBean> getMessageList(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("page") String page,
                                       @Query("page_size") String page_size,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Takes cid, type, gid and screenType as query strings. The result decodes as a LivePushBean,
     * the type startLive also returns.
     */
    @GET("/user/pushStreamForMobile")
    rx.Observable<LivePushBean> getPushStreamForMobile(@Header("Cache-Control") String cache,
                                                @Query("cid") String cid,
                                                @Query("type") String type,
                                                @Query("gid") String gid,
                                                @Query("screenType") String screenType,
                                                @Query("access_token") String access_token,
                                                @Query("expires_time") String expires_time,
                                                @Query("mp_openid") String mp_openid,
                                                @Query("refer") String refer,
                                                @Query("time") String time,
                                                @Query("token") String token,
                                                @Query("uid") String uid,
                                                @Query("ver") String ver,
                                                @Query("an") String an);

    /**
     * Header-only request with no identity or query values. The response decodes as a ProductBean.
     */
    @GET("/content/getProductList")
    rx.Observable<ProductBean> getProductList(@Header("Cache-Control") String cache);

    /**
     * Common-values-only GET on the Entertainment path, decoded as a LoveRecommendHotBean.
     */
    @GET("/Entertainment/collectionInfo")
    rx.Observable<LoveRecommendHotBean> getCollectionInfo(@Header("Cache-Control") String cache,
                                                   @Query("refer") String refer,
                                                   @Query("refer") String refer1,
                                                   @Query("time") String time,
                                                   @Query("token") String token,
                                                   @Query("ver") String ver,
                                                   @Query("an") String an);

    /**
     * Every value, including type, idToken, token and time, is sent as a form field, so none of
     * them appear in the URL. The result decodes as a BaseTokenBean.
     */
    @FormUrlEncoded
    @POST("/userlogin/checkTokenSignIn")
    rx.Observable<BaseTokenBean> getTokenInfo(@Header("Cache-Control") String cache,
                                       @Field("type") String type,
                                       @Field("idToken") String idToken,
                                       @Field("time") String time,
                                       @Field("token") String token,
                                       @Field("refer") String refer,
                                       @Field("ver") String ver,
                                       @Field("an") String an);

    /**
     * Takes the same arguments in the same order as getBanner, including uid and iso, but hits
     * /channels/loginAd and decodes into AdvertisementStartBean.
     */
    @GET("/channels/loginAd")
    rx.Observable<AdvertisementStartBean> getAdvertisementStartBean(@Header("Cache-Control") String cache,
                                                             @Query("refer") String refer,
                                                             @Query("refer") String refer1,
                                                             @Query("time") String time,
                                                             @Query("token") String token,
                                                             @Query("ver") String ver,
                                                             @Query("uid") String uid,
                                                             @Query("iso") String iso,
                                                             @Query("an") String an);

    /**
     * messageToken fills the {messageToken} path segment, and Retrofit percent-encodes it. For
     * example, "a/b" is sent as a%2Fb and so stays one segment. A null messageToken makes Retrofit
     * throw rather than send the request.
     */
    @GET("/user/delMessage/{messageToken}")
    rx.Observable<ResponseBean> delMessage(@Header("Cache-Control") String cache,
                                    @Path("messageToken") String messageToken,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("uid") String uid,
                                    @Query("ver") String ver,
                                    @Query("an") String an,
                                    @Query("refer") String refer,
                                    @Query("token") String token,
                                    @Query("time") String time);

    /**
     * The read side of setGuanzhu, with no cid or is_send values. Both methods decode into
     * StartRemindBean.
     */
    @GET("/user/getGuanzhu")
    rx.Observable<StartRemindBean> getGuanzhu(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Takes the room as cid and decodes into HostBean, the type getAnchor returns.
     */
    @GET("/user/setFanMedal")
    rx.Observable<HostBean> setFanMedal(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("access_token") String access_token,
                                 @Query("cid") String cid,
                                 @Query("expires_time") String expires_time,
                                 @Query("mp_openid") String mp_openid,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("uid") String uid,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    /**
     * The two new password values, tel_pwd and tel_pwd2, are form fields in the POST body.
     * mobile_yzm, mobile and areacode go in the query string. It uses the same path as
     * email_findPwd, but with POST.
     */
    @FormUrlEncoded
    @POST("/userlogin/findPwd")
    rx.Observable<ReturnBean> mail_findPwd(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("act") String act,
                                    @Query("mobile_yzm") String mobile_yzm,
                                    @Field("tel_pwd") String tel_pwd,
                                    @Field("tel_pwd2") String tel_pwd2,
                                    @Query("mobile") String mobile,
                                    @Query("areacode") String areacode,
                                    @Query("refer") String refer1,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    /**
     * Sends key, post_data, min_task_data and mp_token as query strings, with refer only once. The
     * reply decodes as a GetBeanBean.
     */
    @GET("/task/minTaskGet")
    rx.Observable<GetBeanBean> getGetBeanBean(@Header("Cache-Control") String cache,
                                       @Query("cid") String cid,
                                       @Query("key") String key,
                                       @Query("post_data") String post_data,
                                       @Query("min_task_data") String min_task_data,
                                       @Query("mp_token") String mp_token,
                                       @Query("uid") String uid,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("refer") String refer,
                                       @Query("token") String token,
                                       @Query("time") String time,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Header-only request; the reply decodes as a NewLabelBean.
     */
    @GET("/content/getLabels.json")
    rx.Observable<NewLabelBean> getNewLabel(@Header("Cache-Control") String cache);

    /**
     * Takes the same arguments as getGuardListByUid and returns the same GuardListBean. Only the
     * path differs: getGuardByAnchor here, getGuardByUid there.
     */
    @GET("/guard/getGuardByAnchor")
    rx.Observable<GuardListBean> getGuardListBean(@Header("Cache-Control") String cache,
                                           @Query("refer") String refer,
                                           @Query("uid") String uid,
                                           @Query("token") String token,
                                           @Query("time") String time,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    /**
     * Every argument goes in the form body of a POST. No channel id is passed, only uid and
     * access_token for the user, and the reply decodes as a PlayerBean_t.
     */
    @FormUrlEncoded
    @POST("/content/detail")
    rx.Observable<PlayerBean_t> getPlayerBean(@Header("Cache-Control") String cache,
                                       @Field("uid") String uid,
                                       @Field("access_token") String access_token,
                                       @Field("time") String time,
                                       @Field("token") String token,
                                       @Field("refer") String refer,
                                       @Field("ver") String ver,
                                       @Field("an") String an);

    /**
     * A signed-in GET with no mp_openid, decoded as a SurveyLiveBean.
     */
    @GET("/anchorUser/surveyLive")
    rx.Observable<SurveyLiveBean> getSurveyLiveBean(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    /**
     * Mirrors delMessage: the same argument order, the same percent-encoded path segment and the
     * same ResponseBean result. It differs only in using the readMessage path.
     */
    @GET("/user/readMessage/{messageToken}")
    rx.Observable<ResponseBean> readMessage(@Header("Cache-Control") String cache,
                                     @Path("messageToken") String messageToken,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("uid") String uid,
                                     @Query("ver") String ver,
                                     @Query("an") String an,
                                     @Query("refer") String refer,
                                     @Query("token") String token,
                                     @Query("time") String time);

    /**
     * Asks about one room via cid and decodes into ChestBeanInfo. getTreasure uses the same
     * argument set plus treasure_key.
     */
    @GET("/channels/isHaveTreasure")
    rx.Observable<ChestBeanInfo> isHaveTreasure(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("uid") String uid,
                                         @Query("cid") String cid,
                                         @Query("mp_openid") String mp_openid,
                                         @Query("access_token") String access_token,
                                         @Query("expires_time") String expires_time,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Adds treasure_key to the isHaveTreasure arguments and decodes into UserChestBean.
     */
    @GET("/chatnew/getTreasure")
    rx.Observable<UserChestBean> getTreasure(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("uid") String uid,
                                      @Query("cid") String cid,
                                      @Query("treasure_key") String treasure_key,
                                      @Query("mp_openid") String mp_openid,
                                      @Query("access_token") String access_token,
                                      @Query("expires_time") String expires_time,
                                      @Query("token") String token,
                                      @Query("time") String time,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    /**
     * A GET on /User/closeLive that carries cid and startTime. The reply decodes as a
     * LiveFinishBean, the same type stopLive returns from its POST.
     */
    @GET("/User/closeLive")
    rx.Observable<LiveFinishBean> closeLive(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("uid") String uid,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("mp_openid") String mp_openid,
                                     @Query("cid") String cid,
                                     @Query("startTime") String startTime,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("refer") String refer1,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * All values, including cover_img, category_id, lid and channel_name, go in the form body, so
     * none appear in the URL. The reply decodes as a LivePushBean.
     */
    @FormUrlEncoded
    @POST("/user/startLive")
    rx.Observable<LivePushBean> startLive(@Header("Cache-Control") String cache,
                                   @Field("uid") String uid,
                                   @Field("access_token") String access_token,
                                   @Field("expires_time") String expires_time,
                                   @Field("cover_img") String cover_img,
                                   @Field("screenType") String screenType,
                                   @Field("category_id") String category_id,
                                   @Field("lid") String lid,
                                   @Field("channel_name") String channel_name,
                                   @Field("token") String token,
                                   @Field("time") String time,
                                   @Field("refer") String refer,
                                   @Field("ver") String ver,
                                   @Field("an") String an);

    /**
     * Uses the same argument order as getGuardListBean on the getGuardByUid path, and decodes into
     * the same GuardListBean.
     */
    @GET("/guard/getGuardByUid")
    rx.Observable<GuardListBean> getGuardListByUid(@Header("Cache-Control") String cache,
                                            @Query("refer") String refer,
                                            @Query("uid") String uid,
                                            @Query("token") String token,
                                            @Query("time") String time,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    /**
     * Hits /channels/getRec like getPlayerRecommendRecycleBeanData, but sends refer once and
     * decodes into a RecBean.
     */
    @GET("/channels/getRec")
    rx.Observable<RecBean> getHomeRecommend(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("cid") String cid,
                                     @Query("gid") String gid,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * Same path as getChannelList, plus labelid placed before page. Both decode into
     * ChannelListBean.
     */
    @GET("/channels/channelpage")
    rx.Observable<ChannelListBean> getChannelListByGames(@Header("Cache-Control") String cache,
                                                  @Query("refer") String refer,
                                                  @Query("game_url_rule") String game_url_rule,
                                                  @Query("labelid") String labelid,
                                                  @Query("page") String page,
                                                  @Query("time") String time,
                                                  @Query("token") String token,
                                                  @Query("ver") String ver,
                                                  @Query("an") String an);

    /**
     * Sends the new fansName in the query string, where Retrofit percent-encodes it. The result
     * decodes as a FanNickBean.
     */
    @GET("/user/setFansName")
    rx.Observable<FanNickBean> setFansName(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("uid") String uid,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("fansName") String fansName,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    /**
     * Requests /User/get_games with the signed-in values, and decodes the reply as a ChannelBean.
     */
    @GET("/User/get_games")
    rx.Observable<ChannelBean> getChannelBean(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Names the room with cid and returns the generic BaseBean, so only its common fields are
     * decoded.
     */
    @GET("/user/join_message_ent")
    rx.Observable<BaseBean> joinMsgEnt(@Header("Cache-Control") String cache,
                                @Query("refer") String refer,
                                @Query("uid") String uid,
                                @Query("cid") String cid,
                                @Query("mp_openid") String mp_openid,
                                @Query("access_token") String access_token,
                                @Query("expires_time") String expires_time,
                                @Query("refer") String refer1,
                                @Query("token") String token,
                                @Query("time") String time,
                                @Query("ver") String ver,
                                @Query("an") String an);

    /**
     * Sends cid and screenType with the signed-in values, and decodes into BaseBean.
     */
    @GET("/user/updateOutdoorLive")
    rx.Observable<BaseBean> updateOutdoorLive(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("cid") String cid,
                                       @Query("screenType") String screenType,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("mp_openid") String mp_openid,
                                       @Query("refer") String refer1,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Common-values-only GET, decoded as a SearchHotTextBean.
     */
    @GET("/plugs/hotWords")
    rx.Observable<SearchHotTextBean> getHotWords(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("refer") String refer1,
                                          @Query("token") String token,
                                          @Query("time") String time,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    /**
     * Pages by page for one vid. getVodBarrageByTime asks for the same kind of data by rtime
     * instead, and both decode into DanmuInfoBean.
     */
    @GET("/video/getVodBarrage")
    rx.Observable<DanmuInfoBean> getVodBarrage(@Header("Cache-Control") String cache,
                                        @Query("page") String page,
                                        @Query("refer") String refer,
                                        @Query("token") String token,
                                        @Query("time") String time,
                                        @Query("vid") String vid,
                                        @Query("ver") String ver,
                                        @Query("an") String an);

    /**
     * Takes the same form fields as uploadUserAvatar and posts to /user/upload/cover. img travels
     * in the body as a string field, and no Cache-Control header is set here.
     */
    @FormUrlEncoded
    @POST("/user/upload/cover")
    rx.Observable<UserInfoAvatorBean> uploadCover(@Field("uid") String uid,
                                           @Field("access_token") String access_token,
                                           @Field("expires_time") String expires_time,
                                           @Field("img") String img,
                                           @Field("token") String token,
                                           @Field("time") String time,
                                           @Field("refer") String refer,
                                           @Field("ver") String ver,
                                           @Field("an") String an);

    /**
     * Names the room by cid and decodes into ModeratorsListBean.
     */
    @GET("/channels/getAdminUsers")
    rx.Observable<ModeratorsListBean> getAdminUsers(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("cid") String cid,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    /**
     * gids is a single string, so it produces one gids entry. To send several ids the caller must
     * join them into that one string before the call.
     */
    @GET("/User/setSubGame")
    rx.Observable<BaseBean> setSubGame(@Header("Cache-Control") String cache,
                                @Query("gids") String gids,
                                @Query("refer") String refer,
                                @Query("access_token") String access_token,
                                @Query("expires_time") String expires_time,
                                @Query("mp_openid") String mp_openid,
                                @Query("token") String token,
                                @Query("time") String time,
                                @Query("uid") String uid,
                                @Query("ver") String ver,
                                @Query("an") String an);

    /**
     * Names both the room (cid) and the affected user (user_id). setCommChannelGag sends the same
     * values plus status, and both decode into BaseBean.
     */
    @GET("/user/delCommUserGag")
    rx.Observable<BaseBean> delCommUserGag(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("uid") String uid,
                                    @Query("cid") String cid,
                                    @Query("user_id") String user_id,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("refer") String refer1,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    /**
     * A form POST in which refer appears twice, so refer and refer1 both become refer fields in
     * the body, in order. The channel is passed as cid from the argument named channelId.
     */
    @FormUrlEncoded
    @POST("/user/report")
    rx.Observable<BaseBean> report(@Header("Cache-Control") String cache,
                            @Field("refer") String refer,
                            @Field("uid") String uid,
                            @Field("cid") String channelId,
                            @Field("user_uid") String user_uid,
                            @Field("msg") String msg,
                            @Field("access_token") String access_token,
                            @Field("expires_time") String expires_time,
                            @Field("refer") String refer1,
                            @Field("token") String token,
                            @Field("time") String time,
                            @Field("ver") String ver,
                            @Field("an") String an);

    /**
     * Common-values-only GET whose reply decodes as an UpdateBean.
     */
    @GET("/channels/getUpdate.json")
    rx.Observable<UpdateBean> getUpdate(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    /**
     * Selects items by vid and rtime rather than by page. It takes one argument fewer than
     * getVodBarrage and returns the same DanmuInfoBean.
     */
    @GET("/video/getVodBarrageByTime")
    rx.Observable<DanmuInfoBean> getVodBarrageByTime(@Header("Cache-Control") String cache,
                                              @Query("refer") String refer,
                                              @Query("token") String token,
                                              @Query("time") String time,
                                              @Query("vid") String vid,
                                              @Query("rtime") String rtime,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    /**
     * All values, mobile and area included, are sent as form fields, and the reply decodes as a
     * ReturnBean.
     */
    @FormUrlEncoded
    @POST("/mobile/sendMobileCode")
    rx.Observable<ReturnBean> sendMobileCode(@Header("Cache-Control") String cache,
                                      @Field("refer") String refer,
                                      @Field("type") String type,
                                      @Field("mobile") String mobile,
                                      @Field("area") String area,
                                      @Field("token") String token,
                                      @Field("time") String time,
                                      @Field("ver") String ver,
                                      @Field("an") String an);

    /**
     * Sends the target as nickname to /user/setRoomAdministrator and decodes into ModeratorsBean.
     * getModeratorsBeanVersionTwo calls the same path with user_id and decodes into BaseBean.
     */
    @GET("/user/setRoomAdministrator")
    rx.Observable<ModeratorsBean> getModeratorsBean(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("nickname") String nickname,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    /**
     * Filters by year and month as strings, with no page value. The reply decodes as a
     * PlayRecordBean.
     */
    @GET("/anchorUser/playrecord")
    rx.Observable<PlayRecordBean> getPlayRecordBackBean(@Header("Cache-Control") String cache,
                                                 @Query("refer") String refer,
                                                 @Query("uid") String uid,
                                                 @Query("access_token") String access_token,
                                                 @Query("expires_time") String expires_time,
                                                 @Query("year") String year,
                                                 @Query("month") String month,
                                                 @Query("token") String token,
                                                 @Query("time") String time,
                                                 @Query("ver") String ver,
                                                 @Query("an") String an);

    /**
     * Every value, including mobile_code, third_id and third_name, is a form field. The reply
     * decodes as a LoginBean, the same type userLogin returns.
     */
    @FormUrlEncoded
    @POST("/userlogin/bindMobile")
    rx.Observable<LoginBean> bindMobile(@Header("Cache-Control") String cache,
                                 @Field("refer") String refer,
                                 @Field("type") String type,
                                 @Field("mobile") String mobile,
                                 @Field("area") String area,
                                 @Field("mobile_code") String mobile_code,
                                 @Field("third_id") String third_id,
                                 @Field("third_name") String third_name,
                                 @Field("token") String token,
                                 @Field("time") String time,
                                 @Field("ver") String ver,
                                 @Field("an") String an);

    /**
     * Like delCommUserGag but with an extra status string placed before access_token. Both send
     * refer twice.
     */
    @GET("/user/setCommChannelGag")
    rx.Observable<BaseBean> setCommChannelGag(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("uid") String uid,
                                       @Query("cid") String cid,
                                       @Query("user_id") String user_id,
                                       @Query("status") String status,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("refer") String refer1,
                                       @Query("token") String token,
                                       @Query("time") String time,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    /**
     * Sends unikey with the common values and decodes into getPhoneBean, the same type
     * freeKingCard returns.
     */
    @GET("/plugs/getUserPhone")
    rx.Observable<getPhoneBean> getUserPhone(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("unikey") String unikey,
                                      @Query("time") String time,
                                      @Query("token") String token,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    /**
     * Pages by page for one cid, decoding the result as a BoutiqueBean.
     */
    @GET("/video/getVideoRec")
    rx.Observable<BoutiqueBean> getBoutiqueData(@Header("Cache-Control") String cache,
                                         @Query("cid") String cid,
                                         @Query("page") String page,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("refer") String refer,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Names the target by nickname on /user/delRoomAdministrator. delRoomAdminById uses the same
     * path with user_id and decodes into BaseBean instead of DelRoomAdminBean.
     */
    @GET("/user/delRoomAdministrator")
    rx.Observable<DelRoomAdminBean> delRoomAdmin(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("uid") String uid,
                                          @Query("nickname") String nickname,
                                          @Query("access_token") String access_token,
                                          @Query("expires_time") String expires_time,
                                          @Query("token") String token,
                                          @Query("time") String time,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    /**
     * Uses the same year and month shape as getPlayRecordBackBean on a different path, decoded as
     * GiftsRecordBean.
     */
    @GET("/anchorUser/giftsrecord")
    rx.Observable<GiftsRecordBean> getGiftsRecordBean(@Header("Cache-Control") String cache,
                                               @Query("refer") String refer,
                                               @Query("uid") String uid,
                                               @Query("access_token") String access_token,
                                               @Query("expires_time") String expires_time,
                                               @Query("year") String year,
                                               @Query("month") String month,
                                               @Query("token") String token,
                                               @Query("time") String time,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    /**
     * A GET, so mobile, areacode and type are all placed in the URL query string. The reply
     * decodes as a ReturnBean.
     */
    @GET("/userlogin/mobilePostApi")
    rx.Observable<ReturnBean> mobilePostApi(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("mobile") String mobile,
                                     @Query("uid") String uid,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("mp_openid") String mp_openid,
                                     @Query("type") String type,
                                     @Query("areacode") String areacode,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * Sends phone with the common values and decodes into getPhoneBean.
     */
    @GET("/plugs/freeKingCard")
    rx.Observable<getPhoneBean> freeKingCard(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("phone") String phone,
                                      @Query("token") String token,
                                      @Query("time") String time,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    /**
     * A signed-in GET whose reply decodes as a TagBean.
     */
    @GET("/user/getSubscribeList")
    rx.Observable<TagBean> getSubscribeList(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("uid") String uid,
                                     @Query("mp_openid") String mp_openid,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * Names the room by cid with the signed-in values, and decodes into PushStreamBean.
     */
    @GET("/stream/getStream")
    rx.Observable<PushStreamBean> getStream(@Header("Cache-Control") String cache,
                                     @Query("cid") String cid,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("mp_openid") String mp_openid,
                                     @Query("refer") String refer,
                                     @Query("time") String time,
                                     @Query("token") String token,
                                     @Query("uid") String uid,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    /**
     * A GET carrying mobile, mobile_code and areacode in the query string, with the reply decoded
     * as a ReturnBean.
     */
    @GET("/user/updateMobile")
    rx.Observable<ReturnBean> updateMobile(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("uid") String uid,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("mobile") String mobile,
                                    @Query("mobile_code") String mobile_code,
                                    @Query("areacode") String areacode,
                                    @Query("mp_openid") String mp_openid,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    /**
     * The argument named kw is sent as cids. The reply decodes as HistoryBean, the same type
     * getRecentWatch returns, so it can be parsed the same way.
     */
    @GET("/channels/getChannelIsLive")
    rx.Observable<HistoryBean> getChannelIsLive(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("cids") String kw,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    /**
     * Names the user by uid and the room by cid, and decodes into FansInfo. setFanPlatform sends
     * the same values plus type.
     */
    @GET("/userFan/getUserFanlv")
    rx.Observable<FansInfo> getFansInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("access_token") String access_token,
                                   @Query("expires_time") String expires_time,
                                   @Query("uid") String uid,
                                   @Query("cid") String cid,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Names the room by cid and decodes the reply as a PersonCountBean.
     */
    @GET("/channels/getChannelViews")
    rx.Observable<PersonCountBean> getPersonCountBean(@Header("Cache-Control") String cache,
                                               @Query("cid") String cid,
                                               @Query("access_token") String access_token,
                                               @Query("expires_time") String expires_time,
                                               @Query("mp_openid") String mp_openid,
                                               @Query("refer") String refer,
                                               @Query("time") String time,
                                               @Query("token") String token,
                                               @Query("uid") String uid,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    /**
     * A GET whose query carries product_id, source, number and content alongside access_token. The
     * reply decodes as an OrderBean.
     */
    @GET("/memberpay/generateOrder")
    rx.Observable<OrderBean> getOrderBean(@Header("Cache-Control") String cache,
                                   @Query("access_token") String access_token,
                                   @Query("expires_time") String expires_time,
                                   @Query("product_id") String product_id,
                                   @Query("source") String source,
                                   @Query("number") String number,
                                   @Query("content") String content,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("uid") String uid,
                                   @Query("refer") String refer,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Identifies the user by uid only, with no access_token, and decodes into
     * MineFragmentAdvertBean.
     */
    @GET("/advert/getUserInfoAd")
    rx.Observable<MineFragmentAdvertBean> getMineFragmentAdvertBean(@Header("Cache-Control") String cache,
                                                             @Query("refer") String refer,
                                                             @Query("uid") String uid,
                                                             @Query("token") String token,
                                                             @Query("time") String time,
                                                             @Query("ver") String ver,
                                                             @Query("an") String an);

    /**
     * The new content travels as a percent-encoded query value of a GET. The reply decodes as a
     * DescriptionBean.
     */
    @GET("/content/editRoomDescription")
    rx.Observable<DescriptionBean> getDescriptionBean(@Header("Cache-Control") String cache,
                                               @Query("refer") String refer,
                                               @Query("uid") String uid,
                                               @Query("access_token") String access_token,
                                               @Query("expires_time") String expires_time,
                                               @Query("content") String content,
                                               @Query("token") String token,
                                               @Query("time") String time,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    /**
     * Same path as getModeratorsBean but names the target by user_id, sends refer twice and
     * decodes into BaseBean.
     */
    @GET("/user/setRoomAdministrator")
    rx.Observable<BaseBean> getModeratorsBeanVersionTwo(@Header("Cache-Control") String cache,
                                                 @Query("refer") String refer,
                                                 @Query("uid") String uid,
                                                 @Query("user_id") String user_id,
                                                 @Query("access_token") String access_token,
                                                 @Query("expires_time") String expires_time,
                                                 @Query("refer") String refer1,
                                                 @Query("token") String token,
                                                 @Query("time") String time,
                                                 @Query("ver") String ver,
                                                 @Query("an") String an);

    /**
     * Sends content with time_micro and rtime for one vid, besides the common time value. All of
     * these are query strings, and the reply decodes as a VideoSendMessageBean.
     */
    @GET("/videoBarrage/create")
    rx.Observable<VideoSendMessageBean> videoSendMessage(@Header("Cache-Control") String cache,
                                                  @Query("refer") String refer,
                                                  @Query("access_token") String access_token,
                                                  @Query("expires_time") String expires_time,
                                                  @Query("vid") String vid,
                                                  @Query("content") String content,
                                                  @Query("time_micro") String time_micro,
                                                  @Query("rtime") String rtime,
                                                  @Query("token") String token,
                                                  @Query("time") String time,
                                                  @Query("uid") String uid,
                                                  @Query("ver") String ver,
                                                  @Query("an") String an);

    /**
     * Unlike the other paths this one has no leading slash, so Retrofit resolves it under the base
     * URL's path. With a base path of /api/ it requests /api/indexchannel/sEventInfo, while a path
     * like /channels/getRec stays at /channels/getRec.
     */
    @GET("indexchannel/sEventInfo")
    rx.Observable<MatchInfo> getMatchInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Names the video by vid and the user by uid, and decodes into VideoBackInfo.
     */
    @GET("/video/videoDetail")
    rx.Observable<VideoBackInfo> getVideoBackInfo(@Header("Cache-Control") String cache,
                                           @Query("vid") String vid,
                                           @Query("uid") String uid,
                                           @Query("access_token") String access_token,
                                           @Query("expires_time") String expires_time,
                                           @Query("token") String token,
                                           @Query("time") String time,
                                           @Query("refer") String refer,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    /**
     * Same path as delRoomAdmin but names the target by user_id and sends refer twice. The reply
     * decodes as a BaseBean.
     */
    @GET("/user/delRoomAdministrator")
    rx.Observable<BaseBean> delRoomAdminById(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("uid") String uid,
                                      @Query("user_id") String user_id,
                                      @Query("access_token") String access_token,
                                      @Query("expires_time") String expires_time,
                                      @Query("refer") String refer1,
                                      @Query("token") String token,
                                      @Query("time") String time,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    /**
     * Takes only type plus the common values, and decodes into HFiveBean.
     */
    @GET("/advert/discovery")
    rx.Observable<HFiveBean> getDiscovery(@Header("Cache-Control") String cache,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("refer") String refer,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    /**
     * Sends notice and uid with no room id; the reply decodes as a ReturnBean.
     */
    @GET("/channels/editNotice")
    rx.Observable<ReturnBean> editNotice(@Header("Cache-Control") String cache,
                                  @Query("refer") String refer,
                                  @Query("uid") String uid,
                                  @Query("notice") String notice,
                                  @Query("access_token") String access_token,
                                  @Query("expires_time") String expires_time,
                                  @Query("token") String token,
                                  @Query("time") String time,
                                  @Query("ver") String ver,
                                  @Query("an") String an);

    /**
     * A form POST in which nick_name and all identity values go in the body. The reply decodes as
     * a BaseBean.
     */
    @FormUrlEncoded
    @POST("/user/checknickname")
    rx.Observable<BaseBean> checknickname(@Header("Cache-Control") String cache,
                                   @Field("refer") String refer,
                                   @Field("uid") String uid,
                                   @Field("access_token") String access_token,
                                   @Field("expires_time") String expires_time,
                                   @Field("nick_name") String nick_name,
                                   @Field("mp_openid") String mp_openid,
                                   @Field("token") String token,
                                   @Field("time") String time,
                                   @Field("ver") String ver,
                                   @Field("an") String an);

    /**
     * Its form body carries no uid or cid; the only per-user value is access_token. The reply
     * decodes as a LiveFinishBean, the same type closeLive returns.
     */
    @FormUrlEncoded
    @POST("/user/stopLive")
    rx.Observable<LiveFinishBean> stopLive(@Header("Cache-Control") String cache,
                                    @Field("access_token") String access_token,
                                    @Field("time") String time,
                                    @Field("token") String token,
                                    @Field("refer") String refer,
                                    @Field("ver") String ver,
                                    @Field("an") String an);

    /**
     * Sends uid, anchor_id and mp_token in the query string. The reply decodes as a
     * CheckGuardBean.
     */
    @GET("/guard/checkGurad")
    rx.Observable<CheckGuardBean> checkGurad(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("uid") String uid,
                                      @Query("anchor_id") String anchor_id,
                                      @Query("mp_token") String mp_token,
                                      @Query("access_token") String access_token,
                                      @Query("expires_time") String expires_time,
                                      @Query("token") String token,
                                      @Query("time") String time,
                                      @Query("ver") String ver,
                                      @Query("an") String an);


    /**
     * Takes only vid and the common values, with no user identity, and decodes into VideoNextInfo.
     */
    @GET("/video/getNextVideoRecById")
    rx.Observable<VideoNextInfo> getNextVideoRecById(@Header("Cache-Control") String cache,
                                              @Query("vid") String vid,
                                              @Query("token") String token,
                                              @Query("time") String time,
                                              @Query("refer") String refer,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    /**
     * Extends the getFansInfo arguments with type, placed before token. Both decode into FansInfo.
     */
    @GET("/userFan/setFanPlatform")
    rx.Observable<FansInfo> setFanPlatform(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("uid") String uid,
                                    @Query("cid") String cid,
                                    @Query("type") String type,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    /**
     * A form POST whose type and idToken travel in the body with the identity values. The reply
     * decodes as a ThirdBean.
     */
    @FormUrlEncoded
    @POST("/userlogin/bindThirdAccount")
    rx.Observable<ThirdBean> bindThirdAccount(@Header("Cache-Control") String cache,
                                       @Field("access_token") String access_token,
                                       @Field("expires_time") String expires_time,
                                       @Field("uid") String uid,
                                       @Field("type") String type,
                                       @Field("idToken") String idToken,
                                       @Field("token") String token,
                                       @Field("time") String time,
                                       @Field("refer") String refer,
                                       @Field("ver") String ver,
                                       @Field("an") String an);

    /**
     * Sends pc_id and inapp_purchase_data as form fields, so the purchase data is URL-encoded in
     * the body rather than placed in the URL. The reply decodes as a BaseBean.
     */
    @FormUrlEncoded
    @POST("/notifypay/appCallback")
    rx.Observable<BaseBean> notifypay(@Header("Cache-Control") String cache,
                               @Field("access_token") String access_token,
                               @Field("expires_time") String expires_time,
                               @Field("uid") String uid,
                               @Field("pc_id") String pc_id,
                               @Field("inapp_purchase_data") String inapp_purchase_data,
                               @Field("token") String token,
                               @Field("time") String time,
                               @Field("refer") String refer,
                               @Field("ver") String ver,
                               @Field("an") String an);

    /**
     * Names the room by cid and the user by uid, sending refer once after time. The reply decodes
     * as a ChannelExtraBean.
     */
    @GET("/indexchannel/channelExtraInfo")
    rx.Observable<ChannelExtraBean> getChannelExtraInfo(@Header("Cache-Control") String cache,
                                                 @Query("cid") String cid,
                                                 @Query("uid") String uid,
                                                 @Query("mp_openid") String mp_openid,
                                                 @Query("access_token") String access_token,
                                                 @Query("expires_time") String expires_time,
                                                 @Query("token") String token,
                                                 @Query("time") String time,
                                                 @Query("refer") String refer,
                                                 @Query("ver") String ver,
                                                 @Query("an") String an);

}
