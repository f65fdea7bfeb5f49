/*
 * Stores and reads the shopping-cart state in a local SQLite database through Room, in four
 * tables: cart items (cartData), one delivery address (cartDataAddress), freight options
 * (cartDataFreight) and a free-text note (cartDataObservation). Rows in all four tables carry a
 * scheme URL string, and most reads and deletes filter on it, so the cart is split into per-brand
 * groups keyed by that value. Writes go through insertion adapters or shared delete statements
 * built once in the constructor, and each runs inside its own transaction. Most reads return
 * LiveData that Room re-queries whenever its watched table changes. Custom columns (images, packs,
 * colors, state, city) are turned to and from strings by one shared DataTypeConverter.
 */
package com.telravia.vesti.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.Observation;
import com.telravia.vesti.room.model.BrandsOnCart;
import com.telravia.vesti.util.DataTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every SQL string and bind index below must stay in step with the column layout of the four
 * tables; a column added or renamed in an entity needs matching changes in its insert query, its
 * bind method and every cursor read of that table.
 */
@SuppressWarnings("unchecked")
public final class CartDAO_Impl implements CartDAO {
  /**
   * The database every statement, transaction and LiveData query in this class runs against; all
   * adapters and shared statements are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance shared by every bind and read method, used only for the list and object
   * columns that SQLite cannot hold directly.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * Writes a BrandSalesItem into cartData; an insert that clashes with an existing primary key or
   * unique value replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter<BrandSalesItem> __insertionAdapterOfBrandSalesItem;

  /**
   * Writes an Address into cartDataAddress with the same replace-on-conflict rule as the item
   * adapter.
   */
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  /**
   * Writes a Freight into cartDataFreight; an id of 0 lets SQLite pick the row id.
   */
  private final EntityInsertionAdapter<Freight> __insertionAdapterOfFreight;

  /**
   * Writes an Observation into cartDataObservation; an id of 0 lets SQLite pick the row id.
   */
  private final EntityInsertionAdapter<Observation> __insertionAdapterOfObservation;

  /**
   * Compiled once and reused: deletes cart items whose id equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveItem;

  /**
   * Compiled once and reused: deletes every cart item of one scheme URL.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveBrand;

  /**
   * Deletes address rows of one scheme URL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAddress;

  /**
   * Deletes freight rows of one scheme URL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFreights;

  /**
   * Deletes observation rows of one scheme URL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteObservation;

  /**
   * The four statements from here on take no arguments and empty a whole table each.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFreights;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllObservations;

  /**
   * Builds every adapter and shared statement up front; none of them runs SQL here, they only hold
   * the query text until first use.
   */
  public CartDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound by position, so the order of the column list in the query and the index
    // passed to each bind call must match exactly.
    this.__insertionAdapterOfBrandSalesItem = new EntityInsertionAdapter<BrandSalesItem>(__db) {
      @Override
      public String createQuery() {
        // Twenty-four columns and twenty-four placeholders; position 1 is order_id and position 24
        // is scheme_url.
        return "INSERT OR REPLACE INTO `cartData` (`order_id`,`id`,`name`,`domain_id`,`code`,`featured_at`,`description`,`composition`,`price`,`price_details`,`brand_name`,`active`,`stockout`,`company_id`,`company_name`,`icon`,`images`,`ptype`,`packs`,`colors`,`original_price`,`promotion`,`price_off`,`scheme_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandSalesItem value) {
        // orderId is a boxed Long, so a null id is stored as NULL rather than 0.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOrderId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // domainId is a primitive int with no null case; it is always written as a number.
        stmt.bindLong(4, value.getDomainId());
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getFeaturedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFeaturedAt());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getComposition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComposition());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrice());
        }
        if (value.getPriceDetails() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPriceDetails());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrandName());
        }
        // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and false
        // becomes 0.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStockout() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getCompanyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompanyId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIcon());
        }
        // The image list is flattened to one string by the converter; if the converter returns
        // null the column is stored as NULL.
        final String _tmp_2 = __dataTypeConverter.ListImageToString(value.getImages());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        if (value.getPtype() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPtype());
        }
        // Packs go through the same flatten-to-string step as images, each with its own converter
        // method.
        final String _tmp_3 = __dataTypeConverter.ListPacksToString(value.getPacks());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        // Colors are flattened the same way; reads must use the matching stringToListColor to get
        // them back.
        final String _tmp_4 = __dataTypeConverter.ListColorToString(value.getColors());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.getOriginalPrice() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOriginalPrice());
        }
        // promotion is a primitive boolean, so it is always written as 1 or 0, never NULL.
        final int _tmp_5;
        _tmp_5 = value.isPromotion() ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        if (value.getPriceOff() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPriceOff());
        }
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSchemeUrl());
        }
      }
    };
    // Fifteen columns; the address row stores its scheme URL at position 15, which getAddress and
    // deleteAddress filter on.
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cartDataAddress` (`id`,`address`,`complement`,`neighborhood`,`address_number`,`reference`,`cep`,`billing`,`recipient`,`state`,`city`,`company_id`,`tittle`,`isMarked`,`scheme_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // The address id is a String and may be stored as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getComplement() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComplement());
        }
        if (value.getNeighborhood() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNeighborhood());
        }
        if (value.getAddressNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddressNumber());
        }
        if (value.getReference() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReference());
        }
        if (value.getCep() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCep());
        }
        // billing is a boxed Boolean with three states: null is stored as NULL, true as 1 and
        // false as 0, so a read can tell unset apart from false.
        final Integer _tmp;
        if (value.getBilling() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBilling() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getRecipient() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRecipient());
        }
        // State and city are objects turned into strings by the converter; a null result from the
        // converter is stored as NULL.
        final String _tmp_1 = __dataTypeConverter.StateToString(value.getState());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = __dataTypeConverter.CityToString(value.getCity());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        if (value.getCompany_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompany_id());
        }
        if (value.getTittle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTittle());
        }
        // isMarked is a primitive boolean, written as 1 or 0 with no NULL case.
        final int _tmp_3;
        _tmp_3 = value.isMarked() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSchemeUrl());
        }
      }
    };
    // Six columns; unlike the other tables the scheme URL column here is named schemeUrl, not
    // scheme_url, and every freight query must use that spelling.
    this.__insertionAdapterOfFreight = new EntityInsertionAdapter<Freight>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `cartDataFreight` (`id`,`descricao`,`valor_frete`,`prazo`,`isMarked`,`schemeUrl`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Freight value) {
        // The id is a primitive long bound as is, so a freight built without an id reaches the
        // query as 0.
        stmt.bindLong(1, value.getId());
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        // valor_frete is a boxed Float bound as a double; the value is widened, and getFreights
        // later reads it back as a float.
        if (value.getValor_frete() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getValor_frete());
        }
        if (value.getPrazo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrazo());
        }
        final int _tmp;
        _tmp = value.isMarked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchemeUrl());
        }
      }
    };
    // Three columns: id, scheme URL and the note text.
    this.__insertionAdapterOfObservation = new EntityInsertionAdapter<Observation>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `cartDataObservation` (`id`,`scheme_url`,`observation`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Observation value) {
        // A primitive long id of 0 here means a new row, following the query's nullif rule.
        stmt.bindLong(1, value.getId());
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchemeUrl());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObservation());
        }
      }
    };
    // Deletes by id; with a null id the WHERE test compares against NULL, which SQL never counts
    // as equal, so no row is removed.
    this.__preparedStmtOfRemoveItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartData WHERE id == ?";
        return _query;
      }
    };
    // Removes a whole brand group from cartData in one statement, leaving its address, freight and
    // observation rows in their own tables.
    this.__preparedStmtOfRemoveBrand = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartData WHERE scheme_url == ?";
        return _query;
      }
    };
    // Same per-scheme-URL delete, on the address table.
    this.__preparedStmtOfDeleteAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartDataAddress where scheme_url == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFreights = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name is written in lower case here; SQLite matches table names without regard
        // to case, so this hits cartDataFreight.
        final String _query = "DELETE FROM cartdatafreight where schemeUrl == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteObservation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same per-scheme-URL delete, on the observation table.
        final String _query = "DELETE FROM cartDataObservation where scheme_url == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every cart item row is removed.
        final String _query = "DELETE from cartData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the address table for all scheme URLs.
        final String _query = "DELETE from cartDataAddress";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFreights = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the freight table for all scheme URLs.
        final String _query = "DELETE from cartDataFreight";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllObservations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the observation table for all scheme URLs.
        final String _query = "DELETE from cartDataObservation";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one cart item; the write is blocking and runs on the calling thread.
   */
  @Override
  public void insert(final BrandSalesItem item) {
    // Room checks that this blocking write is not called from inside a suspending transaction
    // before it opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // The insert is wrapped in a transaction so Room's invalidation tracker sees the change to
    // cartData and re-runs any LiveData queries watching that table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandSalesItem.insert(item);
      // Marking success before endTransaction commits the insert; if the insert throws, this line
      // is skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces the address row; the same transaction pattern as insert, so observers of
   * getAddress are refreshed on commit.
   */
  @Override
  public void insertAddress(final Address address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddress.insert(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts a freight row; a freight with id 0 always adds a new row, while a non-zero id replaces
   * the row with that id.
   */
  @Override
  public void insertFreight(final Freight freight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreight.insert(freight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces the observation row; an id of 0 adds a new row, so calling this twice with
   * fresh observations leaves two rows for the same scheme URL.
   */
  @Override
  public void insertObservation(final Observation observation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservation.insert(observation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the cart item with the given id and lets getAll, getBrandList, getCartItem and the
   * count queries refresh through their cartData observers.
   */
  @Override
  public void removeItem(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if the shared one is still in
    // use by another caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveItem.acquire();
    // Placeholders are numbered from 1, not 0.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction starts because it touches only the statement, not the
    // database.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and even on failure, so the shared statement is free for
      // the next call; without it every later call would compile a fresh statement.
      __preparedStmtOfRemoveItem.release(_stmt);
    }
  }

  /**
   * Removes every cart item carrying this scheme URL, i.e. one brand group; a null argument
   * matches nothing.
   */
  @Override
  public void removeBrand(final String brandSchemeUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBrand.acquire();
    int _argIndex = 1;
    if (brandSchemeUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, brandSchemeUrl);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but the count is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveBrand.release(_stmt);
    }
  }

  /**
   * Removes the address of one scheme URL; the other scheme URLs keep theirs.
   */
  @Override
  public void deleteAddress(final String schemeUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAddress.acquire();
    int _argIndex = 1;
    if (schemeUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, schemeUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAddress.release(_stmt);
    }
  }

  /**
   * Removes all freight options of one scheme URL.
   */
  @Override
  public void deleteFreights(final String schemeUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFreights.acquire();
    int _argIndex = 1;
    if (schemeUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, schemeUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFreights.release(_stmt);
    }
  }

  /**
   * Removes the observation of one scheme URL, including any duplicates added by repeated inserts
   * with id 0.
   */
  @Override
  public void deleteObservation(final String schemeUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObservation.acquire();
    int _argIndex = 1;
    if (schemeUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, schemeUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteObservation.release(_stmt);
    }
  }

  /**
   * Clears every cart item; addresses, freights and observations are cleared only by their own
   * deleteAll methods.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Clears every stored address.
   */
  @Override
  public void deleteAllAddress() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAddress.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAddress.release(_stmt);
    }
  }

  /**
   * Clears every freight option.
   */
  @Override
  public void deleteAllFreights() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFreights.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFreights.release(_stmt);
    }
  }

  /**
   * Clears every observation.
   */
  @Override
  public void deleteAllObservations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllObservations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllObservations.release(_stmt);
    }
  }

  /**
   * Returns every cart item with no filter and no ORDER BY, so the list order is whatever SQLite
   * returns.
   */
  @Override
  public LiveData<List<BrandSalesItem>> getAll() {
    final String _sql = "SELECT * from cartData";
    // The second argument is the number of placeholders, zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the cartData table and runs the callable off the main thread on
    // first observation and again after any committed change to that table; false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartData"}, false, new Callable<List<BrandSalesItem>>() {
      @Override
      public List<BrandSalesItem> call() throws Exception {
        // Each run opens a new cursor on the same statement, which is why the statement is kept
        // alive for the LiveData's whole life.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, before the loop; a column missing from the
          // table throws here rather than returning a wrong value later.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDomainId = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFeaturedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_at");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfComposition = CursorUtil.getColumnIndexOrThrow(_cursor, "composition");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "price_details");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfStockout = CursorUtil.getColumnIndexOrThrow(_cursor, "stockout");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfPacks = CursorUtil.getColumnIndexOrThrow(_cursor, "packs");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
          final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
          final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "price_off");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<BrandSalesItem> _result = new ArrayList<BrandSalesItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrandSalesItem _item;
            _item = new BrandSalesItem();
            // order_id is checked for NULL first because getLong on a NULL column would return 0
            // and lose the difference.
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final String _tmpId;
            // getString returns null for a NULL column, so nullable text fields need no separate
            // check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            // domainId is read with getInt, so a NULL in this column would come back as 0.
            final int _tmpDomainId;
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _item.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _item.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _item.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPriceDetails;
            _tmpPriceDetails = _cursor.getString(_cursorIndexOfPriceDetails);
            _item.setPriceDetails(_tmpPriceDetails);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            // Any non-zero integer reads as true: a stored 1 gives true, a stored 0 gives false.
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _item.setStockout(_tmpStockout);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            // The stored string is turned back into a list by the converter that pairs with
            // ListImageToString in the insert adapter.
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(__dataTypeConverter.stringToListImage(_tmp_2));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _item.setPtype(_tmpPtype);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPacks);
            _item.setPacks(__dataTypeConverter.stringToListPacks(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColors);
            _item.setColors(__dataTypeConverter.stringToListColor(_tmp_4));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _item.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_5 != 0;
            _item.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _item.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when a conversion throws, while the
          // statement stays open for the next run.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage collected, since the LiveData
      // may re-run the same query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the cart items of one scheme URL, sorted by order_id ascending; SQLite puts NULL order
   * ids before any number.
   */
  @Override
  public LiveData<List<BrandSalesItem>> getBrandList(final String schemeUrl) {
    final String _sql = "SELECT * from cartData WHERE scheme_url == ? ORDER BY order_id";
    // One placeholder, filled with the scheme URL right away; the bound value stays the same for
    // every re-run of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // Watches the whole cartData table, so a change to another brand's items also triggers a
    // re-query of this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartData"}, false, new Callable<List<BrandSalesItem>>() {
      @Override
      public List<BrandSalesItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDomainId = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFeaturedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_at");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfComposition = CursorUtil.getColumnIndexOrThrow(_cursor, "composition");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "price_details");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfStockout = CursorUtil.getColumnIndexOrThrow(_cursor, "stockout");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfPacks = CursorUtil.getColumnIndexOrThrow(_cursor, "packs");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
          final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
          final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "price_off");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          // No rows for the scheme URL gives an empty list; a null scheme URL also gives an empty
          // list, since = NULL matches nothing.
          final List<BrandSalesItem> _result = new ArrayList<BrandSalesItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrandSalesItem _item;
            _item = new BrandSalesItem();
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpDomainId;
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _item.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _item.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _item.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPriceDetails;
            _tmpPriceDetails = _cursor.getString(_cursorIndexOfPriceDetails);
            _item.setPriceDetails(_tmpPriceDetails);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Same integer-to-boolean rule as in getAll: non-zero is true.
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _item.setStockout(_tmpStockout);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(__dataTypeConverter.stringToListImage(_tmp_2));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _item.setPtype(_tmpPtype);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPacks);
            _item.setPacks(__dataTypeConverter.stringToListPacks(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColors);
            _item.setColors(__dataTypeConverter.stringToListColor(_tmp_4));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _item.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_5 != 0;
            _item.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _item.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          // The mapping in this loop repeats getAll's column by column; a schema change must be
          // applied to both.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one cart item by id as LiveData; the value becomes null when no row has that id, e.g.
   * after removeItem.
   */
  @Override
  public LiveData<BrandSalesItem> getCartItem(final String id) {
    final String _sql = "SELECT * from cartData WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Any change in cartData re-runs this query, not only changes to the requested row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartData"}, false, new Callable<BrandSalesItem>() {
      @Override
      public BrandSalesItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDomainId = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFeaturedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_at");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfComposition = CursorUtil.getColumnIndexOrThrow(_cursor, "composition");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "price_details");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfStockout = CursorUtil.getColumnIndexOrThrow(_cursor, "stockout");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfPacks = CursorUtil.getColumnIndexOrThrow(_cursor, "packs");
          final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
          final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
          final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
          final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "price_off");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          final BrandSalesItem _result;
          // Only the first row is read; if several rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new BrandSalesItem();
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _result.setOrderId(_tmpOrderId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpDomainId;
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _result.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _result.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _result.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final String _tmpPriceDetails;
            _tmpPriceDetails = _cursor.getString(_cursorIndexOfPriceDetails);
            _result.setPriceDetails(_tmpPriceDetails);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _result.setBrandName(_tmpBrandName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _result.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _result.setStockout(_tmpStockout);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            _result.setImages(__dataTypeConverter.stringToListImage(_tmp_2));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _result.setPtype(_tmpPtype);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPacks);
            _result.setPacks(__dataTypeConverter.stringToListPacks(_tmp_3));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColors);
            _result.setColors(__dataTypeConverter.stringToListColor(_tmp_4));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _result.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_5 != 0;
            _result.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _result.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
          } else {
            // Null is posted as the LiveData value when no row matches, so observers must handle a
            // missing item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement once the callable is collected, as in the list queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes how many cart items have a given scheme URL, counting rows whose id is not NULL.
   */
  @Override
  public LiveData<Integer> getNumberOfProducts(final String schemeUrl) {
    // COUNT always yields exactly one row; with no matching rows its value is 0, e.g. an unknown
    // scheme URL gives 0.
    final String _sql = "SELECT COUNT(id) FROM cartData WHERE scheme_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // Re-counts on every committed change to cartData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartData"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The result is boxed, so the null branches map a missing or NULL value to null rather
          // than 0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same count as getNumberOfProducts but returned directly; the query runs and blocks on the
   * calling thread.
   */
  @Override
  public int getNumberOfProductsInst(final String schemeUrl) {
    final String _sql = "SELECT COUNT(id) FROM cartData WHERE scheme_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // The transaction check comes after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor yields 0; since COUNT returns one row, a scheme URL with no items also
      // yields 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // With no LiveData holding it, the statement is released as soon as this single read ends.
      _statement.release();
    }
  }

  /**
   * Returns one entry per scheme URL present in cartData with the number of distinct item ids in
   * it.
   */
  @Override
  public LiveData<List<BrandsOnCart>> getAllBrandsOnCart() {
    // Worked example: rows (id a, url x), (id a, url x), (id b, url x), (id c, url y) give (count
    // 2, url x) and (count 1, url y); duplicate ids count once, NULL ids are not counted, and
    // there is no ORDER BY for the groups.
    final String _sql = "SELECT COUNT(DISTINCT id) as count, scheme_url FROM cartData GROUP BY scheme_url";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartData"}, false, new Callable<List<BrandsOnCart>>() {
      @Override
      public List<BrandsOnCart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column alias count in the SQL must stay as is, because it is looked up by that
          // name here.
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          final List<BrandsOnCart> _result = new ArrayList<BrandsOnCart>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrandsOnCart _item;
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            // BrandsOnCart is built through its constructor with the count first and the scheme
            // URL second.
            _item = new BrandsOnCart(_tmpCount,_tmpSchemeUrl);
            _result.add(_item);
          }
          // An empty cart gives an empty list, since GROUP BY over no rows returns no groups.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the address stored for one scheme URL, or null if none is stored.
   */
  @Override
  public LiveData<Address> getAddress(final String schemeUrl) {
    final String _sql = "SELECT * from cartDataAddress where scheme_url == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // Watches only cartDataAddress, so cart item changes do not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartDataAddress"}, false, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "complement");
          final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
          final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfCep = CursorUtil.getColumnIndexOrThrow(_cursor, "cep");
          final int _cursorIndexOfBilling = CursorUtil.getColumnIndexOrThrow(_cursor, "billing");
          final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfTittle = CursorUtil.getColumnIndexOrThrow(_cursor, "tittle");
          final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarked");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          final Address _result;
          // Only the first matching row is used if more than one address carries the same scheme
          // URL.
          if(_cursor.moveToFirst()) {
            _result = new Address();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpComplement;
            _tmpComplement = _cursor.getString(_cursorIndexOfComplement);
            _result.setComplement(_tmpComplement);
            final String _tmpNeighborhood;
            _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
            _result.setNeighborhood(_tmpNeighborhood);
            final String _tmpAddressNumber;
            _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
            _result.setAddressNumber(_tmpAddressNumber);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            _result.setReference(_tmpReference);
            final String _tmpCep;
            _tmpCep = _cursor.getString(_cursorIndexOfCep);
            _result.setCep(_tmpCep);
            // NULL is read back as a null Boolean, 0 as false and any other number as true,
            // keeping the three states the insert adapter writes.
            final Boolean _tmpBilling;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBilling)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBilling);
            }
            _tmpBilling = _tmp == null ? null : _tmp != 0;
            _result.setBilling(_tmpBilling);
            final String _tmpRecipient;
            _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
            _result.setRecipient(_tmpRecipient);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfState);
            // State and city strings go back through the converter that pairs with StateToString
            // and CityToString.
            _result.setState(__dataTypeConverter.StringToState(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(__dataTypeConverter.StringToCity(_tmp_2));
            final String _tmpCompany_id;
            _tmpCompany_id = _cursor.getString(_cursorIndexOfCompanyId);
            _result.setCompany_id(_tmpCompany_id);
            final String _tmpTittle;
            _tmpTittle = _cursor.getString(_cursorIndexOfTittle);
            _result.setTittle(_tmpTittle);
            // isMarked has no null case: NULL or 0 reads as false.
            final boolean _tmpIsMarked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMarked);
            _tmpIsMarked = _tmp_3 != 0;
            _result.setMarked(_tmpIsMarked);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
          } else {
            // Null is delivered when no address row matches.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns all freight options of one scheme URL, in no set order.
   */
  @Override
  public LiveData<List<Freight>> getFreights(final String schemeUrl) {
    // Filters on the schemeUrl column, the spelling used only by the freight table.
    final String _sql = "SELECT * FROM cartDataFreight where schemeUrl == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // Re-runs on any committed change to cartDataFreight.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartDataFreight"}, false, new Callable<List<Freight>>() {
      @Override
      public List<Freight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "descricao");
          final int _cursorIndexOfValorFrete = CursorUtil.getColumnIndexOrThrow(_cursor, "valor_frete");
          final int _cursorIndexOfPrazo = CursorUtil.getColumnIndexOrThrow(_cursor, "prazo");
          final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarked");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeUrl");
          final List<Freight> _result = new ArrayList<Freight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Freight _item;
            _item = new Freight();
            // id is read with getLong, so a NULL id would read as 0.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDescricao;
            _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
            _item.setDescricao(_tmpDescricao);
            // valor_frete is checked for NULL before getFloat, which would otherwise give 0; a
            // value bound as a double, say 12.35, comes back as the nearest float, about
            // 12.350000381.
            final Float _tmpValor_frete;
            if (_cursor.isNull(_cursorIndexOfValorFrete)) {
              _tmpValor_frete = null;
            } else {
              _tmpValor_frete = _cursor.getFloat(_cursorIndexOfValorFrete);
            }
            _item.setValor_frete(_tmpValor_frete);
            final String _tmpPrazo;
            _tmpPrazo = _cursor.getString(_cursorIndexOfPrazo);
            _item.setPrazo(_tmpPrazo);
            final boolean _tmpIsMarked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMarked);
            _tmpIsMarked = _tmp != 0;
            _item.setMarked(_tmpIsMarked);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          // No matching rows gives an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the observation of one scheme URL, or null when none is stored.
   */
  @Override
  public LiveData<Observation> getObservation(final String schemeUrl) {
    final String _sql = "SELECT * FROM cartDataObservation where scheme_url == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // Watches only cartDataObservation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartDataObservation"}, false, new Callable<Observation>() {
      @Override
      public Observation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchemeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme_url");
          final int _cursorIndexOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "observation");
          final Observation _result;
          // Only the first row is read, so if repeated inserts with id 0 left several rows for
          // this scheme URL, the rest are not shown.
          if(_cursor.moveToFirst()) {
            _result = new Observation();
            // A primitive long id; a NULL would read back as 0.
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
            final String _tmpObservation;
            _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
            _result.setObservation(_tmpObservation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the callable is garbage collected, as in every LiveData query
      // in this class.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
