package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

/**
 * The "get SMS code" button of the account screens. It is enabled while the bound phone input holds
 * text; a tap hands the click on and then counts down a minute, during which it stays disabled.
 */
public class HourglassView extends TextView {
    private static final long COUNTDOWN_MILLIS = 60000L;

    private TextView phoneInput;
    private TextView areaInput;
    private View.OnClickListener listener;
    private CountDownTimer timer;
    private boolean counting;

    public HourglassView(Context context) {
        this(context, null);
    }

    public HourglassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.get_code);
        setGravity(android.view.Gravity.CENTER);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counting || !isEnabled()) return;
                if (listener != null) listener.onClick(v);
                startCountdown();
            }
        });
    }

    /** Binds the phone number and area code inputs; the button is enabled only while a number is typed. */
    public void bindPhoneInput(TextView phone, TextView area) {
        phoneInput = phone;
        areaInput = area;
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnabled();
            }
        });
        updateEnabled();
    }

    public void setInputViews(TextView phone, TextView area) {
        bindPhoneInput(phone, area);
    }

    public void bindInputs(TextView phone, TextView area) {
        bindPhoneInput(phone, area);
    }

    public void setOnclick(View.OnClickListener l) {
        listener = l;
    }

    private void updateEnabled() {
        if (!counting) setEnabled(phoneInput == null || !TextUtils.isEmpty(phoneInput.getText()));
    }

    private void startCountdown() {
        counting = true;
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.get_code_wait, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                counting = false;
                setText(R.string.get_code);
                updateEnabled();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) timer.cancel();
        counting = false;
        setText(R.string.get_code);
        updateEnabled();
        super.onDetachedFromWindow();
    }
}
