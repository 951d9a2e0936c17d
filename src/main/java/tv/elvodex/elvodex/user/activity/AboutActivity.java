/*
 * Shows an About screen with a version label and four rows that open the about page, terms,
 * privacy policy and FAQ. On initView it attaches the presenter, sets up the title bar and asks
 * the presenter for "aboutUs" data using a signed parameter string and a sign key. When the
 * presenter reports a successful response through onHFiveDataLoaded, the server's URLs replace or
 * fill in the about and terms links. The about row opens an in-app web screen only after that data
 * has arrived, while the other rows hand their URL to an external viewer.
 */
package tv.elvodex.elvodex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.ElvodexActiveActivity;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.DiscoveryView;
import tv.elvodex.elvodex.main.presenter.DiscoveryPresenter;
import tv.elvodex.elvodex.main.model.DiscoveryModel;
import tv.elvodex.elvodex.model.bean.HFiveBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class AboutActivity extends BaseActivity<DiscoveryPresenter, DiscoveryModel> implements DiscoveryView.AboutView {


    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.about_term_rl)
    RelativeLayout aboutTermRl;
    @BindView(R.id.about_faq_rl)
    RelativeLayout aboutFaqRl;
    @BindView(R.id.about_privacy_rl)
    RelativeLayout aboutPrivacyRl;
    @BindView(R.id.version_tv)
    TextView versionTv;

    /**
     * Default terms link, replaced when a successful response supplies one.
     */
    String termsUrl = "https://streaming.example/terms-and-conditions";
    /**
     * Privacy and FAQ links are never updated from the server response.
     */
    String privacyUrl = "https://streaming.example/privacy-policy/";
    String faqUrl = "https://streaming.example/faq/";


    /**
     * Null until onHFiveDataLoaded succeeds; until then the about row ignores clicks.
     */
    String aboutUrl;
    String webUrl;

    /**
     * Opens this screen from another activity with a fade-in/fade-out transition instead of the
     * default animation.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @BindView(R.id.title_bar)
    NormalTitleBar titlebar;
    @Override
    public int getLayoutId() {
        return R.layout.about_layout;
    }

    @Override
    public void initView() {

        // Attaching must happen before loadAbout so the presenter's callbacks reach this view.
        presenter.attachView(this, model);
        titlebar.setIvCenter(false);
        titlebar.setTitleText(getString(R.string.about));
        titlebar.setLeftImagSrc(R.drawable.back_icon);
        titlebar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });

        // The "theme" value is the signed parameter string built from the single type=aboutUs
        // entry.
        String theme = setupTheme();
        String key = SignUtils.getInstance().getSignKey();

        presenter.loadAbout("aboutUs", theme, key);

        // Produces text such as "<version label>     1.4.0", with five spaces between the label
        // and the version name.
        versionTv.setText(getString(R.string.mobile_system_settings_version) + "     " + AppUtils.getVersionName(this));
    }

    // Builds the signed request parameters for the "aboutUs" page.
    public String setupTheme() {

        // TreeMap iterates keys in sorted order, so signParams sees the same order regardless of
        // insertion order.
        Map<String, String> themeMap = new TreeMap<>();

        themeMap.put("type", "aboutUs");

        return SignUtils.getInstance().signParams(this, themeMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick({R.id.about_rl, R.id.about_term_rl, R.id.about_privacy_rl, R.id.about_faq_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_rl:
                // The about page has no fixed fallback, so the click does nothing while aboutUrl
                // is still null.
                if (aboutUrl == null) {
                    break;
                }
                ElvodexActiveActivity.launch(this, getString(R.string.about), aboutUrl, "");
                break;
            case R.id.about_term_rl:
                // "android.intent.action.VIEW" is the standard view action, so the URL opens in
                // whichever installed app handles it.
                Intent termIntent = new Intent("android.intent.action.VIEW", Uri.parse(termsUrl));
                context.startActivity(termIntent);
                break;
            case R.id.about_privacy_rl:
                Intent privacyIntent = new Intent("android.intent.action.VIEW", Uri.parse(privacyUrl));
                context.startActivity(privacyIntent);
                break;
            case R.id.about_faq_rl:
                Intent faqIntent = new Intent("android.intent.action.VIEW", Uri.parse(faqUrl));
                context.startActivity(faqIntent);
                break;
        }
    }

    @Override
    public void onHFiveDataLoaded(HFiveBean hFiveBean) {
        // Only a non-null response with code "100" updates the links; any other response leaves
        // the current values, including the default termsUrl, in place.
        if (hFiveBean != null && hFiveBean.getCode().equals("100")) {
            aboutUrl = hFiveBean.getData().getAbout_url();
            termsUrl = hFiveBean.getData().getTerms_url();
            webUrl = hFiveBean.getData().getUrl();
        }
    }

    @Override
    public void onAboutError(String errorMsg) {

    }

    @Override
    public void onUnSubscribeResult(UnSubDataBean unSubDataBean) {

    }
}
