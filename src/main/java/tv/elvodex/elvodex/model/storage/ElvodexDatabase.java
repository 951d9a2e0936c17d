/*
 * Declares the Room database that stores PurchaseRecord rows at schema version 2, and keeps one
 * shared instance in a static field. getInstance builds that instance on the first call, and
 * clearInstance drops the reference so that the next call builds a new one. MIGRATION_1_2 carries
 * a version-1 file to version 2 by adding four TEXT columns to elvodex_purchase.
 * ElvodexDatabase_Impl supplies the open helper, the tracker and the DAO.
 */
package tv.elvodex.elvodex.model.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

/**
 * version = 2 must match the 2 passed to the delegate in ElvodexDatabase_Impl and the end version
 * of MIGRATION_1_2; exportSchema = false means Room writes no schema file.
 */
@Database(entities = {PurchaseRecord.class}, version = 2, exportSchema = false)
public abstract class ElvodexDatabase extends RoomDatabase {

    // The field is public and writable, so any code can replace or clear it; getInstance only
    // builds a new database while it is null.
    public static ElvodexDatabase instance;

    public abstract PurchaseDao purchaseDao();

    // Builds a single database file named elvodex-db, from the application context so that no
    // Activity is held.
    public static ElvodexDatabase getInstance(Context context) {
        // Only the first call, or the first after clearInstance, uses its context; later calls
        // ignore the argument and return the same object, so two callers with different contexts
        // share one database.
        if (instance == null)
            instance = Room.databaseBuilder(context.getApplicationContext(), ElvodexDatabase.class, "elvodex-db")
                    .a()
                    .addMigrations(MIGRATION_1_2)
                    .build();
        return instance;
    }

    /**
     * 清除单例对象
     */
    public static void clearInstance() {
        // The old database object is only dereferenced here; anything still holding it keeps using
        // it.
        instance = null;
    }

    // The migration runs only for a file at version 1 that is opened at version 2.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The four statements add the same columns, with the same TEXT type, that
            // ElvodexDatabase_Impl later checks for; rows already in the table get NULL in each
            // new column.
            database.c("ALTER TABLE elvodex_purchase ADD COLUMN display_price TEXT");
            database.c("ALTER TABLE elvodex_purchase ADD COLUMN price_amount_micros TEXT");
            database.c("ALTER TABLE elvodex_purchase ADD COLUMN price_currency_code TEXT");
            database.c("ALTER TABLE elvodex_purchase ADD COLUMN purchase_time TEXT");
        }
    };

    // The generated ElvodexDatabase_Impl supplies the real open helper and invalidation tracker.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }
}
