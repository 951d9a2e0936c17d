/*
 * Shows an about screen with a back button, the installed app version and four rows that open
 * pages. initView sets up the title bar and sends a request through the presenter for the about-us
 * page data, signed by RequestSigner. loadData attaches this activity and the model to the
 * presenter, and that is how the reply reaches showHFive. A reply whose code is "100" replaces the
 * about, terms and web URLs. A click on the about row opens the in-app page only after that reply
 * has arrived. The terms, privacy and FAQ rows pass their current URL to any app that handles
 * ACTION_VIEW.
 */
package tv.elvodex.elvodex.ui.user.activity;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.HFiveBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.ElvodexActiveActivity;
import tv.elvodex.elvodex.ui.main.contract.HomeContract;
import tv.elvodex.elvodex.ui.main.presenter.HFiveUrlPresenter;
import tv.elvodex.elvodex.ui.main.repository.SubscriptionRepository;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class AboutActivity extends BaseActivity<HFiveUrlPresenter, SubscriptionRepository> implements HomeContract.AboutView {
    @BindView(R.id.title_bar)
    NormalTitleBar titlebar;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.about_term_rl)
    RelativeLayout aboutTermRl;
    @BindView(R.id.about_privacy_rl)
    RelativeLayout aboutPrivacyRl;
    @BindView(R.id.about_faq_rl)
    RelativeLayout aboutFaqRl;
    @BindView(R.id.version_tv)
    TextView versionTv;
    /**
     * Stays null until showHFive receives a reply with code "100".
     */
    String aboutUrl;
    String webUrl;
    /**
     * Starts as a fixed address. A successful showHFive replaces it with the server's terms URL,
     * so the terms row opens whichever value is held at the time of the click.
     */
    String termsUrl = "https://videoapp.example/terms-and-conditions";
    String privacyUrl = "https://videoapp.example/privacy-policy/";
    String faqUrl = "https://videoapp.example/faq/";
    /**
     * Launches the screen from the given activity with a fade. overridePendingTransition is called
     * right after startActivity, so the fade applies to this transition.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    public void loadData() {
        // Registers this activity as the presenter's AboutView together with the model, so that
        // presenter results can call back into showHFive.
        mPresenter.attachView(this, mModel);

    }

    @Override
    public void initView() {
        titlebar.setIvCenter(false);
        titlebar.setTitleText(getString(R.string.about));
        titlebar.setLeftImagSrc(R.drawable.back_icon);
        titlebar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
        // "aboutUs" is sent both as the first argument and inside the signed parameter string. The
        // timestamp comes from the same RequestSigner that produced the signature.
        mPresenter.loadHFiveUrl("aboutUs", buildParams(), RequestSigner.getInstance().getTime());
        // The version label is the localized "version" string, five spaces, then the name returned
        // by AppUtils.getVersionName.
        versionTv.setText(getString(R.string.version) + "     " + AppUtils.getVersionName(this));
    }

    /**
     * Builds the signed query for the about-us request. TreeMap keeps the keys sorted, so the
     * signer always receives them in the same order.
     */
    public String buildParams(){
        Map<String, String> params = new TreeMap<>();
        params.put("type", "aboutUs");
        return RequestSigner.getInstance().signParamsWithSeconds(this, params);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_layout;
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

    @OnClick({R.id.about_rl, R.id.about_term_rl, R.id.about_privacy_rl, R.id.about_faq_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_rl:
                if (aboutUrl == null) {
                    break;
                }
                // Opens the server-supplied about page inside the app, titled with the localized
                // "about" string. The last argument is empty.
                ElvodexActiveActivity.start(this, getString(R.string.about), aboutUrl, "");
                break;
            case R.id.about_term_rl:
                // The terms page opens outside the app in whichever handler the system picks for
                // this URI. The other two rows below work the same way with their own URLs.
                Intent termIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl));
                mContext.startActivity(termIntent);
                break;
            case R.id.about_privacy_rl:
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
                mContext.startActivity(privacyIntent);
                break;
            case R.id.about_faq_rl:
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl));
                mContext.startActivity(webIntent);
                break;
        }
    }

    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showError(String err) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showHFive(HFiveBean hFiveBean) {
        // A null bean, or any code other than "100", leaves every URL as it was. In that case the
        // about row stays inert and termsUrl keeps its default.
        if(hFiveBean != null && hFiveBean.getCode().equals("100")){
            aboutUrl = hFiveBean.getData().getAbout_url();
            termsUrl = hFiveBean.getData().getTerms_url();
            webUrl = hFiveBean.getData().getUrl();
        }
    }

    @Override
    public void showUnSubData(UnSubDataBean unSubDataBean) {

    }
}
