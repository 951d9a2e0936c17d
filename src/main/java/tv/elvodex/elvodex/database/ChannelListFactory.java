/*
 * Builds channel lists from pairs of string-array resources read through the application context,
 * where the i-th name and the i-th id make up one entry. Each call rereads the arrays and returns
 * a new ArrayList, so callers may modify the result without affecting later calls. The two
 * home-channel builders differ only in the arrays they read and in the last constructor argument;
 * the third builds sub-channel beans instead.
 */
package tv.elvodex.elvodex.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.AppConstants;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.bean.HomeChannelTableBean;

/**
 * Description: get home channel list
 */
public class ChannelListFactory {

    public static List<HomeChannelTableBean> getHomeChannels() {
        List<String> channel_name = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.news_channel_name));
        List<String> channel_id = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.news_channel_id));
        List<HomeChannelTableBean> channels = new ArrayList<HomeChannelTableBean>();
        // The loop is bounded by the name array: an id array shorter than it throws
        // IndexOutOfBoundsException, and a longer one has its extra ids ignored. The fourth
        // argument is true for indices 0 to 5, so with eight names the first six entries get true
        // and the last two false; i is also passed as the entry's position.
        for (int i = 0; i < channel_name.size(); i++) {
            HomeChannelTableBean model = new HomeChannelTableBean(
                channel_name.get(i),
                channel_id.get(i),
                AppConstants.toCanonicalValue(channel_id.get(i)),
                i <= 5 ? true : false, i,
                false
            );
            channels.add(model);
        }
        return channels;

    }

    /**
     * Same build as getHomeChannels, but from the _static arrays and with the last constructor
     * argument true instead of false.
     */
    public static List<HomeChannelTableBean> getStaticHomeChannels() {
        List<String> channel_name = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.news_channel_name_static));
        List<String> channel_id = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.news_channel_id_static));
        List<HomeChannelTableBean> channels = new ArrayList<HomeChannelTableBean>();
        for (int i = 0; i < channel_name.size(); i++) {
            HomeChannelTableBean model = new HomeChannelTableBean(
                channel_name.get(i),
                channel_id.get(i),
                AppConstants.toCanonicalValue(channel_id.get(i)),
                i <= 5 ? true : false, i,
                true
            );
            channels.add(model);
        }
        return channels;

    }

    public static List<ChannelBean.SubBean> getMineSubChannels() {
        List<String> channelName = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.mine_sub_channel));
        List<String> channelIds = Arrays.asList(ElvodexApplication
            .getAppContext().getResources().getStringArray(R.array.mine_sub_channel_id));
        List<ChannelBean.SubBean> channels = new ArrayList<>();
        for (int i = 0; i < channelName.size(); i++) {
            // SubBean takes the id before the name, the reverse of HomeChannelTableBean's order,
            // and gets i as its index; the same parallel-array bounds rule applies.
            ChannelBean.SubBean model = new ChannelBean.SubBean(channelIds.get(i), channelName.get(i), i);
            channels.add(model);
        }
        return channels;
    }
}
