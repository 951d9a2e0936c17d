package tv.elvodex.elvodex.utils.gift;

import tv.elvodex.elvodex.bean.ChatMessageBean;

/**
 * One combo bar of the gift overlay (GiftOverlayManager, LPGiftView): who sent which gift to whom,
 * how many so far, and when the bar last changed. Gifts of the same sender and gift id merge into
 * one bar (the key); the bar counts up to the total while it bounces.
 */
public class GiftData {
    private final String key;
    private final String target;
    private final String userName;
    private final String giftInfo;
    private final String giftIcon;
    private final String backgroundUrl;
    private final int type;
    private final int count;
    private int totalNum;
    private long updateTime;
    private boolean finished;

    public GiftData(ChatMessageBean.Gift gift) {
        ChatMessageBean.Gift.GiftBean item = gift.getGift();
        String sender = gift.getUser() == null ? "" : gift.getUser().getName();
        String senderId = gift.getUser() == null ? "" : gift.getUser().getUid();
        key = senderId + "_" + (item == null ? "" : item.getGift_id());
        target = gift.getAnchor() == null || gift.getAnchor().getName() == null ? "" : gift.getAnchor().getName();
        userName = sender;
        giftInfo = item == null ? "" : "sent " + item.getName();
        String path = item == null || item.getResource_path() == null ? "" : item.getResource_path();
        giftIcon = item == null ? null : path + item.getImg();
        backgroundUrl = item == null || item.getBarrage() == null ? null : path + item.getBarrage().getImg();
        type = item != null && "1".equals(item.getScreen_effect()) ? 1 : 0;
        count = parseCount(item == null ? null : item.getSend_count());
        totalNum = count;
        updateTime = System.currentTimeMillis();
    }

    private static int parseCount(String value) {
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Sender and gift: the bars merge on it. */
    public String getKey() {
        return key;
    }

    /** The anchor the gift went to. */
    public String getTarget() {
        return target;
    }

    /** How many this one message sent. */
    public int getCount() {
        return count;
    }

    /** The number this message shows when it restarts a bar's count. */
    public int getNum() {
        return count;
    }

    /** The number a new bar starts counting from. */
    public int getGiftNum() {
        return count;
    }

    /** All that the merged messages sent. */
    public int getTotalNum() {
        return totalNum;
    }

    public void addCount(int more) {
        totalNum += more;
        updateTime = System.currentTimeMillis();
    }

    /** A bar whose count has stopped bouncing starts again when more of the gift arrives. */
    public boolean shouldShowNum() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** The bar stays while it changes: its time is that of the last change. */
    public long getStartTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** 1: a full-screen-effect gift, drawn on its own banner art; 0: a plain gift. */
    public int getType() {
        return type;
    }

    /** The message carries no display time; 0 lets the overlay use its default. */
    public int getDuration() {
        return 0;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public String getUserName() {
        return userName;
    }

    /** The gift message carries no avatar for the sender. */
    public String getUserIcon() {
        return null;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
