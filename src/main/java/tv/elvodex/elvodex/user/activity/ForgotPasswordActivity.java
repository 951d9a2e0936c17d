/*
 * Runs the reset-password-by-phone flow: request an SMS code, then send the code with a new
 * password. initView seeds the country code from the device and wires the code button, which reads
 * the phone number and calls requestSmsCode. The submit view reads every field into the activity's
 * fields, and submitForm checks them in order before signing a TreeMap of parameters and calling
 * resetPassword. A country chosen in CountryActivity replaces the code. On success the new
 * password and phone number go back to the caller through setResult.
 */
package tv.elvodex.elvodex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.ReturnBean;
import tv.elvodex.elvodex.user.contract.PasswordResetContract;
import tv.elvodex.elvodex.user.model.ForgotPasswordModel;
import tv.elvodex.elvodex.user.presenter.ForgotPasswordPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.HourglassView;

public class ForgotPasswordActivity extends BaseActivity<ForgotPasswordPresenter, ForgotPasswordModel> implements PasswordResetContract.PasswordResetView {

    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;
    @BindView(R.id.area_txt)
    TextView mCountryCodeTv;
    @BindView(R.id.phone_num)
    CleanableEditText mPhoneNumTv;
    @BindView(R.id.get_code)
    HourglassView mGetCodeBtn;
    @BindView(R.id.code_txt)
    CleanableEditText mSMSCodeTv;
    @BindView(R.id.pass_txt_1)
    CleanableEditText mPasswordTv;
    @BindView(R.id.pass_txt_2)
    CleanableEditText mPasswordConfirmTv;
    @BindView(R.id.rootView)
    LinearLayout mRootViewLl;
    /**
     * These fields are snapshots of the inputs, refreshed only when a button is pressed; the
     * validation and request methods read them, not the views.
     */
    private String phoneNum;
    private String countryCode;
    private String smsCode;
    private String password;
    private String passwordConfirm;

    public static void start(Context context) {

        Intent starter = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * Lets a caller open this screen and receive the new password and phone number in
     * onActivityResult.
     */
    public static void startForResult(Activity context, int code) {
        Intent starter = new Intent(context, ForgotPasswordActivity.class);
        context.startActivityForResult(starter, code);
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
        // Stored without a plus sign, while the label shows it with one; later reads strip the
        // plus again.
        countryCode = String.valueOf(AppUtils.getCountryCode(this));
        mCountryCodeTv.setText("+" + countryCode);

        mTitleBar.setTvLeftVisiable(true);
        mTitleBar.setTitleText(getString(R.string.mobile_signup_forget_password));
        mTitleBar.setLeftImagSrc(R.drawable.back_icon);
        mTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftKeyboard(ForgotPasswordActivity.this);
                finish();
            }
        });

        // Gives the code button access to the phone number and country views.
        mGetCodeBtn.bindInputViews(mPhoneNumTv, mCountryCodeTv);

        mGetCodeBtn.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNum = mPhoneNumTv.getText().toString();
                requestSmsCode();
            }
        });

        // Returning false hides the keyboard on any touch of the background without consuming the
        // touch, so child views still get it.
        mRootViewLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                AppUtils.hideSoftKeyboard(ForgotPasswordActivity.this);
                return false;
            }
        });
    }

    /**
     * Uses the countryCode field, so it sends the last code set by initView or a country pick, not
     * a fresh read of the label.
     */
    private void requestSmsCode() {
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", phoneNum);
        params.put("type", "find_pwd");
        params.put("mArea", countryCode);
        String realParams = SignUtils.getInstance().signParams(this, params);
        presenter.requestSmsCode("android", "find_pwd", phoneNum, countryCode, realParams, SignUtils.getInstance().getTimestamp());
    }

    @OnClick({R.id.phone_find_tx, R.id.area_ll})
    public void onClick(View view) {
        if (view.getId() == R.id.phone_find_tx) {
            // The label shows a plus sign, for example "+44", which is removed to give "44" before
            // validation.
            countryCode = mCountryCodeTv.getText().toString();
            countryCode = countryCode.replace("+", "");
            smsCode = mSMSCodeTv.getText().toString();
            phoneNum = mPhoneNumTv.getText().toString();
            password = mPasswordTv.getText().toString();
            passwordConfirm = mPasswordConfirmTv.getText().toString();
            submitForm();
        } else if (view.getId() == R.id.area_ll) {
            // Request code 2 opens the country list; the result is handled in onActivityResult.
            AppUtils.startForResult(this, CountryActivity.class, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 2 is treated as a country pick; any other result is passed
        // straight to the superclass.
        if (resultCode == 2) {
            String countryCode = data.getExtras().getString("choose_country_code");
            if (countryCode != null) {
                // The field gets the code without the plus sign for requests, while the label
                // shows the returned text as given.
                this.countryCode = countryCode.replace("+", "");
                mCountryCodeTv.setText(countryCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops at the first failing check, in this order: phone number, SMS code, both passwords
     * present, passwords equal, then length and allowed characters.
     */
    private void submitForm() {
        if (!AppUtils.checkPhoneNumber(this, phoneNum, countryCode)) {
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            AppUtils.showMessage(this, getString(R.string.mobile_signup_please_enter_mobile_code));
            return;
        }

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            AppUtils.showMessage(this, getString(R.string.mobile_signup_password_length_error));
            return;
        }

        if (!password.equals(passwordConfirm)) {
            AppUtils.showMessage(this, getString(R.string.mobile_signup_please_enter_the_confirm_password));
            return;
        }

        // Both entries must be 8 to 14 characters long, for example "abcd1234" (8) passes the
        // length test, but "abc123" (6) fails, and isIllegalPassword can still reject either.
        if (password.length() < 8 || password.length() > 14 || passwordConfirm.length() < 8 || passwordConfirm.length() > 14
                || AppUtils.isIllegalPassword(password)) {
            AppUtils.showMessage(this, getString(R.string.mobile_signup_password_should_be_between_8_14));
            return;
        }

        // The signed map repeats the same values that are passed individually to resetPassword, so
        // the two must stay in step.
        Map<String, String> params = new TreeMap<>();
        params.put("act", "save_mobile");
        params.put("mobile_yzm", smsCode);
        params.put("tel_pwd", password);
        params.put("tel_pwd2", passwordConfirm);
        params.put("mobile", phoneNum);
        params.put("areacode", countryCode);
        String realParams = SignUtils.getInstance().signParams(this, params);
        presenter.resetPassword("android", "save_mobile", smsCode, password, passwordConfirm, phoneNum, countryCode, realParams, SignUtils.getInstance().getTimestamp());
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showToast(msg);
    }

    /**
     * Code "100" means the reset worked: the typed password and phone number are returned with
     * RESULT_OK so the caller can use the new credentials.
     */
    @Override
    public void onResetSuccess(ReturnBean result) {
        if (result != null) {
            // The message is shown for any non-null result, even when the code is not "100" and
            // the screen stays open.
            ToastUtils.show(this, result.getMessage(), 1000);
            if ("100".equals(result.getCode())) {
                AppUtils.hideSoftKeyboard(this);

                Intent intent = new Intent();
                intent.putExtra("newPass", password);
                intent.putExtra("phoneNum", phoneNum);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    /**
     * Always shows the server message; the keyboard is hidden only when the code is "100".
     */
    @Override
    public void onResetFailed(ReturnBean result) {
        if (result != null) {
            AppUtils.showMessage(this, result.getMessage());
            if ("100".equals(result.getCode())) {
                AppUtils.hideSoftKeyboard(this);
            }
        }
    }

    @Override
    public void onSmsResult(ReturnBean result) {
        // Shows the server's reply to a code request only when it carries a message.
        if (result != null) {
            if (result.getMessage() != null) {
                ToastUtils.show(this, result.getMessage(), 1000);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }
}
