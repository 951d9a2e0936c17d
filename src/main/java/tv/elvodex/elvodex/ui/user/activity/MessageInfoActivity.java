/*
 * Shows one message: the title and content as they were passed in, and the time turned into a
 * relative span by formatRelativeTime. start and initView use the same three extra keys.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

/** One message: its title, time and whole text, as the message list hands them on. */
public class MessageInfoActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    public static void start(Context context, String title, String time, String content) {
        // The content travels under "message".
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
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mine_messages));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        // The raw time string goes through formatRelativeTime; the title and content are shown
        // unchanged.
        timeTv.setText(formatRelativeTime(getIntent().getStringExtra("time")));
        titleTv.setText(getIntent().getStringExtra("title"));
        contentTv.setText(getIntent().getStringExtra("message"));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** Parses "HH:mm:ss dd/MM/yyyy" and shows it relative to now; a time in another shape is shown as it is. */
    public String formatRelativeTime(String logCreatedTime) {
        // A new format is built on each call, using the default locale and time zone, so the
        // parsed instant depends on the device's zone.
        DateFormat format = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        try {
            // getRelativeTimeSpanString measures against the current time and gives text such as
            // "5 minutes ago".
            return DateUtils.getRelativeTimeSpanString(format.parse(logCreatedTime).getTime()).toString();
        } catch (ParseException e) {
            // On a parse failure the original string is returned untouched, so the view still
            // shows something.
            return logCreatedTime;
        }
    }
}
