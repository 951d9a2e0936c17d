/*
 * Declares the quiz room's calls in a model, view and presenter split. QuizRoomModel returns each
 * response as an rx Observable, QuizRoomPresenter declares a void method of the same name for each
 * model call, and QuizRoomView has twenty-eight callbacks. Room calls pass String ids, tokens,
 * sign and time, while quiz calls pass int ids and request bodies. Several presenter methods list
 * sign and time, or other arguments, in a different order from their model counterparts, so a
 * presenter implementation has to map each argument by name when forwarding.
 */
package tv.elvodex.elvodex.ui.player.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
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
import tv.elvodex.elvodex.ui.quiz.SelectedAnswer;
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

public interface QuizRoomContract {
    interface QuizRoomModel extends BaseModel {
        /**
         * Quiz-scoped calls take an int quizId rather than the String cid used by the room
         * calls.
         */
        Observable<SummaryBean> fetchSummary(int quizId);
        /**
         * Results are fetched one question at a time, with the question id chosen by the caller.
         */
        Observable<TotalAnsweredBean> fetchTotalAnswered(int quizId, int questionId);
        /**
         * submitWinner and fetchWinners both emit WinnerBean, while the view declares just one
         * WinnerBean callback, onWinnerLoaded.
         */
        Observable<WinnerBean> submitWinner(int quizId, QuizWinnerRequest data);
        /**
         * The int type is second, as in the player unsubscribe, but the room id is named channelId
         * here and time comes before sign; the presenter's version lists sign before time.
         */
        Observable<UnSubDataBean> unsubscribe(String refer1, int type, String accessToken, String channelId,
                                               String channelUid, String expiresTime, String mpOpenId, String refer, String time,
                                               String sign, String uid);
        /**
         * The int nowTime sits third, between url and accessToken, which is a different
         * position from unsubscribe.
         */
        Observable<RefreshStreamBean> refreshStream(String stream, String url, int nowTime, String accessToken, String expiresTime,
                                                     String sign, String time);
        /**
         * fetchGifts, fetchGuess and fetchRecBean all start with cid and end with sign then time;
         * fetchGuess adds type and fetchRecBean adds gid between them.
         */
        Observable<GiftBeans> fetchGifts(String cid, String sign, String time);
        Observable<GuessBean> fetchGuess(String cid, String type, String sign, String time);
        /**
         * Emits the inner ListBean list rather than a whole DanmuInfoBean; rtime follows vid, and
         * the presenter keeps this order.
         */
        Observable<List<DanmuInfoBean.DataBean.ListBean>> fetchDanmuList(String refer, String sign, String time,
                                                                          String vid, String rtime);

        /**
         * Also returns an unwrapped list. sign is passed through exactly as the caller gives
         * it.
         */
        Observable<List<PlayerRecommendRecycleBean.DataBean>> fetchRecommendations(String refer, String cid,
                                                                                    String gid, String refer1, String time,
                                                                                    String sign);

        /**
         * time precedes sign here, while the presenter's fetchPlayerInfo takes sign before time,
         * so forwarding by position would swap them; this version also takes time and sign where
         * the player version takes channel and userId.
         */
        Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken, String expiresTime,
                                                String mpOpenId, String time, String sign, String uid);

        /**
         * Takes a leading refer argument that the presenter's submitAction does not have.
         */
        Observable<BaseBean> submitAction(String refer, String uid, String cid,
                                           String mpOpenId, String accessToken, String expiresTime, String sign, String time);

        /**
         * content, timeMicro and rtime are adjacent Strings, so nothing at compile time catches
         * them being swapped; the presenter uses the same order.
         */
        Observable<VideoSendMessageBean> sendVideoMessage(String accessToken, String expiresTime, String vid,
                                                          String content, String timeMicro, String rtime, String sign, String time,
                                                          String uid);

        Observable<ShareInfoBean> fetchShareInfo(String type, String cid, String activityName, String accessToken,
                                                  String expiresTime, String mpOpenId, String sign, String time,
                                                  String nonce, String uid);

        Observable<GetBeanBean> fetchBeanBalance(String uid, String cid, String key,
                                                 String postData, String minTaskData, String mpToken, String sign, String time,
                                                 String refer, String accessToken, String expiresTime);

        /**
         * Takes only a request body; register, submitWinner and submitAnswer are the only calls
         * here that send a request object.
         */
        Observable<RegisterBean> register(QuizRegistrationRequest data);

        /**
         * The three ints come before the strings and the request body.
         */
        Observable<AnswerBean> submitAnswer(boolean isSubmitAnswer, int quizId, int questionId, int answerId, String
                app_name, String app_version_name, String di, String token, QuizAddAnswerRequest data);

        /**
         * fetchWinners, fetchSummary and fetchQuizSummary identify the quiz by quizId alone and
         * each return a different bean.
         */
        Observable<WinnerBean> fetchWinners(int quizId);

        /**
         * fetchGuardList and fetchGuardListPage share the same three-String shape and both emit
         * GuardListBean; the view has separate onGuardListLoaded and onGuardListPageLoaded
         * callbacks.
         */
        Observable<GuardListBean> fetchGuardList(String anchorUid, String sign, String time);

        Observable<RecBean> fetchRecBean(String cid, String gid, String sign, String time);

        Observable<DanmuColorBean> fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId,
                                                    String sign, String time, String uid);

        Observable<CheckGuardBean> fetchCheckGuard(String uid, String anchorId, String mpToken,
                                                    String accessToken, String expiresTime, String sign, String time);

        /**
         * Emits QuizSummaryBean, a different type from fetchSummary's SummaryBean, and its view
         * callback takes no SelectedAnswer.
         */
        Observable<QuizSummaryBean> fetchQuizSummary(int quizId);

        Observable<GuardListBean> fetchGuardListPage(String uid, String sign, String time);

        /**
         * time precedes sign here; the presenter's fetchVideoBack takes sign before time.
         */
        Observable<VideoBackInfo> fetchVideoBack(String vid, String accessToken, String expiresTime,
                                                 String time, String sign, String uid);

        /**
         * fetchLives and refreshLives take the same int userId and both emit LivesBean; the view
         * has separate onLivesLoaded and onLivesRefreshed callbacks.
         */
        Observable<LivesBean> fetchLives(int userId);
        /**
         * fetchPhone and refreshPhone both emit getPhoneBean but take unrelated arguments: unikey,
         * app_version_name and token here, and phone, sign and time for refreshPhone.
         */
        Observable<getPhoneBean> fetchPhone(String unikey, String app_version_name, String token);
        Observable<LivesBean> refreshLives(int userId);
        Observable<getPhoneBean> refreshPhone(String phone, String sign, String time);
        Observable<VideoNextInfo> fetchVideoNext(String vid, String sign, String time);
    }

    /**
     * onSummaryLoaded and onTotalAnsweredLoaded take a SelectedAnswer beside the result, yet
     * neither the model calls nor the presenter's fetchSummary and fetchTotalAnswered accept one,
     * so it comes from somewhere other than those calls' parameters.
     */
    interface QuizRoomView extends BaseView {
        void onGiftsLoaded(GiftBeans result);
        void onGuessLoaded(GuessBean result);
        void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> result);
        void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> result);
        void onPlayerInfoLoaded(PlayerInfo result);
        void onActionDone(BaseBean result);
        void onVideoMessageSent(VideoSendMessageBean result);
        void onShareInfoLoaded(ShareInfoBean result);
        void onBeanBalanceLoaded(GetBeanBean result);
        void onStreamRefreshed(RefreshStreamBean result);
        void onRegistered(RegisterBean result);
        void onAnswerSubmitted(AnswerBean result);
        void onWinnerLoaded(WinnerBean result);
        void onSummaryLoaded(SummaryBean result, SelectedAnswer selectedAnswer);
        void onTotalAnsweredLoaded(TotalAnsweredBean result, SelectedAnswer selectedAnswer);
        void onUnsubscribed(UnSubDataBean result);
        void onRecLoaded(RecBean result);
        void onGuardListLoaded(GuardListBean result);
        void onDanmuColorsLoaded(DanmuColorBean result);
        void onCheckGuardLoaded(CheckGuardBean result);
        void onQuizSummaryLoaded(QuizSummaryBean result);
        void onGuardListPageLoaded(GuardListBean result);
        void onVideoBackLoaded(VideoBackInfo result);
        void onVideoNextLoaded(VideoNextInfo result);
        void onLivesLoaded(LivesBean result);
        void onPhoneLoaded(getPhoneBean result);
        void onLivesRefreshed(LivesBean result);
        void onPhoneRefreshed(getPhoneBean result);
    }

    abstract class QuizRoomPresenter extends BasePresenter<QuizRoomView, QuizRoomModel> {
        public abstract void register(QuizRegistrationRequest data);
        public abstract void fetchGifts(String cid, String sign, String time);
        public abstract void fetchGuess(String cid, String type, String sign, String time);
        public abstract void fetchDanmuList(String refer, String sign, String time,
                                             String vid, String rtime);
        /**
         * Lists sign before time, while the model's fetchRecommendations takes time before sign.
         */
        public abstract void fetchRecommendations(String refer, String cid,
                                                   String gid, String refer1, String sign, String time);
        /**
         * sign precedes time here, unlike the model's fetchPlayerInfo.
         */
        public abstract void fetchPlayerInfo(String cid, String accessToken, String expiresTime,
                                              String mpOpenId, String sign, String time, String uid);
        /**
         * This has no refer argument, unlike the model's submitAction.
         */
        public abstract void submitAction(String uid, String cid, String mpOpenId,
                                           String accessToken, String expiresTime, String sign, String time);
        public abstract void sendVideoMessage(String accessToken, String expiresTime, String vid,
                                               String content, String timeMicro, String rtime, String sign, String time,
                                               String uid);
        public abstract void fetchShareInfo(String type, String cid, String activityName, String accessToken,
                                             String expiresTime, String mpOpenId, String sign, String time,
                                             String nonce, String uid);
        public abstract void fetchBeanBalance(String uid, String cid, String key,
                                               String postData, String minTaskData, String mpToken, String sign, String time,
                                               String refer, String accessToken, String expiresTime);
        /**
         * Ends with time then sign, the reverse of the model's refreshStream, which ends with sign
         * then time.
         */
        public abstract void refreshStream(String stream, String url, int nowTime, String accessToken, String expiresTime,
                                            String time, String sign);
        /**
         * Takes sign before time, while the model's unsubscribe takes time before sign; the other
         * nine arguments line up by position.
         */
        public abstract void unsubscribe(String refer1, int type, String accessToken, String channelId,
                                          String channelUid, String expiresTime, String mpOpenId, String refer, String sign,
                                          String time, String uid);
        /**
         * The leading boolean and three ints match the model, but the four Strings here are a
         * question and three answers, where the model takes app_name, app_version_name, di and
         * token; only the request body lines up by name.
         */
        public abstract void submitAnswer(boolean isSubmitAnswer, int quizId, int questionId, int answerId,
                                           String question, String answer1, String answer2, String answer3,
                                           QuizAddAnswerRequest data);
        public abstract void fetchSummary(int quizId);
        public abstract void submitWinner(int quizId, QuizWinnerRequest data);
        public abstract void fetchTotalAnswered(int quizId, int questionId);
        public abstract void fetchGuardList(String anchorUid, String sign, String time);
        public abstract void fetchRecBean(String cid, String gid, String sign, String time);
        public abstract void fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId,
                                               String sign, String time, String uid);
        public abstract void fetchCheckGuard(String uid, String anchorId, String mpToken,
                                              String accessToken, String expiresTime, String sign, String time);
        public abstract void fetchWinners(int quizId);
        public abstract void fetchGuardListPage(String uid, String sign, String time);
        /**
         * Takes sign before time, the reverse of the model's fetchVideoBack.
         */
        public abstract void fetchVideoBack(String vid, String accessToken, String expiresTime,
                                            String sign, String time, String uid);
        public abstract void fetchQuizSummary(int quizId);
        public abstract void fetchPhone(String unikey, String app_version_name, String token);
        public abstract void fetchLives(int userId);
        public abstract void refreshPhone(String phone, String sign, String time);
        public abstract void refreshLives(int userId);
        public abstract void fetchVideoNext(String vid, String sign, String time);
    }
}
