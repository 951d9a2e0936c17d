package tv.elvodex.elvodex.ui.recommend.event;

/**
 * A channel dragged from one position of the "mine" list to another (posted under "CHANNEL_SWAP").
 */
public class ChannelSwapEvent {
    private final int fromPosition;
    private final int toPosition;

    public ChannelSwapEvent(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }
}
