/*
 * Opens the search history SQLite file through one shared helper. The helper is created on the
 * first getInstance call using that call's context, and contexts passed later are ignored.
 * onCreate builds the table when the file is first created.
 */
package tv.elvodex.elvodex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, not onCreate, for files that
     * already exist.
     */
    private static int databaseVersion = 1;
    private static String databaseName = "search_history.db";
    public static final String TABLE_NAME = "search_history";

    public SearchHistoryDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // Default create table sql script
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "( _id integer primary key,search_content, temp1, temp2)";

    private static SearchHistoryDbHelper instance;

    public static synchronized SearchHistoryDbHelper getInstance(
            Context context) {
        if (instance == null) {
            instance = new SearchHistoryDbHelper(context, databaseName,
                    databaseVersion);
        }

        return instance;
    }

    /**
     * Only _id has a declared type; the other columns have none, which SQLite accepts, and IF NOT
     * EXISTS keeps a repeated run from failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create normal table
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
