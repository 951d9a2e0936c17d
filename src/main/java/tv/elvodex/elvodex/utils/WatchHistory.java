package tv.elvodex.elvodex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import tv.elvodex.common.baseapp.BaseApplication;

/**
 * The rooms watched while signed out, kept on the device (most recent first, each room once) so that the
 * history screen can ask the server for them.
 */
public class WatchHistory {

    private static final String PREFS = "watch_history";
    private static final String KEY = "ids";
    private static final WatchHistory instance = new WatchHistory();

    public static WatchHistory getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<String> getWatchIds() {
        return getWatchIds(BaseApplication.getAppContext());
    }

    public List<String> getWatchIds(Context context) {
        return AppUtils.stringToList(prefs(context).getString(KEY, ""));
    }

    /** Puts the room first; a room already in the list moves to the front. */
    public void addWatchId(Context context, String id) {
        List<String> ids = getWatchIds(context);
        ids.remove(id);
        ids.add(0, id);
        save(context, ids);
    }

    public void add(Context context, String id) {
        addWatchId(context, id);
    }

    /** Removes the room at a position of the list as getWatchIds gives it. */
    public void removeWatchId(Context context, int position) {
        List<String> ids = getWatchIds(context);
        if (position >= 0 && position < ids.size()) {
            ids.remove(position);
            save(context, ids);
        }
    }

    private void save(Context context, List<String> ids) {
        prefs(context).edit().putString(KEY, AppUtils.listToString(ids)).apply();
    }
}
