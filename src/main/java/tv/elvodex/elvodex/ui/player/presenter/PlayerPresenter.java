/*
 * Connects the player screen's view to its model. Most public methods ask the model for an
 * observable, subscribe to it with an RxSubscriber, and send the result to a matching view
 * callback or the error text to view.showError. Each subscription is added to the inherited
 * rxManager, and the inherited context, model and view are shared by every request. The non-quiz
 * requests built here pass false as the RxSubscriber's second argument, while the quiz requests
 * use the one-argument constructor. The quiz requests also share the selectedAnswer field:
 * submitAnswer fills it, and the summary and answer-count responses hand it to the view along with
 * their data.
 */
package tv.elvodex.elvodex.ui.player.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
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
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;

/**
 * Every request method dereferences the inherited model, view, context and rxManager, so these
 * must be attached before any request is made.
 */
public class PlayerPresenter extends QuizRoomContract.QuizRoomPresenter {
    /** The last quiz answer, handed to the view with its question's totals. */
    private SelectedAnswer selectedAnswer;

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void fetchPlayerInfo(String cid, String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        // The model gets time before sign, which is the reverse of this method's own parameter
        // order; fetchVideoBack, fetchRecommendations, unsubscribe and refreshStream swap the pair
        // in the same way, so check the model signature before reordering either side.
        rxManager.add(model.fetchPlayerInfo(cid, accessToken, expiresTime, mpOpenId, time, sign, uid).subscribe(new RxSubscriber<PlayerInfo>(context, false) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(PlayerInfo playerInfo) {
                // The result goes straight to the view; this success path does not call
                // hideLoading.
                view.onPlayerInfoLoaded(playerInfo);
            }


            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchGifts(String cid, String sign, String time) {
        rxManager.add(model.fetchGifts(cid, sign, time).subscribe(new RxSubscriber<GiftBeans>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GiftBeans s) {
                // The view gets the gifts before hideLoading runs, so whatever the callback draws
                // is already in place when the loading panel is cleared.
                view.onGiftsLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchVideoNext(String vid, String sign, String time) {
        rxManager.add(model.fetchVideoNext(vid, sign, time).subscribe(new RxSubscriber<VideoNextInfo>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(VideoNextInfo videoNextInfo) {
                // Same pattern as fetchGifts: deliver first, then hide loading; the arguments pass
                // to the model in the order received.
                view.onVideoNextLoaded(videoNextInfo);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchVideoBack(String vid, String accessToken, String expiresTime, String sign, String time, String uid) {
        // vid, accessToken, expiresTime and uid keep their positions; only sign and time trade
        // places on the way to the model.
        rxManager.add(model.fetchVideoBack(vid, accessToken, expiresTime, time, sign, uid).subscribe(new RxSubscriber<VideoBackInfo>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(VideoBackInfo videoBackInfo) {
                view.onVideoBackLoaded(videoBackInfo);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchRecommendations(String refer, String cid, String gid, String refer1, String sign, String time) {
        // refer and refer1 are separate values and keep their positions; only time and sign are
        // swapped, so a call such as (r, c, g, r1, s, t) reaches the model as (r, c, g, r1, t, s).
        rxManager.add(model.fetchRecommendations(refer, cid, gid, refer1, time, sign).subscribe(new RxSubscriber<List<PlayerRecommendRecycleBean.DataBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(List<PlayerRecommendRecycleBean.DataBean> s) {
                view.onRecommendationsLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }


    /**
     * Tells the room the user joined (the join message, as the model's submitAction sends it), once the
     * room's chat is up. It is called on the chat socket's thread, so it shows no loading panel.
     */
    public void loadUserStatus(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // Sends the same request as submitAction, including the literal "android" first argument,
        // but through RoomRequest.send, with view::onActionDone as the result handler and the view
        // itself as the last argument.
        rxManager.add(RoomRequest.send(context, model.submitAction("android", uid, cid, mpOpenId, accessToken, expiresTime, sign, time), view::onActionDone, view));
    }

    @Override
    public void submitAction(String uid, String cid, String mpOpenId, String accessToken, String expiresTime, String sign, String time) {
        // The model's first argument is fixed to "android"; the seven parameters of this method
        // follow in the order received.
        rxManager.add(model.submitAction("android", uid, cid, mpOpenId, accessToken, expiresTime, sign, time).subscribe(new RxSubscriber<BaseBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
                // In this class, this is the only onStart that shows a loading panel, with its
                // text taken from R.string.loading; loadUserStatus sends the same request without
                // it.
                view.showLoading(context.getString(R.string.loading));
            }

            @Override
            public void onNext(BaseBean s) {
                view.onActionDone(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void unsubscribe(String refer1, int puid, String accessToken, String channelId,
                            String channelUid, String expiresTime, String mpOpenId, String refer, String sign,
                            String time, String uid) {
        // puid is the one int argument and passes through unchanged; of the eleven values, only
        // time and sign change places.
        rxManager.add(model.unsubscribe(refer1, puid, accessToken, channelId, channelUid, expiresTime, mpOpenId, refer, time, sign, uid).subscribe(new RxSubscriber<UnSubDataBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(UnSubDataBean s) {
                view.onUnsubscribed(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }


        }));
    }

    @Override
    public void fetchGuardList(String anchorUid, String sign, String time) {
        // This request is keyed by anchorUid, while fetchGuardListPage is keyed by uid; both
        // return a GuardListBean but report to different view callbacks, so the view can tell the
        // two apart.
        rxManager.add(model.fetchGuardList(anchorUid, sign, time).subscribe(new RxSubscriber<GuardListBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GuardListBean s) {
                view.onGuardListLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }


        }));
    }

    @Override
    public void fetchGuardListPage(String uid, String sign, String time) {
        // Results go to onGuardListPageLoaded, not onGuardListLoaded, even though the bean type is
        // the same.
        rxManager.add(model.fetchGuardListPage(uid, sign, time).subscribe(new RxSubscriber<GuardListBean>(context, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GuardListBean s) {
                view.onGuardListPageLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchShareInfo(String type, String cid, String activityName, String accessToken,
                               String expiresTime, String mpOpenId, String sign, String time,
                               String faceacc, String uid) {
        // All ten arguments, including sign and time, go to the model in the order received.
        rxManager.add(model.fetchShareInfo(type, cid, activityName, accessToken, expiresTime, mpOpenId, sign, time, faceacc, uid).subscribe(new RxSubscriber<ShareInfoBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ShareInfoBean s) {
                view.onShareInfoLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchBeanBalance(String uid, String cid, String key, String postData, String minTaskData, String mpToken,
                                 String sign, String time, String refer, String accessToken, String expiresTime) {
        // All eleven strings go to the model in the order received; the balance is delivered
        // without a hideLoading call.
        rxManager.add(model.fetchBeanBalance(uid, cid, key, postData, minTaskData, mpToken, sign, time, refer, accessToken, expiresTime).subscribe(new RxSubscriber<GetBeanBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GetBeanBean s) {
                view.onBeanBalanceLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchGuess(String cid, String type, String sign, String time) {
        // cid, type, sign and time go through in the order received.
        rxManager.add(model.fetchGuess(cid, type, sign, time).subscribe(new RxSubscriber<GuessBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GuessBean s) {
                view.onGuessLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchCheckGuard(String uid, String anchorId, String mpToken, String accessToken,
                           String expiresTime, String sign, String time) {
        // All seven arguments go through in the order received; on success the view is updated and
        // then loading is hidden.
        rxManager.add(model.fetchCheckGuard(uid, anchorId, mpToken, accessToken, expiresTime, sign, time).subscribe(new RxSubscriber<CheckGuardBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(CheckGuardBean s) {
                view.onCheckGuardLoaded(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchRecBean(String cid, String gid, String sign, String time) {
        // cid and gid go through with sign and time in the order received; the view is updated and
        // then loading is hidden.
        rxManager.add(model.fetchRecBean(cid, gid, sign, time).subscribe(new RxSubscriber<RecBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(RecBean s) {
                view.onRecLoaded(s);
                view.hideLoading();
            }
            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchDanmuColors(String accessToken, String expiresTime, String mpOpenId, String sign, String time, String uid) {
        // The six arguments go through in the order received, with sign before time.
        rxManager.add(model.fetchDanmuColors(accessToken, expiresTime, mpOpenId, sign, time, uid).subscribe(new RxSubscriber<DanmuColorBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(DanmuColorBean s) {
                view.onDanmuColorsLoaded(s);
                view.hideLoading();
            }
            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchPhone(String unikey, String u, String ucpuid) {
        // fetchPhone and refreshPhone both produce a getPhoneBean but report to onPhoneLoaded and
        // onPhoneRefreshed respectively, so the view can tell a first load from a refresh.
        rxManager.add(model.fetchPhone(unikey, u, ucpuid).subscribe(new RxSubscriber<getPhoneBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(getPhoneBean s) {
                view.onPhoneLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void refreshPhone(String phone, String sign, String time) {
        // Keyed by the phone value plus sign and time, unlike fetchPhone's three-key lookup.
        rxManager.add(model.refreshPhone(phone, sign, time).subscribe(new RxSubscriber<getPhoneBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(getPhoneBean s) {
                view.onPhoneRefreshed(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void register(QuizRegistrationRequest request) {
        // The quiz requests do not override onStart and use the one-argument RxSubscriber
        // constructor, unlike the player requests above.
        rxManager.add(model.register(request).subscribe(new RxSubscriber<RegisterBean>(context) {
            @Override
            public void onNext(RegisterBean s) {
                view.onRegistered(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void submitAnswer(boolean isAdded, int quizId, int questionId, int answerId, String question, String answer1, String answer2, String answer3, QuizAddAnswerRequest quizAddAnswerRequest) {
        // The field is replaced on every call, before the isAdded check, so even a call with
        // isAdded false changes what the later summary and total-answered responses hand to the
        // view.
        selectedAnswer = new SelectedAnswer();
        selectedAnswer.setQuestionId(questionId);
        selectedAnswer.setUserSelectedAnswer(answerId);
        // The stored answer comes from the request object, not from answerId; answerId is stored
        // separately as the user's selection.
        selectedAnswer.setAnswer(quizAddAnswerRequest.getAnswer());
        selectedAnswer.setQuestion(question);
        selectedAnswer.setStrAnswer1(answer1);
        selectedAnswer.setStrAnswer2(answer2);
        selectedAnswer.setStrAnswer3(answer3);
        // Only an added answer reaches the model; for example, submitAnswer(false, 3, 7, 2, ...)
        // records question 7 with selection 2 locally and sends nothing.
        if (isAdded) {
            // Because this branch runs only when isAdded is true, the isAdded value passed to the
            // model here is always true.
            rxManager.add(model.submitAnswer(isAdded, quizId, questionId, answerId, question, answer1, answer2, answer3, quizAddAnswerRequest).subscribe(new RxSubscriber<AnswerBean>(context) {
                @Override
                public void onNext(AnswerBean s) {
                    view.onAnswerSubmitted(s);
                }

                @Override
                protected void onError(String message) {
                    view.showError(message);
                }
            }));
        }
    }

    @Override
    public void fetchSummary(int quizId) {
        rxManager.add(model.fetchSummary(quizId).subscribe(new RxSubscriber<SummaryBean>(context) {
            @Override
            public void onNext(SummaryBean s) {
                // selectedAnswer is read when the response arrives, not when fetchSummary was
                // called, so a submitAnswer made in between hands over the newer answer; before
                // any submitAnswer it is still null.
                view.onSummaryLoaded(s, selectedAnswer);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    @Override
    public void fetchWinners(int quizId) {
        // fetchWinners and submitWinner both deliver through onWinnerLoaded, so the view handles a
        // fetched and a submitted winner list the same way.
        rxManager.add(model.fetchWinners(quizId).subscribe(new RxSubscriber<WinnerBean>(context) {
            @Override
            public void onNext(WinnerBean s) {
                view.onWinnerLoaded(s);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    @Override
    public void submitWinner(int quizId, QuizWinnerRequest request) {
        // The request object goes to the model together with quizId; a success is reported exactly
        // like fetchWinners.
        rxManager.add(model.submitWinner(quizId, request).subscribe(new RxSubscriber<WinnerBean>(context) {
            @Override
            public void onNext(WinnerBean s) {
                view.onWinnerLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchQuizSummary(int quizId) {
        // Unlike fetchSummary, this quiz-wide summary is delivered without selectedAnswer.
        rxManager.add(model.fetchQuizSummary(quizId).subscribe(new RxSubscriber<QuizSummaryBean>(context) {
            @Override
            public void onNext(QuizSummaryBean s) {
                view.onQuizSummaryLoaded(s);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    @Override
    public void fetchTotalAnswered(int quizId, int questionId) {
        rxManager.add(model.fetchTotalAnswered(quizId, questionId).subscribe(new RxSubscriber<TotalAnsweredBean>(context) {
            @Override
            public void onNext(TotalAnsweredBean s) {
                // As in fetchSummary, the answer paired with the totals is whatever submitAnswer
                // stored most recently at the time the response arrives, which may be null.
                view.onTotalAnsweredLoaded(s, selectedAnswer);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    /**
     * fetchLives and refreshLives take the same userId and return LivesBean. They differ only in
     * the model call and in onLivesLoaded versus onLivesRefreshed.
     */
    @Override
    public void fetchLives(int userId) {
        // userId passes straight to the model; the bean goes to onLivesLoaded.
        rxManager.add(model.fetchLives(userId).subscribe(new RxSubscriber<LivesBean>(context) {
            @Override
            public void onNext(LivesBean s) {
                view.onLivesLoaded(s);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    @Override
    public void refreshLives(int userId) {
        rxManager.add(model.refreshLives(userId).subscribe(new RxSubscriber<LivesBean>(context) {
            @Override
            public void onNext(LivesBean s) {
                view.onLivesRefreshed(s);
            }

            @Override
            protected void onError(String message) {

            }
        }));
    }

    /**
     * nowTime is an int here. The refreshed stream data goes to the view first, then loading is
     * cleared.
     */
    @Override
    public void refreshStream(String stream, String url, int nowTime,
                              String accessToken, String expiresTime, String time, String sign) {
        // nowTime passes through as an int, and the model receives sign before time, the reverse
        // of this method's parameters.
        rxManager.add(model.refreshStream(stream, url, nowTime, accessToken, expiresTime, sign, time).subscribe(new RxSubscriber<RefreshStreamBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(RefreshStreamBean s) {
                view.onStreamRefreshed(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    /**
     * The message text in content is sent along with timeMicro, rtime and the sender's uid.
     * On success the view gets the send result first, then loading is cleared.
     */
    @Override
    public void sendVideoMessage(String accessToken, String expiresTime, String vid, String content,
                                 String timeMicro, String rtime, String sign, String time,
                                 String uid) {
        // All nine arguments go to the model in the order received, with sign before time.
        rxManager.add(model.sendVideoMessage(accessToken, expiresTime, vid, content, timeMicro, rtime, sign, time, uid).subscribe(new RxSubscriber<VideoSendMessageBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(VideoSendMessageBean s) {
                view.onVideoMessageSent(s);
                view.hideLoading();
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }

    @Override
    public void fetchDanmuList(String refer, String sign, String time, String vid, String rtime) {
        rxManager.add(model.fetchDanmuList(refer, sign, time, vid, rtime).subscribe(new RxSubscriber<List<DanmuInfoBean.DataBean.ListBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(List<DanmuInfoBean.DataBean.ListBean> s) {
                // Unlike the other requests, this one hides loading before handing the danmu list
                // to the view, so the panel is already gone while the list is being applied.
                view.hideLoading();
                view.onDanmuListLoaded(s);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        }));
    }
}
