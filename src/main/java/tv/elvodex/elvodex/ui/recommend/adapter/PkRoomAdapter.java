/*
 * Binds recommended live rooms into square cards in a two-column grid, all using one room layout.
 * When a room carries a PK event, the card also shows the event's flag, round, name and a
 * countdown to its start. Timing comes from a server clock that the owner pushes in through
 * setServerTimeSeconds; rows bound before that call compare against zero. A tap opens the portrait
 * or standard player, chosen by room type and screen type, then reports the view to the analytics
 * platforms along with the source given to the constructor.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.common.countDownView.config.CountdownStyleBuilder;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.PKEventBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.FlagResolver;

public class PkRoomAdapter extends MultiItemRecycleViewAdapter<RecommendGamesBean.RecommendDataItem> {

    private String source;
    /**
     * Seconds since the epoch as reported by the server. It stays 0 until setServerTimeSeconds is
     * called, and while it is 0 any event start after the epoch counts as upcoming.
     */
    private long serverTimeSeconds = 0;
    private int itemWidth;
    private RelativeLayout.LayoutParams coverLayoutParams;
    private RelativeLayout.LayoutParams squareLayoutParams;


    public PkRoomAdapter(Context context,List<RecommendGamesBean.RecommendDataItem> data,String source) {
        // There is only one view type: every position reports type 0, which maps to the room item
        // layout.
        super(context, data, new MultiItemTypeSupport<RecommendGamesBean.RecommendDataItem>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_room_item;
            }

            @Override
            public int getItemViewType(int position, RecommendGamesBean.RecommendDataItem recommendDataItem) {
                return 0;
            }
        });
        this.source = source;
        // Half the screen width after removing three 10dp gaps. On a 1080px screen at density 3,
        // dp2px(30) is 90, so each cell is (1080 - 90) / 2 = 495px.
        itemWidth = (AppUtils.getScreenWidth(mContext) - AppUtils.dp2px(mContext, 10 * 3)) / 2;
        // A 16:9 size from the same width, for example 495 * 9 / 16 = 278px after integer
        // division.
        coverLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 9 / 16);
        // Square size used for the picture and both masks in every bound row.
        squareLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public void convert(ViewHolderHelper viewHolder, final RecommendGamesBean.RecommendDataItem item) {

        // This is always true, because the type support returns only this layout.
        if (viewHolder.getLayoutId() == R.layout.layout_room_item) {
            bindPkRoom(viewHolder, item, getPosition(viewHolder));
        }
    }

    private void bindPkRoom(ViewHolderHelper viewHolder, final RecommendGamesBean.RecommendDataItem item, int position) {
        // A null PK hides the whole event overlay; otherwise the event fields below take over the
        // card.
        final PKEventBean pk = item.getPk();
        // Shows the channel name by default; when there is a PK event, the event name below
        // replaces it.
        viewHolder.setText(R.id.channel_tv, item.getChannel());
        if (pk != null) {
            viewHolder.getView(R.id.pk_event_layout).setVisibility(View.VISIBLE);
            viewHolder.setImageDrawable(R.id.pk_country_flag_iv, mContext.getDrawable(FlagResolver.getInstance().getFlagIcon(pk.getTeam())));
            viewHolder.setText(R.id.pk_round_tv, FlagResolver.getInstance().getStageLabel(pk.getRound()));
            viewHolder.getView(R.id.round_container).setBackgroundResource(FlagResolver.getInstance().getStageIcon(pk.getRound()));
            viewHolder.getView(R.id.pk_vs_iv).setVisibility(pk.getCountdown().intValue() == 0 ? View.VISIBLE : View.GONE);

            viewHolder.setText(R.id.channel_tv, pk.getName());

            // Server stamps are in seconds. Multiplying by 1000L turns them into milliseconds,
            // matching timeInMillis, and keeps the product a long.
            long startStamp = pk.getStartDateTimestamp() * 1000L;
            long timeInMillis = serverTimeSeconds * 1000;

            // The countdown shows only while the event has not started; at or after the start, the
            // counter is hidden.
            if (startStamp > timeInMillis) {
                viewHolder.getView(R.id.counter_container).setVisibility(View.VISIBLE);
                long duration = startStamp - timeInMillis;

                //计算差多少小时
                long hour = duration / 1000 / 60 / 60;

                //计算差多少天
                long day = hour / 24;

                CountdownView countdownView = viewHolder.getView(R.id.pk_hours_counter_tv);//小时
                CountdownStyleBuilder countdownStyle = new CountdownStyleBuilder();
                // Picks one of three styles. Under an hour shows minutes:seconds, 1 to 23 hours
                // shows hours:minutes on a transparent background, and a day or more shows day and
                // hour boxes on black. For example, 90,000,000 ms gives hour 25 and day 1, so the
                // D/H style is used. 1,800,000 ms gives hour 0, so the minutes:seconds style is
                // used.
                if (day == 0) {
                    viewHolder.getView(R.id.counter_container).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

                    if (hour == 0){
                        countdownStyle.setTimeTextSize(14)
                                .setTimeTextColor(Color.WHITE)
                                .setTimeTextBold(true)
                                .setSuffixMinute(":")
                                .setSuffixGravity(1)
                                .setSuffixTextSize(20)
                                .setSuffixTextColor(Color.WHITE)
                                .setShowDay(false)
                                .setShowHour(false)
                                .setShowMinute(true)
                                .setShowSecond(true)
                                .setShowMillisecond(false);
                    }else {
                        countdownStyle.setTimeTextSize(14)
                                .setTimeTextColor(Color.WHITE)
                                .setTimeTextBold(true)
                                .setSuffixHour(":")
                                .setSuffixGravity(1)
                                .setSuffixTextSize(20)
                                .setSuffixTextBold(true)
                                .setSuffixTextColor(Color.WHITE)
                                .setShowDay(false)
                                .setShowHour(true)
                                .setShowMinute(true)
                                .setShowSecond(false)
                                .setShowMillisecond(false);
                    }

                } else {
                    viewHolder.getView(R.id.counter_container).setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                    countdownStyle.setTimeTextSize(10)
                            .setTimeTextColor(Color.WHITE)
                            .setSuffixTextColor(Color.WHITE)
                            .setTimeBackgroundEnabled(true)
                            .setSuffixTextBold(true)
                            .setSuffixTextSize(10)
                            .setTimePadding(5)
                            .setTimeBackgroundRadius(3)
                            .setSuffixLeftMargin(2)
                            .setSuffixRightMargin(2)
                            .setTimeTextBold(true)
                            .setSuffixDay("D")
                            .setSuffixHour("H")
                            .setShowDay(true)
                            .setShowHour(true)
                            .setShowMinute(false)
                            .setShowSecond(false)
                            .setShowMillisecond(false);
                }

                // The chosen style is applied before the countdown starts from the remaining
                // milliseconds.
                countdownView.applyConfig(countdownStyle.build());
                countdownView.start(duration);
            } else {
                viewHolder.getView(R.id.counter_container).setVisibility(View.GONE);
            }

            // Sets the final visibility of the VS icon, replacing the countdown-based setting
            // above. The icon is hidden once server time is past the event end and shown
            // otherwise, including while the event is still upcoming.
            if (timeInMillis > pk.getEndDateTimestamp() * 1000L) {
                viewHolder.setVisible(R.id.pk_vs_iv,false);
            } else {
                viewHolder.setVisible(R.id.pk_vs_iv,true);
            }

        } else {
            viewHolder.getView(R.id.pk_event_layout).setVisibility(View.GONE);
        }

        // Applied to every row, with or without a PK event, so all cards share the square cell
        // size.
        viewHolder.getView(R.id.room_picture_iv).setLayoutParams(squareLayoutParams);
        viewHolder.getView(R.id.room_cover_mask).setLayoutParams(squareLayoutParams);
        viewHolder.getView(R.id.room_offline_mask).setLayoutParams(squareLayoutParams);

        viewHolder.setText(R.id.anchor_name_tv, item.getUsername());
        viewHolder.setText(R.id.country_tv, item.getCountry());
        viewHolder.setImageUrl(R.id.room_picture_iv, item.getImg());
        viewHolder.setText(R.id.views_tv, AppUtils.formatViews(item.getViews()));

        // The label shows only when both the name and the colour are present. Otherwise both label
        // views are hidden, so a recycled row carries no old label.
        if (!TextUtils.isEmpty(item.getLabelname()) && !TextUtils.isEmpty(item.getListcolor())) {
            viewHolder.setVisible(R.id.label_txt, true);
            viewHolder.setVisible(R.id.label_img, true);
            viewHolder.setText(R.id.label_txt, " " + item.getLabelname());
            //处理等级,大小通过需要最终宽高
            int textWidth = AppUtils.measureWidth(viewHolder.getView(R.id.label_txt));
            Bitmap bitmap = AppUtils.createLabelBitmap(mContext, item.getListcolor(), textWidth, 16);
            RelativeLayout.LayoutParams pllt = new RelativeLayout.LayoutParams(textWidth + AppUtils.dp2px(mContext, 8), AppUtils.dp2px(mContext, 16));
            viewHolder.getView(R.id.label_img).setLayoutParams(pllt);
            viewHolder.setImageBitmap(R.id.label_img, bitmap);
        } else {
            viewHolder.setVisible(R.id.label_img, false);
            viewHolder.setVisible(R.id.label_txt, false);
        }

        // Only is_live == 1 counts as live; any other value shows the offline mask and the offline
        // icon.
        if (item.getIs_live() == 1) {
            viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
            viewHolder.setVisible(R.id.room_offline_mask, false);
        } else {
            viewHolder.setVisible(R.id.room_offline_mask, true);
            viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
        }

        viewHolder.setOnClickListener(R.id.root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 always open the standard player. For types 2 and 3, screen type
                // "2" opens the portrait player and "1" or "0" the standard one. Any other
                // combination opens nothing but still reaches the tracking below.
                if (item.getType() == 0 || item.getType() == 1) {
                    PlayerActivity.startWithPage(mContext,item.getGid(),item.getCid(),item.getUid(),source,"其他");
                } else if (item.getType() == 2 || item.getType() == 3) {
                    switch (item.getScreenType()){
                        case "2":
                            VerticalScreenPlayerActivity.launchFromPage(mContext,item.getGid(),item.getCid(),item.getUid(),source,"其他");
                            break;
                        case "1":
                            PlayerActivity.startWithPage(mContext,item.getGid(),item.getCid(),item.getUid(),source,"其他");
                            break;
                        case "0":
                            PlayerActivity.startWithPage(mContext,item.getGid(),item.getCid(),item.getUid(),source,"其他");
                            break;
                    }

                }

                //只有Hatsune Miku 需要統計
                if (item.getUid().equalsIgnoreCase("100778")) {
                    // This extra concert event goes to the AF, CT and GA platform ids, on top of
                    // the generic events below.
                    Analytics.getInstance().track(new Event.Builder().setName("Hatsune Miku")
                                    .putProperty("event", "concert").build(),
                            AppConstant.PlatformIds.AF.name(),AppConstant.PlatformIds.CT.name(),AppConstant.PlatformIds.GA.name());
                }

                // Every tap records a viewed-stream event with the channel and host username, then
                // a screen view. Each is sent to the same three platform ids.
                Analytics.getInstance().track(
                        new Event.Builder().setName("Viewed Stream")
                                .putProperty("room", item.getChannel())
                                .putProperty("talent", item.getUsername()).build(),
                        AppConstant.PlatformIds.CT.name(),AppConstant.PlatformIds.GA.name(),AppConstant.PlatformIds.AF.name()
                );

                Analytics.getInstance().trackScreen(mContext, new Screen.Builder().setName("View Stream (Enter Room)").build(),
                        AppConstant.PlatformIds.AF.name(),AppConstant.PlatformIds.CT.name(),AppConstant.PlatformIds.GA.name());

            }
        });
    }


    /**
     * Takes seconds, not milliseconds. Rows already bound keep the old clock until they are bound
     * again.
     */
    public void setServerTimeSeconds(long serverTimeSeconds) {
        this.serverTimeSeconds = serverTimeSeconds;
    }
}
