/*
 * Fills in what ElvodexDatabase leaves open: the open helper with its create, drop and
 * schema-check steps, the invalidation tracker, clearing of the table, and the DAO.
 * createOpenHelper wraps a version-2 RoomOpenHelper delegate in a SupportSQLiteOpenHelper made by
 * the factory the configuration carries. The delegate's steps all work on the single table
 * elvodex_purchase. purchaseDao builds one PurchaseDao_Impl on first use and shares it across
 * threads.
 */
package tv.elvodex.elvodex.model.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("all")
public class ElvodexDatabase_Impl extends ElvodexDatabase {
  /**
   * The field is volatile, so the unlocked read in purchaseDao sees a fully built DAO that another
   * thread published.
   */
  private volatile PurchaseDao purchaseDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the Delegate is the schema version and must equal the version in the
    // @Database annotation.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void b(SupportSQLiteDatabase db) {
        // id is an autoincrement, not-null primary key, and the other seven columns are nullable
        // TEXT; IF NOT EXISTS keeps the statement from failing on a table that already exists.
        db.c("CREATE TABLE IF NOT EXISTS `elvodex_purchase` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `purchase_token` TEXT, `purchase_data` TEXT, `pc_id` TEXT, `display_price` TEXT, `price_amount_micros` TEXT, `price_currency_code` TEXT, `purchase_time` TEXT)");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row, however often
        // it runs.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ef6e2bb57b7b3f3e369bfab27fdb90a1\")");
      }

      @Override
      public void a(SupportSQLiteDatabase db) {
        // IF EXISTS lets a drops the table without error when it is already gone.
        db.c("DROP TABLE IF EXISTS `elvodex_purchase`");
      }

      @Override
      protected void d(SupportSQLiteDatabase db) {
        // d may be null, so both loops over it are guarded; each reads the size once, before its
        // first step.
        if (d != null) {
          for (int i = 0, size = d.size(); i < size; i++) {
            d.get(i).a(db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase db) {
        // mDatabase is set first, then the invalidation tracker is set up from the same db, and
        // only then is b called on each entry of d.
        mDatabase = db;
        ElvodexDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (d != null) {
          for (int i = 0, size = d.size(); i < size; i++) {
            d.get(i).b(db);
          }
        }
      }

      @Override
      protected void e(SupportSQLiteDatabase db) {
        // e builds the expected shape of the table and compares it with the one on disk; the map
        // is sized for the eight columns.
        final HashMap<String, TableInfo.Column> _columnsElvodexPurchase = new HashMap<String, TableInfo.Column>(8);
        // The arguments are name, type, not-null flag and primary-key position; only id is
        // not-null, and it holds position 1, while every other column has 0.
        _columnsElvodexPurchase.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsElvodexPurchase.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0));
        _columnsElvodexPurchase.put("purchase_data", new TableInfo.Column("purchase_data", "TEXT", false, 0));
        _columnsElvodexPurchase.put("pc_id", new TableInfo.Column("pc_id", "TEXT", false, 0));
        _columnsElvodexPurchase.put("display_price", new TableInfo.Column("display_price", "TEXT", false, 0));
        _columnsElvodexPurchase.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "TEXT", false, 0));
        _columnsElvodexPurchase.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0));
        _columnsElvodexPurchase.put("purchase_time", new TableInfo.Column("purchase_time", "TEXT", false, 0));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysElvodexPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElvodexPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElvodexPurchase = new TableInfo("elvodex_purchase", _columnsElvodexPurchase, _foreignKeysElvodexPurchase, _indicesElvodexPurchase);
        // When the table read from the file differs from the expected one, an
        // IllegalStateException that lists both stops the database from opening. For example, a
        // version-1 file upgraded without the purchase_time column would show seven columns under
        // Found.
        final TableInfo _existingElvodexPurchase = TableInfo.read(db, "elvodex_purchase");
        if (! _infoElvodexPurchase.equals(_existingElvodexPurchase)) {
          throw new IllegalStateException("Migration didn't properly handle elvodex_purchase(tv.elvodex.elvodex.model.storage.ElvodexPurchase).\n"
                  + " Expected:\n" + _infoElvodexPurchase + "\n"
                  + " Found:\n" + _existingElvodexPurchase);
        }
      }
    }, "ef6e2bb57b7b3f3e369bfab27fdb90a1", "6da47bb8bfb9aceb8873846e954ae1ee");
    // The file name comes from the builder, which gives elvodex-db here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // _openHelper is the callback of the helper made here, so the delegate methods above are
    // reached through this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only elvodex_purchase is tracked, so observers are told about changes to that table alone.
    return new InvalidationTracker(this, "elvodex_purchase");
  }

  @Override
  public void clearAllTables() {
    // The order matters. g runs first, then the database is taken from the open helper, and the
    // DELETE runs between h and j. i sits in finally, so it runs even when the delete throws; the
    // checkpoint and VACUUM steps after it run on that path too.
    super.g();
    final SupportSQLiteDatabase _db = super.getOpenHelper().b();
    try {
      super.h();
      _db.c("DELETE FROM `elvodex_purchase`");
      super.j();
    } finally {
      super.i();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is sent only when e() returns false.
      if (!_db.e()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public PurchaseDao purchaseDao() {
    // The first check takes no lock. The second runs inside synchronized(this), so when two
    // threads both see null on the first call, only one PurchaseDao_Impl is made and both get it.
    if (purchaseDaoInstance != null) {
      return purchaseDaoInstance;
    } else {
      synchronized(this) {
        if(purchaseDaoInstance == null) {
          purchaseDaoInstance = new PurchaseDao_Impl(this);
        }
        return purchaseDaoInstance;
      }
    }
  }
}
