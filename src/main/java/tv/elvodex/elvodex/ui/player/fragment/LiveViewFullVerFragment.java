/*
 * Plays a channel's live stream on a vertical screen and, for two fixed user ids, runs a timed
 * quiz over that stream. Set-up reads the room arguments and stored credentials, then picks one of
 * two players: the ijk-based VideoView or the TX live player. It then asks the presenter for
 * player info and gifts, and the player-info callback resolves a play URL and starts whichever
 * player exists. In quiz mode, messages carried in the stream become question dialogs. Each
 * question's countdown submits an answer and later opens an answer dialog with the totals, which
 * may check lives or report a winner. EventBus messages pause, resume, switch or leave channels,
 * and a PK countdown resizes the video while it runs.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.PKEventBean;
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
import tv.elvodex.elvodex.ui.player.activity.BasePlayerLiveUI;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerTags;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;
import tv.elvodex.elvodex.ui.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.ui.player.video.VideoView;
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
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.PlayerStreamManager;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.SlideAnimator;
import tv.elvodex.elvodex.utils.WatchHistory;

/**
 * The presenter reports results back through the on...Loaded callbacks below, because this class
 * implements the quiz room view contract; many of those callbacks are left empty here.
 */
public class LiveViewFullVerFragment extends BasePlayerLiveUI<PlayerPresenter, PlayerDataSource>
        implements QuizRoomContract.QuizRoomView {
    /**
     * Set in initView and cleared in onDestroyView, so getInstance returns null outside the view's
     * lifetime.
     */
    private static LiveViewFullVerFragment instance;
    /**
     * The log tag takes the PlayerActivity class name, so these player events are logged under
     * that name rather than this fragment's.
     */
    private static final String TAG = PlayerActivity.class.getSimpleName();
    private String groupId;
    private String channelId;

    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;
    @BindView(R.id.surfaceView)
    VideoView videoView;
    @BindView(R.id.bgImg)
    ImageView bgImage;
    /**
     * While this is MODE_COVER_SHOWN, updateCoverImage skips loading the blurred cover and keeps
     * the one set by loadChannelWithCover; only a call there with a non-null cover changes it.
     */
    private int coverMode = MODE_DEFAULT;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_COVER_SHOWN = 1;

    private boolean ready = true;
    PlayerTags fragmentHelper;
    PlayerInfo playerInfo;
    @BindView(R.id.statusbar)
    View statusbar;
    /**
     * Rebuilt as a fresh TreeMap before each signed request, so its keys are iterated in sorted
     * order and no key from an earlier request remains.
     */
    private Map<String, String> params;
    /**
     * Drives the PK countdown; startCountdown replaces it, and it is cancelled when a live PK's
     * count ends or when the view is destroyed.
     */
    Timer countdownTimer;
    /**
     * Non-null only on the quiz path, where videoView is set to null instead; every playback
     * method branches on which of the two references is non-null.
     */
    private TXLivePlayer txLivePlayer;
    @BindView(R.id.txSurfaceView)
    TXCloudVideoView txCloudVideoView;

    /**
     * When false, showToast returns at once without posting anything to the UI thread.
     */
    protected boolean toastEnabled = true;
    protected Toast currentToast = null;
    private Unbinder unbinder;
    @BindView(R.id.hud_view)
    TableLayout mHudView;
    /**
     * Comes from the uid argument; two fixed values of it switch the screen to the TX player and
     * the quiz flow.
     */
    private String userId;
    private static final String UNIQUE_ID_PREF_KEY = "PREF_UNIQUE_ID";
    /**
     * Process-wide cache of the persisted device id, filled on the first call to getUniqueId.
     */
    private static String uniqueId;
    /**
     * The signed-in user's id from preferences; the lives and winner requests parse it as an int
     * and are skipped when it isn't numeric.
     */
    private String localUid;
    private String expiresTime;
    private String accessToken;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    /**
     * Handler on the main looper; the live PK's delayed restore is posted on it, and onDestroyView
     * clears anything still pending.
     */
    private Handler handler;
    /**
     * Set in onStart; onResume resumes the TX player only after this is true and a play URL
     * exists.
     */
    private boolean started = false;
    /**
     * Resolved from playerInfo by PlayerStreamManager; it is null until the first resolve, which
     * onResume checks before resuming.
     */
    private String playUrl = null;
    private boolean mediaCodecEnabled = true;
    /**
     * Server text set by onRegistered and shown in the spectator dialog after a fixed prefix.
     */
    private String reason;
    private String fromPage;
    private String fromModule;

    /**
     * canParticipate comes from registration and turns false when the answer count stops matching
     * or at game over. An extra life can make it true again.
     */
    private boolean canParticipate = false;
    /**
     * Set by a tap in the question dialog and reset right after each submission, so each question
     * starts unanswered.
     */
    private boolean hasAnswered = false;
    /**
     * Keeps the game-over dialog to a single showing per fragment.
     */
    private boolean gameOverShown = false;
    /**
     * Set once a refresh confirms a spent life; onLivesLoaded then stops offering extra lives.
     */
    private boolean extraLifeUsed = false;

    /**
     * Questions held until the stream time reaches theirs; showDueQuestions locks on this list
     * while it shows or drops them.
     */
    private ArrayList<QuizQuestion> pendingQuestions = new ArrayList<>();
    /**
     * Channel list from a type-20 event; switchQuestion steps through it with a wrapping index.
     */
    private List<RecBean.Data> playlist;

    /**
     * Set by onRegistered and sent with every quiz request.
     */
    private int quizId;
    /**
     * questionFreeze and answerGap are seconds multiplied by 1000 for postDelayed; answerDisplay
     * is a count of one-second ticks in the answer dialog.
     */
    private int questionFreeze;
    private int answerGap;
    private int answerDisplay;
    /**
     * Parsed from the number before the first dot of the question text; 12 is treated as the final
     * question by the winner and lives logic.
     */
    private int questionId;
    private String tempText;
    private String spareText;
    /**
     * Counts answer taps across all questions. After each tap it must equal questionId or
     * participation is lost: if a user answers question 1, skips 2 and taps on 3, the count is 2
     * against 3.
     */
    private int answerCount;
    /**
     * Set by switchQuestion and cleared once playback starts.
     */
    private boolean questionShowing;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_vsertical_screen;
    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model; quiz and player results then come back
        // through this class's callbacks.
        presenter.setVM(this, model);
    }

    /**
     * initPageData touches the bound views, so this must run after binding. Registering for
     * EventBus last means events only arrive once a player has been chosen.
     */
    @Override
    public void initView() {
        handler = new Handler(Looper.getMainLooper());
        // Loads the ijk native libraries once per process and starts native profiling; onPause
        // ends the profile and onResume begins it again.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        instance = this;
        initPageData();
        EventBus.getDefault().register(this);
    }

    public static LiveViewFullVerFragment getInstance() {
        return instance;
    }

    /**
     * Reads the room arguments and stored credentials, builds one of the two player paths, then
     * starts loading the channel.
     */
    private void initPageData() {
        if (getArguments() != null) {
            groupId = getArguments().getString("gid");
            channelId = getArguments().getString("cid");
            userId = getArguments().getString("uid");
            fromPage = getArguments().getString("LiveRoom_FromPage");
            fromModule = getArguments().getString("LiveRoom_FromModule");
        }
        // Credentials are read from preferences here and read again in onResume, so a token
        // refreshed while paused is used by the next request.
        localUid = SpUtils.getString(getContext(), "uid");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        // Stores the current group id in preferences under "gid".
        SpUtils.putString(getContext(), "gid", groupId);
        params = new TreeMap<>();
        // These two user ids select the quiz path: the VideoView is hidden and nulled, and a TX
        // live player renders into txCloudVideoView.
        if ("130540".equals(userId) || "101423".equalsIgnoreCase(userId)) {
            videoView.setVisibility(View.GONE);
            videoView = null;
            txLivePlayer = new TXLivePlayer(getActivity());
            txLivePlayer.setPlayerView(txCloudVideoView);
            TXLivePlayConfig txLivePlayConfig = new TXLivePlayConfig();
            // The cache time adapts between 1 and 4, starting at 4.
            txLivePlayConfig.setAutoAdjustCacheTime(true);
            txLivePlayConfig.setCacheTime(4);
            txLivePlayConfig.setMaxAutoAdjustCacheTime(4);
            txLivePlayConfig.setMinAutoAdjustCacheTime(1);
            txLivePlayer.setConfig(txLivePlayConfig
            );
            txLivePlayer.enableHardwareDecode(true);
            // Dispatches on the event code. 2004 and 2003 go to onPlaybackStarted, which hides the
            // loading views. -2301 and 2006 stop the player and detach this listener. 2007 shows
            // loading, and 2012 carries an embedded message.
            txLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    StringBuilder s = new StringBuilder("receive event: ")
                            .append(event)
                            .append(", ")
                            .append(bundle.getString("EVT_MSG"));
                    Log.d(TAG, s.toString());
                    if (event == 2004) {
                        onPlaybackStarted();
                    } else if (event == -2301 || event == 2006) {
                        // The listener is cleared before stopPlay so later events from this player
                        // no longer reach this callback.
                        if (txLivePlayer != null) {
                            txLivePlayer.stopRecord();
                            txLivePlayer.setPlayListener(null);
                            txLivePlayer.stopPlay(true);
                        }
                        onSuccess();
                    } else if (event == 2007) {
                        showLoading();
                    } else if (event == 2003) {
                        onPlaybackStarted();
                    } else if (event == 2012) {
                        // The 8 bytes are read big-endian by bytesToLong and divided by 1000
                        // before showDueQuestions compares them, so question timestamps must use
                        // the divided scale.
                        byte[] bytes = bundle.getByteArray("EVT_GET_MSG");
                        // An 8-byte message is a stream timestamp, anything else is a question in JSON
                        if (bytes.length == 8) {
                            long timeStamp = bytesToLong(bytes);
                            showDueQuestions(timeStamp / 1000);
                        } else {
                            // If decoding fails, the error is printed and parsing goes on;
                            // parseQuestion returns null for any text it can't parse, and
                            // showQuestionDialog ignores null.
                            String messageStr = "";
                            try {
                                messageStr = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            QuizQuestion question = parseQuestion(messageStr);
                            showQuestionDialog(question);
                        }
                    }
                    // Any negative event code also shows its EVT_MSG text as a short toast, on top
                    // of the handling above.
                    if (event < 0) {
                        if (bundle.getString("EVT_MSG") != null) {
                            Toast.makeText(getContext(), bundle.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            // Registers this device for the quiz with the user id, a persisted device id and
            // device info; onRegistered stores the settings that come back.
            presenter.register(new QuizRegistrationRequest(
                    localUid,
                    getUniqueId(getContext()),
                    AppUtils.getDeviceInfo(getContext())));
        } else {
            // The non-quiz path hides and drops the TX view and has the VideoView report player
            // events to this fragment's callbacks.
            txCloudVideoView.setVisibility(View.GONE);
            txCloudVideoView = null;
            videoView.setCallback(this);
            // With the debug preference on, the HUD table is shown and attached to the VideoView,
            // and a tap on it is passed to the VideoView.
            if (SpUtils.getBoolean(getContext(), "Enable_debug_mode", false)) {
                mHudView.setVisibility(View.VISIBLE);
                videoView.setHudView(mHudView);
                mHudView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videoView.onHudClick();
                    }
                });
            }
        }
        Log.e("SAX", "LiveViewFullVerFragment initData");
        // Loading comes last, after the player is chosen, because the player-info callback starts
        // whichever player exists.
        loadChannel(channelId);
    }

    /**
     * 唯一的设备ID：
     * GUID 全局唯一标识符
     * GUID是一种由算法生成的二进制长度为128位的数字标识符。
     * GUID 的格式为“xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx”。
     */

    public synchronized static String getUniqueId(Context context) {
        // Checks the memory cache, then preferences, then creates a random UUID. The new id is
        // committed synchronously so later launches read the same one. The method is synchronized
        // so two threads can't each create a different id.
        if (uniqueId == null) {
            final SharedPreferences sharedPrefs = context.getSharedPreferences(UNIQUE_ID_PREF_KEY, Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString(UNIQUE_ID_PREF_KEY, null);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(UNIQUE_ID_PREF_KEY, uniqueId);
                editor.commit();
            }
        }
        return uniqueId;
    }

    /**
     * Each pending question whose timestamp has been reached is removed, but it is shown only if
     * it is less than 10 units late. At time 100, a question stamped 95 is shown and removed, one
     * stamped 88 is removed unseen, and one stamped 105 stays.
     */
    private void showDueQuestions(long timeStamp) {
        // Holding the list's lock keeps any other code that locks the same list from changing it
        // mid-iteration.
        synchronized (pendingQuestions) {
            if (pendingQuestions != null && pendingQuestions.size() > 0) {
                Iterator<QuizQuestion> iterator = pendingQuestions.iterator();
                while (iterator.hasNext()) {
                    QuizQuestion question = iterator.next();
                    if (question.timestamp <= timeStamp) {
                        if (timeStamp - question.timestamp < 10) {
                            showQuestionDialog(question);
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the loop is still running.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Right-aligns up to eight bytes in a buffer, zero-filling on the left, then assembles them
     * big-endian. {0x01, 0x02} becomes 0x0102, which is 258; with more than eight bytes only the
     * last eight are used.
     */
    public static long bytesToLong(byte[] bytes) {
        byte[] buffer = new byte[8];
        for (int i = buffer.length - 1, j = bytes.length - 1; i >= 0; i--, j--) {
            if (j >= 0) {
                buffer[i] = bytes[j];
            } else {
                buffer[i] = 0;
            }
        }
        // Each byte is masked with 0xFF so a negative byte doesn't sign-extend into the higher
        // bits; 0xFF alone becomes 255, not -1.
        return ((long) buffer[0] & 0xFF) << 56 |
                ((long) buffer[1] & 0xFF) << 48 |
                ((long) buffer[2] & 0xFF) << 40 |
                ((long) buffer[3] & 0xFF) << 32 |
                ((long) buffer[4] & 0xFF) << 24 |
                ((long) buffer[5] & 0xFF) << 16 |
                ((long) buffer[6] & 0xFF) << 8 |
                ((long) buffer[7] & 0xFF);
    }

    /**
     * Reads question, answer_1 to answer_3 and id; a missing key or malformed text returns null
     * rather than a partial question. The timestamp is not read and stays 0.
     */
    private QuizQuestion parseQuestion(String source) {
        QuizQuestion question = new QuizQuestion();
        try {
            JSONObject jsonObject = new JSONObject(source);
            question.question = jsonObject.getString("question");
            question.answer1 = jsonObject.getString("answer_1");
            question.answer2 = jsonObject.getString("answer_2");
            question.answer3 = jsonObject.getString("answer_3");
            question.id = jsonObject.getInt("id");
            return question;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing for a null question. The dialog can't be dismissed by touching outside, sits on
     * a transparent window and takes 80% of the display width: on a 1080-pixel display, lp.width
     * is 864.
     */
    private void showQuestionDialog(final QuizQuestion question) {
        if (question == null) return;
        QuestionDialog dialog = new QuestionDialog(getActivity());
        dialog.setQuestion(question);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * After answerGap seconds, requests the answer totals for the quiz and question;
     * onTotalAnsweredLoaded shows them. questionId is read when the delay ends, and the handler
     * clears its own queue after firing.
     */
    private void scheduleSummaryRequest() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.fetchTotalAnswered(quizId, questionId);
                handler.removeCallbacksAndMessages(null);
            }
        }, answerGap * 1000);
    }

    /**
     * Shows one question with a ten-second countdown; the first tap fixes the answer. When the
     * count runs out it submits, closes after questionFreeze seconds and schedules the totals
     * request.
     */
    private class QuestionDialog extends Dialog implements View.OnClickListener {
        private static final int MSG_TICK = 1;

        private TextView questionView, answer1View, answer2View, answer3View, timerView, roleView;
        /**
         * 0 means nothing was tapped; 1 to 3 match the three answer views.
         */
        private int selectedAnswer = 0;
        /**
         * Starts as an empty question and is replaced by setQuestion before the dialog is shown.
         */
        private QuizQuestion question = new QuizQuestion();

        public QuestionDialog(Context context) {
            super(context);
        }

        /**
         * Fills the views from the question set before show, starts the countdown and takes the
         * question number from the text.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_answer_room_dialog_question);
            questionView = (TextView) findViewById(R.id.question);
            answer1View = (TextView) findViewById(R.id.answer_1);
            answer2View = (TextView) findViewById(R.id.answer_2);
            answer3View = (TextView) findViewById(R.id.answer_3);
            timerView = (TextView) findViewById(R.id.timer);
            roleView = (TextView) findViewById(R.id.user_role_tv);

            answer1View.setOnClickListener(this);
            answer2View.setOnClickListener(this);
            answer3View.setOnClickListener(this);

            questionView.setText(question.question);
            answer1View.setText(question.answer1);
            answer2View.setText(question.answer2);
            answer3View.setText(question.answer3);
            // The role label reads the shared participation flag once, when the dialog is created.
            roleView.setText(canParticipate ? "Participant" : "Spectator");

            // The first tick runs at once; each later tick is posted one second after the one
            // before.
            timerHandler.sendEmptyMessage(MSG_TICK);

            try {
                // The question number is the text before the first dot, so "7. ..." gives 7. Text
                // without a leading number logs a warning and keeps the previous questionId.
                questionId = Integer.valueOf(question.question.split("\\.")[0]);
                Log.w("Question ID is ", "" + questionId);
            } catch (NumberFormatException e) {
                Log.w("Error", e.getMessage());
            }

            // Spectators can see the answers but can't tap them.
            if (!canParticipate) {
                answer1View.setClickable(false);
                answer2View.setClickable(false);
                answer3View.setClickable(false);
            }
        }

        /**
         * Must be called before show, because onCreate binds the views from this question.
         */
        private void setQuestion(QuizQuestion question) {
            this.question = question;
        }

        /**
         * The first tick shows 10. Ticks count down to 1, and the eleventh tick, about ten seconds
         * after opening, submits the answer.
         */
        private int remainingSeconds = 10;

        /**
         * Records and highlights the tapped answer, then disables all three views so only the
         * first tap counts.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.answer_1:
                    selectedAnswer = 1;
                    answer1View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
                    break;
                case R.id.answer_2:
                    selectedAnswer = 2;
                    answer2View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
                    break;
                case R.id.answer_3:
                    selectedAnswer = 3;
                    answer3View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
                    break;
                default:
                    selectedAnswer = 0;
                    break;
            }
            answer1View.setEnabled(false);
            answer2View.setEnabled(false);
            answer3View.setEnabled(false);

            // A tap that leaves answerCount different from questionId ends participation.
            // Answering 1 and 2 keeps them equal; missing 2 gives a count of 2 on question 3.
            hasAnswered = true;
            answerCount = answerCount + 1;
            if (answerCount != questionId) canParticipate = false;
        }

        /**
         * Each tick reposts itself one second later until remainingSeconds reaches zero; the final
         * branch then submits once.
         */
        private Handler timerHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TICK) {
                    if (remainingSeconds > 0) {
                        timerView.setText(String.valueOf(remainingSeconds));
                        timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                        remainingSeconds--;
                    } else {
                        // Locks the answers before submitting, so a late tap can't change the
                        // choice.
                        answer1View.setClickable(false);
                        answer2View.setClickable(false);
                        answer3View.setClickable(false);
                        timerView.setText("Time's Up!");

                        // Sends whether the user tapped, the chosen index (0 if none) and the
                        // question texts, so the later answer dialog can show them.
                        presenter.submitAnswer(
                                hasAnswered,
                                quizId, questionId,
                                selectedAnswer,
                                question.question,
                                question.answer1,
                                question.answer2,
                                question.answer3,
                                new QuizAddAnswerRequest(selectedAnswer));
                        // Reset so the next question starts unanswered.
                        hasAnswered = false;
                        // The dialog closes after questionFreeze seconds, and then the totals
                        // request waits answerGap more. With 3 and 5, the totals are requested
                        // about 8 seconds after time runs out.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                QuestionDialog.this.dismiss();
                                scheduleSummaryRequest();
                            }
                        }, questionFreeze * 1000);

                        // Drops any queued tick so the countdown ends with this submission.
                        timerHandler.removeMessages(MSG_TICK);
                    }
                }
                return true;
            }
        });
    }

    /**
     * After a wrong answer, requests the user's lives so onLivesLoaded can use an extra life or
     * end the game; a non-numeric uid skips the request.
     */
    private void reportWrongAnswer() {
        try {
            presenter.fetchLives(Integer.parseInt(localUid));
        } catch (NumberFormatException e) {
            /* Nothing to do in this case. */
        }
    }

    /**
     * Asks the server to spend one life; onLivesRefreshed restores participation when the count
     * actually drops.
     */
    private void useExtraLife() {
        try {
            presenter.refreshLives(Integer.valueOf(localUid));
        } catch (NumberFormatException e) {
            /* Nothing to do in this case. */
        }
    }

    /**
     * Shows each answer's total and the correct answer for answerDisplay seconds, then checks the
     * user's choice for lives or a win.
     */
    private class AnswerDialog extends Dialog {

        private static final int MSG_SUMMARY = 2;

        private TextView questionView, answer1View, answer2View, answer3View;
        private TextView count1View, count2View, count3View, roleView;

        /**
         * Set by setAnswerData before show; onCreate reads both.
         */
        private TotalAnsweredBean totalAnswered;
        private SelectedAnswer answer;
        private int secondsLeft;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_answer_room_dialog_answer);

            // Copied at creation, so a later change to answerDisplay doesn't affect an open
            // dialog.
            secondsLeft = answerDisplay;

            questionView = (TextView) findViewById(R.id.question);
            answer1View = (TextView) findViewById(R.id.answer_1);
            answer2View = (TextView) findViewById(R.id.answer_2);
            answer3View = (TextView) findViewById(R.id.answer_3);
            count1View = (TextView) findViewById(R.id.answer_number_1);
            count2View = (TextView) findViewById(R.id.answer_number_2);
            count3View = (TextView) findViewById(R.id.answer_number_3);
            roleView = (TextView) findViewById(R.id.user_role_tv);

            questionView.setText(answer.getQuestion());
            answer1View.setText(answer.getStrAnswer1());
            answer2View.setText(answer.getStrAnswer2());
            answer3View.setText(answer.getStrAnswer3());

            count1View.setText(String.valueOf(totalAnswered.getData().getAnswer1()));
            count2View.setText(String.valueOf(totalAnswered.getData().getAnswer2()));
            count3View.setText(String.valueOf(totalAnswered.getData().getAnswer3()));

            roleView.setText(canParticipate ? "Participant" : "Spectator");
            timerHandler.sendEmptyMessage(MSG_SUMMARY);

            // The user's pick is painted grey first and the correct answer yellow after, so when
            // they match the yellow is what shows.
            if (answer.getUserSelectedAnswer() == 1) {
                answer1View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_color_rounded_full));
            } else if (answer.getUserSelectedAnswer() == 2) {
                answer2View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_color_rounded_full));
            } else if (answer.getUserSelectedAnswer() == 3) {
                answer3View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_color_rounded_full));
            }

            if (totalAnswered.getData().getCorrectIndex() == 1) {
                answer1View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
            } else if (totalAnswered.getData().getCorrectIndex() == 2) {
                answer2View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
            } else if (totalAnswered.getData().getCorrectIndex() == 3) {
                answer3View.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_color_rounded_full));
            }
        }

        public AnswerDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * Must be called before show, because onCreate reads both values.
         */
        private void setAnswerData(TotalAnsweredBean totalAnswered, SelectedAnswer answer) {
            this.totalAnswered = totalAnswered;
            this.answer = answer;
        }

        /**
         * Counts down secondsLeft once a second and then checks the pick; with answerDisplay 5,
         * the dialog closes about five seconds after opening.
         */
        private Handler timerHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_SUMMARY) {
                    if (secondsLeft > 0) {
                        timerHandler.sendEmptyMessageDelayed(MSG_SUMMARY, 1000);
                        secondsLeft--;
                    } else {
                        // Any mismatch starts the lives check, including 0 when nothing was
                        // tapped.
                        if (answer.getUserSelectedAnswer() != totalAnswered.getData().getCorrectIndex()) {
                            reportWrongAnswer();
                        }
                        AnswerDialog.this.dismiss();
                        // A correct pick on question 12 submits this user as a winner; a
                        // non-numeric uid skips the request.
                        if (questionId == 12 && answer.getUserSelectedAnswer() == totalAnswered.getData().getCorrectIndex()) {
                            try {
                                presenter.submitWinner(quizId, new QuizWinnerRequest(Integer.valueOf(localUid)));
                            } catch (NumberFormatException e) {
                    /* Nothing to do in this case. */
                            }
                        }
                        // Drops any queued tick so the check runs only once.
                        timerHandler.removeMessages(MSG_SUMMARY);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Holds one parsed question; fields default to empty text and zero until filled.
     * showDueQuestions compares timestamp against the stream time.
     */
    private static class QuizQuestion {
        private String question = "";
        private String answer1 = "";
        private String answer2 = "";
        private String answer3 = "";
        public long timestamp = 0;
        private int id = 0;
    }

    /**
     * Fetches the quiz's winners; onWinnerLoaded shows the winner dialog.
     */
    private void requestQuizResult() {
        presenter.fetchWinners(quizId);
    }

    /**
     * Fetches the quiz summary; onQuizSummaryLoaded receives it and leaves it unused.
     */
    private void requestQuizWinners() {
        presenter.fetchQuizSummary(quizId);
    }

    /**
     * Static, so it keeps no reference to the fragment; a click on its back button closes it.
     */
    private static class WinnerDialog extends Dialog implements View.OnClickListener {

        public WinnerDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_answer_room_dialog_winner);
            ((TextView) findViewById(R.id.back_to_game)).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_to_game) {
                dismiss();
            }
            dismiss();
        }

    }

    /**
     * Uses the same transparent, 80%-width, outside-touch-proof layout as the question dialog, on
     * the activity passed in.
     */
    private void showWinnerDialog(Activity activity) {
        WinnerDialog dialog = new WinnerDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Static like the winner dialog; its back button closes it.
     */
    private static class GameOverDialog extends Dialog implements View.OnClickListener {

        public GameOverDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_answer_room_dialog_game_over);
            ((TextView) findViewById(R.id.back_to_game)).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_to_game) {
                dismiss();
            }
            dismiss();
        }
    }

    /**
     * Static because it needs only the activity it is shown on.
     */
    private static void showGameOverDialog(Activity activity) {
        GameOverDialog dialog = new GameOverDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * An inner class rather than a static one, so its text can read the reason that onRegistered
     * stored.
     */
    private class SpectatorDialog extends Dialog implements View.OnClickListener {

        public SpectatorDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_answer_room_dialog_spectator);
            ((TextView) findViewById(R.id.continue_as_spectator)).setOnClickListener(this);
            ((TextView) findViewById(R.id.reason_tv)).setText("You are a spectator because " + reason);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.continue_as_spectator) {
                dismiss();
            }
            dismiss();
        }
    }

    /**
     * Sized and styled like the other quiz dialogs.
     */
    private void showSpectatorDialog(Activity activity) {
        SpectatorDialog dialog = new SpectatorDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Stores the channel id, then requests player info with the stored token and expiry, the
     * signer's token, signed params, time and the current uid; the gift list is requested after
     * it.
     */
    public void loadChannel(String cid) {
        channelId = cid;
        presenter.fetchPlayerInfo(cid,
                accessToken,
                expiresTime,
                RequestSigner.getInstance().getToken(getContext()),
                buildSignedParams(),
                RequestSigner.getInstance().getTime(),
                SpUtils.getString(getContext(), "uid"));
        requestChannelDetail();
    }

    /**
     * Signs only the channel id for the gift request; onGiftsLoaded posts the result as a sticky
     * event.
     */
    public void requestChannelDetail() {
        params = new TreeMap<>();
        params.put("cid", channelId);
        presenter.fetchGifts(channelId, RequestSigner.getInstance().signParamsWithSeconds(getContext(), params),
                RequestSigner.getInstance().getTime());
    }

    /**
     * Replaces the shared params map with cid, post_data, uid and mp_openid and returns the
     * signer's output for them.
     */
    public String buildSignedParams() {
        params = new TreeMap<>();
        params.put("cid", channelId);
        params.put("post_data", "1");
        params.put("uid", SpUtils.getString(getContext(), "uid"));
        params.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), params);
    }

    /**
     * Ignores null. With at least one stream, Wi-Fi plays at once; any other network first fetches
     * the phone number, and playback then waits for onPhoneRefreshed. The info is posted as a
     * sticky type-32 event, followed by PK set-up when present.
     */
    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            this.playerInfo = playerInfo;
            updateCoverImage();
            WatchHistory.getInstance().addWatchId(getContext(), channelId);
            // An empty stream list stops here: no playback, no event and no PK set-up, though the
            // cover and watch history are still updated.
            if (playerInfo.getStreamList().size() > 0) {
                if (!NetworkUtils.isWifiConnected(getContext())) {
                    // is data conetcion
                    params = new TreeMap<>();
                    params.put("unikey", "" + AppUtils.getUniKey());
                    presenter.fetchPhone(AppUtils.getUniKey(), RequestSigner.getInstance().signParamsWithSeconds(getContext
                            (), params), RequestSigner.getInstance().getTime());
                } else {
                    playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                    // A VideoView that is already playing is reset before the new URL is set; the
                    // TX path just calls startPlay again.
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.resetPlayer();
                        videoView.releaseRender();
                        videoView.resetState();
                    }
                    startPlayback();
                }
                EventBus.getDefault().postSticky(new MessageEvent(32, playerInfo)); // the overlay may not exist yet
                if (playerInfo.getPk() != null) setupPk(playerInfo);
            }
        }
    }

    /**
     * PK times in milliseconds. timeStamp is the server time when the info loaded. remainingMs
     * counts down to the PK start, or to its end once the PK is live.
     */
    long timeStamp, pkStartMs = 0, pkEndMs = 0, remainingMs = 0;
    boolean isPkLive = false;

    /**
     * Converts seconds to milliseconds and picks a phase. With server 1000, start 1100 and end
     * 1400, it is not live and 100000 remain. At server 1200 it is live with 200000 left: the
     * video is halved and a type-12288 event follows a second later.
     */
    private void setupPk(PlayerInfo playerInfo) {
        PKEventBean pk = playerInfo.getPk();
        timeStamp = playerInfo.getTimeStamp() * 1000L;
        pkStartMs = pk.getStartDateTimestamp() * 1000L;
        pkEndMs = pk.getEndDateTimestamp() * 1000L;
        isPkLive = timeStamp > pkStartMs;
        if (isPkLive) {
            // A PK that has already ended is left alone: no resize and no countdown.
            if (timeStamp > pkEndMs) return;
            remainingMs = pkEndMs - timeStamp;
            adjustVideoHeight(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent(12288));
                }
            }, 1000);
        } else remainingMs = pkStartMs - timeStamp;
        startCountdown();
    }

    /**
     * Cancels any earlier timer, then runs the ticker's body every second, starting after one
     * second, on the timer's own thread.
     */
    private void startCountdown() {
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ticker.run();
            }
        }, 1000, 1000);
    }

    /**
     * Runs on the timer thread. When the pre-PK count reaches zero, it becomes the PK length, the
     * video is halved and a type-12288 event is posted. When a live PK's count reaches zero, the
     * timer stops.
     */
    TimerTask ticker = new TimerTask() {
        @Override
        public void run() {
            remainingMs -= 1000;
            if (!isPkLive) {
                if (remainingMs <= 0) {
                    remainingMs = pkEndMs - pkStartMs;
                    adjustVideoHeight(false);
                    EventBus.getDefault().post(new MessageEvent(12288));
                }
            } else if (remainingMs <= 0) {
                if (countdownTimer != null) countdownTimer.cancel();
                // The handler is recreated on the main looper if needed, so the delayed restore
                // runs on the UI thread.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The restore waits 180000 ms, three minutes; then the video returns to full
                // height and a type-12289 event is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustVideoHeight(true);
                        EventBus.getDefault().post(new MessageEvent(12289));
                    }
                }, 180000);
            }
        }
    };

    /**
     * Posts to the main thread because the ticker calls this from the timer thread. tall uses the
     * full screen height and otherwise half, so 1920 pixels becomes 960. The VideoView's layout
     * params are changed and set on bgImage; nothing happens on the TX path.
     */
    public void adjustVideoHeight(final boolean tall) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float scale = tall ? 1.0f : 0.5f;
                if (videoView != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                    lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * scale);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    bgImage.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Plays playUrl on whichever player exists; the TX player is started with the type argument 1.
     */
    public void startPlayback() {
        if (videoView != null) {
            videoView.setMediaCodecEnabled(mediaCodecEnabled);
            videoView.setVideoPath(this.playUrl);
            videoView.requestFocus();
            videoView.start();
        } else if (txLivePlayer != null) {
            txLivePlayer.startPlay(playUrl, 1);
        }
    }

    /**
     * Unless a cover is already shown, loads the blurred tj_pic into bgImage and fades it in when
     * the VideoView isn't playing. For a channel that isn't live, a non-empty tj_pic shows the
     * image and hides loading, and an empty one hides the image; a live channel shows it.
     */
    public void updateCoverImage() {
        if (coverMode != MODE_COVER_SHOWN) {
            Glide.with(LiveViewFullVerFragment.this).load(playerInfo.getTj_pic()).bitmapTransform(new BlurTransformation(getContext())).into(new
                    SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            bgImage.setImageDrawable(resource);
                            if (videoView != null && !videoView.isPlaying()) {
                                if (bgImage.getVisibility() != View.GONE) {
                                    SlideAnimator.fadeView(0, 1, bgImage);
                                }
                            }
                        }
                    });
        }
        if (playerInfo.getIs_live() == 0) {
            if (!"".equals(playerInfo.getTj_pic())) {
                bgImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                bgImage.setVisibility(View.GONE);
            }
        } else {
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call before the view is bound or after it is gone.
     */
    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onGiftsLoaded(GiftBeans result) {
        // Posted as sticky so subscribers that register later still receive the latest gift list.
        EventBus.getDefault().postSticky(result);
    }

    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> datas) {
    }

    @Override
    public void onActionDone(BaseBean bean) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean bean) {

    }

    /**
     * On code "100", saves the phone and refreshes with it. Other codes fall back to the saved
     * phone, or post a type-36 event when none is saved. onPhoneRefreshed handles either refresh.
     */
    @Override
    public void onPhoneLoaded(getPhoneBean beans) {
        if (beans.getCode().equals("100")) {
            SpUtils.putString(getContext(), "LOCAL_PHONE", "" + beans.getPhone());
            params = new TreeMap<>();
            params.put("phone", "" + beans.getPhone());
            presenter.refreshPhone("" + beans.getPhone(), RequestSigner.getInstance().signParamsWithSeconds(getContext
                    (), params), RequestSigner.getInstance().getTime());
        } else {
            if (SpUtils.getString(getContext(), "LOCAL_PHONE").equals("")) {
                EventBus.getDefault().post(new MessageEvent(36, "show_dialog"));
            } else {
                params = new TreeMap<>();
                params.put("phone", "" + SpUtils.getString(getContext(), "LOCAL_PHONE"));
                presenter.refreshPhone("" + SpUtils.getString(getContext(), "LOCAL_PHONE"), RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), RequestSigner.getInstance().getTime());
            }

        }
    }

    /**
     * playerInfo is set before the phone fetch starts, so it is present here. On code "100", a
     * freeCDN other than -1 becomes the cdn key, the URL is resolved again and playback restarts
     * with a toast. -1 posts a type-37 event, and other codes post type 36.
     */
    @Override
    public void onPhoneRefreshed(getPhoneBean beans) {
        if (beans.getCode().equals("100")) {
            if (playerInfo.getFreeCDN() != -1)
            {
                playerInfo.setCdn_key(playerInfo.getFreeCDN());
                playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);

                if (videoView != null) {
                    videoView.resetPlayer();
                    videoView.releaseRender();
                    videoView.resetState();
                }
                startPlayback();
                AppUtils.showToast((Context) getActivity(), "正在免流，仅免视频流量");
            }
            else
                EventBus.getDefault().post(new MessageEvent(37, "show_dialog"));
        } else {
            EventBus.getDefault().post(new MessageEvent(36, "show_dialog"));
        }
    }

    @Override
    public void onDanmuColorsLoaded(DanmuColorBean bean) {

    }

    @Override
    public void onRecLoaded(RecBean rec) {

    }

    @Override
    public void onCheckGuardLoaded(CheckGuardBean bean) {

    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean bean) {
    }

    /**
     * Stores participation and timing settings for the later question and answer dialogs; a
     * non-participant sees the spectator dialog with the server's reason.
     */
    @Override
    public void onRegistered(RegisterBean registerBean) {
        hideLoading();
        canParticipate = registerBean.getData().getCanParticipate();
        quizId = registerBean.getData().getQuizId();
        questionFreeze = registerBean.getData().getQuestionFreeze();
        answerGap = registerBean.getData().getAnswerGap();
        answerDisplay = registerBean.getData().getAnswerDisplay();
        reason = registerBean.getData().getReason();
        if (!canParticipate) showSpectatorDialog(getActivity());
    }

    @Override
    public void onAnswerSubmitted(AnswerBean answerBean) {
        // Shows the server's data value followed by fixed text as a short toast.
        hideLoading();
        Toast.makeText(getContext(), answerBean.getData() + " have choose the same answer!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWinnerLoaded(WinnerBean winnerBean) {
        // Shows the winner dialog for any reply, without reading its contents.
        showWinnerDialog(getActivity());
    }

    /**
     * Builds the answer dialog from the totals and the user's selection, sized and styled like the
     * question dialog; the data is set before show, as onCreate needs.
     */
    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean totalAnswered, SelectedAnswer answer) {
        hideLoading();
        AnswerDialog dialog = new AnswerDialog(getActivity());
        dialog.setAnswerData(totalAnswered, answer);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onSummaryLoaded(SummaryBean summaryBean, SelectedAnswer answer) {

    }

    /**
     * With lives left, an extra life not yet used and a question other than 12, one life is spent.
     * Otherwise a participant becomes a spectator and sees game over once. With 2 lives on
     * question 12, nothing changes.
     */
    @Override
    public void onLivesLoaded(LivesBean livesBean) {
        hideLoading();
        if (livesBean.getData().getLives() > 0 && !extraLifeUsed) { //If you have extra lives
            if (questionId != 12) { //If it is not the final question
                useExtraLife(); //Use extra life
                Toast.makeText(getContext(), "You have used one of your extra life :(", Toast.LENGTH_LONG).show();
            }
        } else if (!gameOverShown && canParticipate) { //Game over
            canParticipate = false;
            gameOverShown = true;
            showGameOverDialog(getActivity());
        }
    }

    /**
     * Only a drop from the previous count to the current one confirms the spent life;
     * participation then returns and no second extra life is taken.
     */
    @Override
    public void onLivesRefreshed(LivesBean livesBean) {
        hideLoading();
        if (livesBean.getData().getLivesCurr() < livesBean.getData().getLivesPrev()) {
            extraLifeUsed = true;
            canParticipate = true;
        }
    }

    /**
     * Reports every request code as supported.
     */
    public boolean isSupported(int requestCode) {
        return true;
    }

    /**
     * Shows both the loading view and the cover; each is null-checked.
     */
    public void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (bgImage != null) bgImage.setVisibility(View.VISIBLE);
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onCancel() {
    }

    public void onRetry() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPlayReady() {
    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onPauseEvent() {
    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * Hides the loading view and cover through a Handler built on the calling thread's looper, so
     * that thread needs one; questionShowing is cleared right away.
     */
    @Override
    public void onPlaybackStarted() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (bgImage != null) bgImage.setVisibility(View.GONE);
            }
        });
        questionShowing = false;
    }


    public void onTextMessage(String text) {
    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> list) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean bean) {

    }

    @Override
    public void onBeanBalanceLoaded(GetBeanBean bean) {

    }

    @Override
    public void onGuardListLoaded(GuardListBean bean) {

    }

    @Override
    public void onGuardListPageLoaded(GuardListBean bean) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean bean) {

    }

    @Override
    public void onVideoBackLoaded(VideoBackInfo bean) {

    }

    @Override
    public void onUnsubscribed(UnSubDataBean dataBean) {

    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo nextInfo) {

    }

    @Override
    public void onGuessLoaded(GuessBean bean) {

    }

    /**
     * Runs on the UI thread so it can be called from any thread; the previous toast is cancelled
     * so quick calls replace each other instead of queuing.
     */
    protected void showToast(final String text) {
        if (!toastEnabled) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) currentToast.cancel();
                currentToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                currentToast.show();
            }
        });
    }

    /**
     * Clears the static instance and unregisters from EventBus first, so no event reaches released
     * views. Then it releases the active player and stops the PK timer, pending handler work and
     * the ticker.
     */
    @Override
    public void onDestroyView() {
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.releasePlayer();
        } else if (txLivePlayer != null && txCloudVideoView != null) {
            txLivePlayer.stopPlay(true); // true sets clear lastFrame
            txCloudVideoView.onDestroy();
        }

        if (countdownTimer != null) countdownTimer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (ticker != null) ticker.cancel();
        super.onDestroyView();
    }

    /**
     * Stops whichever player exists; the TX stop also clears the last frame.
     */
    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        } else if (txLivePlayer != null) {
            txLivePlayer.stopPlay(true); // true is clear lastFrame
        }
    }

    /**
     * Stops playback and makes sure the cover image is visible.
     */
    public void stopAndShowCover() {
        stopPlayback();
        if (bgImage != null && bgImage.getVisibility() != View.VISIBLE) {
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes the TX player only once a URL exists and the fragment has started, then re-reads
     * credentials. A suspended VideoView is resumed and native profiling restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playUrl != null && started) {
            if (videoView == null) {
                txLivePlayer.resume();
                onPlaybackStarted();
            }
        }

        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        Log.v("Avery", "ONRESUME");
        if (videoView != null) {

            if (videoView.isSuspended()) {

                videoView.resume();

            }

            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        }
    }

    /**
     * Suspends the VideoView, or resumes it if it is already suspended, then ends native
     * profiling; no TX player call is made here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (!videoView.isSuspended()) {
                videoView.suspend();
            } else {
                videoView.resume();
            }
            IjkMediaPlayer.native_profileEnd();
            Log.v("Avery", "onPause");
        }
    }

    /**
     * started is set here, and onResume runs after onStart, so onResume sees it on the first
     * resume.
     */
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
        started = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the presenter, then releases the player as onDestroyView does; the null checks there
     * keep the second release harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.releasePlayer();
        } else if (txLivePlayer != null && txCloudVideoView != null) {
            txLivePlayer.stopPlay(true); // true sets clear lastFrame
            txCloudVideoView.onDestroy();
        }
        Log.v("Avery", "onDestroy");
    }

    /**
     * Runs on the main thread. Type 34 pauses or resumes for ads, or re-resolves and restarts on
     * continuePlay. Type 35 leaves or reloads the room, 20 sets the playlist, 21 and 22 step
     * through it, and 23 loads a channel with no cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEventBus(MessageEvent event) {
        if (event.getMessage_type() == 34) {
            if (event.getMessage().equals("adStart")) {
                if (videoView != null) videoView.pause();
                else if (txLivePlayer != null) txLivePlayer.pause();
            } else if (event.getMessage().equals("adFinished")) {
                if (videoView != null) videoView.start();
                else if (txLivePlayer != null) txLivePlayer.resume();
            } else if (event.getMessage().equals("continuePlay")) {
                playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
                Log.v("Avery", "event bus continuePlayer");
                if (videoView != null && videoView.isPlaying()) {
                    videoView.resetPlayer();
                    videoView.releaseRender();
                    videoView.resetState();
                }
                startPlayback();
            }
        } else if (event.getMessage_type() == 35) {
            if (event.getMessage().equals("LEAVE")) {
                leaveRoom();
            } else if (event.getMessage().equals("BACK")) {
                loadChannel(channelId);
            }
        } else if (event.getMessage_type() == 20) {
            playlist = event.getData();
            // Starting at size times 1000 keeps the index positive through many backward steps
            // before the modulo; 5 channels give 5000, and 5000 % 5 is 0.
            index = playlist.size() * 1000;
        } else if (event.getMessage_type() == 21) {
            switchQuestion(21);
        } else if (event.getMessage_type() == 22) {
            switchQuestion(22);
        } else if (event.getMessage_type() == 23) {
            loadChannelWithCover(event.getMessage(), null, MODE_DEFAULT);
        }
    }

    /**
     * Stops the player and shows the cover only if the channel has one; playerInfo must already be
     * loaded.
     */
    private void leaveRoom() {
        if (videoView != null) videoView.stopPlayback();
        else if (txLivePlayer != null) txLivePlayer.stopPlay(true);
        if (!"".equals(playerInfo.getTj_pic())) {
            bgImage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * Stepping index into the playlist; switchQuestion takes it modulo the playlist size.
     */
    int index = 0;

    /**
     * Ignored for the two quiz user ids and when there is no playlist. Code 21 steps forward and
     * 22 back: with 5 channels at 5000, that gives 5001, channel 1, or 4999, channel 4.
     */
    private void switchQuestion(int code) {
        if ("130540".equals(userId) || "101423".equalsIgnoreCase(userId)) return;
        if (playlist != null && playlist.size() > 0) {
            questionShowing = true;
            if (code == 21) {
                index = index + 1;
            } else {
                index = index - 1;
            }
            loadChannelWithCover(playlist.get(index % playlist.size()).getCid(), ElvodexApplication.getCachedDrawable()
                    , MODE_COVER_SHOWN);
        }
    }

    /**
     * A non-null cover is shown at once and sets coverMode, so updateCoverImage won't replace it.
     * Loading then shows, a VideoView is stopped and reset, and the channel loads.
     */
    public void loadChannelWithCover(String channelId, GlideDrawable cover, int mode) {
        if (cover != null) {
            coverMode = mode;
            bgImage.setImageDrawable(cover);
            bgImage.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.resetPlayer();
        }
        loadChannel(channelId);
    }

    /**
     * Sets the bit rate on playerInfo, resolves the URL again and restarts the VideoView on it
     * with a toast; does nothing before player info has loaded.
     */
    public void switchBitRate(String defaultBitRate) {
        if (playerInfo != null) {
            playerInfo.setDefaultBitRate(defaultBitRate);
            playUrl = PlayerStreamManager.getInstance().resolveUrl(getContext(), playerInfo);
            ToastUtils.showShort(R.string.player_hight);
            videoView.resetPlayer();
            videoView.releaseRender();
            videoView.resetState();
            videoView.setVideoPath(this.playUrl);
            videoView.setTag(this.playUrl);
            videoView.requestFocus();
            videoView.start();
        }
    }

}
