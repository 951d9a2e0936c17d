/*
 * Shows the broadcaster's summary screen after a live stream ends. onCreateView reads the launch
 * arguments (orientation, end time, start time, avatar URL, stop reason) and stamps the current
 * date and time before calling super.onCreateView and binding views. initViews then fills the time
 * fields, wires sharing, loads the avatar, shows any stop reason and asks the presenter for the
 * stream's totals. The presenter answers through showLiveFinish, which hands the bean to a
 * main-thread handler that writes the totals into the views. Destroying the fragment drops pending
 * handler messages and finishes the host activity.
 */
package tv.elvodex.elvodex.ui.push.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment;
import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.dialog.TipDialog;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.ui.push.contract.LiveFinishContract;
import tv.elvodex.elvodex.ui.push.impl.LiveFinishModelImpl;
import tv.elvodex.elvodex.ui.push.presenter.LiveFinishPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.ShareHelper;

public class LiveFinishFragment extends BaseMvpFragment<LiveFinishPresenter, LiveFinishModelImpl> implements LiveFinishContract.LiveFinishView {

    /**
     * The only message code the handler acts on; showLiveFinish posts it once a successful result
     * has been stored in liveFinishBean.
     */
    protected static final int MSG_UPDATE_VIEWS = 0;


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

    /**
     * Latest result from the presenter, written by showLiveFinish and read by the handler; it
     * stays null until a non-null bean arrives.
     */
    LiveFinishBean liveFinishBean;

    /**
     * Set from the "screenType" argument, default "2"; only "1" selects the landscape layout and a
     * "landscape" share, and every other value gives portrait.
     */
    private String screenType;
    private TipDialog loadingDialog;
    private Unbinder unbinder;
    private String uid;
    private String roomId;
    private String startDateTime;
    private String accessToken;
    private String expiresTime;
    private String endTime;
    private String startTime;
    private String headImageUrl;
    private int stopReason; //直播结束原因，0为主动结束；非0为非主动结束。


    @Override
    protected int getLayoutId() {
        // screenType has to be set already, which onCreateView does from the arguments before
        // super.onCreateView; for example "1" gives layout_live_finish_land and the default "2"
        // gives layout_live_finish_port.
        if ("1".equals(screenType)) {
            return R.layout.layout_live_finish_land;
        } else {
            return R.layout.layout_live_finish_port;
        }
    }

    @Override
    public void bindPresenter() {
        presenter.attach(this, model);
    }

    /**
     * Tied to the main looper, so handleMessage can touch views whatever thread showLiveFinish was
     * called on; onDestroy removes its pending messages.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEWS:
                    if (liveFinishBean != null) {
                        // Appending "" turns each value into text, so a null value shows as the
                        // word null.
                        live_finish_viewers_tv_sum.setText(liveFinishBean.getData().getViews() + "");
                        liveFinishNewFollowerTv.setText(liveFinishBean.getData().getNew_follow() + "");
                        name_tv.setText(liveFinishBean.getData().getNickName() + "");
                        coin.setText(liveFinishBean.getData().getMoneyAdd() + "");
                        eggs.setText(liveFinishBean.getData().getEggs() + "");
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void initViews() {
        // Credentials come from shared preferences and must be read before loadFinishData and the
        // share listener use them.
        uid = SpUtils.getString(getContext(), "uid");
        roomId = getArguments().getString("rid", ""); // the broadcaster's own room
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        // liveStartTime shows the "Live_Stream_time_end" argument ("00:00:00" when absent), and
        // liveStartDate shows the date and clock time captured in onCreateView.
        liveStartTime.setText(endTime);
        liveStartDate.setText(startDateTime);
        livePushFinishShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareHelper.shareBroadcast(getActivity(), uid, headImageUrl, getString(R.string.checkout_my_broadcast), "1".equals(screenType) ? "landscape" : "portrait", roomId);
            }
        });
        // Runs after uid, accessToken and expiresTime are read above, since the request and its
        // signature use them.
        loadFinishData();
        // An empty or failing avatar URL falls back to avatar_default; AvatarTransform shapes the
        // loaded bitmap.
        Glide.with(this)
                .load(headImageUrl)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new BitmapTransformation[]{new AvatarTransform(getContext())})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(finish_head);
        // A zero reason leaves title_reason as the layout has it. For a non-zero code with a known
        // phrase, e.g. 3002, the text becomes "Error 3002. Stream has been ended due to Connection
        // timed out. Please try again later"; codes without a phrase show nothing.
        if (stopReason != 0) {
            String reasonText = stopReasonMessage(stopReason);
            if (!TextUtils.isEmpty(reasonText)) {
                String reasonMessage = "Error " + stopReason + ". Stream has been ended due to " + reasonText + ". Please try again later";
                title_reason.setText(reasonMessage);
                title_reason.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parameters go into a TreeMap, so the signer always sees them in sorted key order; cid and
     * uid both carry the current user's uid. The presenter receives the raw values, the signature
     * and RequestSigner's time, and answers through showLiveFinish.
     */
    public void loadFinishData() {
        String token_data = RequestSigner.getInstance().getToken(getContext());
        //  提交直播结果数据  uid  mp_openid startTime
        Map<String, String> map = new TreeMap<>();
        map.put("cid", uid);
        map.put("uid", uid);
        map.put("mp_openid", token_data);
        map.put("startTime", startTime);

        map.put("access_token", accessToken);
        map.put("expires_time", expiresTime);
        map.put("refer", "android");
        map.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        presenter.requestLiveFinish(uid, accessToken, expiresTime, token_data, uid, startTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), map), RequestSigner.getInstance().getTime());
    }

    public void onError(String msg) {

    }

    @OnClick({R.id.live_finish_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_finish_close_tv:
                this.dismiss();
                break;
        }
    }

    /**
     * The dialog is built and shown on the first call only; the message argument is not used.
     */
    @Override
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog(getContext(), null);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** LiveFinishPresenter ends its loading with stopLoading: the dialog showLoading opened closes. */
    @Override
    public void stopLoading() {
        hideLoading();
    }

    /**
     * A non-null bean is stored whatever its code, but only code "200" schedules the view update,
     * 50 ms later on the main handler; other codes leave the totals untouched.
     */
    @Override
    public void showLiveFinish(LiveFinishBean bean) {
        if (bean != null) {
            this.liveFinishBean = bean;
            if (bean.getCode().equals("200")) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_VIEWS), 50);
            }
        }
    }

    /**
     * With no arguments the fragment dismisses itself and returns no view. Otherwise every
     * argument-driven field is filled before super.onCreateView, so getLayoutId already sees
     * screenType.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle == null) {
            dismiss();
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        // Date as dd/MM/yyyy and time on a 12-hour clock with an AM/PM marker, in the device
        // locale, joined by a space; the moment taken is when the view is created.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        startDateTime = dateFormat.format(calendar.getTime()) + " " + timeFormat.format(calendar.getTime());
        screenType = bundle.getString("screenType", "2");
        endTime = bundle.getString("Live_Stream_time_end", "00:00:00");
        startTime = bundle.getString("start_time", "");
        headImageUrl = bundle.getString("user_headimg", "");
        stopReason = bundle.getInt("LIVE_STOP_REASON", 0);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound view fields are null until this bind; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes any loading dialog, then unbinds, after which the view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Pending update messages are dropped so the handler does not write into unbound views, and
     * the host activity is finished, so closing this summary ends the whole screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Maps a stop code to an English phrase for initViews; any code not listed returns an empty
     * string, which initViews treats as nothing to show.
     */
    private String stopReasonMessage(int stopReason) {
        String reason = "";
        switch (stopReason) {
            case 1:
                reason = "Poor upload quality";
                break;
            case 2:
                reason = "Network reset";
                break;
            case -1301:
                reason = "Failure to connect to camera";
                break;
            case -1302:
                reason = "Failure to connect to Mic";
                break;
            case -1303:
                reason = "Video encoder failed";
                break;
            case -1304:
                reason = "Audio encoder failed";
                break;
            case -1305:
                reason = "Unsupported resolution";
                break;
            case -1306:
                reason = "Unsupported audio sample rate";
                break;
            case -1307:
                reason = "Connection lost";
                break;
            case -1311:
                reason = "Failed to record audio";
                break;

            case 3001:
                reason = "DNS failed";
                break;
            case 3002:
                reason = "Connection timed out";
                break;
            case 3003:
                reason = "Handshake timed out";
                break;
            case 3004:
                reason = "Server reconnect timed out";
                break;
            case 3005:
                reason = "Read write error";
                break;
            case -99999:
                reason = "-1301-> Unknown error";
                break;
        }
        return reason;
    }
}
