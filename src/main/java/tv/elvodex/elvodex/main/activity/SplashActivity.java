/*
 * Launch screen that decides where the app goes first: it creates notification channels, waits for
 * the storage permission result, then asks the presenter for an advertisement, the splash config
 * and whether preferences must be set. The answer in onPreferenceCheck picks the next step: the
 * preference screen, a stored ad image shown with a skip countdown, or the main screen. Deep links
 * handled in onStart, and notification launches carrying an "action" extra, skip ahead to
 * MainActivity with their data. The pending observable subscription and the countdown are kept in
 * fields so skip clicks, deep links and onDestroy can cancel them before they navigate.
 */
package tv.elvodex.elvodex.main.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.e.a.o;
import com.bumptech.glide.e.g;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

import tv.elvodex.common.newbieguide.DensityUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.main.contract.SplashContract;
import tv.elvodex.elvodex.main.presenter.SplashPresenter;
import tv.elvodex.elvodex.main.model.SplashModel;
import tv.elvodex.elvodex.model.bean.AdvertisementStartBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.Logger;
import tv.elvodex.elvodex.utils.NotificationChannels;

public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    private static final String TAG = "SplashActivity";

    @BindView(R.id.start_bg)
    ImageView startBg;
    @BindView(R.id.start_skip_count_down)
    TextView startSkipCountDown;
    @BindView(R.id.start_skip)
    FrameLayout startSkip;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;
    // Time in seconds at which loading started.
    private long startTime;
    /**
     * Set by the presenter through setAdvertisement and null until then; read by
     * onPreferenceCheck, the delayed callback, showAdImage and handleAdClick.
     */
    private AdvertisementStartBean advertisement;
    private CountDownTimer countDownTimer;
    private Unbinder unbinder;
    private SplashPresenter presenter;
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        // The presenter is built by hand and given its context, this view and a new model before
        // any load is requested.
        presenter = new SplashPresenter();
        presenter.context = this;
        presenter.setViewModel(this, new SplashModel());

        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from Android 8.0 (O) on. They are created before the
        // task-root check, so they exist even when this activity finishes at once.
        if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannel(mNotificationManager, "default_channel_id", "Default Channel", false);
            NotificationChannels.createChannel(mNotificationManager, "promotional", "Promotional", false);
            NotificationChannels.createChannel(mNotificationManager, "live_updates", "Live Updates", true);
            NotificationChannels.configureChannels(mNotificationManager);
        }

        // When the activity is not the root of its task and the intent carries a non-empty
        // "action" extra, a launcher MAIN intent makes it finish without loading anything; with no
        // "action" extra only the pending subscription is cancelled and startup goes on.
        if (!isTaskRoot()) {
            Intent receiveIntent = getIntent();
            Bundle bundle = receiveIntent.getExtras();
            if (bundle == null || TextUtils.isEmpty(bundle.getString("action"))) {
                cancelSubscription();
            } else {
                if (receiveIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(receiveIntent.getAction())) {
                    Logger.warn(TAG, "Splash Activity is not the root. Splash Main Activity instead of launching.");
                    finish();
                    return;
                }
            }
        }

        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        //wait for permission
        requestStoragePermission();
        // A launch whose "LaunchType" extra is "Notification", in any letter case, is reported to
        // analytics.
        Bundle receivedBundle = getIntent().getExtras();
        if (receivedBundle != null) {
            if (receivedBundle.containsKey("LaunchType") && receivedBundle.getString("LaunchType").equalsIgnoreCase("Notification")) {
                Analytics.trackNotificationLaunch(receivedBundle);
            }
        }
    }

    private void startLoading() {
        presenter.loadAdvertisement();
        presenter.loadSplashConfig();
        // Recorded before checkPreference so onPreferenceCheck can measure how long loading has
        // taken.
        startTime = System.currentTimeMillis() / 1000L;
        presenter.checkPreference();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, "start splash page");
        // Branch reports its session here; an error is logged and ignored.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    Logger.error(TAG, error.getMessage());
                    return;
                }
                if (referringParams != null) {
                    try {
                        // A link that was not clicked stops here. A missing or non-boolean flag
                        // only logs its JSONException and carries on to the checks below.
                        if (!referringParams.getBoolean("+clicked_branch_link")) {
                            return;
                        }
                    } catch (JSONException e) {
                        Logger.verbose(TAG, e.getMessage());
                    }
                    String broadcastId = referringParams.optString("broadcastID", "");
                    // Parameters with neither an "action" nor a "broadcastID" are ignored;
                    // otherwise the whole parameter set is passed to MainActivity as the "branch"
                    // extra and the splash is finished.
                    if (referringParams.optString("action", "").equals("") &&
                            broadcastId.equals("")) {
                        return;
                    }
                    cancelSubscription();
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("branch", referringParams.toString());
                    startActivity(intent);
                    finish();
                }
            }
        }, getIntent().getData(), this);

        // Notification launches with a non-empty "action" extra are handed to MainActivity with
        // all their extras.
        Bundle receivedBundle = getIntent().getExtras();
        if (handleNotificationExtras(receivedBundle)) {
            goToMainWithExtras();
        }
    }

    private boolean handleNotificationExtras(Bundle receivedBundle) {
        if (receivedBundle != null) {
            if (!TextUtils.isEmpty(receivedBundle.getString("action"))) {
                cancelSubscription();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent() reads, as in onStart, see the new
        // extras and data.
        setIntent(intent);
    }

    private void requestStoragePermission() {
        // Below API 23, or when already granted, loading starts at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.debug(TAG, "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        } else {
            Logger.debug(TAG, "Permission is granted");
            startLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty grantResults, as when the request is cancelled, counts as denied. On a
                // denial that can still be asked again the request is repeated; otherwise loading
                // starts without the permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.debug(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                    startLoading();
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                } else {
                    startLoading();
                }
                break;
            default:
                // Other request codes are only logged.
                Logger.log("Not out application permission request.");
                break;
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setAdvertisement(AdvertisementStartBean advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public void onPreferenceCheck(boolean isNeedPrefer) {
        // The preference screen is opened with request code 3, and onActivityResult goes to the
        // main screen for that code whatever the result.
        if (isNeedPrefer) {
            Intent intent = new Intent(this, PreferConfigActivity.class);
            startActivityForResult(intent, 3);
            Logger.info(TAG, "show preference configuration page.");
            return;
        }

        // An advertisement with data is shown at once, without waiting.
        if (this.advertisement != null && this.advertisement.getData() != null) {
            showAdImage();
        } else {
            // Elapsed time is in whole seconds. For example, with startTime 1000 and now 1003 the
            // duration is 3, which is more than 2, so the main screen opens; at now 1002 the
            // duration is 2 and the code waits instead. A startTime of 0 always waits.
            long now = System.currentTimeMillis() / 1000L;
            long duration = now - startTime;
            if (startTime > 0L && duration > 2L) {
                goToMainActivity();
            } else {
                // The delayed callback runs on the main thread and checks the advertisement again,
                // since it may have arrived meanwhile; it is shown only with data and a positive
                // display time.
                subscription = Observable.b(2L, TimeUnit.SECONDS)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (advertisement != null && advertisement.getData() != null
                                        && advertisement.getData().getDisplaySecond() > 0) {
                                    showAdImage();
                                } else {
                                    goToMainActivity();
                                }
                            }
                        });
                Logger.info(TAG, "waiting for the ad image downloading");
            }
        }
    }

    private void showAdImage() {
        // A missing advertisement does nothing here, so the caller's flow stops without
        // navigating.
        if (this.advertisement == null) return;
        try {
            String img = this.advertisement.getData().getImg();
            // The ad image is expected under Elvodex/ in external storage, named by
            // AppUtils.toFileName of the image URL.
            String
                    path =
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                            Environment.getExternalStorageDirectory().getCanonicalPath() + "/Elvodex/" + AppUtils.toFileName(img) :
                            Environment.getExternalStorageDirectory().getCanonicalPath() + "/Elvodex/" + AppUtils.toFileName(img);
            File file = new File(path);
            // A stored image is shown; otherwise its download is started and the app moves on to
            // the main screen without waiting for it.
            if (file.exists()) {
                loadAdImage(file);
            } else {
                presenter.downloadAdImage(this, this.advertisement.getData().getImg());
                goToMainActivity();
            }
        } catch (Exception e) {
            // Any failure, such as missing data or a path that cannot be resolved, goes to the
            // main screen.
            Logger.info(TAG, e.getMessage());
            goToMainActivity();
        }
    }

    private void loadAdImage(File file) {
        int[] wh = DensityUtils.getScreenSize(this);
        g options = new g()
                .b(com.bumptech.glide.load.engine.i.e)
                .f(R.drawable.elvodex_start)
                .h(R.drawable.elvodex_start)
                .m()
                .b(wh[0], wh[1]);
        // The override taking a GlideException goes straight to the main screen; the one taking
        // the Drawable hands it to showAdWithCountDown.
        com.bumptech.glide.e.f<Drawable> requestListener = new com.bumptech.glide.e.f<Drawable>() {
            @Override
            public boolean a(@Nullable GlideException e, Object model, o<Drawable> target, boolean isFirstResource) {
                goToMainActivity();
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, o<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showAdWithCountDown(resource);
                return true;
            }
        };

        com.bumptech.glide.Glide.with(this)
                .load(file)
                .a(options)
                .a(requestListener)
                .c();
    }

    @OnClick({R.id.start_skip_count_down, R.id.start_skip, R.id.start_bg})
    public void onViewClicked(View view) {
        // Both skip views cancel the countdown first so its onFinish cannot open MainActivity a
        // second time.
        switch (view.getId()) {
            case R.id.start_skip_count_down:
                cancelCountDown();
                goToMainActivity();
                break;
            case R.id.start_skip:
                cancelCountDown();
                goToMainActivity();
                break;
            case R.id.start_bg:
                handleAdClick();
                break;
            default:
        }
    }

    private void handleAdClick() {
        // Clicks count only when is_click is 1. MainActivity is started first, then the web page
        // (is_channel 0) or the player, and the splash finishes.
        if (this.advertisement != null && this.advertisement.getData().getIs_click() == 1) {
            AppUtils.startActivity(this, MainActivity.class);
            if (this.advertisement.getData().getIs_channel() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("activename", this.advertisement.getData().getTitle());
                bundle.putString("weburl", this.advertisement.getData().getImg_url());
                bundle.putBoolean("isSplash", true);
                AppUtils.startActivityWithBundle(SplashActivity.this, WebViewActivity.class, bundle);
            } else {
                MediaInfo mediaInfo = new MediaInfo();
                // img_url is used as the channel id; appending "" turns it into a string.
                mediaInfo.setCid(advertisement.getData().getImg_url() + "");
                mediaInfo.setScreenType(ScreenType.getScreenTypeByType(advertisement.getData().getScreenType() + ""));
                PlayerActivity.start(SplashActivity.this, mediaInfo);
            }
            finish();
        }
    }

    private void showAdWithCountDown(Drawable resource) {
        // The image can arrive after the activity is closing, so nothing is shown then.
        if (isFinishing() || isDestroyed()) return;
        // Converts the display time to milliseconds: 5 seconds gives 5000 ms, with a tick every
        // 100 ms.
        int second = this.advertisement.getData().getDisplaySecond() * 1000;
        String skipText = getString(R.string.n_seconds_skip, this.advertisement.getData().getDisplaySecond());
        this.startSkipCountDown.setText(skipText);
        this.startSkip.setVisibility(View.VISIBLE);
        this.startBg.setImageDrawable(resource);
        this.startBg.setVisibility(View.VISIBLE);
        this.countDownTimer = new CountDownTimer(second, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing() && !isDestroyed()) {
                    // The label rounds up: 2350 ms left gives 2350 / 1000 + 1 = 3 seconds.
                    startSkipCountDown.setText(getString(R.string.n_seconds_skip, millisUntilFinished / 1000 + 1));
                }
            }

            @Override
            public void onFinish() {
                // The main screen opens when the countdown runs out, unless a skip click cancelled
                // it first.
                goToMainActivity();
            }
        }.start();
    }

    private void goToMainActivity() {
        MainActivity.start(this);
        this.finish();
        Logger.info(TAG, "to main activity");
    }

    private void goToMainWithExtras() {
        MainActivity.startWithExtras(this, getIntent().getExtras());
        this.finish();
    }

    /**
     * Stops the delayed callback from onPreferenceCheck so it cannot open MainActivity after a
     * deep link, a notification launch or destruction.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending navigations are cancelled before the views are unbound.
        cancelSubscription();
        cancelCountDown();
        if (presenter != null) {
            presenter.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            goToMainActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {
    }
}
