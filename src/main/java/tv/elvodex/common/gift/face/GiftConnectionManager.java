package tv.elvodex.common.gift.face;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import tv.elvodex.elvodex.im.socket.ImSocketManager;

/**
 * Keeps the app's live connections and local cache in order: it closes the chat connection when the
 * user logs out, drops EventBus subscribers, and measures and clears the cache folders.
 */
public class GiftConnectionManager {
    private static final GiftConnectionManager INSTANCE = new GiftConnectionManager();

    private GiftConnectionManager() {
    }

    public static GiftConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Closes the chat connection, which belongs to the account that logs out. */
    public void disconnect(Context context) {
        ImSocketManager.getInstance().disconnect();
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The size of the internal and external cache folders, e.g. "1.25 MB". */
    public String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
