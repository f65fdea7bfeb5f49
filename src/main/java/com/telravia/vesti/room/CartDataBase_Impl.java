/*
 * Builds the SQLite open helper behind CartDataBase. When the database file is first created, it
 * runs the CREATE statements for the five cart tables and Room's master table. On every open it
 * keeps the database handle and initialises the invalidation tracker. The tracker, clearAllTables
 * and dropAllTables all work from the same TABLES array, so a table added to createAllTables also
 * has to be listed there. cartDataDao builds a single CartDAO_Impl on first use and returns that
 * same instance afterwards.
 */
package com.telravia.vesti.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's compiler generates for CartDataBase: the tables CartDAO_Impl reads and writes, the
 * invalidation tracker over them, and the DAO.
 */
public final class CartDataBase_Impl extends CartDataBase {

  /** MD5 of the CREATE statements below; Room stores it and checks it on open. */
  private static final String IDENTITY_HASH = "b256260913c3933f013cdeffa747fa70";

  /**
   * Each name has to match a table created in createAllTables, since tracking, clearing and
   * dropping only reach the tables named here.
   */
  private static final String[] TABLES = {"cartData", "cartDataAddress", "cartDataFreight", "cartDataObservation", "brandsOnCart"};

  /**
   * It is volatile so that the unlocked first check in cartDataDao sees a DAO that another thread
   * has fully built.
   */
  private volatile CartDAO _cartDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version written into the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartData` (`order_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `domain_id` INTEGER NOT NULL, `code` TEXT, `featured_at` TEXT, `description` TEXT, `composition` TEXT, `price` TEXT, `price_details` TEXT, `brand_name` TEXT, `active` INTEGER NOT NULL, `stockout` INTEGER NOT NULL, `company_id` TEXT, `company_name` TEXT, `icon` TEXT, `images` TEXT, `ptype` TEXT, `packs` TEXT, `colors` TEXT, `original_price` TEXT, `promotion` INTEGER NOT NULL, `price_off` TEXT, `scheme_url` TEXT)");
        // The unique index stops two cartData rows from holding the same product id, while
        // order_id stays the row key. Rows with a null id are still allowed, because SQLite treats
        // NULLs as distinct.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cartData_id` ON `cartData` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataAddress` (`id` TEXT NOT NULL, `address` TEXT, `complement` TEXT, `neighborhood` TEXT, `address_number` TEXT, `reference` TEXT, `cep` TEXT, `billing` INTEGER, `recipient` TEXT, `state` TEXT, `city` TEXT, `company_id` TEXT, `tittle` TEXT, `isMarked` INTEGER NOT NULL, `scheme_url` TEXT, PRIMARY KEY(`id`))");
        // Freights get their own autoincrement key, so the table can hold several of them at once,
        // and isMarked tells which one was chosen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataFreight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `descricao` TEXT, `valor_frete` REAL, `prazo` TEXT, `isMarked` INTEGER NOT NULL, `schemeUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataObservation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_url` TEXT, `observation` TEXT)");
        // Keyed by scheme_url, so each brand has at most one count row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brandsOnCart` (`count` INTEGER NOT NULL, `scheme_url` TEXT NOT NULL, PRIMARY KEY(`scheme_url`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the listed tables are dropped, so Room's master table is left in place.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database in the base class's field before the tracker is initialised on
        // it.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, and LiveData queries over the cart
        // tables depend on it to learn about writes.
        internalInitInvalidationTracker(_db);
      }
    }, IDENTITY_HASH);
    // The file name comes from the database configuration, and the factory given there builds the
    // actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker is given every cart table, so a write to any of them can refresh the queries
    // that read that table.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so a failure part-way through leaves every table as it
      // was.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, and otherwise the
      // deletes are rolled back.
      super.endTransaction();
      // A full WAL checkpoint moves the deletions from the write-ahead log into the main file
      // before the file is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CartDAO cartDataDao() {
    // This is the fast path: once the DAO exists it is returned without taking the lock.
    if (_cartDAO != null) {
      return _cartDAO;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads that both passed the first check still build
      // only one DAO.
      if (_cartDAO == null) {
        _cartDAO = new CartDAO_Impl(this);
      }
      return _cartDAO;
    }
  }
}
