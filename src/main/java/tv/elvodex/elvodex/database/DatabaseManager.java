/*
 * Shares one SQLiteDatabase, obtained from SearchHistoryDbHelper, across callers with a reference
 * count: every open increments openCount and every release decrements it, closing and clearing the
 * handle when the last reference goes. The handle, the helper and the count are static and are
 * changed only under a lock on syncKey. Each getDatabase(context) or open call must therefore be
 * matched by a release, or the database stays open.
 */
package tv.elvodex.elvodex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    // 默认数据库名称
    public static String defaultDbName = "";
    private static SQLiteDatabase database;
    private static SearchHistoryDbHelper helper;

    private static int openCount = 0;

    private static final String syncKey = "SYNC_KEY";

    private DatabaseManager() {
    }

    public static SQLiteDatabase getDatabase(Context context) {
        return openDatabase(defaultDbName, context);
    }

    // Release one reference; the database is closed when the last one goes.
    public static void releaseDatabase() {
        releaseDatabase(defaultDbName);
    }

    // 返回 SQLiteDatabase
    public static SQLiteDatabase getDatabase(Context context, boolean IsOpen) {
        return getDatabase(context, IsOpen, defaultDbName);
    }

    /**
     * 返回 SQLiteDatabase
     */
    public static SQLiteDatabase getDatabase(Context context, boolean IsOpen,
                                             String dbName) {
        if (dbName == null) {
            dbName = defaultDbName;
        }
        synchronized (syncKey) {
            if (IsOpen) {
                openDatabase(dbName, context);
            } else {
                releaseDatabase(dbName);
            }
        }
        return database;
    }

    public static SQLiteDatabase releaseDatabase(String dbName) {
        synchronized (syncKey) {
            // The close happens when the count is 1 before the decrement. With two opens, the
            // first release only drops the count to 1, and the second closes the handle and
            // returns null. Releasing at 0 does nothing.
            if (openCount == 1) {
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }

            if (openCount > 0) {
                openCount--;
            }
        }
        return database;
    }

    public static SQLiteDatabase openDatabase(String dbName, Context context) {
        synchronized (syncKey) {
            // A null or closed handle is reopened; if that throws, the trace is printed and null
            // may be returned, yet openCount still rises, so a release is still owed.
            if (null == database || !database.isOpen()) {
                try {
                    helper = SearchHistoryDbHelper.getInstance(context);
                    database = helper.getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (openCount < 0) {
                openCount = 0;
            }
            openCount++;
            return database;
        }
    }
}
