/*
 * Lets a user link a phone number to a third-party account and then set a password, all on one
 * screen. initView wires up the title bar, the code button and the touch handler on the root view,
 * and reads type, third_id and third_name from the launching intent. The code button leads to
 * sendVerifyCode, the next button to submitBind and the set button to submitPassword. Each of
 * these builds a TreeMap of fields, signs it, and then calls the presenter. Results come back
 * through the BindCallback methods: a successful onLoginResult swaps the bind panel for the
 * password panel, and a successful onUpdatePasswordResult returns RESULT_OK and closes the screen.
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

import java.util.HashMap;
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
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.user.contract.BindViewContract.BindCallback;
import tv.elvodex.elvodex.user.model.BindPresenter;
import tv.elvodex.elvodex.user.presenter.BindContract;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.CacheManager;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.HourglassView;

public class ElvodexBindActivity extends BaseActivity<BindContract, BindPresenter> implements BindCallback {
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
    @BindView(R.id.bind_ll)
    LinearLayout bind_ll;
    @BindView(R.id.first_bind_ll)
    LinearLayout first_bind_ll;
    @BindView(R.id.pass_txt_1)
    CleanableEditText pass_txt_1;
    @BindView(R.id.pass_txt_2)
    CleanableEditText pass_txt_2;
    /**
     * These fields carry request state between the click handlers and the submit methods; area,
     * phone and mobileCode are copied from the inputs again on every click.
     */
    String type;
    String area;
    String thirdId;
    String thirdName;
    String uid;
    String phone;
    String mobileCode;
    String accessToken;
    String expiresTime;
    public static final int REQUEST_BIND = 1025;

    public static void start(Context context) {
        Intent starter = new Intent(context, ElvodexBindActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        // Attaches this view and the model to the presenter before any listener is set, so later
        // presenter calls have both.
        presenter.attach(this, model);
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.bind_phone));
        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        get_code.bindInputs(phone_num, areaCode);
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the area and phone inputs just before sending, so sendVerifyCode signs
                // and sends what is on screen at that moment.
                area = areaCode.getText().toString();
                phone = phone_num.getText().toString();
                sendVerifyCode();
            }
        });
         /*隐藏键盘*/
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.hideKeyboard(ElvodexBindActivity.this);
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // block other touch handling.
                return false;
            }
        });
        // submitBind uses this uid; submitPassword reads it again from storage.
        uid = SpUtils.getString(this, "uid");
        // type and thirdId come only from these extras; if they are absent, both stay null and
        // submitBind stops at its checks.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            thirdId = extras.getString("third_id");
            thirdName = extras.getString("third_name");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void onError(String text) {
        hideLoading();
        showToast(text);
    }

    /**
     * One handler serves three views and tells them apart by id.
     */
    @OnClick({R.id.next_txt, R.id.area_code, R.id.set_txt})
    public void onClick(View v) {
        if (v.getId() == R.id.next_txt) {
            area = areaCode.getText().toString();
            mobileCode = code_txt.getText().toString();
            phone = phone_num.getText().toString();
            // Only the bind path passes the phone through formatPhone before it is validated.
            phone = AppUtils.formatPhone(phone);
            submitBind();
        } else if (v.getId() == R.id.area_code) {
            // Request code 2 is passed here, but onActivityResult matches on the result code
            // instead.
            AppUtils.navigateForResult(this, CountryActivity.class, 2);
        } else if (v.getId() == R.id.set_txt) {
            submitPassword();
        }
    }

    private void submitPassword() {
        String first_text = pass_txt_1.getText().toString();
        String second_text = pass_txt_2.getText().toString();
        // Both password boxes must be filled and must match before anything is read from storage.
        if (TextUtils.isEmpty(first_text) || TextUtils.isEmpty(second_text)) {
            AppUtils.showMessage(ElvodexBindActivity.this, getString(R.string.password_isEmpty));
            return;
        }
        if (!first_text.equals(second_text)) {
            AppUtils.showMessage(ElvodexBindActivity.this, getString(R.string.password_no_match));
            return;
        }
        uid = SpUtils.getString(this, "uid");
        // If no uid or phone is stored, the method returns without showing any message.
        if (TextUtils.isEmpty(uid)) return;
        phone = SpUtils.getString(this, "phone");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        if (TextUtils.isEmpty(phone)) return;
        // the old password is built from the last six digits of the stored phone number
        String encrypt = phone.substring(phone.length() - 6, phone.length());
        // A TreeMap keeps the keys in sorted order (confirm_pwd, mp_openid, new_pwd, old_pwd,
        // uid), so sign sees them in a fixed order whatever the insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("old_pwd", AppUtils.encrypt(encrypt));
        params.put("new_pwd", first_text);
        params.put("confirm_pwd", second_text);
        params.put("mp_openid", SignUtils.getInstance().getMpOpenId(context));
        presenter.changePassword("android", accessToken, first_text, expiresTime, SignUtils.getInstance().getMpOpenId(context), second_text, AppUtils.encrypt(encrypt), "android", SignUtils.getInstance().sign(context, params), SignUtils.getInstance().getNonce(), uid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 is handled: the chosen code arrives in the choose_country_code extra
        // and replaces the area text.
        if (resultCode == 2) {
            Bundle extras = data.getExtras();
            String code = extras.getString("choose_country_code");
            areaCode.setText(code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendCodeResult(ReturnBean res) {

    }

    @Override
    public void showReturnMessage(ReturnBean res) {
        if (res != null) {
            ToastUtils.show(this, res.getMessage(), 1000);
        }
    }

    @Override
    public void onLoginResult(LoginBean loginData) {
        // A status of 1 stores the mobile under "phone", which submitPassword later reads, hides
        // the bind panel and shows the password panel; any other status only shows a toast with
        // the message.
        if (loginData != null) {
            AppUtils.showMessage(context, loginData.getMessage());
            if (loginData.getStatus() == 1) {
                SpUtils.put(context, "phone", loginData.getMobile());
                MediaManager.getInstance().detach(this);
                bind_ll.setVisibility(View.GONE);
                first_bind_ll.setVisibility(View.VISIBLE);
                saveUserInfo(loginData);
            } else {
                ToastUtils.show(this, "" + loginData.getMessage(), 1000);
            }
        }
    }

    /**
     * Caches the uid, the mobile and the stored nickname as one map under the keys Identity, Phone
     * and Name.
     */
    private void saveUserInfo(LoginBean data) {
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("Identity", data.getUid());
        userInfo.put("Phone", data.getMobile());
        String name = SpUtils.getString(this, "nickname");
        userInfo.put("Name", name);
        CacheManager.getInstance().put(userInfo);
    }

    @Override
    public void showBindMessage(ReturnBean res) {
        if (res != null) {
            ToastUtils.show(this, res.getMessage(), 1000);
        }

    }

    @Override
    public void onUpdatePasswordResult(UpdatePasswordBean res) {
        // Only a status of 1 ends the screen with RESULT_OK; any other result leaves it open and
        // shows nothing.
        if (res != null) {
            if (res.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Checks run in this order: phone, code, type, third id. The first failure shows its message
     * and returns, so each click shows at most one message.
     */
    private void submitBind() {
        boolean checkPhone = AppUtils.checkPhone(this, phone, area);
        if (!checkPhone) return;
        if (TextUtils.isEmpty(mobileCode)) {
            AppUtils.showMessage(ElvodexBindActivity.this, "code is null");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            AppUtils.showMessage(ElvodexBindActivity.this, "type is error");
            return;
        }
        if (TextUtils.isEmpty(thirdId)) {
            AppUtils.showMessage(ElvodexBindActivity.this, "third_id is null");
            return;
        }
        // The access token and expiry time are read from storage again on every submit.
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        // The signed map holds the same seven values that go to bindAccount; area loses its "+",
        // so "+44" is both signed and sent as "44".
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("mobile", phone);
        params.put("third_id", thirdId);
        params.put("third_name", thirdName);
        params.put("mobile_code", mobileCode);
        params.put("area", area.replace("+", ""));
        presenter.bindAccount("android", uid, accessToken, expiresTime, type, phone, area.replace("+", ""), mobileCode, thirdId, thirdName, SignUtils.getInstance().sign(this, params), SignUtils.getInstance().getNonce());

    }

    private void sendVerifyCode() {
        // The type is fixed to "reg". The sorted keys area, mobile and type are signed, and area
        // loses its "+" as in submitBind.
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", phone);
        params.put("type", "reg");
        params.put("area", area.replace("+", ""));
        presenter.sendCode("android", "reg", phone, area.replace("+",""), SignUtils.getInstance().sign(this, params), SignUtils.getInstance().getNonce());
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
