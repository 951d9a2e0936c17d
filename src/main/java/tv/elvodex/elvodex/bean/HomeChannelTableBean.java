package tv.elvodex.elvodex.bean;

import java.io.Serializable;

/**
 * One home channel of the channel editor: its name, id, canonical id, whether it is selected, its position and
 * whether it is fixed (not movable).
 */
public class HomeChannelTableBean implements Serializable {
    private final String newsChannelName;
    private final String newsChannelId;
    private final String newsChannelType;
    private final boolean newsChannelSelect;
    private final int newsChannelIndex;
    private final boolean newsChannelFixed;

    public HomeChannelTableBean(String newsChannelName, String newsChannelId, String newsChannelType,
                                boolean newsChannelSelect, int newsChannelIndex, boolean newsChannelFixed) {
        this.newsChannelName = newsChannelName;
        this.newsChannelId = newsChannelId;
        this.newsChannelType = newsChannelType;
        this.newsChannelSelect = newsChannelSelect;
        this.newsChannelIndex = newsChannelIndex;
        this.newsChannelFixed = newsChannelFixed;
    }

    public int getNewsChannelIndex() {
        return newsChannelIndex;
    }

    public boolean getNewsChannelFixed() {
        return newsChannelFixed;
    }
}
