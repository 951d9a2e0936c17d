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
    rx.a_2<QuizSummaryBean> getQuizSummary(@Path("quiz_id") int id);

    // GET QUIZ WITH ID
    @GET("/trivia/quiz/{quiz_id}/{question_id}")
    rx.a_2<TotalAnsweredBean> getQuizQuestion(@Path("quiz_id") int quiz_id,
                                              @Path("question_id") int question_id);

    // GET QUIZ WINNERS
    @GET("/trivia/quiz/{quiz_id}/winners")
    rx.a_2<WinnerBean> getQuizWinners(@Path("quiz_id") int id);

    // FETCH QUIZ
    @GET("/trivia/quiz/{quiz_id}")
    rx.a_2<SummaryBean> getQuizDetail(@Path("quiz_id") int id);

    // ADD USER ANSWER REQUEST
    @POST("/trivia/quiz/{quiz_id}/{question_id}/add_answer")
    rx.a_2<AnswerBean> addQuizAnswer(@Path("quiz_id") int quiz_id,
                                     @Path("question_id") int question_id,
                                     @Body QuizAddAnswerRequest answer);

    // ADD USER WINNER
    @POST("/trivia/quiz/{quiz_id}/add_winner")
    rx.a_2<WinnerBean> addQuizWinner(@Path("quiz_id") int quiz_id,
                                     @Body QuizWinnerRequest answer);

    // ADD REGISTRATION
    @POST("/trivia/quiz/register")
    rx.a_2<RegisterBean> registerQuiz(@Body QuizRegistrationRequest request);

    // GET USER LIFE
    @GET("/trivia/lives/{user_id}")
    rx.a_2<LivesBean> getQuizLives(@Path("user_id") int id);

    // DECREMENT USER LIFE
    @POST("/trivia/lives/{user_id}/decrement")
    rx.a_2<LivesBean> decrementQuizLives(@Path("user_id") int id);


    /**
     * IM CONFIG
     */
    @GET("/chat/goimConf")
    rx.a_2<ImPort> getImConfig(@Header("Cache-Control") String cache);

    @GET
    rx.a_2<ChannelListBean> getChannelListByUrl(@Url String url, @Query("page") String page);

    @GET
    rx.a_2<LabelBean> getLabelsByUrl(@Url String url);

    @GET
    rx.a_2<ClassifyBean> getClassifyByUrl(@Url String url);

    // CHANNELS RECOMMEND
    @GET("/indexchannel/indexChannelRec")
    rx.a_2<RecommendDataBean> getRecommendData(@Header("Cache-Control") String cache,
                                               @Query("refer") String refer,
                                               @Query("refer") String refer1,
                                               @Query("time") String time,
                                               @Query("token") String token,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    // SEND DEVICE TOKEN
    @POST("/user/setDeviceToken")
    rx.a_2<DeviceTokenBean> setDeviceToken(@Body DeviceTokenBean deviceToken,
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
    rx.a_2<MyLeaderBoardPosition> getLeaderBoardPosition(@Header("Cache-Control") String cache,
                                                         @Query("uid") String uid,
                                                         @Query("rankOnly") boolean rankOnly,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    // ROOM SHARE
    @GET("/channels/shareChannel")
    rx.a_2<ShareInfoBean> getShareChannel(@Header("Cache-Control") String cache,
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
    rx.a_2<RefreshStreamBean> streamRefresh(@Header("Cache-Control") String cache,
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
    rx.a_2<ActiveAdvertBean> getHotAds(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("time") String time,
                                       @Query("token") String token,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    // GET GIFTS FROM ROOM
    @GET("/channels/GiftInfo")
    rx.a_2<GiftBeans> getGiftInfo(@Header("Cache-Control") String cache,
                                  @Query("refer") String refer,
                                  @Query("cid") String cId,
                                  @Query("refer") String refer1,
                                  @Query("token") String token,
                                  @Query("time") String time,
                                  @Query("ver") String ver,
                                  @Query("an") String an);

    // GET BANNER
    @GET("/channels/getBanner.json")
    rx.a_2<BannerBean> getBanner(@Header("Cache-Control") String cache,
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
    rx.a_2<RecommendGamesDataBean> getSquare(@Header("Cache-Control") String cache,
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
    rx.a_2<UserInfoData> getUserInfoData(@Header("Cache-Control") String cache,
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

    @GET("/User/getUsersSubscribe")
    rx.a_2<UserSubscribeBean> getUserSubscribeBean(@Header("Cache-Control") String cache,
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
    rx.a_2<PlayerBean> getPlayersData(@Header("Cache-Control") String cache,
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
    rx.a_2<SendMsgBackBean> sendMsg(@Header("Cache-Control") String cache,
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

    @GET("/userlogin/user_reg")
    rx.a_2<ReturnBean> userReg(@Header("Cache-Control") String cache,
                               @Query("refer") String refer,
                               @Query("nick_name") String nick_name,
                               @Query("user_pwd") String user_pwd,
                               @Query("confirm_pwd") String confirm_pwd,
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

    @Multipart
    @POST("/imageblur/upSqChannelImg")
    rx.a_2<BaseBean> uploadChannelAvator(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/user/upload")
    rx.a_2<UserInfoAvatorBean> uploadUserAvatar(@Field("uid") String uid,
                                                @Field("access_token") String access_token,
                                                @Field("expires_time") String expires_time,
                                                @Field("img") String img,
                                                @Field("token") String token,
                                                @Field("time") String time,
                                                @Field("refer") String refer,
                                                @Field("ver") String ver,
                                                @Field("an") String an);

    @GET("/indexchannel/gameColShow")
    rx.a_2<ClassData> getClassData(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("page") String page,
                                   @Query("time") String time,
                                   @Query("token") String token,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    @GET("/channels/channelpage.json")
    rx.a_2<RecommendGamesDataBean> getClassifyPages(@Header("Cache-Control") String cache,
                                                    @Query("refer") String refer,
                                                    @Query("game_url_rule") String game_url_rule,
                                                    @Query("labelid") String labelid,
                                                    @Query("page") String page,
                                                    @Query("refer") String refer1,
                                                    @Query("time") String time,
                                                    @Query("token") String token,
                                                    @Query("ver") String ver,
                                                    @Query("an") String an);

    @GET("/chatnew/sendBeans")
    rx.a_2<SendBean> sendBeans(@Header("Cache-Control") String cache,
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

    @GET("/User/getRecentWatch")
    rx.a_2<HistoryBean> getRecentWatch(@Header("Cache-Control") String cache,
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

    @GET("/User/doSubscribe")
    rx.a_2<UnSubDataBean> doSubscribe(@Header("Cache-Control") String cache,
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

    @GET("/chatnew/sendgift")
    rx.a_2<SendGiftBean> sendGift(@Header("Cache-Control") String cache,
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

    @GET("/user/showUserPayRecord")
    rx.a_2<ConsumeBean> showUserPayRecord(@Header("Cache-Control") String cache,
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

    @Multipart
    @POST("/user/uploadChannelImg")
    rx.a_2<BaseBean> setChannelImg(@Header("Cache-Control") String cache,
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

    @GET("/channels/getRecmmend.json")
    rx.a_2<RecommendRedBean> getRecommendRedData(@Header("Cache-Control") String cache,
                                                 @Query("refer") String refer,
                                                 @Query("refer") String refer1,
                                                 @Query("time") String time,
                                                 @Query("token") String token,
                                                 @Query("ver") String ver,
                                                 @Query("an") String an);

    @GET("/channels/getRankListWeek")
    rx.a_2<RankBean> getRankWeekData(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("cid") String cid,
                                     @Query("refer") String refer1,
                                     @Query("time") String time,
                                     @Query("token") String token,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    @GET("/channels/getRankListAll")
    rx.a_2<RankBean> getRankData(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("cid") String cid,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    @GET("/channels/getRec")
    rx.a_2<PlayerRecommendRecycleBean> getPlayerRecommendRecycleBeanData(@Header("Cache-Control") String cache,
                                                                         @Query("refer") String refer,
                                                                         @Query("cid") String cid,
                                                                         @Query("gid") String gid,
                                                                         @Query("refer") String refer1,
                                                                         @Query("time") String time,
                                                                         @Query("token") String token,
                                                                         @Query("ver") String ver,
                                                                         @Query("an") String an);

    @GET("/userlogin/user_login")
    rx.a_2<LoginBean> userLogin(@Header("Cache-Control") String cache,
                                @Query("refer") String refer,
                                @Query("area") String area,
                                @Query("passwd") String passwd,
                                @Query("refer") String refer1,
                                @Query("time") String time,
                                @Query("token") String token,
                                @Query("username") String username,
                                @Query("ver") String ver,
                                @Query("an") String an);

    @GET("/bag/userFontColor")
    rx.a_2<DanmuColorBean> getUserFontColor(@Header("Cache-Control") String cache,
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

    @GET("/User/delRecentWatch")
    rx.a_2<WatchTvReturnBean> delRecentWatch(@Header("Cache-Control") String cache,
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

    @GET("/user/submitFeedback")
    rx.a_2<UpdatePasswordBean> submitFeedback(@Header("Cache-Control") String cache,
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

    @GET("/user/edit_passwd")
    rx.a_2<UpdatePasswordBean> editPasswd(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("access_token") String access_token,
                                          @Query("confirm_pwd") String confirm_pwd,
                                          @Query("expires_time") String expires_time,
                                          @Query("mp_openid") String mp_openid,
                                          @Query("new_pwd") String new_pwd,
                                          @Query("old_pwd") String old_pwd,
                                          @Query("refer") String refer1,
                                          @Query("time") String time,
                                          @Query("token") String token,
                                          @Query("uid") String uid,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    @GET("/content/getCategories.json")
    rx.a_2<LanguageAndStyleBean> getLanguageAndStyle(@Header("Cache-Control") String cache);

    @GET("/Entertainment/getBanner")
    rx.a_2<BannerBean> getEntertainmentBanner(@Header("Cache-Control") String cache,
                                              @Query("refer") String refer,
                                              @Query("refer") String refer1,
                                              @Query("time") String time,
                                              @Query("token") String token,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    @GET("/channels/getGuessInfo")
    rx.a_2<GuessBean> getGuessInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("cid") String cid,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    @GET("/userlogin/findPwd")
    rx.a_2<ReturnBean> email_findPwd(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("act") String act,
                                     @Query("email") String email,
                                     @Query("refer") String refer1,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    @GET("/user/getUserMoneyInfo")
    rx.a_2<MoneyBean> getUserMoneyInfo(@Header("Cache-Control") String cache,
                                       @Query("refer") String refer,
                                       @Query("access_token") String access_token,
                                       @Query("expires_time") String expires_time,
                                       @Query("refer") String refer1,
                                       @Query("token") String token,
                                       @Query("time") String time,
                                       @Query("uid") String uid,
                                       @Query("ver") String ver,
                                       @Query("an") String an);

    @GET("/user/userSignIn")
    rx.a_2<TaskByDefaultBean> getTaskByDefaultBean(@Header("Cache-Control") String cache,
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

    @GET("/task/getAllTaskStat")
    rx.a_2<TaskBean> getTaskData(@Header("Cache-Control") String cache,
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

    @GET("/user/setGuanzhu")
    rx.a_2<StartRemindBean> setGuanzhu(@Header("Cache-Control") String cache,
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

    @GET("/user/showUserRechargeRecord")
    rx.a_2<RechargeDetailBean> getDetail(@Header("Cache-Control") String cache,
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

    @GET("/mobile/mobileAreaCodes.html")
    rx.a_2<CountryBean> getAreaCode(@Header("Cache-Control") String cache);

    @GET("/Entertainment/getRecChannel")
    rx.a_2<LoveRecommendBean> getRecChannel(@Header("Cache-Control") String cache,
                                            @Query("refer") String refer,
                                            @Query("refer") String refer1,
                                            @Query("time") String time,
                                            @Query("token") String token,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    @GET("/channels/channelpage")
    rx.a_2<ChannelListBean> getChannelList(@Header("Cache-Control") String cache,
                                           @Query("refer") String refer,
                                           @Query("game_url_rule") String game_url_rule,
                                           @Query("page") String page,
                                           @Query("time") String time,
                                           @Query("token") String token,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    @GET("/channels/getSearchList")
    rx.a_2<SearchBean> getSearch(@Header("Cache-Control") String cache,
                                 @Query("kw") String flag,
                                 @Query("page") String page,
                                 @Query("refer") String refer,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    @GET("/bag/getUserBag")
    rx.a_2<BackpackBean> getBackpackBeen(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("access_token") String access_token,
                                         @Query("expires_time") String expires_time,
                                         @Query("refer") String refer1,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("uid") String uid,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    @GET("/user/anchor")
    rx.a_2<HostBean> getAnchor(@Header("Cache-Control") String cache,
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

    @GET("/task/getTaskFreeBean")
    rx.a_2<TaskByDefaultBean> getFreeBean(@Header("Cache-Control") String cache,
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

    @GET("/user/getMessageList")
    rx.a_2<MessageBean> getMessageList(@Header("Cache-Control") String cache,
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

    @GET("/user/pushStreamForMobile")
    rx.a_2<LivePushBean> getPushStreamForMobile(@Header("Cache-Control") String cache,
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

    @GET("/content/getProductList")
    rx.a_2<ProductBean> getProductList(@Header("Cache-Control") String cache);

    @GET("/Entertainment/collectionInfo")
    rx.a_2<LoveRecommendHotBean> getCollectionInfo(@Header("Cache-Control") String cache,
                                                   @Query("refer") String refer,
                                                   @Query("refer") String refer1,
                                                   @Query("time") String time,
                                                   @Query("token") String token,
                                                   @Query("ver") String ver,
                                                   @Query("an") String an);

    @FormUrlEncoded
    @POST("/userlogin/checkTokenSignIn")
    rx.a_2<BaseTokenBean> getTokenInfo(@Header("Cache-Control") String cache,
                                       @Field("type") String type,
                                       @Field("idToken") String idToken,
                                       @Field("time") String time,
                                       @Field("token") String token,
                                       @Field("refer") String refer,
                                       @Field("ver") String ver,
                                       @Field("an") String an);

    @GET("/channels/loginAd")
    rx.a_2<AdvertisementStartBean> getAdvertisementStartBean(@Header("Cache-Control") String cache,
                                                             @Query("refer") String refer,
                                                             @Query("refer") String refer1,
                                                             @Query("time") String time,
                                                             @Query("token") String token,
                                                             @Query("ver") String ver,
                                                             @Query("uid") String uid,
                                                             @Query("iso") String iso,
                                                             @Query("an") String an);

    @GET("/user/delMessage/{messageToken}")
    rx.a_2<ResponseBean> delMessage(@Header("Cache-Control") String cache,
                                    @Path("messageToken") String messageToken,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("uid") String uid,
                                    @Query("ver") String ver,
                                    @Query("an") String an,
                                    @Query("refer") String refer,
                                    @Query("token") String token,
                                    @Query("time") String time);

    @GET("/user/getGuanzhu")
    rx.a_2<StartRemindBean> getGuanzhu(@Header("Cache-Control") String cache,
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

    @GET("/user/setFanMedal")
    rx.a_2<HostBean> setFanMedal(@Header("Cache-Control") String cache,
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

    @GET("/userlogin/findPwd")
    rx.a_2<ReturnBean> mail_findPwd(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("act") String act,
                                    @Query("mobile_yzm") String mobile_yzm,
                                    @Query("tel_pwd") String tel_pwd,
                                    @Query("tel_pwd2") String tel_pwd2,
                                    @Query("mobile") String mobile,
                                    @Query("areacode") String areacode,
                                    @Query("refer") String refer1,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    @GET("/task/minTaskGet")
    rx.a_2<GetBeanBean> getGetBeanBean(@Header("Cache-Control") String cache,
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

    @GET("/content/getLabels.json")
    rx.a_2<NewLabelBean> getNewLabel(@Header("Cache-Control") String cache);

    @GET("/guard/getGuardByAnchor")
    rx.a_2<GuardListBean> getGuardListBean(@Header("Cache-Control") String cache,
                                           @Query("refer") String refer,
                                           @Query("uid") String uid,
                                           @Query("token") String token,
                                           @Query("time") String time,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    @FormUrlEncoded
    @POST("/content/detail")
    rx.a_2<PlayerBean_t> getPlayerBean(@Header("Cache-Control") String cache,
                                       @Field("uid") String uid,
                                       @Field("access_token") String access_token,
                                       @Field("time") String time,
                                       @Field("token") String token,
                                       @Field("refer") String refer,
                                       @Field("ver") String ver,
                                       @Field("an") String an);

    @GET("/anchorUser/surveyLive")
    rx.a_2<SurveyLiveBean> getSurveyLiveBean(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    @GET("/user/readMessage/{messageToken}")
    rx.a_2<ResponseBean> readMessage(@Header("Cache-Control") String cache,
                                     @Path("messageToken") String messageToken,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("uid") String uid,
                                     @Query("ver") String ver,
                                     @Query("an") String an,
                                     @Query("refer") String refer,
                                     @Query("token") String token,
                                     @Query("time") String time);

    @GET("/channels/isHaveTreasure")
    rx.a_2<ChestBeanInfo> isHaveTreasure(@Header("Cache-Control") String cache,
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

    @GET("/chatnew/getTreasure")
    rx.a_2<UserChestBean> getTreasure(@Header("Cache-Control") String cache,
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

    @GET("/User/closeLive")
    rx.a_2<LiveFinishBean> closeLive(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/user/startLive")
    rx.a_2<LivePushBean> startLive(@Header("Cache-Control") String cache,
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

    @GET("/guard/getGuardByUid")
    rx.a_2<GuardListBean> getGuardListByUid(@Header("Cache-Control") String cache,
                                            @Query("refer") String refer,
                                            @Query("uid") String uid,
                                            @Query("token") String token,
                                            @Query("time") String time,
                                            @Query("ver") String ver,
                                            @Query("an") String an);

    @GET("/channels/getRec")
    rx.a_2<RecBean> getHomeRecommend(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("cid") String cid,
                                     @Query("gid") String gid,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    @GET("/channels/channelpage")
    rx.a_2<ChannelListBean> getChannelListByGames(@Header("Cache-Control") String cache,
                                                  @Query("refer") String refer,
                                                  @Query("game_url_rule") String game_url_rule,
                                                  @Query("labelid") String labelid,
                                                  @Query("page") String page,
                                                  @Query("time") String time,
                                                  @Query("token") String token,
                                                  @Query("ver") String ver,
                                                  @Query("an") String an);

    @GET("/user/setFansName")
    rx.a_2<FanNickBean> setFansName(@Header("Cache-Control") String cache,
                                    @Query("refer") String refer,
                                    @Query("uid") String uid,
                                    @Query("access_token") String access_token,
                                    @Query("expires_time") String expires_time,
                                    @Query("fansName") String fansName,
                                    @Query("token") String token,
                                    @Query("time") String time,
                                    @Query("ver") String ver,
                                    @Query("an") String an);

    @GET("/User/get_games")
    rx.a_2<ChannelBean> getChannelBean(@Header("Cache-Control") String cache,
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

    @GET("/user/join_message_ent")
    rx.a_2<BaseBean> joinMsgEnt(@Header("Cache-Control") String cache,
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

    @GET("/user/updateOutdoorLive")
    rx.a_2<BaseBean> updateOutdoorLive(@Header("Cache-Control") String cache,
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

    @GET("/plugs/hotWords")
    rx.a_2<SearchHotTextBean> getHotWords(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("refer") String refer1,
                                          @Query("token") String token,
                                          @Query("time") String time,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    @GET("/video/getVodBarrage")
    rx.a_2<DanmuInfoBean> getVodBarrage(@Header("Cache-Control") String cache,
                                        @Query("page") String page,
                                        @Query("refer") String refer,
                                        @Query("token") String token,
                                        @Query("time") String time,
                                        @Query("vid") String vid,
                                        @Query("ver") String ver,
                                        @Query("an") String an);

    @FormUrlEncoded
    @POST("/user/upload/cover")
    rx.a_2<UserInfoAvatorBean> uploadCover(@Field("uid") String uid,
                                           @Field("access_token") String access_token,
                                           @Field("expires_time") String expires_time,
                                           @Field("img") String img,
                                           @Field("token") String token,
                                           @Field("time") String time,
                                           @Field("refer") String refer,
                                           @Field("ver") String ver,
                                           @Field("an") String an);

    @GET("/channels/getAdminUsers")
    rx.a_2<ModeratorsListBean> getAdminUsers(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("cid") String cid,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    @GET("/User/setSubGame")
    rx.a_2<BaseBean> setSubGame(@Header("Cache-Control") String cache,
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

    @GET("/user/delCommUserGag")
    rx.a_2<BaseBean> delCommUserGag(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/user/report")
    rx.a_2<BaseBean> report(@Header("Cache-Control") String cache,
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

    @GET("/channels/getUpdate.json")
    rx.a_2<UpdateBean> getUpdate(@Header("Cache-Control") String cache,
                                 @Query("refer") String refer,
                                 @Query("refer") String refer1,
                                 @Query("time") String time,
                                 @Query("token") String token,
                                 @Query("ver") String ver,
                                 @Query("an") String an);

    @GET("/video/getVodBarrageByTime")
    rx.a_2<DanmuInfoBean> getVodBarrageByTime(@Header("Cache-Control") String cache,
                                              @Query("refer") String refer,
                                              @Query("token") String token,
                                              @Query("time") String time,
                                              @Query("vid") String vid,
                                              @Query("rtime") String rtime,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    @FormUrlEncoded
    @POST("/mobile/sendMobileCode")
    rx.a_2<ReturnBean> sendMobileCode(@Header("Cache-Control") String cache,
                                      @Field("refer") String refer,
                                      @Field("type") String type,
                                      @Field("mobile") String mobile,
                                      @Field("area") String area,
                                      @Field("token") String token,
                                      @Field("time") String time,
                                      @Field("ver") String ver,
                                      @Field("an") String an);

    @GET("/user/setRoomAdministrator")
    rx.a_2<ModeratorsBean> getModeratorsBean(@Header("Cache-Control") String cache,
                                             @Query("refer") String refer,
                                             @Query("uid") String uid,
                                             @Query("nickname") String nickname,
                                             @Query("access_token") String access_token,
                                             @Query("expires_time") String expires_time,
                                             @Query("token") String token,
                                             @Query("time") String time,
                                             @Query("ver") String ver,
                                             @Query("an") String an);

    @GET("/anchorUser/playrecord")
    rx.a_2<PlayRecordBean> getPlayRecordBackBean(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/userlogin/bindMobile")
    rx.a_2<LoginBean> bindMobile(@Header("Cache-Control") String cache,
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

    @GET("/user/setCommChannelGag")
    rx.a_2<BaseBean> setCommChannelGag(@Header("Cache-Control") String cache,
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

    @GET("/plugs/getUserPhone")
    rx.a_2<getPhoneBean> getUserPhone(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("unikey") String unikey,
                                      @Query("time") String time,
                                      @Query("token") String token,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    @GET("/video/getVideoRec")
    rx.a_2<BoutiqueBean> getBoutiqueData(@Header("Cache-Control") String cache,
                                         @Query("cid") String cid,
                                         @Query("page") String page,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("refer") String refer,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    @GET("/user/delRoomAdministrator")
    rx.a_2<DelRoomAdminBean> delRoomAdmin(@Header("Cache-Control") String cache,
                                          @Query("refer") String refer,
                                          @Query("uid") String uid,
                                          @Query("nickname") String nickname,
                                          @Query("access_token") String access_token,
                                          @Query("expires_time") String expires_time,
                                          @Query("token") String token,
                                          @Query("time") String time,
                                          @Query("ver") String ver,
                                          @Query("an") String an);

    @GET("/anchorUser/giftsrecord")
    rx.a_2<GiftsRecordBean> getGiftsRecordBean(@Header("Cache-Control") String cache,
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

    @GET("/userlogin/mobilePostApi")
    rx.a_2<ReturnBean> mobilePostApi(@Header("Cache-Control") String cache,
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

    @GET("/plugs/freeKingCard")
    rx.a_2<getPhoneBean> freeKingCard(@Header("Cache-Control") String cache,
                                      @Query("refer") String refer,
                                      @Query("phone") String phone,
                                      @Query("token") String token,
                                      @Query("time") String time,
                                      @Query("ver") String ver,
                                      @Query("an") String an);

    @GET("/user/getSubscribeList")
    rx.a_2<TagBean> getSubscribeList(@Header("Cache-Control") String cache,
                                     @Query("refer") String refer,
                                     @Query("uid") String uid,
                                     @Query("mp_openid") String mp_openid,
                                     @Query("access_token") String access_token,
                                     @Query("expires_time") String expires_time,
                                     @Query("token") String token,
                                     @Query("time") String time,
                                     @Query("ver") String ver,
                                     @Query("an") String an);

    @GET("/stream/getStream")
    rx.a_2<PushStreamBean> getStream(@Header("Cache-Control") String cache,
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

    @GET("/user/updateMobile")
    rx.a_2<ReturnBean> updateMobile(@Header("Cache-Control") String cache,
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

    @GET("/channels/getChannelIsLive")
    rx.a_2<HistoryBean> getChannelIsLive(@Header("Cache-Control") String cache,
                                         @Query("refer") String refer,
                                         @Query("cids") String kw,
                                         @Query("token") String token,
                                         @Query("time") String time,
                                         @Query("ver") String ver,
                                         @Query("an") String an);

    @GET("/userFan/getUserFanlv")
    rx.a_2<FansInfo> getFansInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("access_token") String access_token,
                                   @Query("expires_time") String expires_time,
                                   @Query("uid") String uid,
                                   @Query("cid") String cid,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    @GET("/channels/getChannelViews")
    rx.a_2<PersonCountBean> getPersonCountBean(@Header("Cache-Control") String cache,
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

    @GET("/memberpay/generateOrder")
    rx.a_2<OrderBean> getOrderBean(@Header("Cache-Control") String cache,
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

    @GET("/advert/getUserInfoAd")
    rx.a_2<MineFragmentAdvertBean> getMineFragmentAdvertBean(@Header("Cache-Control") String cache,
                                                             @Query("refer") String refer,
                                                             @Query("uid") String uid,
                                                             @Query("token") String token,
                                                             @Query("time") String time,
                                                             @Query("ver") String ver,
                                                             @Query("an") String an);

    @GET("/content/editRoomDescription")
    rx.a_2<DescriptionBean> getDescriptionBean(@Header("Cache-Control") String cache,
                                               @Query("refer") String refer,
                                               @Query("uid") String uid,
                                               @Query("access_token") String access_token,
                                               @Query("expires_time") String expires_time,
                                               @Query("content") String content,
                                               @Query("token") String token,
                                               @Query("time") String time,
                                               @Query("ver") String ver,
                                               @Query("an") String an);

    @GET("/user/setRoomAdministrator")
    rx.a_2<BaseBean> getModeratorsBeanVersionTwo(@Header("Cache-Control") String cache,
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

    @GET("/videoBarrage/create")
    rx.a_2<VideoSendMessageBean> videoSendMessage(@Header("Cache-Control") String cache,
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

    @GET("indexchannel/sEventInfo")
    rx.a_2<MatchInfo> getMatchInfo(@Header("Cache-Control") String cache,
                                   @Query("refer") String refer,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    @GET("/video/videoDetail")
    rx.a_2<VideoBackInfo> getVideoBackInfo(@Header("Cache-Control") String cache,
                                           @Query("vid") String vid,
                                           @Query("uid") String uid,
                                           @Query("access_token") String access_token,
                                           @Query("expires_time") String expires_time,
                                           @Query("token") String token,
                                           @Query("time") String time,
                                           @Query("refer") String refer,
                                           @Query("ver") String ver,
                                           @Query("an") String an);

    @GET("/user/delRoomAdministrator")
    rx.a_2<BaseBean> delRoomAdminById(@Header("Cache-Control") String cache,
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

    @GET("/advert/discovery")
    rx.a_2<HFiveBean> getDiscovery(@Header("Cache-Control") String cache,
                                   @Query("type") String type,
                                   @Query("token") String token,
                                   @Query("time") String time,
                                   @Query("refer") String refer,
                                   @Query("ver") String ver,
                                   @Query("an") String an);

    @GET("/channels/editNotice")
    rx.a_2<ReturnBean> editNotice(@Header("Cache-Control") String cache,
                                  @Query("refer") String refer,
                                  @Query("uid") String uid,
                                  @Query("notice") String notice,
                                  @Query("access_token") String access_token,
                                  @Query("expires_time") String expires_time,
                                  @Query("token") String token,
                                  @Query("time") String time,
                                  @Query("ver") String ver,
                                  @Query("an") String an);

    @FormUrlEncoded
    @POST("/user/checknickname")
    rx.a_2<BaseBean> checknickname(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/user/stopLive")
    rx.a_2<LiveFinishBean> stopLive(@Header("Cache-Control") String cache,
                                    @Field("access_token") String access_token,
                                    @Field("time") String time,
                                    @Field("token") String token,
                                    @Field("refer") String refer,
                                    @Field("ver") String ver,
                                    @Field("an") String an);

    @GET("/guard/checkGurad")
    rx.a_2<CheckGuardBean> checkGurad(@Header("Cache-Control") String cache,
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


    @GET("/video/getNextVideoRecById")
    rx.a_2<VideoNextInfo> getNextVideoRecById(@Header("Cache-Control") String cache,
                                              @Query("vid") String vid,
                                              @Query("token") String token,
                                              @Query("time") String time,
                                              @Query("refer") String refer,
                                              @Query("ver") String ver,
                                              @Query("an") String an);

    @GET("/userFan/setFanPlatform")
    rx.a_2<FansInfo> setFanPlatform(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/userlogin/bindThirdAccount")
    rx.a_2<ThirdBean> bindThirdAccount(@Header("Cache-Control") String cache,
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

    @FormUrlEncoded
    @POST("/notifypay/appCallback")
    rx.a_2<BaseBean> notifypay(@Header("Cache-Control") String cache,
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

    @GET("/indexchannel/channelExtraInfo")
    rx.a_2<ChannelExtraBean> getChannelExtraInfo(@Header("Cache-Control") String cache,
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
