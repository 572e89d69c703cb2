/*
 * Stores and reads product categories and their values in the Category, CategoryValue and
 * ProductCategoryValue tables through SqlHelper and NamedSqlHelper, with private builder methods
 * assembling each SQL string from shared fragments. Reads map the joined category-and-value rows
 * into a DataRecord or a ResultCursor. Writes open a transaction with beginTransaction, end with
 * commitTransaction and call rollbackTransaction in their catch blocks, while a releaseWhenDone
 * flag closes the Row in finally. writeCategory chooses its statements by WriteMode, and the ExtId
 * methods match categories and values by ExternalId instead of numeric ids. The static idMapper is
 * shared state read by writeCategoryValueByExtId, so setIdMapper must be called before that
 * method.
 */
package pl.com.galnolix.pos72db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CalendarDate;
import unnamed.ConnectionException;
import unnamed.DataException;
import unnamed.DataRecord;
import unnamed.DatabaseType;
import unnamed.DbList;
import unnamed.ItemKey;
import unnamed.KeyMatcher;
import unnamed.NamedSqlHelper;
import unnamed.QueryParam;
import unnamed.RecordAccessException;
import unnamed.RecordListFactory;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.SqlHelper;
import unnamed.StructValue;
import unnamed.TransactionException;
import unnamed.TransactionStartException;

/**
 * All members are static, and the only state kept between calls is the idMapper field.
 */
public class CategoryDbFactory {
  /**
   * Shared by every caller in the process and null until setIdMapper runs;
   * writeCategoryValueByExtId converts the category id with this mapper rather than with the
   * mapper passed to it, so it needs this set beforehand.
   */
  private static KeyMatcher idMapper = null;

  static KeyMatcher getIdMapper() {
    return idMapper;
  }

  public static void setIdMapper(final KeyMatcher idMapper) {
    CategoryDbFactory.idMapper = idMapper;
  }

  /**
   * Soft delete: the row stays and only IsActive and LastUpdate change; getDate() is evaluated by
   * the database, so the timestamp comes from the server clock.
   */
  private static String deactivateCategorySql() {
    return "UPDATE Category SET IsActive=0 , LastUpdate = getDate() WHERE CategoryId = ? ";
  }

  /**
   * The LEFT JOIN gives one row per CategoryValue, and a single row with null value columns for a
   * category that has none; the value columns get aliases so they don't collide with Name and
   * ExternalId from Category.*.
   */
  private static String selectCategoryJoinSql() {
    return
        "SELECT Category.*, CategoryValue.CategoryValueId,CategoryValue.Name as CategoryValueName, "
      + "CategoryValue.ExternalId as CategoryValueExtId FROM Category "
      + "LEFT JOIN CategoryValue on Category.CategoryId=CategoryValue.CategoryId ";
  }

  /**
   * Each fragment starts with a space, so the WHERE or ORDER BY clause stays separated from the
   * join text.
   */
  private static String selectCategoryByIdSql() {
    return selectCategoryJoinSql() + " WHERE Category.CategoryId=?";
  }

  /**
   * Values of the matched category come back ordered by CategoryValueId.
   */
  private static String selectCategoryByExtIdSql() {
    return
      selectCategoryJoinSql() + "  WHERE Category.ExternalId=? order by CategoryValue.CategoryValueId ";
  }

  private static String selectAllCategoriesSql() {
    return selectCategoryJoinSql() + " order by Category.CategoryId";
  }

  /**
   * Select all category fields
   */
  private static String selectCategoryBaseSql() {
    return selectCategoryJoinSql();
  }

  /**
   * With previous true the result is "UPDATE Category SET  Name=? , isActive = ? ", so Name is
   * parameter 1 and isActive parameter 2; callers append further SET items and the WHERE clause.
   */
  private static String updateCategoryNameSql(final boolean previous) {
    String t = "";
    if (previous) {
      t = ", isActive = ? ";
    }
    return "UPDATE Category SET  Name=? " + t;
  }

  /**
   * For previous true the full statement binds Name, isActive and CategoryId in that order;
   * LastUpdate is set by the server.
   */
  private static String updateCategoryByIdSql(final boolean previous) {
    return updateCategoryNameSql(previous) + " ,LastUpdate=getdate() WHERE CategoryId=?";
  }

  /**
   * With regenerateDatabase true LastUpdate is bound from the caller instead of the server clock,
   * which adds one parameter before CategoryId: Name, isActive, Creation, LastUpdate, CategoryId
   * versus Name, isActive, Creation, CategoryId.
   */
  private static String updateCategoryWithCreationSql(final boolean regenerateDatabase,
                                                      final boolean previous) {
    if (regenerateDatabase) {
      return updateCategoryNameSql(previous) + ",Creation=?,LastUpdate=? WHERE CategoryId=?";
    } else {
      return
          updateCategoryNameSql(previous) + ",Creation=?,LastUpdate=getDate() WHERE CategoryId=?";
    }
  }

  /**
   * Returns a statement that stops inside the VALUES list; the two builders below fill the
   * Creation and LastUpdate slots and add the closing parenthesis. With previous true the columns
   * are Name,isActive,Creation,LastUpdate and the list so far is (?,?.
   */
  private static String insertCategorySql(final boolean previous) {
    String temp = "";
    String t = "";
    if (previous) {
      temp += ",isActive";
      t += ",?";
    }
    return "INSERT INTO Category(Name" + temp + ",Creation,LastUpdate) VALUES(?" + t;
  }

  /**
   * Both dates come from the server, so only Name and, with previous, isActive are bound.
   */
  private static String insertCategoryGetdateSql(final boolean previous) {
    return insertCategorySql(previous) + ",getdate(),getdate())";
  }

  /**
   * Creation is bound by the caller while LastUpdate still comes from the server; with previous
   * true that makes three parameters: Name, isActive, Creation.
   */
  private static String insertCategoryWithDateSql(final boolean previous) {
    return insertCategorySql(previous) + ",?,getDate())";
  }

  /**
   * Also left open, after the CategoryId placeholder: with previous true it yields columns Name,
   * isActive, CategoryId, Creation, LastUpdate and VALUES(?,?,? so far.
   */
  private static String insertCategoryWithIdSql(final boolean previous) {
    String temp = "";
    String t = "";
    if (previous) {
      temp += ",isActive";
      t += ",?";
    }
    return "INSERT INTO Category(Name " + temp + " ,CategoryId,Creation,LastUpdate) VALUES(?" + t + ",?";
  }

  /**
   * Example with previous true: regenerateDatabase true closes with ,?,?) for five bound values,
   * while false closes with ,?,getDate()) for four, the server setting LastUpdate.
   */
  private static String insertCategoryWithIdAndDatesSql(final boolean regenerateDatabase,
                                                        final boolean previous) {
    if (regenerateDatabase) {
      return insertCategoryWithIdSql(previous) + ",?,?)";
    } else {
      return insertCategoryWithIdSql(previous) + ",?,getDate())";
    }
  }

  /**
   * writeCategory uses this to compare the stored LastUpdate with the incoming one.
   */
  private static String selectCategoryLastUpdateSql() {
    return "Select LastUpdate FROM Category WHERE CategoryId=?";
  }

  private static String deleteCategoryValueSql() {
    return "DELETE FROM  CategoryValue where CategoryValueId=?";
  }

  /**
   * Links from products to a value; wherever both are deleted here, these go before the value row
   * itself.
   */
  private static String deleteProductCategoryValueSql() {
    return "DELETE FROM ProductCategoryValue WHERE CategoryValueId=?";
  }

  /**
   * CategoryValueId is left to the database; insertCategoryValueWithIdSql below supplies it
   * explicitly as the third parameter.
   */
  private static String insertCategoryValueSql() {
    return "INSERT INTO CategoryValue(Name,CategoryId) VALUES(?,?)";
  }

  private static String insertCategoryValueWithIdSql() {
    return "INSERT INTO CategoryValue(Name,CategoryId,CategoryValueId) VALUES(?,?,?)";
  }

  /**
   * Matching on both CategoryId and CategoryvalueId means a value id that belongs to another
   * category updates nothing.
   */
  private static String updateCategoryValueSql() {
    return "UPDATE CategoryValue SET  Name=? WHERE CategoryId=? and  CategoryvalueId=?";
  }

  /**
   * Existence probe: callers only look at whether queryOne throws, never at the selected value.
   */
  private static String selectCategoryValueExistsSql() {
    return "Select 1 from CategoryValue WHERE  CategoryValueId=?";
  }

  /**
   * Logically deletes the category (sets IsActive to 0) and returns a record
   * with the category id marked as deleted.
   */
  public static DataRecord deleteCategoryById(final ItemKey categoryId,
                                              final Row db,
                                              final KeyMatcher mapper,
                                              final boolean releaseWhenDone) throws DataException {
    // The category id reaches the query through the given mapper; on failure the rollback runs
    // before the wrapped DataException is thrown, and finally closes the connection only when
    // releaseWhenDone is set, on success and failure alike.
    try {
      beginTransaction(db);
      //logiczne kasowanie - rekord nie jest usuwany, tylko IsActive -> 0
      deactivateCategorySql();
      SqlHelper.execute(db, deactivateCategorySql(), SqlHelper.keyParams(categoryId, mapper), "", false);
      commitTransaction(db);
    } catch (TransactionException e) {
      rollbackTransaction(db);
      throw new DataException("Błąd w funkcji TSqlDbFactoryCategory.categoryDeleteById " + e.getMessage(), e);
    } catch (DataException e) {
      rollbackTransaction(db);
      throw new DataException("Błąd w funkcji TSqlDbFactoryCategory.categoryDeleteById " + e.getMessage(), e);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
    // The result is built from the arguments rather than reread: only CategoryId and
    // IsDeleted=true are set.
    StructValue result = new StructValue();
    result.setIdentifier("CategoryId", categoryId);
    result.setBoolean("IsDeleted", true);
    return result;
  }

  /**
   * Read and return category having specified category id, together with its values.
   */
  public static DataRecord readCategoryById(final ItemKey categoryId,
                                            final Row db,
                                            final KeyMatcher uuidWriter,
                                            final boolean r) throws DataException {

    try {
      // The join can return several rows for one category; CategoryRowMapper receives the same
      // mapper used for the key parameter, and callers read the values from the CategoryValues
      // table of the result. Internal callers pass false as the last argument while their
      // transaction is still open.
      return SqlHelper.queryOne(db, selectCategoryByIdSql(),
          SqlHelper.keyParams(categoryId, uuidWriter),
          new CategoryRowMapper(uuidWriter), "blad ProductReadById", r);
    } catch (DataException e) {
      throw new DataException(e.getMessage(), e);
    }
  }

  public static DataRecord readCategoryByExtId(final String categoryExtId,
                                               final Row db,
                                               final KeyMatcher uuidWriter,
                                               final boolean r) throws DataException {
    // The external id is bound as a plain string at position 1, without mapper conversion.
    ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    params.add(SqlHelper.param(1, categoryExtId));
    try {
      return SqlHelper.queryOne(db, selectCategoryByExtIdSql(),
          params, new CategoryRowMapper(uuidWriter),
          "blad categoryReadByExtId", r);
    } catch (DataException e) {
      throw new DataException(e.getMessage(), e);
    }
  }

  /**
   * Read all categories from data base.
   */
  public static ResultCursor readAllCategories(
      final KeyMatcher uuidWriter,
      final Row db) throws DataException {
    // No parameters: the query has no WHERE clause, so every category, inactive ones included, is
    // returned in CategoryId order.
    ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    try {
      return SqlHelper.queryCursor(db, selectAllCategoriesSql(), params, new CategoryRowMapper(uuidWriter), true);
    } catch (DataException e) {
      throw new DataException(e.getMessage(), e);
    }
  }

  /**
   * Saves the active flag and values through the Category and CategoryValue classes, keyed by the
   * record's converted ids, and deletes stored values that the record no longer lists.
   */
  public static void writeCategoryDeletion(final DataRecord r,
                                           final Row db,
                                           final KeyMatcher uuidWriter,
                                           final boolean releaseWhenDone) throws Exception {
    // Records whether this call opened the transaction; when the Row is already in one, this
    // method joins it and leaves commit or abort to whoever opened it.
    boolean firstTransaction = false;

    try {
      if (!db.isInTransaction()) {
        db.begin();
        firstTransaction = true;
      }
      // Category and CategoryValue build their fields from the record, and the ids and the flag
      // are then overwritten with converted values.
      Category c = new Category(r);
      ItemKey catIdent = r.getIdentifier("CategoryId");
      c.setCategoryId(Integer.valueOf(uuidWriter.toInt(catIdent)));
      // IsDeleted true stores IsActive 0 and false stores 1, so the same method both deletes and
      // restores a category.
      c.setIsActive(r.getBoolean("IsDeleted") ? 0 : 1);

      c.save(true, db, false);

      if (r.containsField("CategoryValues")) {
        // Stored values keyed by CategoryValueId; each incoming value saved below is removed from
        // this map, so what remains are values no longer sent. Example: stored 3, 4, 8 and
        // incoming 3, 8 leave 4, whose product links and row are deleted.
        HashMap<Integer, CategoryValue> valueMap = CategoryValue.findAllByCategoryId(db,
            c.getCategoryId().intValue(), false);

        DbList cv = r.getTable("CategoryValues");
        for (int i = 0; i < cv.size(); i++) {
          DataRecord ir = (DataRecord) cv.get(i);
          CategoryValue cVal = new CategoryValue(ir);
          // Only the first int of the converted identifier is used as CategoryValueId.
          int[] cValIds = uuidWriter.toIntArray(ir.getIdentifier("CategoryValueId"));
          cVal.setCategoryValueId(Integer.valueOf(cValIds[0]));
          cVal.setExternalId(ir.getString("CategoryValueExtId"));
          cVal.setCategoryId(c.getCategoryId());
          cVal.save(true, db, false);
          valueMap.remove(cVal.getCategoryValueId());
        }
        for (Integer id : valueMap.keySet()) {
          CategoryValue cVal = valueMap.get(id);
          // Product links are deleted before the value row.
          ProductCategoryValue.deleteByCategoryValueId(db, cVal.getCategoryValueId(), false);
          CategoryValue.delete(db, cVal.getCategoryValueId(), false);
        }
      }
      if (firstTransaction) {
        db.commit();
      }
    } catch (Throwable tw) {
      // Any Throwable, errors included, is rewrapped as a plain Exception after the abort, and the
      // close in finally still runs.
      if (firstTransaction) {
        db.abort();
      }
      throw new Exception(tw.getMessage(), tw);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
  }

  /**
   * Writes the category row and, depending on mode, its values in one transaction: NORMAL inserts
   * or updates and prunes values, SYNCHRONIZATION inserts with the given ids,
   * SYNCHRONIZATION_WITH_CHECK upserts and rereads, REGENERATEDATABASE writes only the category
   * row and skips it when the stored row is newer.
   */
  public static DataRecord writeCategory(DataRecord r,
                                         final Row db,
                                         final String protocolFile,
                                         final WriteMode mode,
                                         final boolean insertIdentityIfPossible,
                                         final KeyMatcher uuidWriter,
                                         final boolean releaseWhenDone) throws DataException {
    try {
      beginTransaction(db);
      ArrayList<QueryParam> params = new ArrayList<QueryParam>();
      // nextParam numbers positional parameters in the order they are added; every branch binds
      // Name as 1 and the active flag as 2, matching the builders called with previous true.
      int nextParam = 1;
      // Stays -1 unless one of the two insert branches below runs, and -1 is then what
      // uuidWriter.fromInt receives.
      int newKey = -1;
      try {
        // rekord kategorii (bez wartosci) - dodanie, synchronizacja lub aktualizacja
        ItemKey currentCategoryId = r.getIdentifier("CategoryId");
        // An empty CategoryId means a new category; otherwise the row is written under the
        // caller's id in the way the mode selects.
        if (currentCategoryId.isEmpty()) {
          // Add new category
          params.add(SqlHelper.param(nextParam++, r.getString("Name")));
          // IsDeleted is inverted into IsActive: a record with IsDeleted false binds 1.
          params.add(SqlHelper.param(nextParam++, !r.getBoolean("IsDeleted") ? 1 : 0));
          if (mode == WriteMode.SYNCHRONIZATION || mode == WriteMode.SYNCHRONIZATION_WITH_CHECK
              || mode == WriteMode.REGENERATEDATABASE) {
            params.add(SqlHelper.param(nextParam++, r.getDate("Creation")));
            // The three synchronization modes keep the caller's Creation date, bound as parameter
            // 3; NORMAL lets the server stamp both dates.
            newKey = SqlHelper
                .execute(db, insertCategoryWithDateSql(true), params, protocolFile, false);
          }
          if (mode == WriteMode.NORMAL) {
            newKey = SqlHelper.execute(db, insertCategoryGetdateSql(true), params, protocolFile, false);
          }
          // Convert integer key to identifier returned in result
          StructValue index = new StructValue();
          // The generated key is turned back into an identifier and merged into r, so the value
          // writing and the NORMAL readback below find the new category.
          index.setIdentifier("CategoryId", uuidWriter.fromInt(newKey));
          // Add new id field to the record, used when adding values further on
          r = RecordListFactory.merge(r, index);
        } else {
          params.add(SqlHelper.param(nextParam++, r.getString("Name")));
          params.add(SqlHelper.param(nextParam++, !r.getBoolean("IsDeleted") ? 1 : 0));
          // Update existing category
          if (mode == WriteMode.SYNCHRONIZATION) {
            // In SYNCHRONIZATION an existing id is inserted rather than updated, binding Name,
            // isActive, CategoryId, Creation against VALUES(?,?,?,?,getDate()); SQL Server's
            // IDENTITY_INSERT, switched on only around this statement, lets an explicit value go
            // into an identity column.
            params.add(SqlHelper.param(nextParam++, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
            params.add(SqlHelper.param(nextParam++, r.getDate("Creation")));
            String query =
            (insertIdentityIfPossible)
                ? " SET IDENTITY_INSERT category ON; " + insertCategoryWithIdAndDatesSql(false, true) + "; SET IDENTITY_INSERT category OFF"
                : insertCategoryWithIdAndDatesSql(false, true);
            SqlHelper.execute(db, query, params, "", false);
            r = RecordListFactory.merge(r, new StructValue());
          }
          if (mode == WriteMode.SYNCHRONIZATION_WITH_CHECK || mode == WriteMode.REGENERATEDATABASE) {
            boolean exist = true;
            // The lookup doubles as an existence test: a row is found, or queryOne throws
            // DataException, which the catch below reads as absent.
            try {
              // Doesn't exist yet, exist = false
              DataRecord lastUpdate = SqlHelper.queryOne(db,
                  selectCategoryLastUpdateSql(),
                  SqlHelper.keyParams(r.getIdentifier("CategoryId"), uuidWriter),
                  new LastUpdateMapper(), "", false);
              if (mode == WriteMode.REGENERATEDATABASE) {
                // Only REGENERATEDATABASE compares timestamps. Example: a stored LastUpdate later
                // than the incoming one rolls back and returns r without writing anything; an
                // equal or earlier stored time goes on to the update.
                if (lastUpdate.getDate("LastUpdate").after(r.getDate("LastUpdate"))) {
                  // record in database is newer, skip overwriting
                  rollbackTransaction(db);
                  return r;
                }
              }
            } catch (DataException e) {
              exist = false; // record doesn't exist in database
            }
            boolean regenerateDatabase = false;
            if (mode == WriteMode.REGENERATEDATABASE) {
              regenerateDatabase = true;
            }
            // Insert with explicit id: REGENERATEDATABASE binds Name, isActive, CategoryId,
            // Creation, LastUpdate for five placeholders, while SYNCHRONIZATION_WITH_CHECK binds
            // four and leaves LastUpdate to getDate().
            if (!exist) {
              // Insert when db not contains record
              params.add(SqlHelper.param(nextParam++, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
              if (regenerateDatabase) {
                params.add(SqlHelper.param(nextParam++, r.getDate("Creation")));
                params.add(SqlHelper.param(nextParam++, r.getDate("LastUpdate")));
              } else {// From SYNCHRONIZATION_WITH_CHECK
                params.add(SqlHelper.param(nextParam++, r.getDate("Creation")));
              }
              String query =
              (insertIdentityIfPossible) ? " SET IDENTITY_INSERT category ON; " : "";
              query += insertCategoryWithIdAndDatesSql(regenerateDatabase, true)
                  + ((insertIdentityIfPossible) ? "; SET IDENTITY_INSERT category OFF" : "");
              SqlHelper.execute(db, query, params, "", false);
              r = RecordListFactory.merge(r, new StructValue());
            } else {
              // Update instead of insert when db contains record with record.Id
              params.add(SqlHelper.param(nextParam++, r.getDate("Creation")));
              // The update order follows updateCategoryWithCreationSql: Creation, then LastUpdate
              // only when regenerating, then CategoryId last for the WHERE clause.
              if (regenerateDatabase) {
                params.add(SqlHelper.param(nextParam++, r.getDate("LastUpdate")));
                params.add(SqlHelper.param(nextParam++, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
              } else {
                // From SYNCHRONIZATION_WITH_CHECK
                params.add(SqlHelper.param(nextParam++, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
              }
              if (insertIdentityIfPossible) {
                SqlHelper.execute(db, " SET IDENTITY_INSERT category ON; " + updateCategoryWithCreationSql(regenerateDatabase, true) + "; SET IDENTITY_INSERT category OFF", params, "", false);
              } else {
                SqlHelper.execute(db, updateCategoryWithCreationSql(regenerateDatabase, true), params, "", false);
              }
            }
          }
          if (mode == WriteMode.NORMAL) {
            // The NORMAL update binds CategoryId third, after Name and isActive, and lets the
            // server set LastUpdate.
            params.add(SqlHelper.param(nextParam++, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
            SqlHelper.execute(db, updateCategoryByIdSql(true), params, "", false);
          }
        }
      } catch (RecordAccessException tw) {
        throw new DataException("Błąd w funkcji categoryWrite", tw);
      }

      // Only NORMAL deletes values missing from the record; SYNCHRONIZATION and
      // SYNCHRONIZATION_WITH_CHECK only add or overwrite, and REGENERATEDATABASE writes no values
      // at all.
      if (mode == WriteMode.NORMAL) {
        // zbierz Id wartosci kategorii z bazy - te, ktorych nie ma w zapisywanym rekordzie,
        // zostana usuniete
        Map<Integer, Integer> categoryValueIdsInDb = new HashMap<Integer, Integer>();
        try {
          // Reread inside the open transaction, so a category inserted earlier in this call is
          // found through the id merged into r.
          DataRecord cOld = readCategoryById(r.getIdentifier("CategoryId"), db, uuidWriter, false);
          DbList oldCVals = cOld.getTable("CategoryValues");
          for (int i = 0; i < oldCVals.size(); i++) {
            DataRecord r0 = (DataRecord) oldCVals.get(i);
            // Key and value are the same int, so the map acts as a set of stored value ids.
            categoryValueIdsInDb.put(uuidWriter.toIntArray(r0.getIdentifier("CategoryValueId"))[0],
                uuidWriter.toIntArray(r0.getIdentifier("CategoryValueId"))[0]);
          }
        } catch (RecordAccessException tw) {
          throw new DataException("Błąd w funkcji  pobieranie  watosci categoryWrite sortowanie", tw);
        }

        try {
          // Without a CategoryValues field nothing is inserted, updated or deleted, so stored
          // values survive even though they were collected above.
          if (r.containsField("CategoryValues")) {
            DbList catValList = r.getTable("CategoryValues");
            for (int k = 0; k < catValList.size(); k++) {
              //insert lub update
              DataRecord catVal = (DataRecord) catValList.get(k);
              ArrayList<QueryParam> paramskv = new ArrayList<QueryParam>();
              // An empty CategoryValueId inserts a new value; a non-empty one is updated and
              // struck from the delete set. Example: stored 5, 7, 9 and incoming 5, 9 plus one
              // without an id update 5 and 9, insert one and delete 7.
              if (catVal.getIdentifier("CategoryValueId").isEmpty()) {
                //insert wartosci
                paramskv.add(SqlHelper.param(1, catVal.getString("Name")));
                paramskv.add(SqlHelper.param(2, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
                SqlHelper.execute(db, insertCategoryValueSql(), paramskv, protocolFile, false);
              } else {
                //jesli categoryValueId jest nie puste to uaktualnij
                //i usun z mapy wartosci z bazy
                categoryValueIdsInDb.remove(uuidWriter.toIntArray(catVal.getIdentifier("CategoryValueId"))[0]);
                paramskv.add(SqlHelper.param(1, catVal.getString("Name")));
                paramskv.add(SqlHelper.param(2, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
                paramskv.add(SqlHelper.param(3, uuidWriter.toIntArray(catVal.getIdentifier("CategoryValueId"))[0]));
                SqlHelper.execute(db, updateCategoryValueSql(), paramskv, "", false);
              }
            }
            // kasuj wartosci z mapy (te, ktorych nie ma w rekordzie) - najpierw powiazania z produktami
            for (Integer p : categoryValueIdsInDb.keySet()) {
              ArrayList<QueryParam> paramskv = new ArrayList<QueryParam>();
              ArrayList<QueryParam> categparamskv = new ArrayList<QueryParam>();

              int iop = p.intValue();
              paramskv.add(SqlHelper.param(1, iop));
              // ProductCategoryValue rows go first, so no product link is left pointing at a
              // removed value.
              SqlHelper.execute(db, deleteProductCategoryValueSql(), paramskv, "", false);
              categparamskv.add(SqlHelper.param(1, iop));
              SqlHelper.execute(db, deleteCategoryValueSql(), categparamskv, "", false);
            }
          }
        } catch (RecordAccessException tw) {
          throw new DataException("Błąd w funkcji categoryWrite", tw);
        }
      }

      // SYNCHRONIZATION inserts every value with no existence check, passing the explicit
      // CategoryValueId as parameter 3 when the record has one.
      if (mode == WriteMode.SYNCHRONIZATION) {
        //SYNCHRONIZATION - przepisz
        if (r.containsField("CategoryValues")) {
          try {
            DbList catValList = r.getTable("CategoryValues");
            for (int k = 0; k < catValList.size(); k++) {
              DataRecord catVal = (DataRecord) catValList.get(k);
              ArrayList<QueryParam> paramskv = new ArrayList<QueryParam>();
              ItemKey catValId = catVal.getIdentifier("CategoryValueId");
              paramskv.add(SqlHelper.param(1, catVal.getString("Name")));
              paramskv.add(SqlHelper.param(2, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
              if (catValId.isEmpty()) {
                SqlHelper.execute(db, insertCategoryValueSql(), paramskv, protocolFile, false);
              } else {
                paramskv.add(SqlHelper.param(3, uuidWriter.toIntArray(catVal.getIdentifier("CategoryValueId"))[0]));
                String query =
                    (insertIdentityIfPossible)
                        ? " SET IDENTITY_INSERT CategoryValue ON; " + insertCategoryValueWithIdSql() + "; SET IDENTITY_INSERT CategoryValue OFF"
                        : insertCategoryValueWithIdSql();
                SqlHelper.execute(db, query, paramskv, "", false);
              }
            }
          } catch (RecordAccessException tw) {
            throw new DataException(
                " WriteMode.SYNCHRONIZATION Błąd w funkcji  [TSqlDbFactoryCategory.categoryWrite]",
                tw);
          }
        }
      }

      if (mode == WriteMode.SYNCHRONIZATION_WITH_CHECK) {
        if (r.containsField("CategoryValues")) {
          try {
            DbList catValList = r.getTable("CategoryValues");
            for (int k = 0; k < catValList.size(); k++) {
              DataRecord catVal = (DataRecord) catValList.get(k);
              ArrayList<QueryParam> paramskv = new ArrayList<QueryParam>();
              paramskv.add(SqlHelper.param(1, catVal.getString("Name")));
              paramskv.add(SqlHelper.param(2, uuidWriter.toInt(r.getIdentifier("CategoryId"))));
              // Values with an id are upserted by CategoryValueId; values without one are always
              // inserted with a database-assigned id.
              if (!catVal.getIdentifier("CategoryValueId").isEmpty()) {
                paramskv.add(SqlHelper.param(3, uuidWriter.toIntArray(catVal.getIdentifier("CategoryValueId"))[0]));
                boolean exist = true;
                try {
                  // Doesn't exist yet, exist = false
                  ArrayList<QueryParam> paramN = new ArrayList<QueryParam>();
                  paramN.add(SqlHelper.param(1, uuidWriter.toIntArray(catVal.getIdentifier("CategoryValueId"))[0]));
                  // The result is ignored; only a thrown DataException matters, and it marks the
                  // value as absent.
                  SqlHelper.queryOne(db, selectCategoryValueExistsSql(), paramN, SqlHelper.noopMapper(), "", false);
                } catch (DataException e) {
                  exist = false;
                }
                if (exist) {
                  // Update CategoryValue (because key exists)
                  SqlHelper.execute(db, updateCategoryValueSql(), paramskv, "", false);
                } else {
                  // Here IDENTITY_INSERT depends on the connection's DatabaseType, not on
                  // insertIdentityIfPossible as in the other modes.
                  String query = insertCategoryValueWithIdSql();
                  // Insert CategoryValue (because key doesn't exist)
                  if (db.getDatabaseType() == DatabaseType.MS_SQL_SERVER) {
                    query =
                        " SET IDENTITY_INSERT CategoryValue ON; " + insertCategoryValueWithIdSql() + "; SET IDENTITY_INSERT CategoryValue OFF";
                  }
                  SqlHelper.execute(db, query, paramskv, "", false);
                }
              } else {
                // empty CategoryValueId - new value added to the category
                SqlHelper.execute(db, insertCategoryValueSql(), paramskv, protocolFile, false);
              }
            }
          } catch (RecordAccessException tw) {
            throw new DataException(
                " WriteMode.SYNCHRONIZATION Błąd w funkcji  [TSqlDbFactoryCategory.categoryWrite]",
                tw);
          }
        }

        try {
          // SYNCHRONIZATION_WITH_CHECK returns the category as now stored, reread within the same
          // transaction, instead of the caller's record.
          r = readCategoryById(r.getIdentifier("CategoryId"), db, uuidWriter, false);
        } catch (RecordAccessException tw) {
          throw new DataException(
              " Błąd w funkcji  [TSqlDbFactoryCategory.categoryWrite]", tw);
        }
      }

      // A failed commit throws, so reaching the return below means the commit succeeded.
      commitTransaction(db);
    } catch (TransactionException te) {
      rollbackTransaction(db);
      throw new DataException("Błąd w funkcji categoryWrite", te);
    } catch (DataException tw) {
      rollbackTransaction(db);
      // Both catch paths roll back before rethrowing, and the close in finally runs after that
      // rollback.
      tw.printStackTrace();
      throw new DataException("Błąd w funkcji categoryWrite", tw);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
    // For a new category in NORMAL or a synchronization mode, the returned record carries the
    // generated CategoryId.
    return r;
  }

  public static ResultCursor readCategoriesSinceLastUpdate(final Row db,
                                                           final boolean includeConcreteProductData,
                                                           final CalendarDate lastUpdate,
                                                           final KeyMatcher uuidWriter) throws DataException {

    try {
      // The >= bound includes categories changed exactly at lastUpdate, and the shared base join
      // means one category can span several rows, one per value.
      return SqlHelper.queryCursor(db,
          selectCategoriesSinceLastUpdateSql(),
          buildSinceLastUpdateParams(lastUpdate),
          new CategoryRowMapper(uuidWriter),
          true);
    } catch (DataException e) {
      throw new DataException(e.getMessage(), e);
    }
  }

  private static String selectCategoriesSinceLastUpdateSql() {
    String tableBaseName = selectCategoryBaseSql();
    // Ordering by LASTUPDATE and then CategoryId gives a fixed order when several categories share
    // a timestamp.
    String query = tableBaseName + " WHERE Category.LASTUPDATE>=? ";

    query += " ORDER BY Category.LASTUPDATE, Category.CategoryId ";
    return query;
  }

  private static ArrayList<QueryParam> buildSinceLastUpdateParams(final CalendarDate last) {
    ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    params.add(SqlHelper.param(1, last));
    return params;
  }

  private static String countCategoriesSinceLastUpdateSql() {
    // Counts Category rows only; a category with three values counts once here but gives three
    // joined rows in readCategoriesSinceLastUpdate.
    return "Select Count(*) as Ile From Category Where LastUpdate>=?";
  }

  public static int countCategoriesSinceLastUpdate(final Row db, final CalendarDate lastUpdate) throws DataException {
    // The context info is captured up front only for the error text.
    String info = db.getContextInfo();
    int result = 0;
    try {
      // The SQL alias Ile is requested under the field name Count, which getInteger then reads.
      DataRecord count = SqlHelper.queryOne(db, countCategoriesSinceLastUpdateSql(),
          SqlHelper.dateParams(lastUpdate), SqlHelper.columns("Count", "Ile"), "", true);
      result = count.getInteger("Count");
    } catch (RecordAccessException tw) {
      throw new DataException(
          "[TSqlDbFactoryCategory:categoryCountSinceLastUpdate]" + info
              + "Wystąpił błąd przy odczycie ilości kategorii w bazie");
    } catch (DataException te) {
      throw new DataException(
          "[TSqlDbFactoryCategory:categoryCountSinceLastUpdate]" + info
              + "Wystąpił błąd przy odczycie ilości kategorii w bazie");
    }
    return result;
  }

  /*********************** metody dla data_exchange do dodawania kategorii po external_id **********************/
  private static String updateCategoryByExtIdSql() {
    // Keyed by ExternalId, so every Category row with that ExternalId is renamed; IsActive is not
    // touched.
    return "UPDATE Category SET  Name=?, LastUpdate=getdate() WHERE ExternalId=?";
  }

  /**
   * With previous true IsActive is written as the literal 1, so the category is created active and
   * only Name and ExternalId are bound.
   */
  private static String insertCategoryByExtIdSql(final boolean previous) {
    return "INSERT INTO Category(Name,ExternalId,Creation,LastUpdate"
      + ((previous) ? ",IsActive" : "")
      + ") VALUES(?,?,getdate(),getdate()"
      + ((previous) ? ",1" : "") + ")";
  }

  private static String insertCategoryValueByExtIdSql() {
    return "INSERT INTO CategoryValue(CategoryId,Name,ExternalId) VALUES(?,?,?)";
  }

  private static String updateCategoryValueByExtIdSql() {
    // CategoryId is also rewritten, so a value whose ExternalId arrives under another category is
    // moved to it.
    return "UPDATE  CategoryValue SET CategoryId=?,Name=? where ExternalId=?";
  }

  /**
   * With previous true only active categories count as existing; writeCategoryByExtId passes
   * false, so an inactive category is updated, and stays inactive, rather than inserted again.
   */
  private static String selectCategoryExistsByExtIdSql(final boolean previous) {
    return "Select 1 FROM Category WHERE ExternalId=?"
        + ((previous) ? " and isActive = 1" : "");
  }

  private static String selectCategoryValueExistsByExtIdSql() {
    return "Select 1 FROM CategoryValue WHERE ExternalId=?";
  }

  private static String selectCategoryValueIdByExtIdSql() {
    return "Select CategoryValueId,ExternalId FROM CategoryValue WHERE ExternalId=?";
  }

  private static String deleteCategoryValueByExtIdSql() {
    return "DELETE FROM  CategoryValue where ExternalId=? ";
  }

  private static String deleteProductCategoryValueByExtIdSql() {
    // The subquery finds links through values carrying the ExternalId, so it must run before
    // deleteCategoryValueByExtIdSql, after which it would match nothing.
    return "DELETE FROM  ProductCategoryValue WHERE CategoryValueId In "
        + "(Select CategoryValueId FROM  CategoryValue where ExternalId=? )";
  }

  public static DataRecord readCategoryValueByExtId(final String categoryExtId,
                                                    final Row db,
                                                    final boolean releaseWhenDone) throws DataException {

    ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    params.add(SqlHelper.param(1, categoryExtId));
    try {
      return SqlHelper.queryFirst(db, selectCategoryValueIdByExtIdSql(),
          params, new CategoryValueRefMapper(), releaseWhenDone);
    } catch (DataException e) {
      throw new DataException(e.getMessage(), e);
    }
  }

  /**
   * Upserts the category by ExternalId, then upserts each sent value by its ExternalId and deletes
   * stored values whose ExternalIds are no longer sent, all in one transaction.
   */
  public static void writeCategoryByExtId(final DataRecord r,
                                          final Row db,
                                          final String protocolFile,
                                          final KeyMatcher mapper,
                                          final boolean releaseWhenDone) throws DataException {
    try {
      // Fixed true, so the insert below always sets IsActive to 1.
      boolean previous = true;
      beginTransaction(db);
      try {
        ArrayList<QueryParam> params = new ArrayList<QueryParam>();
        String categoryExtId = r.getString("CategoryExtId");
        boolean exist = true;
        try {
          // Doesn't exist yet, exist = false
          ArrayList<QueryParam> p = new ArrayList<QueryParam>();
          p.add(SqlHelper.param(1, categoryExtId));
          // The probe with previous false finds active and inactive rows alike, and a
          // DataException marks the category as missing.
          SqlHelper.queryOne(db, selectCategoryExistsByExtIdSql(false), p, SqlHelper.noopMapper(), "", false);
        } catch (DataException e) {
          exist = false;
        }

        if (!exist) {
          // Insert when db not contains record
          try {
            params.add(SqlHelper.param(1, r.getString("Name")));
            params.add(SqlHelper.param(2, categoryExtId));
            SqlHelper.execute(db, insertCategoryByExtIdSql(previous), params, "", false);
          } catch (RecordAccessException tw) {
            throw new DataException("Dodanie nowej kategorii", tw);
          }
        } else {
          // Update instead of insert when db contains record with record.Id
          try {
            params.add(SqlHelper.param(1, r.getString("Name")));
            params.add(SqlHelper.param(2, r.getString("CategoryExtId")));
            SqlHelper.execute(db, updateCategoryByExtIdSql(), params, "", false);
          } catch (RecordAccessException tw) {
            throw new DataException("Update kategorii", tw);
          }
        }

        // Value sync only runs when the record carries CategoryValues; without that field stored
        // values stay.
        if (r.containsField("CategoryValues")) {
          try {
            // Read CategoryOld from db
            DbList tblCVOld;
            // These are the values as stored before this call. They are used only to find
            // ExtIds that are no longer sent.
            DataRecord cOld = readCategoryByExtId(categoryExtId, db, mapper, false);
            // Read after the category insert or update, so a newly added category is found, with
            // no values yet.
            tblCVOld = cOld.getTable("CategoryValues");
            DbList tblCVNew = r.getTable("CategoryValues");
            //dla kazdej wartosci kategorii wywolaj dodanie/aktualizacje wartosci po ExtId
            for (int i = 0; i < tblCVNew.size(); i++) {
              DataRecord catval = (DataRecord) tblCVNew.get(i);

              // The value writer reads only CategoryExtId, CategoryValueExtId and Name from this
              // record.
              StructValue st = new StructValue();
              st.setString("CategoryValueExtId", catval.getString("CategoryValueExtId"));
              st.setString("CategoryExtId", categoryExtId);
              st.setBoolean("IsDeleted", new Boolean(false));
              st.setBoolean("IsReadOnly", new Boolean(false));
              st.setString("Name", catval.getString("Name"));

              // transactionMode false makes the value writer join this transaction instead of
              // opening its own, and releaseWhenDone false keeps the connection open for the next
              // value.
              writeCategoryValueByExtId(st, db, mapper, false, false);
            }

            // usun te z tblCVOld, ktorych ExtId brak w tblCVNew
            if (tblCVOld.size() > 0) {
              // With no stored values nothing can be missing, so the comparison is skipped.
              deleteMissingCategoryValues(tblCVOld, tblCVNew, db);
            }
          } catch (DataException tw) {
            throw new DataException("Błąd w funkcji categoryWrite - odczyt kategorii ", tw);
          }
        }
      } catch (RecordAccessException tw) {
        throw new DataException("Błąd w funkcji categoryWrite - brak pola ", tw);
      }
      commitTransaction(db);
    } catch (TransactionException e) {
      rollbackTransaction(db);
      throw new DataException("Błąd przy dodawaniu/modyfikacji kategorii", e);
    } catch (DataException tw) {
      rollbackTransaction(db);
      throw new DataException("Błąd przy dodawaniu/modyfikacji kategorii", tw);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
  }

  private static void deleteMissingCategoryValues(final DbList tblCVOld,
                                                  final DbList tblCVNew,
                                                  final Row db) throws DataException {
    // wyciagnij te, ktorych brak w tblCVNew ale sa w
    //tblCVOld i dla nich zrob DeleteCategoryValueByExtId
    ArrayList<String> tblCVezOld = new ArrayList<String>();
    // Empty ExtIds are dropped on both sides, so values without an external id are never deleted
    // by this comparison.
    for (int ko = 0; ko < tblCVOld.size(); ko++) {
      String extCImpCV = (((DataRecord) tblCVOld.get(ko)).getString("CategoryValueExtId"));
      if (extCImpCV.length() > 0) {
        tblCVezOld.add(extCImpCV);
      }
    }
    ArrayList<String> tblCVezNew = new ArrayList<String>();
    for (int ko = 0; ko < tblCVNew.size(); ko++) {
      String extCImpCV = (((DataRecord) tblCVNew.get(ko)).getString("CategoryValueExtId"));
      if (extCImpCV.length() > 0) {
        tblCVezNew.add(extCImpCV);
      }
    }
    //  usun z tej listy te z new
    tblCVezOld.removeAll(tblCVezNew);
    // dla pozostalych (roznicy) wywolaj kasowanie wartosci kategorii
    if (tblCVezOld.size() > 0) {
      // removeAll above drops every occurrence of each sent ExtId. Example: old A, B, C and new B,
      // D leave A and C, which are deleted; D plays no part here.
      for (String q : tblCVezOld) {
        try {
          // Product links are removed first, no nested transaction is opened and the connection
          // stays open, since the caller owns both.
          deleteCategoryValueByExtId(q, db, true, false, false);
        } catch (DataException tw) {
          throw new DataException(tw.getMessage(), tw);
        }
      }
    }
  }

  /**
   * Deactivates the category with the given external id: removes links between its values
   * and products, updates LastUpdate of the affected products and sets IsActive to 0.
   *
   * @param id external id of the category
   * @param db the database connection
   * @param r when true the connection is released afterwards
   * @throws DataException if error occurred
   */
  public static void deactivateCategoryByExtId(final String id,
                                               final Row db,
                                               final boolean r) throws DataException {

    // Query, Deactivate category record, Update products, DeleteProductCategoryValue
    String queryWhichProductFromCtegory =
          "SELECT C.CategoryId as catid, CV.CategoryValueId catvalid, PCV.ProductId as prodid "
        + "FROM Category C "
        + "JOIN CategoryValue CV ON(C.CategoryId = CV.CategoryId) "
        + "LEFT JOIN ProductCategoryValue PCV ON (PCV.CategoryValueId=CV.CategoryValueId) "
        + "WHERE C.ExternalId = :extid and (C.IsActive = 1 OR C.IsActive is NULL) "
        + "ORDER BY C.CategoryId,CV.CategoryValueId,PCV.ProductId";
    // The select above joins CategoryValue with an inner join, so a category without values yields
    // no rows and only the deactivation applies; the LEFT JOIN to ProductCategoryValue keeps
    // values with no products. Only categories with IsActive 1 or NULL are selected, while the
    // deactivation itself matches every row with this ExternalId.
    String deactivatePartialQuery = "UPDATE Category set isActive = 0 , lastupdate = GETDATE() "
        + "WHERE externalid = :extid";
    String updateproductsPartialQuery = "UPDATE Product SET LastUpdate = GETDATE() WHERE ProductId = :prodid";
    String deleteProdCatPartialQuery = "DELETE FROM ProductCategoryValue WHERE CategoryValueId = :catvalid";
    try {
      // The cursor is opened before beginTransaction, so the read runs outside the transaction;
      // each record it yields holds a CategoryValue table whose entries carry catvalid and a
      // products table.
      ResultCursor rc =
          NamedSqlHelper.queryCursor(db,
              queryWhichProductFromCtegory,
              NamedSqlHelper.namedParam("extid", id),
              new CategoryValueProductsHandler(),
              false);
      // Write - updateproductsPartialQuery, deleteProdCatPartialQuery
      try {
      beginTransaction(db);
      // Per value the product links are deleted, then each product that was linked gets a new
      // LastUpdate, so it shows up as changed by LastUpdate.
      while (rc.hasNext()) {
        DbList ro = rc.getRecord().getTable("CategoryValue");
        for (int i = 0; i < ro.size(); i++)
        {
          DataRecord rti = (DataRecord) ro.get(i);
          NamedSqlHelper.execute(db,
              deleteProdCatPartialQuery,
          NamedSqlHelper.namedParam("catvalid", rti.getInteger("catvalid").intValue()), "", false);
          DbList ro0 = rti.getTable("products");
          for (int k = 0; k < ro0.size(); k++) {
            // Product ids come from the products table as objects and are parsed from their string
            // form.
            NamedSqlHelper.execute(db,
          updateproductsPartialQuery,
            NamedSqlHelper.namedParam("prodid", new Integer(ro0.get(k).toString()).intValue()), "", false);
          }
        }
      }
      } finally {
        // The cursor is closed even when a write fails, before the outer catch rolls back; the
        // category is deactivated only after all its links are gone.
        rc.close();
      }
      // Write - deactivatePartialQuery
      NamedSqlHelper.execute(db, deactivatePartialQuery, NamedSqlHelper.namedParam("extid", id), "", false);
      commitTransaction(db);
    } catch (TransactionException te) {
      rollbackTransaction(db);
      throw new DataException(
        "DataExchange - kasowanie wybranej kategorii: " + "ExtId " + id, te);
    } catch (DataException tw) {
      rollbackTransaction(db);
      throw new DataException(
        "DataExchange - kasowanie wybranej kategorii: " + "ExtId " + id, tw);
    } catch (RecordAccessException tw) {
      rollbackTransaction(db);
      throw new DataException(
          "DataExchange - kasowanie wybranej kategorii: " + "ExtId " + id, tw);
    } catch (Throwable tw) {
      // Any other Throwable is also rolled back and rewrapped, so callers only see DataException.
      rollbackTransaction(db);
      throw new DataException(
        "DataExchange - kasowanie wybranej kategorii: " + "ExtId " + id, tw);
    } finally {
      if (r) {
        db.close();
      }
    }
  }

  public static void deleteCategoryValueByExtId(
    final String extId,
    final Row db,
    final boolean deleteProductCategoryValue,
    final boolean transactionMode,
    final boolean releaseWhenDone) throws DataException {
    try {
      // With transactionMode false the caller's transaction covers these statements, and rollback
      // here likewise only happens when this method opened the transaction.
      if (transactionMode) {
        beginTransaction(db);
      }
      ArrayList<QueryParam> paramskv = new ArrayList<QueryParam>();
      paramskv.add(SqlHelper.param(1, extId));
      // Links go first while the values still exist, because the link delete finds them through a
      // subquery on ExternalId.
      if (deleteProductCategoryValue) {//usun produktCategoryValue z wartosci
        SqlHelper.execute(db, deleteProductCategoryValueByExtIdSql(), paramskv, "", false);
        paramskv = new ArrayList<QueryParam>();
        paramskv.add(SqlHelper.param(1, extId));
      }//usun wartosc kategorii
      SqlHelper.execute(db, deleteCategoryValueByExtIdSql(), paramskv, "", false);
      if (transactionMode) {
        commitTransaction(db);
      }
    } catch (TransactionException e) {
      if (transactionMode) {
        rollbackTransaction(db);
      }
      throw new DataException("Dataexchange - kasowanie wartość w kategorii", e);
    } catch (DataException tw) {
      if (transactionMode) {
        rollbackTransaction(db);
      }
      throw new DataException("Dataexchange - kasowanie wartość w kategorii", tw);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
  }

  /**
   * Upserts one value by ExternalId under the category named by CategoryExtId; with
   * transactionMode false it runs in the caller's transaction.
   */
  public static void writeCategoryValueByExtId(final DataRecord r,
                                               final Row db,
                                               final KeyMatcher mapper,
                                               final boolean transactionMode,
                                               final boolean releaseWhenDone) throws DataException {

    try {
      if (transactionMode) {beginTransaction(db); }
      try {
        // As with the existence probes, a category missing for CategoryExtId surfaces as a
        // DataException from the lookup, which ends the call before any value is written.
        String categoryExtId = r.getString("CategoryExtId");
        // read category by ExtId to use its Id
        DataRecord category = readCategoryByExtId(categoryExtId, db, mapper, false);
        ArrayList<QueryParam> params = new ArrayList<QueryParam>();
        boolean exist = true;
        try {
          // Doesn't exist yet, exist = false
          ArrayList<QueryParam> p = new ArrayList<QueryParam>();
          p.add(SqlHelper.param(1, r.getString("CategoryValueExtId")));
          SqlHelper.queryOne(db, selectCategoryValueExistsByExtIdSql(), p, SqlHelper.noopMapper(), "", false);
        } catch (DataException e) {
          exist = false;
        }

        ItemKey catId = category.getIdentifier("CategoryId");
        // Uses the static idMapper, not the mapper argument, which only serves the category lookup
        // above.
        params.add(SqlHelper.param(1, getIdMapper().toInt(catId)));

        // The order CategoryId, Name, ExternalId fits both the insert column list and the update,
        // whose WHERE takes ExternalId last.
        params.add(SqlHelper.param(2, r.getString("Name")));
        params.add(SqlHelper.param(3, r.getString("CategoryValueExtId")));


        if (!exist) {
          // Insert when db not contains record
          SqlHelper.execute(db, insertCategoryValueByExtIdSql(), params, "", false);
        } else {
          // Update instead of insert when db contains record with record.Id
          SqlHelper.execute(db, updateCategoryValueByExtIdSql(), params, "", false);
        }
      } catch (RecordAccessException tw) {
        throw new DataException("Dataexchange - Dodanie/uaktualnienie wartość w kategorii", tw);
      }
      if (transactionMode) {commitTransaction(db); }
    } catch (TransactionException e) {
      if (transactionMode) {
        rollbackTransaction(db);
      }
      throw new DataException("Dataexchange - Dodanie/uaktualnienie wartość w kategorii", e);
    } catch (DataException tw) {
      if (transactionMode) {
        rollbackTransaction(db);
      }
      throw new DataException("Dataexchange - Dodanie/uaktualnienie wartość w kategorii", tw);
    } finally {
      if (releaseWhenDone) {
        db.close();
      }
    }
  }

  /***************************************** transaction helpers *********************************/
  private static void beginTransaction(final Row db) throws TransactionException {
    // Start and connection failures both become TransactionException, which each caller's catch
    // handles with a rollback.
    try {
      db.begin();
    } catch (TransactionStartException tram) {
      throw new TransactionException(tram.getMessage(), tram);
    } catch (ConnectionException te) {
      throw new TransactionException(te.getMessage(), te);
    }
  }

  /**
   * Commit failures are rethrown, so callers roll back and report them.
   */
  private static void commitTransaction(final Row db) throws TransactionException {
    try {
      db.commit();
    } catch (SQLException te) {
      throw new TransactionException(te.getMessage(), te);
    } catch (ConnectionException e) {
      throw new TransactionException(e.getMessage(), e);
    }
  }

  /**
   * Failures are printed and swallowed, so a rollback inside a catch block never replaces the
   * exception being rethrown.
   */
  private static void rollbackTransaction(final Row db) {
    try {
      db.rollback();
    } catch (SQLException te) {
      te.printStackTrace();
    } catch (ConnectionException e) {
      e.printStackTrace();
    }
  }
}
