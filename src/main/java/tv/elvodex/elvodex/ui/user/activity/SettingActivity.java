/*
 * Shows a settings screen with the cache size held by GiftConnectionManager and a row to clear it,
 * two switches whose states are saved through SpUtils, a link to the about page and an update
 * check. initView reads the saved switch states, asks the presenter for update info and wires the
 * switch listeners. The presenter answers through onUpdateLoaded, which arms the update row and
 * its dialog. Clearing the cache posts a delayed message to WeakHandler, which calls
 * updateCacheSize again, and onDestroy drops any such message still queued. Row clicks arrive
 * through onClick, and the clear, about and update actions also report events to analytics.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.common.gift.face.GiftConnectionManager;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.elvodex.ui.main.contract.MainDataContract;
import tv.elvodex.elvodex.ui.main.presenter.ClientInfoPresenter;
import tv.elvodex.elvodex.ui.main.repository.MainRepository;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.UpdateDialog;

public class SettingActivity extends BaseActivity<ClientInfoPresenter, MainRepository>
        implements MainDataContract.MainDataView {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.clear_cache_ll)
    LinearLayout clear_cache_ll;

    @BindView(R.id.cache_size_txt)
    TextView cache_size_txt;

    @BindView(R.id.version_txt)
    TextView version_txt;

    @BindView(R.id.is_need)
    ImageView is_need;

    @BindView(R.id.danmu_switch)
    SwitchButton danmu_switch;

    @BindView(R.id.switch_debug_mode)
    SwitchButton switchDebugMode;

    @BindView(R.id.about_us_ll)
    LinearLayout about_us_ll;

    /**
     * Created in initView, so it exists before any clear-cache click can post to it.
     */
    WeakHandler handler;

    /**
     * updateBean and hasUpdate stay empty and false until onUpdateLoaded reports a newer version.
     * The update row reads them on each click.
     */
    UpdateBean updateBean;
    UpdateDialog updateDialog;
    boolean hasUpdate = false;
    /**
     * Holds the stored "hidden" flag, so it is the inverse of the danmu switch's checked state.
     */
    boolean danmuHidden = false;
    private Boolean debugMode = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void loadData() {
       mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.setting_tv));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        handler = new WeakHandler(this);

        updateCacheSize();

        // The preference records whether danmu is hidden, so the switch is set to the opposite
        // value two lines below.
        danmuHidden = SpUtils.getBoolean(SettingActivity.this, "Danmu_show_hide");
        debugMode = SpUtils.getBoolean(this, "Enable_debug_mode", false);
        danmu_switch.setChecked(!danmuHidden);
        switchDebugMode.setChecked(debugMode);
        // The update request is signed with no extra parameters. The signature and the time are
        // both taken from the RequestSigner singleton.
        mPresenter.checkUpdate(
                RequestSigner.getInstance().signParamsWithSeconds(this, null),
                RequestSigner.getInstance().getTime());

        danmu_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    AppUtils.showToast((Context) SettingActivity.this, getResources().getString(R.string.set_danmu_show));
                } else {
                    AppUtils.showToast((Context) SettingActivity.this, getResources().getString(R.string.set_danmu_close));
                }
                // The checked state is inverted back into the "hidden" flag. Turning the switch on
                // stores false, and turning it off stores true.
                SpUtils.putBoolean(SettingActivity.this, "Danmu_show_hide", !isChecked);
            }
        });

        switchDebugMode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    AppUtils.showToast((Context) SettingActivity.this, "Developer mode turned off");
                } else {
                    AppUtils.showToast((Context) SettingActivity.this, "Please turn it off once you are done");
                }
                // Unlike danmu, the debug flag is stored as the switch shows it, with no
                // inversion.
                SpUtils.putBoolean(SettingActivity.this, "Enable_debug_mode", isChecked);
            }
        });
    }

    public void updateCacheSize() {
        // Runs once when the screen opens and again each time WeakHandler receives a message.
        cache_size_txt.setText(GiftConnectionManager.getInstance().getCacheSize(SettingActivity.this));
    }

    /**
     * One handler serves all three rows, and the clicked view's id picks the action.
     */
    @OnClick({R.id.clear_cache_ll, R.id.about_us_ll, R.id.update_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.clear_cache_ll) {
            clearCache();
        } else if (view.getId() == R.id.about_us_ll) {
            AboutActivity.start(SettingActivity.this);
            //analyse
            Analytics.getInstance().trackScreen(SettingActivity.this, new Screen.Builder().
                            setName("About Us").build(),
                    AppConstant.PlatformIds.AF.name(),
                    AppConstant.PlatformIds.CT.name(),
                    AppConstant.PlatformIds.GA.name());
            //analyse
            Analytics.getInstance().trackEvent(new Event.Builder()
                            .setName("Clicked About Us")
                            .build(),
                    AppConstant.PlatformIds.AF.name(),
                    AppConstant.PlatformIds.CT.name(),
                    AppConstant.PlatformIds.GA.name());
        } else if (view.getId() == R.id.update_ll) {
            // Until onUpdateLoaded has seen a newer version, clicks on the update row do nothing.
            if (hasUpdate)
                showUpdateDialog(updateBean);
        }
    }

    private void clearCache() {
        GiftConnectionManager.getInstance().clearCache(this);
        AppUtils.showToast((Context) this, getString(R.string.clear));
        // The size label is refreshed 1500 ms after clearing rather than at once. The 100 is not
        // read by handleMessage, so any message triggers the refresh.
        handler.sendEmptyMessageDelayed(100, 1500);
        //analyse
        Analytics.getInstance().trackEvent(new Event.Builder()
                        .setName("Clicked Clear Cache")
                        .build(),
                AppConstant.PlatformIds.AF.name(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name());
    }

    /**
     * Keeps the activity only through a WeakReference and reaches it again when a message arrives.
     */
    public class WeakHandler extends Handler {
        private WeakReference activityRef;

        public WeakHandler(Context context) {
            activityRef = new WeakReference(context);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() returns null once the activity has been collected, and in that case the
            // message is ignored.
            SettingActivity settingActivity = (SettingActivity) activityRef.get();
            if (settingActivity != null) {
                settingActivity.updateCacheSize();
            }
        }
    }

    private void showUpdateDialog(UpdateBean updateBean) {
        // The dialog is built only on the first call, with the bean passed then. Later calls show
        // that same instance again.
        if (updateDialog == null)
            updateDialog = new UpdateDialog(this, R.style.DialogStyle, updateBean);
        updateDialog.show();
        //analyse
        Analytics.getInstance().trackEvent(new Event.Builder()
                        .setName("Clicked Check for update")
                        .build(),
                AppConstant.PlatformIds.AF.name(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name());
    }

    /**
     * The remaining view callbacks have no use on this screen and are left empty, except
     * onUpdateLoaded.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onDeviceTokenRegistered() {
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onTagLoaded(TagBean articles) {

    }

    @Override
    public void onImPortLoaded(ImPort imPort) {

    }

    @Override
    public void onUpdateLoaded(UpdateBean updateBean) {
        // An update is offered only for response code "100" and a server version code above the
        // installed one. For example, installed 41 and server 42 flags an update, while 42 against
        // 42 does not.
        if ("100".equals(updateBean.getCode()) && (AppUtils.getVersionCode(this) < updateBean.getData().getCode())) {
            version_txt.setText(R.string.new_version_detected);
            this.updateBean = updateBean;
            hasUpdate = true;
            // The indicator is only ever made visible here. Nothing on this screen hides it again.
            is_need.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a refresh still pending from clearCache, so it cannot run after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMessage(Message message) {

    }
}
