/*
 * Shows the end-of-broadcast summary for a streamer: duration, date, viewer, follower, coin and
 * egg counts, avatar, a share button and, for known stop codes, an error message. onCreateView
 * reads the arguments before calling the base class; initViews then fills the views from them and
 * from SpUtils, reports stats and starts a one-second Timer. Each tick goes through handler to
 * dispatchHandler, which advances the progress bar and, at ten ticks, requests the total stream
 * time and hides the touch-blocking overlay. showFinishData fills the counts from a LiveFinishBean
 * whose code is "200". onDestroyView stops the timer and unbinds, and onDestroy also finishes the
 * host activity.
 */
package tv.elvodex.elvodex.push;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.e.a.o;
import com.bumptech.glide.e.f;
import com.bumptech.glide.e.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.i;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.statistics.StatisticsReporter;
import tv.elvodex.elvodex.ControlHandler;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.contract.BaseMvpFragment;
import tv.elvodex.elvodex.model.api.ApiClient;
import tv.elvodex.elvodex.model.bean.LiveFinishBean;
import tv.elvodex.elvodex.model.bean.TotalStreamTimeBean;
import tv.elvodex.elvodex.push.contract.LiveFinishContract;
import tv.elvodex.elvodex.push.model.LiveFinishView;
import tv.elvodex.elvodex.push.presenter.LiveFinishPresenter;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.loading.SVProgressHUD;

/**
 * Finish Page
 *
 */
public class LiveFinishFragment extends BaseMvpFragment<LiveFinishPresenter, LiveFinishView>
        implements ControlHandler.HandlerCallback, LiveFinishContract.FinishListener {

    private final static byte INITIAL_STATE = 0;
    /**
     * Number of ticks before the total time is fetched; with progress set to elapsedSeconds * 10
     * the bar reaches 100 exactly at this count.
     */
    private final static byte MAX_ELAPSED_SECONDS = 10;
    /**
     * Placeholder duration; the default for liveEndTime and treated as no data by updateStartTime.
     */
    private final static String DEFAULT_TIME_TEXT = "00:00:00";
    LiveFinishBean liveFinishBean;
    private String screenType;
    private String liveEndTime, liveStartDateText;
    private String userId, roomId;
    private String accessToken, expiresTime;
    private String startTime;
    /**
     * Incremented on the Timer's thread, read in dispatchHandler, and reset to 0 once the fetch
     * starts.
     */
    private int elapsedSeconds = INITIAL_STATE;
    /**
     * Built with this fragment as its HandlerCallback; each timer tick sends an empty message on
     * it.
     */
    private ControlHandler handler = new ControlHandler(this);
    private Unbinder unbinder;
    private String userHeadImage, nickName;
    @BindView(R.id.live_finish_close_tv)
    TextView mLiveFinishCloseTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.live_start_time)
    TextView liveStartTime;
    @BindView(R.id.live_start_date)
    TextView liveStartDate;
    @BindView(R.id.live_push_finis_share)
    ImageView livePushFinishShare;
    @BindView(R.id.live_finish_viewers_tv_sum)
    TextView live_finish_viewers_tv_sum;
    @BindView(R.id.live_finish_new_follower_tv)
    TextView liveFinishNewFollowerTv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.eggs)
    TextView eggs;
    @BindView(R.id.title_reason)
    TextView title_reason;
    @BindView(R.id.finish_head)
    ImageView finish_head;
    @BindView(R.id.rl_close_live_loading)
    RelativeLayout rlCloseLiveLoading;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_streamer_name)
    TextView tvStreamerName;
    @BindView(R.id.circle_image_head)
    CircleImageView circleImageHead;
    /**
     * Stop code from the LIVE_STOP_REASON argument; 0 means no message is shown.
     */
    private int stopReason;
    private Timer timer;
    private StatisticsReporter statsReporter;

    private SVProgressHUD progressHud = null;

    @Override
    protected int getLayoutId() {
        // screenType is set in onCreateView before super.onCreateView runs; if it is still null
        // here, the portrait layout is returned.
        if ("1".equals(screenType)) {
            return R.layout.layout_live_finish_land;
        } else {
            return R.layout.layout_live_finish_port;
        }
    }

    @Override
    public void loadData() {
        mPresenter.setVM(this, mModel);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        // Session values are cached in fields for the share action and reportFinishStats;
        // fetchTotalStreamTime reads them from SpUtils again.
        userId = SpUtils.getString(getContext(), "uid");
        roomId = SpUtils.getString(getContext(), "rid");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        tvStreamerName.setText(nickName);
        // Shows the duration passed in as Live_Stream_time_end until updateStartTime replaces it.
        liveStartTime.setText(liveEndTime);
        liveStartDate.setText(liveStartDateText);
        livePushFinishShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screenType "1" is shared as landscape and any other value as portrait, matching
                // the layout choice in getLayoutId.
                ShareUtils.shareLive(getActivity(), userId, userHeadImage, getString(R.string.checkout_my_broadcast), "1".equals(screenType) ? "landscape" : "portrait", roomId);
            }
        });

        // Runs after the session fields above are loaded, since the reported params are built from
        // them.
        reportFinishStats();

        g requestOptions = new g()
                .f(R.drawable.avatar_default)
                .h(R.drawable.avatar_default)
                .b(new CircleTransform())
                .b(i.a)
                .u();

        // Loads userHeadImage with the options above; on success the same drawable is set on both
        // finish_head and circleImageHead, and both callbacks return false.
        e_2
                .a(LiveFinishFragment.this)
                .b(userHeadImage)
                .a(requestOptions)
                .a(new f<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model, o<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        finish_head.setImageDrawable(resource);
                        circleImageHead.setImageDrawable(resource);

                        return false;
                    }

                    @Override
                    public boolean a(@Nullable GlideException e, Object model, o<Drawable> target, boolean isFirstResource) {

                        return false;
                    }
                })
                .c();

        // Codes with no text in getStopReasonText leave title_reason as the layout defines it.
        if (stopReason != 0) {
            String reason = getStopReasonText(stopReason);
            if (!TextUtils.isEmpty(reason)) {
                // Example: stopReason 3002 gives "Error 3002. Stream has been ended due to
                // Connection timed out. Please try again later".
                reason = "Error " + stopReason + ". Stream has been ended due to " + reason + ". Please try again later";
                title_reason.setText(reason);
                title_reason.setVisibility(View.VISIBLE);
            }
        }

        // Returning true consumes every touch, so the screen under the overlay ignores input until
        // fetchTotalStreamTime hides it.
        rlCloseLiveLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        timer = new Timer();
        // With a delay of 0 and a 1000 ms period, the first tick sets elapsedSeconds to 1 at once
        // and the tenth comes about nine seconds later.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    @Override
    public void dispatchHandler(Message msg) {
        // Ticks can arrive after the activity starts finishing or after unbind has cleared
        // progress; those are dropped.
        if (getActivity() == null || getActivity().isFinishing() || progress == null) {
            return;
        }

        // Example: elapsedSeconds 4 gives progress 40; 10 gives 100 and starts the fetch.
        progress.setProgress(elapsedSeconds * 10);
        if (elapsedSeconds >= MAX_ELAPSED_SECONDS) {
            fetchTotalStreamTime();
        }
    }

    private void fetchTotalStreamTime() {
        // Cancelling and nulling the timer stops further ticks, and resetting the count keeps a
        // tick already queued below the threshold, so the fetch is not started twice.
        timer.cancel();
        timer = null;
        elapsedSeconds = 0;

        String accessToken = SpUtils.getString(getContext(), "Access_token");
        String expiresTime = SpUtils.getString(getContext(), "Expires_time");
        String openId = SignUtils.getInstance().getOpenId(getContext());
        String uid = SpUtils.getString(getContext(), "uid");

        // TreeMap keeps the keys sorted, so any iteration over params during signing sees them in
        // alphabetical order.
        Map<String, String> params = new TreeMap<>();
        params.put("access_token", accessToken);
        params.put("expires_time", expiresTime);
        params.put("mp_openid", openId);
        params.put("uid", uid);
        params.put("start_time", startTime);

        String sign = SignUtils.getInstance().getSign(getContext(), params);
        String timestamp = SignUtils.getInstance().getTimestamp();
        // The request runs asynchronously, so this method hides the overlay before any answer
        // arrives.
        ApiClient
                .getApi()
                .getTotalStreamTime(accessToken, expiresTime, openId, timestamp, sign, uid, "android",
                        ElvodexApplication.appVersionCode, ElvodexApplication.appChannel, startTime)
                .enqueue(new Callback<TotalStreamTimeBean>() {
                    @Override
                    public void onResponse(Call<TotalStreamTimeBean> call, Response<TotalStreamTimeBean> response) {
                        // Only a successful HTTP status updates the label; failures are ignored,
                        // leaving the duration from the arguments on screen.
                        if (response.isSuccessful()) {
                            String totalTime = response.body().getData().getTotal();
                            updateStartTime(totalTime);
                        }
                    }

                    @Override
                    public void onFailure(Call<TotalStreamTimeBean> call, Throwable t) {

                    }
                });

        if (rlCloseLiveLoading != null) {
            rlCloseLiveLoading.setVisibility(View.GONE);
        }
    }

    private void updateStartTime(String totalTime) {
        // The null check covers answers that arrive after unbind; an empty total or "00:00:00"
        // keeps the current text.
        if (liveStartTime != null && !TextUtils.isEmpty(totalTime) && !totalTime.equals(DEFAULT_TIME_TEXT)) {
            liveStartTime.setText(totalTime);
        }
    }

    private void reportFinishStats() {
        String openId = SignUtils.getInstance().getOpenId(getContext());
        Map<String, String> params = new TreeMap<>();
        // The streamer's own id fills both cid and uid.
        params.put("cid", userId);
        params.put("uid", userId);
        params.put("mp_openid", openId);
        params.put("startTime", startTime);
        params.put("access_token", accessToken);
        params.put("expires_time", expiresTime);
        params.put("refer", "android");
        String sign = SignUtils.getInstance().getSign(getContext(), params);
        String timestamp = SignUtils.getInstance().getTimestamp();
        // The sign computed from params is sent together with the same values it was computed
        // from.
        StatisticsReporter.report(userId, accessToken, expiresTime, openId, userId, startTime, sign, timestamp);
    }

    @OnClick({R.id.live_finish_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_finish_close_tv:
                // Closing the summary closes the whole host activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }


    @Override
    public void showLoading(String msg) {
        progressHud = SVProgressHUD.show(getActivity(), "Loading ...");

    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading has not run.
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showFinishData(LiveFinishBean result) {
        if (result != null) {
            liveFinishBean = result;
            // Any other code leaves the count views as the layout has them.
            if (result.getCode().equals("200")) {
                // Concatenating with "" turns each value into text for setText.
                live_finish_viewers_tv_sum.setText("" + result.getData().getViews());
                liveFinishNewFollowerTv.setText("" + result.getData().getNew_follow());
                name_tv.setText("" + result.getData().getNickName());
                coin.setText("" + result.getData().getMoneyAdd());
                eggs.setText("" + result.getData().getEggs());
                // Replaces the nick_name argument shown by initViews with the name from the
                // result.
                tvStreamerName.setText("" + result.getData().getNickName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the fragment dismisses itself and returns no view.
        if (args == null) {
            dismiss();
            return null;
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Date and time at which this view is created, formatted as "dd/MM/yyyy hh:mm a" in the
        // default locale and shown in liveStartDate.
        liveStartDateText = dateFormat.format(c.getTime()) + " " + timeFormat.format(c.getTime());

        // Every argument is read before super.onCreateView; the default "2" makes getLayoutId
        // return the portrait layout.
        screenType = args.getString("screenType", "2");
        liveEndTime = args.getString("Live_Stream_time_end", DEFAULT_TIME_TEXT);
        startTime = args.getString("start_time", "");
        userHeadImage = args.getString("user_headimg", "");
        nickName = args.getString("nick_name", "");
        stopReason = args.getInt("LIVE_STOP_REASON", 0);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would otherwise keep arriving after the view is gone; the null check
        // covers a timer already cancelled by fetchTotalStreamTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also closes its host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns the text shown for a stream stop reason code, or an empty string for unknown codes.
     */
    private String getStopReasonText(int stopReason) {
        // Known codes map to a fixed phrase; initViews never looks up 0, and every other unlisted
        // code gives an empty string.
        switch (stopReason) {
            case -1307:
                return "Connection lost";
            case -99999:
                return "-1301-> Unknown error";
            case -1305:
                return "Unsupported resolution";
            case -1304:
                return "Audio encoder failed";
            case -1303:
                return "Video encoder failed";
            case -1302:
                return "Failure to connect to Mic";
            case -1301:
                return "Failure to connect to camera";
            case 1:
                return "Poor upload quality";
            case -1306:
                return "Unsupported audio sample rate";
            case 2:
                return "Network reset";
            case -1311:
                return "Failed to record audio";
            case 3001:
                return "DNS failed";
            case 3002:
                return "Connection timed out";
            case 3003:
                return "Handshake timed out";
            case 3004:
                return "Server reconnect timed out";
            case 3005:
                return "Read write error";
            default:
                return "";
        }
    }

}
