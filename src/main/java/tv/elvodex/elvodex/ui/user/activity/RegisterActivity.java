/*
 * Validates the sign-up form and sends signed requests through the shared profile presenter. It
 * handles three answers: showReturnResult for the SMS code request, showReturn for the sign-up,
 * and showLogin for the login that follows a successful sign-up. The phone and password fields
 * keep the last submitted values, so that follow-up login reuses them. Picking an area code and
 * storing the session are handed to LoginActivity's static helpers.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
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
import tv.elvodex.elvodex.widget.HourglassView;

/**
 * Signs up with a phone number, the SMS code sent to it ("reg"), a nickname and a password, then
 * logs the new account in. The launch extras "type" and "refCode" carry the affiliate and referral
 * codes of a deep link.
 */
public class RegisterActivity extends BaseActivity<ProfilePresenter, AccountRepository> implements LoginContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.area_code)
    TextView mCountryCodeTv;
    @BindView(R.id.phone_num)
    CleanableEditText mPhoneNumTv;
    @BindView(R.id.get_code)
    HourglassView mGetCodeBtn;
    @BindView(R.id.code_txt)
    CleanableEditText mSMSCodeTv;
    @BindView(R.id.nick_txt)
    CleanableEditText mNicknameTv;
    @BindView(R.id.pass_txt_1)
    CleanableEditText mPasswordTv;
    @BindView(R.id.pass_txt_2)
    CleanableEditText mPasswordConfirmTv;
    @BindView(R.id.rootView)
    LinearLayout mRootViewLl;

    /**
     * Held without the "+", as on the login screen.
     */
    private String areaCode;
    /**
     * Set by both the code button and register(); the follow-up login uses whichever of them ran
     * last.
     */
    private String phone;
    /**
     * Kept untrimmed, as typed, so the follow-up login sends exactly the password that was
     * registered.
     */
    private String password;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * Same as start(context), with no extras.
     */
    public static void launch(Context context) {
        start(context);
    }

    /**
     * Only "type" is put here. "refCode" stays absent, and register sends it as "".
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        areaCode = String.valueOf(AppUtils.getCountryCode(this));
        mCountryCodeTv.setText("+" + areaCode);
        mTitleBar.setTvLeftVisiable(true);
        mTitleBar.setTitleText(getString(R.string.register));
        mTitleBar.setLeftImagSrc(R.drawable.back_icon);
        mTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(RegisterActivity.this);
                finish();
            }
        });
        mGetCodeBtn.bindPhoneInput(mPhoneNumTv, mCountryCodeTv);
        mGetCodeBtn.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone must be read before requestSmsCode runs, because that method validates and
                // sends this field.
                phone = mPhoneNumTv.getText().toString().trim();
                requestSmsCode();
            }
        });
        mRootViewLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(RegisterActivity.this);
                return false;
            }
        });
    }

    private void requestSmsCode() {
        // This is the same phone check that register uses; if it fails, no SMS request is sent.
        if (!AppUtils.checkPhone(this, phone, areaCode)) return;
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", phone);
        // "reg" is both signed and sent as the type argument.
        params.put("type", "reg");
        params.put("area", areaCode);
        // fetchReturn's slots are refer, type, mobile, area, token, time.
        mPresenter.submitReturn("android", "reg", phone, areaCode,
                RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime());
    }

    @OnClick({R.id.register_tx, R.id.area_code})
    public void onClick(View view) {
        if (view.getId() == R.id.register_tx) {
            register();
        } else if (view.getId() == R.id.area_code) {
            // Request code 2; the answer is handled through LoginActivity.pickedAreaCode.
            AppUtils.startForResult(this, CountryActivity.class, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picked = LoginActivity.pickedAreaCode(resultCode, data, mCountryCodeTv);
        if (picked != null) areaCode = picked;
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void register() {
        phone = mPhoneNumTv.getText().toString().trim();
        String smsCode = mSMSCodeTv.getText().toString().trim();
        String nickname = mNicknameTv.getText().toString().trim();
        // The passwords are not trimmed, unlike the phone, code and nickname, so spaces count
        // toward the length rule.
        password = mPasswordTv.getText().toString();
        String passwordConfirm = mPasswordConfirmTv.getText().toString();
        // The same checks, in the same order, as the password reset screen.
        if (!AppUtils.checkPhone(this, phone, areaCode)) return;
        if (TextUtils.isEmpty(smsCode)) {
            AppUtils.showToast(this, getString(R.string.SMS_NULL));
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            AppUtils.showToast(this, getString(R.string.nickname_isEmpty));
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            AppUtils.showToast(this, getString(R.string.password_isEmpty));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            AppUtils.showToast(this, getString(R.string.password_no_match));
            return;
        }
        // The length must be 8 to 14 inclusive: a password of 7 or 15 characters fails before
        // isPasswordInvalid runs.
        if (password.length() < 8 || password.length() > 14 || AppUtils.isPasswordInvalid(password)) {
            AppUtils.showToast(this, getString(R.string.password_length_match));
            return;
        }
        String type = getIntent().getStringExtra("type");
        String refCode = getIntent().getStringExtra("refCode");
        // TreeMap order: areacode, confirm_pwd, mobile, mobile_code, nick_name, user_pwd. The uid,
        // type and refcode are sent but not signed.
        Map<String, String> params = new TreeMap<>();
        params.put("nick_name", nickname);
        params.put("user_pwd", password);
        params.put("confirm_pwd", passwordConfirm);
        params.put("mobile_code", smsCode);
        params.put("mobile", phone);
        params.put("areacode", areaCode);
        AppUtils.hideKeyboard(this);
        // fetchReturnFull's slots are refer, nick_name, user_pwd, confirm_pwd, mobile_code, mobile,
        // areacode, token, time, uid, type, refcode.
        mPresenter.submitReturnFull("android", nickname, password, passwordConfirm, smsCode, phone, areaCode,
                RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime(),
                "", type == null ? "" : type, refCode == null ? "" : refCode);
    }

    /** The answer to the sign-up; on success the new account is logged in with the same number and password. */
    @Override
    public void showReturn(ReturnBean bean) {
        if (bean == null) return;
        // The server's message is shown for every answer, success or not.
        ToastUtils.show("" + bean.getMessage(), 1000);
        if ("100".equals(bean.getCode())) {
            // Uses the stored areaCode, phone and password; the answer comes back in showLogin
            // below.
            LoginActivity.requestLogin(this, mPresenter, areaCode, phone, password);
        }
    }

    /** The answer to the SMS code request. */
    @Override
    public void showReturnResult(ReturnBean bean) {
        if (bean != null) {
            AppUtils.showToast(this, bean.getMessage());
        }
    }

    @Override
    public void showLogin(LoginBean bean) {
        if (bean == null) return;
        // On success it stores the session and returns RESULT_OK. Otherwise the form stays open
        // for another try.
        if ("100".equals(bean.getCode())) {
            LoginActivity.saveSession(this, bean, areaCode);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show("" + bean.getMessage(), 1000);
        }
    }

    /** No progress HUD: the sign-up and login answers are not followed by hideLoading. */
    @Override
    public void showLoading(String title) {
    }
}
