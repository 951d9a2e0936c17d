/*
 * Settings screen that shows the cache size, a danmu on/off switch, a universal-player switch that
 * depends on the overlay permission, and the app version with an update badge. initView attaches
 * the presenter, loads saved flags from SpUtils into the switches and starts an update check. The
 * answer arrives in onUpdateChecked, which stores the UpdateBean and sets hasNewVersion for the
 * update row's click. Clearing the cache schedules a delayed message on ActivityHandler, which
 * calls back into refreshCacheSize, and onDestroy drops any message still pending. Switch
 * listeners write their flags back to SpUtils under the same keys initView read.
 */
package tv.elvodex.elvodex.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.common.gift.cache.CacheManager;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.SettingContract;
import tv.elvodex.elvodex.main.presenter.SettingPresenter;
import tv.elvodex.elvodex.main.model.SettingModel;
import tv.elvodex.elvodex.model.bean.ImPort;
import tv.elvodex.elvodex.model.bean.TagBean;
import tv.elvodex.elvodex.model.bean.UpdateBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.UpdateDialog;

/**
 * 设置的主页面
 */

public class SettingActivity extends BaseActivity<SettingPresenter,SettingModel> implements SettingContract.SettingView {

    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it to
     * re-read the permission.
     */
    private static final int REQUEST_CODE_OVERLAY = 123;

    @BindView(R.id.title_bar)NormalTitleBar titleBar;
    @BindView(R.id.clear_cache_ll)LinearLayout clear_cache_ll;
    @BindView(R.id.about_us_ll)LinearLayout about_us_ll;
    @BindView(R.id.cache_size_txt)TextView cache_size_txt;
    @BindView(R.id.version_txt)TextView version_txt;
    @BindView(R.id.is_need)ImageView is_need;
    @BindView(R.id.danmu_switch)SwitchButton danmu_switch;
    @BindView(R.id.ll_developer)LinearLayout ll_developerMode;
    @BindView(R.id.switch_debug_mode)SwitchButton switchDebugMode;
    @BindView(R.id.switch_universal_player)SwitchButton switchUniversalPlayer;
    @BindView(R.id.animation_tester_ll)LinearLayout ll_animationTester;

    /**
     * Created in initView and used by clearCache for the delayed cache-size refresh.
     */
    ActivityHandler handler;
    UpdateDialog updateDialog;
    /**
     * Set only by onUpdateChecked when a newer version is reported; onClick reads it together with
     * hasNewVersion.
     */
    UpdateBean updateBean;
    boolean hasNewVersion = false;
    boolean danmuHidden = false;
    private Boolean debugMode =false;

    private boolean universalPlayer;

    /**
     * Holds the activity only through a WeakReference, so a message still queued after the
     * activity has been collected does nothing.
     */
    public class ActivityHandler extends Handler {
        private WeakReference activityRef;

        public ActivityHandler(Context activityRef) {
            this.activityRef = new WeakReference(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what value is ignored, so any message triggers a refresh. The cast
            // holds because initView constructs this handler with the SettingActivity itself.
            SettingActivity activity = (SettingActivity) activityRef.get();
            if (activity == null) {
                return;
            } else {
                activity.refreshCacheSize();
            }
        }
    }
    /**
     * 启动方法
     */
    public static void start(Context context){
        Intent intent = new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        presenter.attach(this,model);
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.mobile_system_settings_setting));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new ActivityHandler(this);
        refreshCacheSize();
        // The stored value is the hidden flag, so the switch shows its inverse: a stored true
        // leaves the switch unchecked.
        danmuHidden = SpUtils.getBoolean(this,"Danmu_show_hide");
        debugMode = SpUtils.getBooleanOrDefault(this,"Enable_debug_mode",false);
        universalPlayer = SpUtils.getBooleanOrDefault(this, "UNIVERSAL_PLAYER", false);
        // Both switches get their saved state before their listeners are attached below, so this
        // first setChecked neither shows a toast nor writes the flag back.
        danmu_switch.setChecked(!danmuHidden);
        switchUniversalPlayer.setChecked(universalPlayer);
        // No parameter map is passed for signing; the result is delivered to onUpdateChecked.
        presenter.checkUpdate(SignUtils.getInstance().getSign(this,null),SignUtils.getInstance().getTimestamp());
        danmu_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (!isChecked){
                    AppUtils.showToast(SettingActivity.this,getResources().getString(R.string.set_danmu_show));
                }else {
                    AppUtils.showToast(SettingActivity.this,getResources().getString(R.string.set_danmu_close));
                }
                // Stored inverted again to match the read in initView, so checking the switch
                // saves false.
                SpUtils.putBoolean(SettingActivity.this,"Danmu_show_hide",!isChecked);
            }
        });

        ll_developerMode.setVisibility(View.GONE);
        switchUniversalPlayer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                if (!isChecked){
                    AppUtils.showToast(SettingActivity.this, "Universal mode is off");
                }else{
                    // The runtime overlay permission exists only from API 23; on older versions,
                    // turning the switch on is saved straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(SettingActivity.this)) {
                            // Without the permission, a reset of the switch to off is posted to
                            // the front of this thread's queue and the system overlay settings
                            // page for this package is opened. The flag is not saved here;
                            // onActivityResult decides the final state.
                            Handler mainHandler = new Handler();
                            mainHandler.postAtFrontOfQueue(new Runnable() {
                                @Override
                                public void run() {
                                    switchUniversalPlayer.setChecked(false);
                                }
                            });
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, REQUEST_CODE_OVERLAY);
                            return;
                        }
                    }
                }
                // Reached when the switch is turned off, or turned on with the permission already
                // granted or below API 23.
                SpUtils.putBoolean(SettingActivity.this, "UNIVERSAL_PLAYER", isChecked);
                if (isChecked){
                    AppUtils.showToast(SettingActivity.this, "Universal mode is on");
                }
            }
        });

        ll_animationTester.setVisibility(View.GONE);
    }

    /**
     * NewApi is suppressed because REQUEST_CODE_OVERLAY is only sent from the API 23+ branch in
     * initView, so canDrawOverlays runs only there. The switch and the stored flag both follow the
     * permission as it stands on return, whatever resultCode says.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OVERLAY) {
            boolean isCanDrawOverlays = Settings.canDrawOverlays(this);
            switchUniversalPlayer.setChecked(isCanDrawOverlays);
            SpUtils.putBoolean(this, "UNIVERSAL_PLAYER", isCanDrawOverlays);
        }
    }

    /**
     * Also called from ActivityHandler after a cache clear; it asks CacheManager for the size each
     * time.
     */
    public void refreshCacheSize(){
        cache_size_txt.setText(CacheManager.getInstance().getCacheSize(this));
    }
    /**
     * Bound to three rows through the view binding. The update row does nothing until
     * onUpdateChecked has found a newer version.
     */
    @OnClick({R.id.clear_cache_ll,
            R.id.about_us_ll,
            R.id.update_ll})
    public void onClick(View v){
        if (v.getId() == R.id.clear_cache_ll){
            clearCache();
        }else if (v.getId() == R.id.about_us_ll){
            AboutActivity.start(this);

            // Each click is reported both as an action and as an event, each time to the AF, CT
            // and GA platform ids.
            Analytics2.getInstance().trackAction(this, new ActionEvent.Builder().setName("About Us").build(),
                    ElvodexConstant.PlatformIds.AF.name(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
            Analytics2.getInstance().trackEvent(new AnalyticsEvent.Builder().setName("Clicked About Us").build(),
                    ElvodexConstant.PlatformIds.AF.name(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());

        }else if (v.getId() == R.id.update_ll){
            if (hasNewVersion){
                showUpdateDialog(updateBean);
            }

        }
    }

    private void clearCache() {
        CacheManager.getInstance().clearCache(this);
        AppUtils.showToast(this,getString(R.string.mobile_system_settings_clear));
        // The label is refreshed 1500 ms later through ActivityHandler rather than at once;
        // onDestroy removes the message if the screen closes first.
        handler.sendEmptyMessageDelayed(100,1500);

        Analytics2.getInstance().trackEvent(new AnalyticsEvent.Builder().setName("Clicked Clear Cache").build(),
                ElvodexConstant.PlatformIds.AF.name(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
    }

    private void showUpdateDialog(UpdateBean updateBean) {
        // The dialog is built once with the first bean passed in, and later clicks reuse it.
        if (updateDialog == null){
            updateDialog = new UpdateDialog(this, R.style.DialogStyle,updateBean);
        }
        updateDialog.show();

        Analytics2.getInstance().trackEvent(new AnalyticsEvent.Builder().setName("Clicked Check for update").build(),
                ElvodexConstant.PlatformIds.AF.name(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void showError(String code) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onImPortLoaded(ImPort code) {

    }

    @Override
    public void onTagLoaded(TagBean code) {

    }

    @Override
    public void onUpdateChecked(UpdateBean code) {
        // Only a response code of "100" is acted on. The badge appears when the installed version
        // code is lower than the reported one, for example installed 12 and reported 13. With
        // equal codes nothing changes and the update row stays inert.
        if ("100".equals(code.getCode())){
            if (AppUtils.getVersionCode(this) < code.getData().getCode()){
                version_txt.setText(R.string.new_version_detected);
                updateBean = code;
                hasNewVersion = true;
                is_need.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed refreshes are cleared so none runs against a destroyed activity.
        super.onDestroy();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
