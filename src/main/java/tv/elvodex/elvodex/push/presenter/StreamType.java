/*
 * Maps three stream kinds to a numeric key, a banner drawable and an action-label string resource,
 * and resolves a key back to a kind.
 */
package tv.elvodex.elvodex.push.presenter;

import tv.elvodex.elvodex.R;

public enum StreamType {
    PC(10000, R.drawable.img_banner_pc, R.string.get_stream_key),
    DU(10001, R.drawable.img_banner_game, R.string.start_streaming),
    LIVE(10002, R.drawable.img_banner_live, R.string.start_streaming);

    private int key;
    private int banner;
    private int actionStringRes;

    StreamType(int key, int banner, int actionStringRes) {
        this.key = key;
        this.banner = banner;
        this.actionStringRes = actionStringRes;
    }

    public int getKey() {
        return key;
    }

    public int getBanner() {
        return banner;
    }

    public int getActionStringRes() {
        return actionStringRes;
    }

    /**
     * Anything other than 10000 or 10001 resolves to LIVE, so 10002 and an unknown key such as
     * 12345 both give LIVE, and no key yields null.
     */
    public static StreamType getStreamTypeByKey(int key) {
        if (key == PC.getKey()) {
            return PC;
        } else if (key == DU.getKey()) {
            return DU;
        } else {
            return LIVE;
        }
    }
}
