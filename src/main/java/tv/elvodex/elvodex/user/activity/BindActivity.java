/*
 * Binds a phone number to the logged-in account. The user enters an area code, a phone number and
 * a verification code, while the uid, access token and expiry time are read from SpUtils. A tap on
 * get_code runs initStatusBar, which signs and sends a "bindmobile" verification-code request. A
 * tap on next_txt runs setupTheme, which validates the input and signs and sends bindPhone. The
 * presenter answers through onBindResult. On success that method returns the phone under
 * RESULT_BIND_SUCCESS and finishes. The area code can be chosen in CountryActivity and comes back
 * through onActivityResult.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.LoginBean;
import tv.elvodex.elvodex.model.bean.ReturnBean;
import tv.elvodex.elvodex.model.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.user.contract.AccountContract.BindCallback;
import tv.elvodex.elvodex.user.model.BindPresenter;
import tv.elvodex.elvodex.user.presenter.BindContract;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.HourglassView;

public class BindActivity extends BaseActivity<BindContract, BindPresenter> implements BindCallback {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.code_txt)
    CleanableEditText code_txt;
    @BindView(R.id.phone_num)
    CleanableEditText phone_num;
    @BindView(R.id.next_txt)
    TextView next_txt;
    @BindView(R.id.area_code)
    TextView areaCode;
    @BindView(R.id.get_code)
    HourglassView get_code;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Request state shared by the click handlers and the two request builders. The phone number
     * and area code are read again from the views just before each request. The uid, token and
     * expiry are loaded once in initView.
     */
    String phoneNumber;
    String countryCode;
    String verifyCode;
    String userId;
    String accessToken;
    String expiresTime;
    /**
     * Result code set, together with a "phone" extra, only when a bind succeeds.
     */
    public static final int RESULT_BIND_SUCCESS = 1024;

    public static void start(Context context){
        Intent intent = new Intent(context,BindActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initView() {
        // The presenter is attached first, so both requests below have a view and model to report
        // to.
        presenter.attachView(this, model);
        // The device's code is shown with a plus sign, for example 60 is shown as "+60". The field
        // itself holds the bare value only until a click reads the label again.
        String code=String.valueOf(AppUtils.getCountryCode(this));
        countryCode=code;
        areaCode.setText(("+"+code));
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.bind_phone));
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(BindActivity.this);
                finish();
            }
        });
        // Read once from shared preferences under these exact keys, then used in both signed
        // requests.
        userId = SpUtils.getString(BindActivity.this, "uid");
        expiresTime = SpUtils.getString(BindActivity.this, "Expires_time");
        accessToken = SpUtils.getString(BindActivity.this, "Access_token");
        //设置视图
        get_code.setInputViews(phone_num,areaCode);
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text includes the "+", which is why the request builders strip it.
                countryCode =areaCode.getText().toString();
                phoneNumber = AppUtils.removeSpaces(phone_num.getText().toString());
                // Sends the verification-code request. The phone number is not checked locally on
                // this path.
                initStatusBar();
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(BindActivity.this);
                // Returning false leaves the touch unconsumed, so normal handling continues after
                // the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showToast(msg);
    }

    @OnClick({R.id.next_txt, R.id.area_code})
    public void onClick(View view) {
        // Reads all three inputs fresh from the views, removes spaces from the phone number, then
        // hands off to the bind request.
        if (view.getId() == R.id.next_txt) {
            countryCode = areaCode.getText().toString();
            verifyCode = code_txt.getText().toString();
            phoneNumber = phone_num.getText().toString();
            phoneNumber = AppUtils.removeSpaces(phoneNumber);
            setupTheme();
        } else if (view.getId() == R.id.area_code) {
            // Request code 2. The result is recognised in onActivityResult by its result code.
            AppUtils.startActivityForResult(BindActivity.this, CountryActivity.class, 2);
        }
    }

    @Override
    public void showMessage(ReturnBean msg) {
        if (msg != null) {
            ToastUtils.show(BindActivity.this, msg.getMessage(), 1000);
        }
    }

    private void setupTheme() {
        // The phone check runs before the empty-code check. No request is sent unless both pass.
        if (!AppUtils.checkPhone(BindActivity.this, phoneNumber,countryCode)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            //验证码不能为空
            AppUtils.showToast(BindActivity.this, "验证码不能为空");
            return;
        }
        String mpOpenid = SignUtils.getInstance().getOpenId(BindActivity.this);
        // A TreeMap iterates its keys in sorted order (access_token, areacode, expires_time,
        // mobile, mobile_code, mp_openid, uid), so sign always receives the parameters in the same
        // order.
        Map<String,String> params = new TreeMap<>();
        params.put("uid",userId);
        params.put("access_token",accessToken);
        params.put("expires_time",expiresTime);
        params.put("mobile",phoneNumber);
        params.put("mobile_code",verifyCode);
        // Strips the plus, so "+60" becomes "60". The presenter call below receives the same
        // stripped value.
        params.put("areacode",countryCode.replace("+",""));
        params.put("mp_openid",mpOpenid);
        // The signature covers exactly the values passed to bindPhone on the next lines. Keep the
        // map and the call arguments in step when either one changes.
        String sign = SignUtils.getInstance().sign(BindActivity.this,params);
        String appKey = SignUtils.getInstance().getKey();
        presenter.bindPhone("android",userId,accessToken,expiresTime,phoneNumber,verifyCode,countryCode.replace("+",""),mpOpenid,sign,appKey);
    }

    private void initStatusBar() {
        String mpOpenid = SignUtils.getInstance().getOpenId(BindActivity.this);
        Map<String,String> params = new TreeMap<>();
        params.put("mobile",phoneNumber);
        params.put("uid",userId);
        params.put("access_token",accessToken);
        params.put("expires_time",expiresTime);
        params.put("mp_openid",mpOpenid);
        // The type "bindmobile" appears both in the signed map and as an argument of
        // sendVerifyCode.
        params.put("type","bindmobile");
        params.put("areacode",countryCode.replace("+",""));
        String sign = SignUtils.getInstance().sign(BindActivity.this,params);
        String appKey = SignUtils.getInstance().getKey();
        presenter.sendVerifyCode("android",phoneNumber,userId,accessToken,expiresTime,mpOpenid,"bindmobile",countryCode.replace("+",""),sign,appKey);
    }


    @Override
    public void onBindResult(ReturnBean returnBean) {
        if (returnBean != null) {
            // The server message is shown whether or not the bind succeeded. Only a true status
            // returns a result and closes the screen.
            AppUtils.showToast(context,returnBean.getMessage());
            if(returnBean.isStatus()){
                AppUtils.hideKeyboard(BindActivity.this);
                Intent intent = new Intent();
                intent.putExtra("phone",phoneNumber);
                // The phone is stored under "phone" in preferences and also returned in the result
                // intent.
                SpUtils.putString(BindActivity.this,"phone",phoneNumber);
                setResult(RESULT_BIND_SUCCESS,intent);
                finish();
            }
        }
    }

    @Override
    public void onUpdatePasswordResult(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void onLoginResult(LoginBean loginBean) {

    }

    @Override
    public void onUnbindResult(ReturnBean returnBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 2 is sent back by CountryActivity
        if (resultCode == 2) {
            // Only the result code is checked, not the request code. The chosen code text, for
            // example "+60", replaces the area label, and later requests strip its plus.
            Bundle extras = data.getExtras();
            extras.getString("choose_country_tv");
            String choose_country_code = extras.getString("choose_country_code");
            areaCode.setText(choose_country_code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
