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

/**
 * Contract for the quiz room screen. Model calls return Observables, and each presenter method
 * reports through its own QuizRoomView callback.
 */
public interface QuizRoomContract {
    interface QuizRoomModel extends BaseModel {
        /**
         * Quiz-scoped calls take an int quizId rather than the String room_id used by the room
         * calls.
         */
        Observable<SummaryBean> fetchSummary(int quizId);
        /**
         * Results are fetched one question at a time, with the question id chosen by the caller.
         */
        Observable<TotalAnsweredBean> fetchTotalAnswered(int quizId, int questionId);
        Observable<WinnerBean> submitWinner(int quizId, QuizWinnerRequest data);
        Observable<UnSubDataBean> unsubscribe(String room_id, int type, String app_name, String app_version_name,
                                               String platform, String channel, String di, String nonce, String sign,
                                               String user_id, String token);
        /**
         * The int type sits third, between app_name and app_version_name, which is a different
         * position from unsubscribe.
         */
        Observable<RefreshStreamBean> refreshStream(String room_id, String app_name, int type, String app_version_name, String di,
                                                     String platform, String room_type);
        Observable<GiftBeans> fetchGifts(String room_id, String app_name, String app_version_name);
        Observable<GuessBean> fetchGuess(String room_id, String app_name, String app_version_name, String uid);
        /**
         * Returns the unwrapped inner list, so onDanmuListLoaded gets the list without its
         * DanmuInfoBean envelope.
         */
        Observable<List<DanmuInfoBean.DataBean.ListBean>> fetchDanmuList(String room_id, String app_name, String app_version_name,
                                                                          String platform, String channel);

        /**
         * Also returns an unwrapped list. next_id is passed through exactly as the caller gives
         * it.
         */
        Observable<List<PlayerRecommendRecycleBean.DataBean>> fetchRecommendations(String app_name, String app_version_name,
                                                                                    String uid, String token, String cate,
                                                                                    String next_id);

        Observable<PlayerInfo> fetchPlayerInfo(String room_id, String app_name, String app_version_name,
                                                String platform, String channel, String userId, String token);

        /**
         * Takes a trailing data argument that the presenter's submitAction does not have.
         */
        Observable<BaseBean> submitAction(String room_id, String app_name, String app_version_name,
                                           String platform, String channel, String user_id, String token, String data);

        Observable<VideoSendMessageBean> sendVideoMessage(String room_id, String app_name, String app_version_name,
                                                          String platform, String channel, String user_id, String token, String message,
                                                          String nonce);

        Observable<ShareInfoBean> fetchShareInfo(String user_id, String token, String app_name, String app_version_name,
                                                  String di, String room_id, String platform, String channel,
                                                  String nonce, String sign);

        Observable<GetBeanBean> fetchBeanBalance(String room_id, String app_name, String app_version_name,
                                                 String platform, String channel, String user_id, String token, String token2,
                                                 String di, String nonce, String sign);

        Observable<RegisterBean> register(QuizRegistrationRequest data);

        /**
         * The three ints come before the strings and the request body.
         */
        Observable<AnswerBean> submitAnswer(boolean isSubmitAnswer, int quizId, int questionId, int answerId, String
                app_name, String app_version_name, String di, String token, QuizAddAnswerRequest data);

        Observable<WinnerBean> fetchWinners(int quizId);

        Observable<GuardListBean> fetchGuardList(String room_id, String app_name, String app_version_name);

        Observable<RecBean> fetchRecBean(String app_name, String app_version_name, String platform, String channel);

        Observable<DanmuColorBean> fetchDanmuColors(String room_id, String app_name, String app_version_name,
                                                    String platform, String channel, String user_id);

        Observable<CheckGuardBean> fetchCheckGuard(String room_id, String app_name, String app_version_name,
                                                    String app_platform, String app_channel, String userId, String token);

        Observable<QuizSummaryBean> fetchQuizSummary(int quizId);

        /**
         * Same signature and type as fetchGuardList. Results go to onGuardListPageLoaded and
         * onGuardListLoaded respectively.
         */
        Observable<GuardListBean> fetchGuardListPage(String room_id, String app_name, String app_version_name);

        Observable<VideoBackInfo> fetchVideoBack(String room_id, String app_name, String app_version_name,
                                                 String platform, String channel, String user_id);

        /**
         * fetchLives and refreshLives, like fetchPhone and refreshPhone, have identical
         * signatures. Only the view callback they report to differs.
         */
        Observable<LivesBean> fetchLives(int userId);
        Observable<getPhoneBean> fetchPhone(String app_name, String app_version_name, String token);
        Observable<LivesBean> refreshLives(int userId);
        Observable<getPhoneBean> refreshPhone(String app_name, String app_version_name, String token);
        Observable<VideoNextInfo> fetchVideoNext(String room_id, String app_name, String app_version_name);
    }

    /**
     * Every callback takes only a successful result, and none carries an error.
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
        /**
         * This receives a SelectedAnswer that fetchSummary does not take, so it comes from the
         * presenter rather than from the call's arguments. The same holds for
         * onTotalAnsweredLoaded.
         */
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

    /**
     * Typed with QuizRoomView and QuizRoomModel.
     */
    abstract class QuizRoomPresenter extends BasePresenter<QuizRoomView, QuizRoomModel> {
        public abstract void register(QuizRegistrationRequest data);
        public abstract void fetchGifts(String room_id, String app_name, String app_version_name);
        public abstract void fetchGuess(String room_id, String app_name, String app_version_name, String uid);
        public abstract void fetchDanmuList(String room_id, String app_name, String app_version_name,
                                             String platform, String channel);
        public abstract void fetchRecommendations(String app_name, String app_version_name,
                                                   String uid, String token, String cate, String next_id);
        public abstract void fetchPlayerInfo(String room_id, String app_name, String app_version_name,
                                              String platform, String channel, String userId, String token);
        /**
         * This has no data argument, unlike the model's submitAction.
         */
        public abstract void submitAction(String room_id, String app_name, String app_version_name,
                                           String platform, String channel, String user_id, String token);
        public abstract void sendVideoMessage(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String user_id, String token, String message,
                                               String nonce);
        public abstract void fetchShareInfo(String user_id, String token, String app_name, String app_version_name,
                                             String di, String room_id, String platform, String channel,
                                             String nonce, String sign);
        /**
         * The argument order differs from the model's fetchBeanBalance, which has token2 where
         * this has timestamp. Arguments must be mapped by name.
         */
        public abstract void fetchBeanBalance(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String user_id, String token, String nonce,
                                               String di, String sign, String timestamp);
        public abstract void refreshStream(String room_id, String app_name, int type, String app_version_name, String di,
                                            String platform, String room_type);
        public abstract void unsubscribe(String room_id, int type, String app_name, String app_version_name,
                                          String platform, String channel, String di, String nonce, String sign,
                                          String user_id, String token);
        public abstract void submitAnswer(boolean isSubmitAnswer, int quizId, int questionId, int answerId,
                                           String question, String answer1, String answer2, String answer3,
                                           QuizAddAnswerRequest data);
        public abstract void fetchSummary(int quizId);
        public abstract void submitWinner(int quizId, QuizWinnerRequest data);
        public abstract void fetchTotalAnswered(int quizId, int questionId);
        public abstract void fetchGuardList(String room_id, String app_name, String app_version_name);
        public abstract void fetchRecBean(String app_name, String app_version_name, String platform, String channel);
        public abstract void fetchDanmuColors(String room_id, String app_name, String app_version_name,
                                               String platform, String channel, String user_id);
        public abstract void fetchCheckGuard(String room_id, String app_name, String app_version_name,
                                              String app_platform, String app_channel, String userId, String token);
        public abstract void fetchWinners(int quizId);
        public abstract void fetchGuardListPage(String room_id, String app_name, String app_version_name);
        public abstract void fetchVideoBack(String room_id, String app_name, String app_version_name,
                                            String platform, String channel, String user_id);
        public abstract void fetchQuizSummary(int quizId);
        public abstract void fetchPhone(String app_name, String app_version_name, String token);
        public abstract void fetchLives(int userId);
        public abstract void refreshPhone(String app_name, String app_version_name, String token);
        public abstract void refreshLives(int userId);
        public abstract void fetchVideoNext(String room_id, String app_name, String app_version_name);
    }
}
