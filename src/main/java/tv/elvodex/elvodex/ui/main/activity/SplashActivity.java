/*
 * Runs the launch screen: it waits for a timer, an advert response, a deep link or an intent
 * action, then moves on to the main screen or another screen. One handler carries the timed steps.
 * Message 1 is posted from initViews, message 2 after the presenter delivers an advert, and
 * message 3 when the launching intent carries an "action" extra. The shared flag autoJump decides
 * whether the timed fallback may still leave. AppsFlyer attribution, from onCreate, and the Branch
 * session, from onStart, can navigate on their own. The AppsFlyer path clears the pending handler
 * messages when it does.
 */
package tv.elvodex.elvodex.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.newbieguide.ScreenSizeUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.AdvertisementStartBean;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.contract.AdvertContract;
import tv.elvodex.elvodex.ui.main.repository.AdvertisementStartRepository;
import tv.elvodex.elvodex.ui.main.presenter.AdvertisementStartPresenter;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.ui.user.activity.RegisterActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.NavigationHelper;
import tv.elvodex.elvodex.utils.NotificationUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class SplashActivity extends BaseActivity<AdvertisementStartPresenter, AdvertisementStartRepository> implements AdvertContract.AdvertView {
  @BindView(R.id.start_bg)
  ImageView startBg;
  @BindView(R.id.start_skip_count_down)
  TextView startSkipCountDown;
  @BindView(R.id.start_skip)
  FrameLayout startSkip;


  private boolean autoJump = true;
  private AdvertisementStartBean advertisement;
  private Bundle savedState;
  private CountDownTimer countDownTimer;

  /**
   * Message codes: 1 is the timed fallback to main, skipped once an advert is on screen. 2 means
   * an advert response arrived. 3 forwards the intent extras to main.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new WeakActivityHandler(this) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          if (autoJump) {
            goToMain();
          }
          break;
        case 2:
          if (advertisement == null) {
            goToMain();
          } else {
            showAdvertisement();
          }
          break;
        case 3:
          goToMainWithExtras();
          break;
      }
    }
  };

  @Override
  public int getLayoutId() {
    // Sets fullscreen as a side effect of being asked for the layout id, before that layout is
    // shown.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.activity_splash;
  }

  @Override
  public void initData() {
    // Connects the presenter to this view and the model, so its results come back through
    // showAdvertisement(bean) and onError.
    mPresenter.setVM(this, mModel);
  }

  @Override
  public void initViews() {
    // Leaves after 2000 ms unless an advert has set autoJump to false before then.
    handler.sendEmptyMessageDelayed(1, 2000);
    createNotificationChannels();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * A non-empty "action" extra posts message 3 with no delay, so it runs after the current
   * lifecycle call. Returning true makes onStart skip the advert request.
   */
  private boolean handleActionIntent(Bundle extras) {
    if (extras != null && !TextUtils.isEmpty(extras.getString("action"))) {
      handler.sendEmptyMessageDelayed(3, 0);
      return true;
    }
    return false;
  }

  private void createNotificationChannels() {
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only from API 26, so older devices create nothing.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationUtils.createChannel(notificationManager, "default_channel_id", "Default Channel");
      NotificationUtils.createChannel(notificationManager, "promotional", "Promotional");
      NotificationUtils.createChannel(notificationManager, "live_updates", "Live Updates");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A plain launcher start on top of an existing task just closes this screen
    if (!isTaskRoot()) {

      final Intent intent = getIntent();
      if (intent != null) {
        final String intentAction = intent.getAction();
        String action = null;
        if (intent.getExtras() != null) {
          action = intent.getExtras().getString("action");
        }
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intentAction.equals(Intent.ACTION_MAIN) && TextUtils.isEmpty(action)) {
          finish();
          return;
        }
      }
    }

    // A launcher restart that finished above returns before this line, so AppsFlyer is not
    // registered for it.
    initAppsFlyer();
  }

  private void initAppsFlyer() {
    AppsFlyerLib.getInstance().sendDeepLinkData(this);
    AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
      @Override
      public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        for (String attrName : conversionData.keySet()) {
          Log.d("AppsFlyer_4.8.6", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }
      }

      @Override
      public void onAppOpenAttribution(Map<String, String> attributionData) {
        for (String attrName : attributionData.keySet()) {
          Log.d("AppsFlyer_4.8.6", "attribute: " + attrName + " = " + attributionData.get(attrName));
        }

        // Only the af_dp value picks a target. number and screenType are read for the room case,
        // and number may be null.
        String deepLink = attributionData.get("af_dp");
        String number = attributionData.get("number");
        String screenType = attributionData.get("screenType");


        // Each matched link clears all handler messages, so the timed jump to main, or the advert
        // display, cannot also fire. An unknown link or screenType leaves them pending.
        if("elvodex://signup".equalsIgnoreCase(deepLink)){
          RegisterActivity.launch(mContext);
          handler.removeCallbacksAndMessages(null);
        }else if("elvodex://topup".equalsIgnoreCase(deepLink)){
          AppUtils.startActivity(mContext,PayActivity.class);
          handler.removeCallbacksAndMessages(null);
        }else if("elvodex://room".equalsIgnoreCase(deepLink) && screenType != null){
          // "1" opens the landscape player and "2" the vertical one. Any other value navigates
          // nowhere.
          switch (screenType){
            case "1":
              PlayerActivity.start(mContext, "",number, "");
              handler.removeCallbacksAndMessages(null);
              break;
            case "2":
              VerticalScreenPlayerActivity.finishPlayerAndStart(mContext, "",number, "");
              handler.removeCallbacksAndMessages(null);
              break;
            default:
              break;
          }
        }

      }
      @Override
      public void onInstallConversionFailure(String errorMessage) {
        Log.d("AppsFlyer_4.8.6", "error onInstallConversionFailure : " + errorMessage);
      }

      @Override
      public void onAttributionFailure(String errorMessage) {
        Log.d("AppsFlyer_4.8.6", "error onAttributionFailure : " + errorMessage);
      }
    });
  }

  private void goToMain() {
    // When this screen is not the task root, nothing happens and the splash stays open.
    if (isTaskRoot()) {
      MainActivity.launch(this);
      finish();
    }
  }

  private void goToMainWithExtras() {
    // Passes the whole extras bundle, including "action", for MainActivity to handle.
    MainActivity.launchWithExtras(this, this.getIntent().getExtras());
    finish();
  }

  @Override
  public void onError(String message) {
    Log.i("-------", "splash-error");
    goToMain();
  }

  @Override
  public void showAdvertisement(AdvertisementStartBean bean) {
    this.advertisement = bean;
    // The advert is shown 1500 ms after the response arrives, via message 2.
    handler.sendEmptyMessageDelayed(2, 1500);
  }

  public void showAdvertisement() {
    ArrayList<String> list = (ArrayList<String>) advertisement.getEnterModelArr();
    Gson gson = new Gson();
    String str = gson.toJson(list);
    if (advertisement.getData() == null) {
      goToMain();
      return;
    }
    // With displaySecond zero or less, nothing is shown or scheduled here.
    if (advertisement.getData().getDisplaySecond() > 0) {
      // The advert is shown only if its image is already cached on disk. Otherwise the image is
      // downloaded for a later launch and the skip button is hidden.
      if (loadAdImage(advertisement.getData().getImg(), startBg)) {
        // Clearing autoJump keeps message 1 from leaving while the countdown runs. onFinish or a
        // skip click then does the navigation.
        autoJump = false;
        startBg.setVisibility(View.VISIBLE);
        startSkip.setVisibility(View.VISIBLE);
        startSkipCountDown.setText(getString(R.string.n_seconds_skip, advertisement.getData().getDisplaySecond()));

        // Example: displaySecond 5 gives 5000 ms. A tick with 4900 ms left shows 4900/1000+1 = 5,
        // and one with 3999 ms left shows 4.
        int count = advertisement.getData().getDisplaySecond() * 1000;
        if (startSkipCountDown == null) {
          startSkipCountDown = findViewById(R.id.start_skip_count_down);
        }
        countDownTimer = new CountDownTimer(count, 100) {
          @Override
          public void onTick(long l) {
            Log.i("Countdowntimerontick", "IN");
            if (startSkipCountDown != null) {
              startSkipCountDown.setText(getString(R.string.n_seconds_skip, l / 1000 + 1));
            }
          }

          @Override
          public void onFinish() {
            goToMain();
          }
        }.start();
      } else {
        ElvodexApplication.downloadImage(advertisement.getData().getImg());
        startSkip.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Clears the pending jumps so back only closes the splash, without opening main.
    handler.removeCallbacksAndMessages(null);
    this.finish();
  }

  /**
   * Returns true only when a cached copy exists and decodes. The path is the external storage
   * directory, then "/Elvodex/", then a file name derived from the URL. Any exception, such as
   * unreadable storage, also gives false.
   */
  private boolean loadAdImage(String url, ImageView imageView) {
    try {
      String path = "";
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/Elvodex/" + AppUtils.urlToFileName(url);
      } else {
        path = (Environment.getExternalStorageDirectory().getCanonicalPath() + "/Elvodex/" + AppUtils.urlToFileName(url));
      }
      File file = new File(path);
      if (file.exists()) {
        // The first decode reads only the bounds, so the sample size can be computed against the
        // screen size before decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int[] imageSize = ScreenSizeUtil.getScreenSize(this);
        options.inSampleSize = ImageLoader.calculateInSampleSize(options, imageSize[0], imageSize[1]);
        options.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        // A file that exists but fails to decode is deleted and reported as missing.
        if (b != null) {
          Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.huomao_start).error(R.drawable.huomao_start)
              .dontAnimate().into(imageView);
          return true;
        } else {
          AppUtils.deleteFile(path);
          return false;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @OnClick({R.id.start_bg, R.id.start_skip_count_down, R.id.start_skip})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.start_bg:
        // A tap on the advert does nothing unless an advert is loaded and its is_click is 1.
        if (advertisement == null) {
          return;
        } else if (advertisement.getData().getIs_click() != 1) {
          return;
        }
        // Main is started first so it sits under the web page or player opened next, and it is
        // what remains after finish().
        AppUtils.startActivity(this, MainActivity.class);
        // is_channel 0 opens the advert URL in a web view. Otherwise img_url is used as the player
        // target: type 1 or screenType 1 opens the landscape player, and screenType 2 the vertical
        // one. Any other combination only opens main.
        if (advertisement.getData().getIs_channel() == 0) {
          Bundle arguments = new Bundle();
          arguments.putString("activename", advertisement.getData().getTitle());
          arguments.putString("weburl", advertisement.getData().getImg_url());
          arguments.putBoolean("isSplash", true);
          AppUtils.startActivityWithExtras(this, WebViewActivity.class, arguments);
        } else {
          //直播间广告
          if (advertisement.getData().getType() == 1) {
            PlayerActivity.startWithPage(this, "", advertisement.getData().getImg_url(), "", "广告页", "广告");
          } else if(advertisement.getData().getScreenType() == 1){
            PlayerActivity.startWithPage(this, "", advertisement.getData().getImg_url(), "", "广告页", "广告");
          } else if(advertisement.getData().getScreenType() == 2) {
            VerticalScreenPlayerActivity.launchFromPage(this, "", advertisement.getData().getImg_url(), "", "广告页", "广告");
          }
        }
        finish();
        break;
      case R.id.start_skip_count_down:
        // Cancelling first keeps onFinish from calling goToMain a second time.
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
        goToMain();
        break;
      case R.id.start_skip:
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
        goToMain();
        break;
    }
  }

  @Override
  public void onDataLoaded() {

  }

  @Override
  public void onMessage(Message message) {

  }

  @Override
  public void onStatus(String status) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops pending messages and the countdown so neither calls back into a destroyed activity.
    handler.removeCallbacksAndMessages(null);
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // The session starts on every onStart. The callback may also navigate, independently of the
    // advert flow below.
    Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
      @Override
      public void onInitFinished(JSONObject branchObject, BranchError error) {
        if (error == null) {
          String broadcastId = branchObject.optString("broadcastID", "");
          String filterType = branchObject.optString("$orientation", "");
          String action = branchObject.optString("action", "");
          String affiliateId = branchObject.optString("type", "");
          String refCode = branchObject.optString("refcode", "");
          // A broadcast id takes priority: "$orientation" picks the player, any other value falls
          // back to main, and the splash then finishes.
          if (!"".equals(broadcastId)) {
            switch (filterType) {
              case "portrait":
                VerticalScreenPlayerActivity.finishPlayerAndStart(mContext, "",broadcastId, "");
                break;
              case "landscape":
                PlayerActivity.start(mContext, "",broadcastId, "");
                break;
              default:
                goToMain();
            }
            finish();
          } else if ("".equals(affiliateId) && "".equals(refCode)) {
            if (!"".equals(action)) {
              switch (action) {
                case "gotoWeburl":
                  Bundle bundle = new Bundle();
                  bundle.putString("title", branchObject.optString("title", ""));
                  bundle.putString("url", branchObject.optString("url", ""));
                  NavigationHelper.openWebView(bundle, SplashActivity.this);
                  break;
              }
            }
          } else {
            // With affiliate type or refcode set, registration opens only when no uid is stored.
            // Those values go into the "type" and "refCode" extras.
            String uid = SpUtils.getString(mContext, "uid");
            if (uid == null || uid.isEmpty()) {
              Intent intent = new Intent(mContext, RegisterActivity.class);
              intent.putExtra("type", affiliateId);
              intent.putExtra("refCode", refCode);
              mContext.startActivity(intent);
            }
          }
        } else {
          Log.i("Elvodex", error.getMessage());
        }
      }
    });
    if (!handleActionIntent(getIntent().getExtras())) {
      // Offline, no request is sent, and the timed message 1 is left to move on.
      if (NetworkUtils.isNetConnected(this)) {
        Map<String, String> params = new HashMap<>();
        // A stored uid identifies the user. Otherwise the country code is sent in its place. The
        // request is signed with the current time.
        if (!"".equals(SpUtils.getString(mContext, "uid"))) {
          params.put("uid", SpUtils.getString(mContext, "uid"));
        } else {
          params.put("countryCd", AppUtils.getCountryCode(this));
        }
        mPresenter.loadAdvertisement(RequestSigner.getInstance().signParamsWithSeconds(this, null),
            RequestSigner.getInstance().getTime(), params);
      }
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Replaces the stored intent, so later getIntent calls in onStart and goToMainWithExtras read
    // the new extras.
    this.setIntent(intent);
    Log.v("INTENT", "ONNWEINTNT!!!!!!!!");
  }

  /**
   * Holds the activity only through a WeakReference. Its own handleMessage does nothing beyond
   * checking whether the activity is gone.
   */
  private static class WeakActivityHandler extends Handler {
    private final WeakReference<SplashActivity> activityRef;

    public WeakActivityHandler(SplashActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (activityRef.get() == null) {
        return;
      }
    }
  }
}
