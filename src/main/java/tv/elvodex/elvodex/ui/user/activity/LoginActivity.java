/*
 * Reads the phone number and password, checks them, and sends a signed login request through the
 * presenter. The presenter answers in showLogin, which stores the session in shared preferences,
 * reports a tracking event and finishes with a result code chosen from the launch extra. The area
 * code starts as the device's country code and can be replaced by a pick from CountryActivity,
 * which comes back through onActivityResult. requestLogin, pickedAreaCode and saveSession are
 * static so that the sign-up screen can reuse them with its own presenter and views.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.api.AccountRepository;
import tv.elvodex.elvodex.ui.user.contract.LoginContract;
import tv.elvodex.elvodex.ui.user.presenter.ProfilePresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.UserInfoTracker;

/**
 * Logs in with area code, phone number and password. Callers that start it for a result put the
 * code they wait for under "PLAYER_INTENT_KEY": 7 is answered with result code 8, 9 with 9 and 17
 * with 17.
 */
public class LoginActivity extends BaseActivity<ProfilePresenter, AccountRepository> implements LoginContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.area_code)
    TextView mCountryCodeTv;
    @BindView(R.id.user_txt)
    CleanableEditText mPhoneNumberTv;
    @BindView(R.id.password_txt)
    CleanableEditText mPasswordTv;
    @BindView(R.id.login_tx)
    TextView mLoginBtn;
    @BindView(R.id.find_password_tx)
    TextView mForgotPasswordTv;
    @BindView(R.id.rootView)
    ConstraintLayout mRootViewLl;
    @BindView(R.id.facebook_lg_rl)
    View mFacebookLoginBtn;
    @BindView(R.id.google_sign_rl)
    View mGoogleLoginBtn;

    /**
     * Held without the "+" that it is shown with; saveSession adds the "+" back when it stores the
     * value.
     */
    private String areaCode;
    private String phone;
    /**
     * Stays 0 when the launch had no extras or no "PLAYER_INTENT_KEY" entry, and showLogin answers
     * 0 with RESULT_OK.
     */
    private int playerIntent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            playerIntent = bundle.getInt("PLAYER_INTENT_KEY", 0);
        }
        areaCode = String.valueOf(AppUtils.getCountryCode(this));
        mCountryCodeTv.setText("+" + areaCode);
        mTitleBar.setTvLeftVisiable(true);
        mTitleBar.setTitleText(getString(R.string.login));
        mTitleBar.setLeftImagSrc(R.drawable.back_icon);
        mTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(LoginActivity.this);
                finish();
            }
        });
        // Any touch that reaches the root hides the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling goes on.
        mRootViewLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(LoginActivity.this);
                return false;
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_code:
                // Request code 2. The answer is accepted in pickedAreaCode by its result code
                // alone.
                AppUtils.startForResult(this, CountryActivity.class, 2);
                break;
            case R.id.login_tx:
                login();
                break;
            case R.id.find_password_tx:
                ForgotPasswordActivity.start(this);
                break;
            case R.id.facebook_lg_rl:
            case R.id.google_sign_rl:
                // Third-party sign-in needs the platform's services, which this build has not.
                showShortToast(getString(R.string.login_third_unavailable));
                break;
            default:
                break;
        }
    }

    private void login() {
        // Both fields are trimmed here, so surrounding spaces are neither checked nor sent.
        phone = mPhoneNumberTv.getText().toString().trim();
        String password = mPasswordTv.getText().toString().trim();
        // checkPhone reports its own failure, so this returns without a message of its own. The
        // password is checked only after the phone passes.
        if (!AppUtils.checkPhone(this, phone, areaCode)) return;
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }
        AppUtils.hideKeyboard(this);
        requestLogin(this, mPresenter, areaCode, phone, password);
    }

    /** Sends the login request for a phone number and password. */
    static void requestLogin(Context context, LoginContract.Presenter presenter, String area, String phone, String password) {
        // TreeMap hands the signer its keys in sorted order (area, passwd, username), whatever
        // order they are put in.
        Map<String, String> params = new TreeMap<>();
        params.put("area", area);
        params.put("passwd", password);
        params.put("username", phone);
        // fetchLogin's slots are area, token, passwd, username, time.
        presenter.login(area, RequestSigner.getInstance().signParamsWithSeconds(context, params), password, phone,
                RequestSigner.getInstance().getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not looked at: any answer with result code 2 and the extra counts as a
        // pick. The field keeps its old value when nothing was picked.
        String picked = pickedAreaCode(resultCode, data, mCountryCodeTv);
        if (picked != null) areaCode = picked;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The area code CountryActivity answered with (result code 2, the code with a "+" in its extra),
     * shown in the given view and returned without the "+"; null when it answered none.
     */
    static String pickedAreaCode(int resultCode, Intent data, TextView shown) {
        // Returns null for any other result code, a missing Intent, missing extras or a missing
        // "choose_country_code" entry. In each of these cases the shown text is left alone.
        if (resultCode != 2 || data == null || data.getExtras() == null) return null;
        String countryCode = data.getExtras().getString("choose_country_code");
        if (countryCode == null) return null;
        shown.setText(countryCode);
        // For example, "+855" is shown as it is and "855" is returned.
        return countryCode.replace("+", "");
    }

    @Override
    public void showLogin(LoginBean bean) {
        if (bean == null) return;
        // Only code "100" counts as success. Any other code shows the server's message and leaves
        // the screen open for another try.
        if (!"100".equals(bean.getCode())) {
            ToastUtils.show("" + bean.getMessage(), 1000);
            return;
        }
        saveSession(this, bean, areaCode);
        showShortToast(getString(R.string.login_success));
        // 7 is answered with 8; 9 and 17 are answered with themselves.
        if (playerIntent == 7) {
            setResult(8);
        } else if (playerIntent == 9 || playerIntent == 17) {
            setResult(playerIntent);
        } else {
            // RESULT_OK (-1) is used for playerIntent 0 and for any value other than 7, 9 and 17.
            setResult(RESULT_OK);
        }
        finish();
    }

    /** Stores the session of a login answer as every reader expects it (strings under these keys). */
    static void saveSession(Context context, LoginBean bean, String area) {
        // The uid and the expiry are turned into strings with + "". MessageActivity reads these
        // entries back with getString.
        SpUtils.put(context, "uid", bean.getUid() + "");
        SpUtils.put(context, "phone", bean.getMobile());
        SpUtils.put(context, "area", "+" + area);
        SpUtils.put(context, "Access_token", bean.getAccess_token());
        SpUtils.put(context, "Expires_time", bean.getExpires_time() + "");
        // The tracking event carries the uid as returned, not converted, along with the mobile
        // number.
        Map<String, Object> map = new HashMap<>();
        map.put("Identity", bean.getUid());
        map.put("Phone", bean.getMobile());
        UserInfoTracker.getInstance().sendEvent(map);
    }

    /**
     * Left empty: this screen sends only the login request.
     */
    @Override
    public void showReturn(ReturnBean bean) {
    }

    @Override
    public void showReturnResult(ReturnBean bean) {
    }

    /** No progress HUD: the login answer is not followed by hideLoading. */
    @Override
    public void showLoading(String title) {
    }

}
