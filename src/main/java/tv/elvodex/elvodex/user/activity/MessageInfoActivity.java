/*
 * Shows one message whose title, time and content arrive as Intent extras set by start. initView
 * first copies the extras into fields through setupTheme and then fills the title bar and the
 * three text views. The time string is shown relative to now when it parses, and unchanged when it
 * does not.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;

public class MessageInfoActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    private String time;
    private String title;
    private String content;

    /**
     * 启动MessageInfoActivity
     *
     * @param context 上下文
     */

    public static void start(Context context, String title, String time, String content) {

        // The extra keys must match those read in setupTheme. Note that the content travels under
        // "message".
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("message", content);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    public void initView() {
        // Has to come first, because the views below show the fields it fills from the Intent.
        setupTheme();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_profile_message));
        timeTv.setText(formatRelativeTime(time));
        titleTv.setText(title);
        contentTv.setText(content);
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageInfoActivity.this.finish();
            }
        });
    }

    public void setupTheme() {
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("message");
    }

    /**
     * Parses "HH:mm:ss dd/MM/yyyy" and shows the result relative to now. If parsing fails, the raw
     * string is shown unchanged. Only ParseException is caught.
     */
    public String formatRelativeTime(String logCreatedTime) {
        // A new formatter is made on each call, and it uses the device's default locale and time
        // zone.
        DateFormat logCreatedTimeFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        try {
            long timestamp = logCreatedTimeFormat.parse(logCreatedTime).getTime();
            return DateUtils.getRelativeTimeSpanString(timestamp).toString();
        } catch (ParseException e) {
            return logCreatedTime;
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

}
