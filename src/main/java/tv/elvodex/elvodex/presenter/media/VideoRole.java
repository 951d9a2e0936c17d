/*
 * Lists host and guest video quality presets and converts a numeric quality index into the
 * matching preset for either side. Each preset pairs a string name with a string resource id for
 * its label. The index rules are the same for hosts and guests: 4, 3 and 2 pick 720p, 540p and
 * 360p. Every other value, including 1, 0 and negatives, picks that side's auto preset.
 */
package tv.elvodex.elvodex.presenter.media;

import tv.elvodex.elvodex.R;

public enum  VideoRole {
    HOST720P("Host720P", R.string.hd),
    HOST540P("Host540P", R.string.hd),
    HOST360P("Host360P", R.string.sd),
    HOSTAUTO("HostAuto", R.string.auto),
    GUEST720P("Guest720P", R.string.hd),
    GUEST540P("Guest540P", R.string.hd),
    GUEST360P("Guest360P", R.string.sd),
    GUESTAUTO("GuestAuto", R.string.auto);

    private String name;
    /**
     * A string resource id, not text, returned by getTagRec; 720p and 540p share the hd label, so
     * the two can't be told apart by label alone.
     */
    private int displayName;
    VideoRole(String name, int displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public int getTagRec() {
        return displayName;
    }

    /**
     * Bytes widen to int, so these serve as case labels in the int switches; index 1 reaches auto
     * through default, not through its own case.
     */
    private static final byte B_INDEX_AUTO = 1;
    private static final byte B_INDEX_360 = 2;
    private static final byte B_INDEX_540 = 3;
    private static final byte B_INDEX_720 = 4;

    public static VideoRole getHostRoleByIndex(int index) {
        switch (index) {
            case B_INDEX_720:
                return HOST720P;
            case B_INDEX_540:
                return HOST540P;
            case B_INDEX_360:
                return HOST360P;
            default:
                return HOSTAUTO;
        }
    }

    public static VideoRole getGuestRoleByIndex(int index) {
        switch (index) {
            case B_INDEX_720:
                return GUEST720P;
            case B_INDEX_540:
                return GUEST540P;
            case B_INDEX_360:
                return GUEST360P;
            default:
                return GUESTAUTO;
        }
    }
}
