/*
 * Chooses a play URL from a PlayerInfo's stream list and records stream choices in shared
 * preferences through SpUtils. resolveUrl picks the stream by the cdn key and the URL by the
 * default bit rate, and caches both in fields. selectStream stores the context and stream and
 * reads the saved definition index. saveVoicePaths writes through that stored context, so
 * selectStream must run first. One lazily created instance is shared through the public static
 * field.
 */
package tv.elvodex.elvodex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class PlayerStreamManager{

    public String playUrl;
    PlayerInfo.StreamListBean currentStream;
    public int definitionIndex;
    public Context context;
    public static PlayerStreamManager instance;

    /**
     * 1-based index of the last stream found with a non-empty original URL. It stays -1 until
     * saveVoicePaths finds one.
     */
    private int currentChannel = -1;

    public static PlayerStreamManager getInstance() {
        if (instance == null) {
            instance = new PlayerStreamManager();
        }
        return instance;
    }

    /**
     * The bit rate is turned into text and compared with fixed labels. "720P" reads get_$900P,
     * "540P" reads get_$550P, and anything unrecognised takes the original URL.
     */
    public String resolveUrl(Context context, PlayerInfo mPlayInfo) {
        String defaultDefinition = mPlayInfo.getDefaultBitRate() + "";
        int serialNumber = mPlayInfo.getCdn_key();
        // The cdn key is used directly as a list index, so it must be a valid index: key 1 selects
        // the second stream.
        currentStream = mPlayInfo.getStreamList().get(serialNumber);

        if ("original".equals(defaultDefinition)) {
            playUrl = currentStream.getOriginal();
        } else if ("160P".equals(defaultDefinition)) {
            playUrl = currentStream.get_$160P();
        } else if ("350P".equals(defaultDefinition)) {
            playUrl = currentStream.get_$350P();
        } else if ("720P".equals(defaultDefinition)) {
            playUrl = currentStream.get_$900P();
        } else if ("540P".equals(defaultDefinition)) {
            playUrl = currentStream.get_$550P();
        } else {
            playUrl = currentStream.getOriginal();
        }

        // fall back to the original stream without overwriting playUrl
        return TextUtils.isEmpty(playUrl) ? currentStream.getOriginal() : playUrl;
    }

    public String selectStream(Context context, PlayerInfo.StreamListBean streamBean) {
        this.context = context;
        this.currentStream = streamBean;
        // The returned URL is whatever resolveUrl last stored, or null if resolveUrl has not run
        // yet.
        definitionIndex = SpUtils.getInt(PlayerStreamManager.this.context, "player_current_definition");
        return playUrl;
    }

    /**
     * Every stream with a non-empty original URL overwrites the stored path and channel, so the
     * last such stream wins. For originals [empty, "a", "b"], the saved path is "b" and the
     * channel is 3. A null playerInfo writes nothing.
     */
    public void saveVoicePaths(Context context, PlayerInfo playerInfo) {
        if (playerInfo != null) {
            for (int i = 0; i < playerInfo.getStreamList().size(); i++) {
                if (playerInfo.getStreamList().get(i).getOriginal() != null && !TextUtils.isEmpty(playerInfo.getStreamList().get(i).getOriginal())) {
                    SpUtils.putString(this.context, "MEDIAPLAYER_VOICE_PATH", playerInfo.getStreamList().get(i).getOriginal());
                    currentChannel = (i + 1);
                    SpUtils.putInt(this.context, "player_current_channel", currentChannel);
                    Log.v("PlayerStream", "get Voice path is value : " + currentChannel);
                }
            }
        }
    }

    public int getCurrentChannel() {
        return currentChannel;
    }
}
