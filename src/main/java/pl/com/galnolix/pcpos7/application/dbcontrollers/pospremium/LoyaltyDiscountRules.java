/*
 * Stores and reads loyalty-system discount and points rules in two places: simple threshold
 * discount rules kept as encoded text in Config rows, and full rules kept in PointsRule with their
 * param, product and product-code child rows. The import path looks up an existing rule by
 * external id and inserts or updates its header. It then rebuilds the child rows from the payload,
 * matches assortments and products against local data, commits, and reports which items could not
 * be saved. Read paths build SQL over PointsRule, mostly for Branch 1 and without the embedded
 * types 100–112, and drain cursors into arrays. Most methods take a Row plus a flag that decides
 * whether they close it in finally, so a caller can chain several calls on one connection.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import pl.com.galnolix.pos72db.Assortments;
import pl.com.galnolix.pos72db.ConfigStore;
import pl.com.galnolix.pos72db.Customers;
import pl.com.galnolix.pos72db.ImportLog;
import pl.com.galnolix.pos72db.PeriodFilter;
import pl.com.galnolix.pos72db.PointsRuleParamRecord;
import pl.com.galnolix.pos72db.PointsRuleProductCodeRecord;
import pl.com.galnolix.pos72db.PointsRuleProductRecord;
import unnamed.AppLogger;
import unnamed.PointsRuleTypes;
import unnamed.ServiceException;
import unnamed.RemoteException;
import unnamed.ImportStatus;
import unnamed.PromotionRegistry;
import unnamed.RuleSource;
import unnamed.LoyaltyPointFilter;
import unnamed.DiscountReason;
import unnamed.RuleImage;
import unnamed.RuleImages;
import unnamed.RuleImportResult;
import unnamed.DbException;
import unnamed.Row;
import unnamed.TransactionException;
import unnamed.ConnectionException;
import unnamed.SqlQueries;
import unnamed.TypedList;
import unnamed.StructValue;
import unnamed.ResultCursor;
import unnamed.DataException2;
import unnamed.ItemKey;
import unnamed.RowConverter;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.DbList;
import unnamed.KeyMatcher;
import unnamed.KeyFactory;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.Amounts;
import unnamed.SqlLists;

/**
 * Holds only static helpers and no instance state; the static fields below fix the Config group,
 * name prefix and text format that the save, load and delete paths must agree on.
 */
class LoyaltyDiscountRules {

	/*
	 * Reguły zapisywane są w tabeli Config:
	 * ParamGroup = nazwa grupy dla systemu lojalnościowego.
	 * ParamName = prefiks + wartość z RuleExtId.
	 * value = zakodowana wartość dla podanej reguły.
	 */
	private static String quotedGroupName = "'DiscountRuleLoyaltySystem'";
	/**
	 * Same text as quotedGroupName without the quotes; ConfigStore calls use this form while
	 * deleteRulesExcept splices the quoted form straight into SQL, so the two must always name the
	 * same group.
	 */
	private static String groupName = "DiscountRuleLoyaltySystem";
	/**
	 * Prepended to RuleExtId to form the Config ParamName: RuleExtId "17" is stored and later
	 * deleted under the name "DE_17".
	 */
	private static String externalIdPrefix = "DE_";
	private static String configTableName = "Config";
	/**
	 * Separates the key:value pairs of one encoded rule; decodeRuleValue escapes it before split
	 * because a bare pipe is regex alternation and would split between every character.
	 */
	private static String fieldSeparator = "|";
	/**
	 * Separates key from value inside one pair; split uses it directly as a regex, which works
	 * because a colon has no special regex meaning.
	 */
	private static String keyValueSeparator = ":";

		
	/**
	 * Opens a transaction with beginTransaction; no commit happens here. importLoyaltyRule and
	 * deactivateAllRules call it before their writes so that commitQuietly or rollbackQuietly
	 * later ends the same transaction. Both failure kinds become RemoteException with the cause
	 * kept.
	 */
	private static void commitChecked(Row connection) throws RemoteException{		
		try {
			connection.beginTransaction();
		} catch (TransactionException ex) {
			throw new RemoteException(ex.getMessage(), ex);
		} catch (ConnectionException ex) {
			throw new RemoteException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Commit errors are rethrown unchecked, so the callers' catch blocks roll back.
	 */
	private static void commitQuietly(Row connection){
		try {
			connection.commit();
		} catch (SQLException ex) {
			throw new IllegalStateException(ex.getMessage(), ex);
		} catch (ConnectionException ex) {
			throw new IllegalStateException(ex.getMessage(), ex);
		}	
	}
	
	private static void rollbackQuietly(Row connection){
		// Rollback failures are only printed, so a failed rollback does not replace the exception
		// the caller rethrows right after this call.
		try {
			connection.rollback();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ConnectionException ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	static void saveLoyaltyRule(DataRecord DRule, ImportLog logger, Row connection, boolean doClose) throws ServiceException {
		// Only RuleType 1 and 2 are written, each as one Config row under groupName whose value
		// comes from encodeRuleValue. Any other type logs a warning and writes nothing. When
		// doClose is set, the connection is closed in finally, on success and on failure alike.
		try {
			String ruleExtId = DRule.getString("RuleExtId");
			int ruleType = DRule.getInteger("RuleType");
			// Type 1 rows are later read back by loadDiscountRulesByLevel and type 2 rows by
			// loadConfigDiscountRules, so only these two types have a reader.
			if ((ruleType == 1) || (ruleType == 2)) {
				ConfigStore.save(connection, configTableName, groupName, externalIdPrefix + ruleExtId, encodeRuleValue(DRule), false);				
			}
			else {
				logger.warning("Nierozpoznany typ reguły rabatowej dla systemu lojalnościowego [" + ruleType + "]. Zapis nie będzie kontynuowany.");
			}			
		} catch (DataException2 ex) {
			throw new ServiceException("Zapis reguły rabatowej systemu lojalnościowego.", ex);
		} catch (DbException ex) {
			throw new ServiceException("Zapis reguły rabatowej systemu lojalnościowego.", ex);
		}
		finally{
			if (doClose){
				connection.close();
			}
		}
	}

	
	
	
//SQL
	
	static DataRecord findRuleByExternalId(String extId, int dBranch, Row connection, boolean closeConncetion) throws ServiceException{
		// Returns at most one PointsRule row whose ExternalId and Branch both match, or whatever
		// querySingle yields when none does. importLoyaltyRule calls it up to three times per rule
		// with the close flag false, so all lookups run on its open transaction.
		try {
			//sql
			String sql =  "select * from PointsRule where ExternalId = :RuleId and Branch = :dBranch";
			// parametry
			ArrayList par = new ArrayList();
			par.add(SqlQueries.param("RuleId", extId)); 
			par.add(SqlQueries.param("dBranch", dBranch));
			//
			return SqlQueries.querySingle(connection, sql, par, new PointsRuleConverter(connection, false), false);
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}finally{
			if (closeConncetion){
				connection.close();
			}
		}
	}
	
	static ResultCursor loadRuleParams(int ruleId, Row connection, boolean closeCon) throws ServiceException {
		// Returns an open cursor over all PointsRuleParam rows of the rule; the caller reads and
		// closes it.
		try{
			ArrayList par = new ArrayList();
			par.add(SqlQueries.param("RuleId", ruleId)); 		
			return SqlQueries.query(connection, "Select * from PointsRuleParam where RuleId = :RuleId", par, new PointsRuleParamConverter(), false);
			
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}finally{
			if (closeCon){
				connection.close();
			}
		}		
	}

	static DataRecord[] loadRulesByCardTypes(ArrayList<Integer> cardTypes, Row connection, boolean closeCon) throws ServiceException{
		// Builds the IN list from plain integers. For card types [3, 7] the fragment is "CardType
		// in (3,7)".
		try {
			
			String sqlField = "CardType";
			String whereEx = "";
			
			whereEx += sqlField + " in (";
			// An empty list gives "CardType in (NULL)", which matches no row, so only rules with
			// CardType -1 or NULL come back.
			if(cardTypes.size() <= 0){
				whereEx += "NULL)";
			}
			else {
				for(int iter=0; iter < cardTypes.size(); iter++ ){						
					if (iter == 0){
						whereEx += cardTypes.get(iter) + "";
					}
					else{
						whereEx += "," + cardTypes.get(iter); 
					}
				}
				whereEx += ")";
			}
			
			ArrayList par = new ArrayList();
			// sql		
			String sql = "Select * from PointsRule where ("+ whereEx +" OR CardType = -1 or CardType is NULL) ";
			sql += " AND IsActive=1 and Branch = 1";
			// A rule counts only when it has already started and has not yet ended at the
			// database's current time; a NULL Date1 or Date2 leaves that end open.
			sql += " AND (Date1 <= GETDATE() OR Date1 IS NULL)  ";
			sql += " AND (Date2 >= GETDATE() OR Date2 IS NULL)  ";
			sql += " AND Type NOT IN " + excludedTypesSql();			
			// Ordering by priority carries through to the returned array, because the cursor is
			// drained in order.
			sql += " ORDER BY PRIORITY ";				
			ResultCursor cursor = SqlQueries.query(connection, sql, par, new PointsRuleConverter(connection, false), false);
	
			// Pobierz wymagane dane z kursora.
			ArrayList DRules = new ArrayList();
			// The whole cursor is copied into an array and closed here, so the result stays usable
			// after the connection is closed in finally.
			while (cursor.next())
				DRules.add((DataRecord)cursor.get());
			cursor.close();					
			DataRecord[] result = (DataRecord[])DRules.toArray(new DataRecord[DRules.size()]);
			return result;
			
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		} catch (DataException2 e) {
			throw new ServiceException(e.getMessage(), e);
		}
		finally{
			if (closeCon){
				connection.close();
			}
		}		
	}
	
	static ResultCursor queryRulesByLoyaltyFilter(LoyaltyPointFilter loyaltyPromotionFilter, Row connection, boolean closeCon) throws ServiceException{		
		// Selects active, current Branch 1 rules not tied to any card type, without the embedded
		// discount types. The filter may narrow them further by the int5 source marker.
		try {
			ArrayList par = new ArrayList();
			// sql		
			String sql = "Select * from PointsRule where IsActive=1 and Branch = 1";
			sql += " AND CardType is NULL ";
			sql += " AND (Date1 <= GETDATE() or Date1 is NULL) AND (Date2 >= GETDATE() or Date2 is NULL) ";
			sql += " AND Type NOT IN " + excludedTypesSql();	
			
			// Int5 is written at import from PromotionRegistry.sourceValue, and 2 marks
			// loyalty-point rules. Any filter value other than the two handled here adds no int5
			// condition.
			if (loyaltyPromotionFilter == LoyaltyPointFilter.ONLY_LOYALTY_POINT){
				sql += " AND int5 = 2";
			}
			else if (loyaltyPromotionFilter == LoyaltyPointFilter.ALL_WITHOUT_LOYALTY_POINT){
				sql += " AND ( int5 <> 2  OR int5 IS NULL )  ";
			}
			sql += " ORDER BY Priority ";
			return SqlQueries.query(connection, sql, par, new PointsRuleConverter(connection, false), false);
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}finally{
			if (closeCon){
				connection.close();
			}
		}				
	}
	
	public static ResultCursor queryRulesModifiedAfter(Row connection, boolean scalePrecision, CalendarDate changeDate, boolean closeConnection) throws ServiceException {				
		// Unlike the other rule queries, this one keeps inactive rules, expired rules and rules of
		// any card type. A null changeDate returns every Branch 1 non-embedded rule. The date test
		// is inclusive (>=). closeConnection is handed to SqlQueries.query instead of being
		// handled in a finally block here.
		try{
			ArrayList parameters= new ArrayList();
			// sql
			String query = "SELECT * FROM PointsRule ";
			query += " WHERE Branch = 1";
			query += " AND Type NOT IN " + excludedTypesSql();
	
			if (changeDate != null) {
				query += " AND LastUpdate  >= :date";
				parameters.add(SqlQueries.param("date", changeDate));
			}
			query += " ORDER BY Priority ";
			return SqlQueries.query(connection, query, parameters, new PointsRuleConverter(connection, scalePrecision), closeConnection);
		}catch (DbException ex){
			throw new ServiceException(ex.getMessage(), ex);
		}
	}

	static ResultCursor queryRulesByTypeIds(Row connection, int[] types, LoyaltyPointFilter isLoayltyPointFilter, boolean closeConnection) throws ServiceException {
		// Builds the type list from the array and trims the trailing comma: types [10, 15] give "
		// AND type IN (10,15) ". There is no date-window condition, unlike
		// queryRulesByLoyaltyFilter.
		try{		
			String whereEx = " AND type IN (";
			 for(int one : types){
				 whereEx += one + ",";
			 }
			 whereEx = whereEx.substring(0, whereEx.length() - 1);
			 whereEx += ") ";			
			
			// Same int5 source-marker filter as queryRulesByLoyaltyFilter.
			if (isLoayltyPointFilter == LoyaltyPointFilter.ONLY_LOYALTY_POINT){
				whereEx += " AND int5 = 2";
			}
			else if (isLoayltyPointFilter == LoyaltyPointFilter.ALL_WITHOUT_LOYALTY_POINT){
				whereEx += " AND ( int5 <> 2  OR int5 IS NULL )  ";
			}
			String query = "Select * from PointsRule where IsActive = 1 and Branch = 1" + whereEx + " order by Priority";
			ArrayList parameters = new ArrayList();
			return SqlQueries.query(connection, query, parameters, new PointsRuleConverter(connection, false), false);
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}finally{
			if (closeConnection){
				connection.close();
			}
		}
	}
	static DataRecord findRuleById(Row connection, ItemKey ruleKey) throws ServiceException {	
		// Converts the key to the numeric RuleId through KeyFactory. Any exception, including one
		// from that conversion, becomes a ServiceException, and the connection is closed in every
		// case.
		try{
			String query;
			ArrayList par = new ArrayList();
			
            //sql
            query =  "Select * from PointsRule where RuleId = :dRuleId ";
           // wyciagnij wartosc klucza
			par.add(SqlQueries.param("dRuleId", KeyFactory.getInstance().toId(ruleKey)));
			return SqlQueries.querySingle(connection, query, par, new PointsRuleConverter(connection, false), false);
		}
		catch (Exception ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}
		finally {
			connection.close();
		}	
	
	}

	static DataRecord findRuleByExternalCode(Row con, String extCode) throws ServiceException {
		// Matches ExternalId only, with no Branch condition, unlike findRuleByExternalId. The
		// connection is closed in every case.
		try {		
			String query;
			ArrayList par = new ArrayList();
            //sql
            query =  "Select * from PointsRule where ExternalId = :dExternalId ";
			par.add(SqlQueries.param("dExternalId", extCode));
            return SqlQueries.querySingle(con, query, par, new PointsRuleConverter(con, false), false);
	
		}
		catch (Exception ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}
		finally {
			con.close();
		}
	}

	static RuleImportResult importLoyaltyRule(DataRecord DRule, RuleSource pp, AppLogger logger, Row connection, String eraName) throws ServiceException {
		// Imports one rule in a single transaction: find the local rule, write the header, rebuild
		// the child rows, commit, then report. It returns null when nothing is saved, which
		// happens for a new inactive rule or a new rule whose Date2 has already passed. Missing
		// products or assortments either abort the whole import through a ServiceException or are
		// skipped and listed in the result, depending on canSave.
		KeyMatcher lookupKeys = ExtIdUtils.getKeyMatcher();
		RuleImages params = null;
		try {
			// The transaction starts before the lookups, so every read and write below shares it
			// and is undone together on rollback.
			commitChecked(connection);	
			boolean isUpdate = false;
			String extId = DRule.getString("RuleExtId");
			// idPrefix is the ExternalId stored on the row: extId "45" becomes "P45" for
			// PCLOYALTY_ONLINE, "L45" for LOYALTY_POINT, and stays "45" for other sources.
			String idPrefix = new String(extId);
			if (pp == RuleSource.PCLOYALTY_ONLINE) {
				idPrefix = "P" + extId;
			}
			else if (pp == RuleSource.LOYALTY_POINT) {
				idPrefix = "L" + extId;
			}
			DataRecord foundExternalRule = null;			
			int localRuleId = -1;
			//branch
			Integer branch = DRule.getInteger("Branch");
			PointsRuleParamRecord extIdParam = null;
			// This path applies only to payloads with the flag WersjaBazy_7_4_121 equal to 1 and
			// with a RuleExtId119 present. It decides which local rule the payload updates and
			// whether a ParamType 119 link row must be written.
			if (DRule.contains("WersjaBazy_7_4_121") && DRule.getInteger("WersjaBazy_7_4_121") == 1 && DRule.contains("RuleExtId119")) {
				foundExternalRule = findRuleByExternalId(extId, branch, connection, false);
				boolean hasIntrgendPArams = false;
				// The rule found by extId counts as already linked when one of its params has
				// ParamType 119; in that case it is simply updated.
				if (foundExternalRule != null) {
					DbList lt = foundExternalRule.getList("Params");					
					for (int i=0; i < lt.size(); ++i) {						
						DataRecord record = (DataRecord) lt.get(i);
						if (record.getInteger("ParamType") == 119) {
							hasIntrgendPArams = true;
							break;
						}
					}
				}
				// Reguła nie ma parametru 119 - szukaj po RuleExtId119
				if (hasIntrgendPArams == false) {
					// No linked rule was found under extId, so the rule whose ExternalId equals
					// RuleExtId119 is tried. From here the flag means that this rule exists and
					// has no 119 row yet, which is the reverse of its meaning above.
					String elo = DRule.getString("RuleExtId119");
					foundExternalRule = findRuleByExternalId(elo, branch, connection, false);
					hasIntrgendPArams = false; 
					if (foundExternalRule != null) {
						// Sprawdź czy znaleziona reguła nie ma jeszcze parametru 119
						hasIntrgendPArams = true; 
						DbList otherParams = foundExternalRule.getList("Params");					
						for (int i=0; i < otherParams.size(); ++i) {						
							DataRecord record = (DataRecord) otherParams.get(i);
							if (record.getInteger("ParamType") == 119) {
								hasIntrgendPArams = false;
								break;
							}
						}
					}
					// The rule found through RuleExtId119 becomes the one updated, and a 119 row
					// pointing at it is prepared. Param1 is RuleExtId119 parsed as an integer, so
					// a non-numeric value throws and the import rolls back.
					if (hasIntrgendPArams) {					
						extIdParam = new PointsRuleParamRecord();
                        extIdParam.setParam1(Integer.valueOf(elo));
                        extIdParam.setParam2("");
                        extIdParam.setParamType(119);
                        extIdParam.setRuleId(KeyFactory.getInstance().toId(foundExternalRule.getKey("ruleId")));						
					}
					else {
						// The RuleExtId119 rule is missing or already linked, so the lookup falls
						// back to the rule stored under the plain extId.
						foundExternalRule = findRuleByExternalId(extId, branch, connection, false);							
					}
				}	
			}
			else if (pp == RuleSource.PCLOYALTY_ONLINE) {
				// Searches the prefixed id first. Rules stored before the prefix was applied still
				// hold the plain extId, and the fallback below picks those up.
				foundExternalRule = findRuleByExternalId(idPrefix, branch, connection, false);
				if (foundExternalRule == null) {
					// The unprefixed rule is adopted only when its Type and Priority match the
					// payload. The update then rewrites its ExternalId to the prefixed form, so
					// later imports find it on the first lookup.
					DataRecord POSRule =  findRuleByExternalId(extId, branch, connection, false);
					if (POSRule != null) {													
						// Sprawdź podstawowe cechy rozpoznawcze
						if (hasSameTypeAndPriority(POSRule, DRule)) {
							// Traktujemy tą samą regułę
							foundExternalRule = POSRule;	
						}
					}				
				}
			}
			// LOYALTY_POINT
			else if (pp == RuleSource.LOYALTY_POINT) {
				foundExternalRule = findRuleByExternalId(idPrefix, branch, connection, false);				
			}
			else {
				foundExternalRule = findRuleByExternalId(extId, branch, connection, false);					
			}		
			// A found rule turns the import into an update, and its numeric RuleId becomes the
			// target of every child-row write.
			if (foundExternalRule != null) {
				isUpdate = true;
				localRuleId = KeyFactory.getInstance().toId(foundExternalRule.getKey("ruleId"));
			}
			// A new rule that carries RuleExtId119 gets a 119 link row with no RuleId yet; the id
			// is filled in after the insert.
			if (isUpdate == false && DRule.contains("RuleExtId119")) {
				extIdParam = new PointsRuleParamRecord();
                extIdParam.setParam1(Integer.valueOf(DRule.getString("RuleExtId119")));
                extIdParam.setParam2("");
                extIdParam.setParamType(119);
			}							
			// type param
			Integer type = DRule.getInteger("Type");
			// isActive param
			int isActive = DRule.getInteger("IsActive");
			// Nie ma reguły z użytymi parametrami i jest ona nie aktywna
			if (!(localRuleId == -1 && isActive == 0 )) {
				// This block is skipped for a rule that is both new and inactive; the method then
				// reaches the final rollback and returns null.
				boolean canSave=false;
                //Sprawdź jeszcze datę
				CalendarDate date2 = null;
				if(DRule.getDate("Date2") != null){
					date2 = CalendarDates.of(DRule.getDate("Date2"));
					// For type 10 the end date is moved to 23:59:59, so the rule stays valid
					// through its whole last day.
					if (type == 10){
						date2.setTime(23,59,59);
					}            
				}  				
				// nie istnieje w bazie i termin już minął
				if ((localRuleId == -1) && date2 != null && (date2.compareTo(CalendarDates.now()) < 0)){
  					canSave = false;
				}
				else{
					canSave = true;
				}
				if (canSave) {			
					// name param
					String name = DRule.getString("Name");
					// One parameter list serves both the insert and the update. IdToUpdate is used
					// only by the update, where localRuleId holds the found id; for an insert it
					// stays -1.
					ArrayList parameters = new ArrayList();
					//2 name
					parameters.add(SqlQueries.param("name", name));
					//3 IsActive
					parameters.add(SqlQueries.param("IsActive", isActive));    
					//4 Type
					parameters.add(SqlQueries.param("Type", type));
					//5 Date1  
					parameters.add(SqlQueries.param("Date1", DRule.getDate("Date1")));
					//6 Date2
					parameters.add(SqlQueries.param("Date2", date2));
					//7 Number1
					parameters.add(SqlQueries.param("Number1", DRule.getNumber("Number1")));
					//8 Number2
					parameters.add(SqlQueries.param("Number2", DRule.getNumber("Number2"))); 
					//9 Number3
					parameters.add(SqlQueries.param("Number3", DRule.getNumber("Number3")));
					//10 Number4
					parameters.add(SqlQueries.param("Number4", DRule.getNumber("Number4")));
					//11 Number5
					parameters.add(SqlQueries.param("Number5", DRule.getNumber("Number5")));
					//12 Int1
					parameters.add(SqlQueries.param("Int1", DRule.getInteger("Int1")));
					//13 Int2
					parameters.add(SqlQueries.param("Int2", DRule.getInteger("Int2")));
					//14 Int3
					parameters.add(SqlQueries.param("Int3", DRule.getInteger("Int3")));
					//15 Int4
					parameters.add(SqlQueries.param("Int4", DRule.getInteger("Int4")));				
					// źródło reguły
					int iPU = PromotionRegistry.sourceValue(pp);
					// The source marker stored in Int5 is what the int5 filters in the query
					// methods test.
					parameters.add(SqlQueries.param("Int5", iPU));
					//16 externalID
					parameters.add(SqlQueries.param("ExternalId", idPrefix));
					//18 LastUpdate
					parameters.add(SqlQueries.param("LastUpdate", DRule.getDate("LastUpdate")));
					//branch !
					parameters.add(SqlQueries.param("Branch", branch));
					//priority
					parameters.add(SqlQueries.param("Priority", DRule.getInteger("Priority")));
					// CardType
					parameters.add(SqlQueries.param("CardType", DRule.getInteger("CardType")));
					// tekst 1
					parameters.add(SqlQueries.param("Str1", DRule.getString("Str1")));
					// tekst 2
					parameters.add(SqlQueries.param("Str2", DRule.getString("Str2")));		
					// id to update
					parameters.add(SqlQueries.param("IdToUpdate", localRuleId));
					
					// Creation and LastUpdate come from the database clock through getDate(), not
					// from the payload.
					String insertQuery = ""+
						"insert into PointsRule (Name, IsActive, Type, Date1, Date2, "+
						"Number1, Number2, Number3, Number4, Number5, "+
						"Int1, Int2, Int3, Int4, Int5, "+
						"Externalid, Branch, Priority, CardType, Str1, Str2, Creation, LastUpdate) "+
						"values(:Name, :IsActive, :Type, :Date1, :Date2, "+
						":Number1, :Number2, :Number3, :Number4, :Number5, "+
						":Int1, :Int2, :Int3, :Int4, :Int5, "+
						":Externalid, :Branch, :Priority, :CardType, :Str1, :Str2, getDate(), getDate())";					
					//Update dla powyzszego identyfikatora
					String updateQuery = ""+
					"update PointsRule set Name = :Name, IsActive = :IsActive, Type = :Type, Date1 = :Date1, Date2 = :Date2, "+
					"Number1 = :Number1,Number2 = :Number2, Number3 = :Number3,Number4 = :Number4, Number5 =:Number5, "+
					"Int1 = :Int1, Int2 = :Int2,Int3 = :Int3,Int4 = :Int4, Int5 = :Int5,"+
					"LastUpdate = getdate(), Branch = :Branch,Priority = :Priority, CardType = :CardType, "	+
					"Str1 = :Str1, Str2 = :Str2, Externalid =:Externalid "+
					" where ruleId=:IdToUpdate";
					// uzupełnij parametry w SQL i exec
					if(!isUpdate){
						// Insert
						localRuleId = SqlQueries.execute(connection, insertQuery, parameters, eraName, false);								
						// localRuleId now holds the value returned by the insert call, and the
						// pending 119 link row is attached to it before it is saved.
						if (extIdParam != null) {
							extIdParam.setRuleId(localRuleId);	
							extIdParam.save(true, connection, false);
						}
					}
					else{
						// Update - identyfikator reguły pozostaje bez zmian
						SqlQueries.execute(connection, updateQuery, parameters, "", false);
						// On update, a link row can only come from the RuleExtId119 lookup, and
						// that lookup has already set its RuleId.
						if (extIdParam != null) {							
							extIdParam.save(true, connection, false);
						}
					}				
					
					// Image names the rule held before this import, flagged with true, are kept
					// apart from the new names in params119Name; both lists go back in RuleImages.
					ArrayList<RuleImage> imageParams = new ArrayList<RuleImage>();
					// On update, every product, product-code and non-119 param row of the rule is deleted
					// and rebuilt from the payload. For type 2070 the names in the existing image
					// params 70 and 71 are read first, because the delete below removes those
					// rows. They go back to the caller in RuleImages.
					if (isUpdate) {
						PointsRuleProductRecord.deleteForRule(connection, localRuleId);
						PointsRuleProductCodeRecord.deleteForRule(connection, localRuleId);						
						// obrazki 70-71 dla typu 2070
						if (type == 2070) {
							PointsRuleParamRecord obj = PointsRuleParamRecord.find(connection, localRuleId, 70, false);
							if (obj != null && obj.getParam2() != null && obj.getParam2().length() > 0) {
								imageParams.add(new RuleImage(obj.getParam2(), true));
							}
							obj = PointsRuleParamRecord.find(connection, localRuleId, 71, false);
							if (obj != null && obj.getParam2() != null && obj.getParam2().length() > 0) {
								imageParams.add(new RuleImage(obj.getParam2(), true));
							}						
						}
						ArrayList delPar = new ArrayList();
						delPar.add(SqlQueries.param("IdToUpdate", localRuleId));
						// ParamType 119 rows are kept, so the link row saved just above and any
						// earlier one survive the rebuild.
						SqlQueries.execute(connection, "DELETE FROM PointsRuleParam WHERE ruleId = :IdToUpdate AND PointsRuleParam.ParamType<>119", delPar, "", false);
						
					}
					// A rule is treated as inactive when IsActive is 0 or when now is past Date2
					// plus one day. A Date2 at midnight makes the rule inactive only once the
					// following midnight has passed.
					boolean isInactive = false;					
					if (isActive == 0) {
						isInactive = true;
					}
					else if (date2 != null) {
						CalendarDate nowDate = CalendarDates.now();
						CalendarDate dateExpiry = CalendarDates.of(date2);
						dateExpiry.addDays(1);
						if (nowDate.compareTo(dateExpiry) > 0) {
							isInactive = true;
						}
					}
					//Products
					ArrayList notSavedTowsCode = new ArrayList();
					ArrayList notSavedAsotrm = new ArrayList();
					ArrayList params119Name = new ArrayList();
					// zapisuj wszystko pod warunkiem gdy aktywna!
					if(isActive == 1){
						Boolean UB = null;
						Boolean UBTraceCost = null;
						String sqlParam = "insert into PointsRuleParam (RuleId, ParamType, Param1, Param2) "+
							"values (:RuleId, :ParamType, :Param1, :Param2)";
						DbList rt = DRule.getList("Params");
						for(int i = 0; i<rt.size(); i++)
						{							
							DataRecord param = (DataRecord) rt.get(i);				
							//parametry dla SQL
							ArrayList op = new ArrayList();
							//znaczenie param
							int znaczenie = param.getInteger("Znaczenie");
							// parametr liczbowy
							Integer Int1 = param.getInteger("Param1");
							// parametr tekstowy
							String Str2 = param.getString("Param2");
							// Params 11 and 12 set the flags that allowsIncompleteRule reads, with
							// Param1 equal to 1 meaning true. When the payload lacks them, the
							// flags stay null.
							if(znaczenie == 11){
								UB = new Boolean (Int1.intValue() == 1);
							}else if (znaczenie == 12){
								UBTraceCost = new Boolean (Int1.intValue() == 1);
							}
							//70 i 71 parametry obrazkowe
							if ((znaczenie == 70 || znaczenie == 71) && Str2 != null && Str2.length() > 0) {
								params119Name.add(new RuleImage(Str2));
							}
							
							//id
							op.add(SqlQueries.param("RuleId", localRuleId));
							// param type
							op.add(SqlQueries.param("ParamType", znaczenie));
							// Param1
							op.add(SqlQueries.param("Param1", Int1));
							// Param2
							op.add(SqlQueries.param("Param2", Str2));	
							
							//exec
							SqlQueries.execute(connection, sqlParam, op, "", false);							
						}
						// Recomputed only for a rule still in force: false makes any missing
						// product or assortment abort the import, true lets it be logged and
						// skipped. Inactive or expired rules keep true, so missing items never
						// abort them.
						if(!isInactive){
							canSave = PointsRuleTypes.allowsIncompleteRule(type, UB, UBTraceCost);
						}
						
						String excludedAsort = "ExcludedAsort";
						// Excluded assortments are stored as ParamType 0 rows, one for each
						// assortment found locally.
						if (DRule.contains(excludedAsort) && DRule.getList(excludedAsort).size() > 0) {
							DbList towsExcluded = DRule.getList(excludedAsort);
							DbList extTows = new TypedList(DbType.STRUCT);
							// Data exchange matches assortments by external number in one batch
							// lookup. The ExternalId of each found row is compared as a decimal
							// string, so ExternalAsId 305 matches "305".
							if (pp ==  RuleSource.DATA_EXCHANGE) {																
								ArrayList<ItemKey> extKeys = new ArrayList<ItemKey>();
								for (int i=0; i < towsExcluded.size(); ++i) {
									DataRecord record = (DataRecord) towsExcluded.get(i);
									extKeys.add(lookupKeys.keyOf(record.getNumber("ExternalAsId").intValue()));									
								}
								// wszystkie asortymenty jednym strzałem																
								extTows = Assortments.findByKeys(extKeys, lookupKeys, connection, false);
								
								Set<String> knownExternalIds = new HashSet<String>();
								for (int i = 0; i < extTows.size(); i++) {
									knownExternalIds.add(((DataRecord) extTows.get(i)).getString("ExternalId"));
								}
								ArrayList<String> missingToWriteName = new ArrayList<String>();
								for (int i = 0; i < towsExcluded.size(); i++) {
									DataRecord tow = (DataRecord) towsExcluded.get(i);
									String extId119 = Integer.toString(tow.getNumber("ExternalAsId").intValue());
									if (!knownExternalIds.contains(extId119)) {
										// Brak w bazie
										missingToWriteName.add(tow.getString("Nazwa"));
									}
								}
								// Missing assortments abort the import when canSave is false,
								// because failMissingAssortments always throws and the catch rolls
								// back. Otherwise each missing name is logged and recorded as not
								// saved.
								if (missingToWriteName.size() > 0) {
									if (!canSave) {
										// Loguj ze nie ma takiego asortymentu a tym samym import nie powinien być możliwy dla obiektu
										failMissingAssortments(logger, extId, false);
									}
									else {
										for (String asortName : missingToWriteName) {
											// Loguj informacje o braku danego asortyment
											logMissingAssortment(logger, extId, asortName, isInactive);
											notSavedAsotrm.add(asortName);
										}
									}
								}
							}
							else {
								// Other sources match assortments by name. The set collapses
								// duplicate names, so each one is looked up and reported once.
								Set<String> namesCollector = new HashSet<String>();
								for (int i = 0; i < towsExcluded.size(); i++) {
									DataRecord tow = (DataRecord) towsExcluded.get(i);
									namesCollector.add(tow.getString("Nazwa"));
								}								
								// Nazwy
								String[] namesToReturns = (String[])namesCollector.toArray(new String[namesCollector.size()]);
								Set<String> knownNames =  new HashSet<String>();
								extTows = Assortments.findByNames(namesToReturns, lookupKeys, connection, false);
								for (int i = 0; i < extTows.size(); i++) {
									knownNames.add(((DataRecord) extTows.get(i)).getString("Name"));
								}
								// Sprawdź które z nich nie są zapisane w bazie
								ArrayList<String> missTows = new ArrayList<String>();
								for (String extName : namesCollector) {
									if (!knownNames.contains(extName)) {
										missTows.add(extName);
									}
								}	
									
								// Same abort-or-skip rule as in the data-exchange branch, with the
								// message built inline.
								if (missTows.size() > 0) {
									if (canSave == false) {
										String msg = "Nie zaimportowano reguły o identyfikatorze zewnętrznym [" + extId + "]," +
												" ponieważ w bazie lokalnej nie istnieją asortymenty: " + missTows.toString() + " powiązane z regułą." +
												" Import reguł został wstrzymany.";
										logger.log(Level.SEVERE, msg);
										throw new ServiceException(msg);											
									}
									for (String asortName : missTows) {
										// Loguj informacje o braku danego asortyment
										logMissingAssortment(logger, extId, asortName, isInactive);
										notSavedAsotrm.add(asortName);
									}																		
								}
							}
							// Zapisz znalezione asortymenty jako parametry reguły
							for (int j=0; j < extTows.size(); ++j) {
								//parametry dla SQL
								ArrayList op = new ArrayList();
								//id
								op.add(SqlQueries.param("RuleId", localRuleId));
								// param type 0 dla excluded
								op.add(SqlQueries.param("ParamType", 0));
								// Param1								
								op.add(SqlQueries.param("Param1", lookupKeys.idOf(((DataRecord) extTows.get(j)).getKey("Param1"))));
								// Param2
								op.add(SqlQueries.param("Param2", ""));	
								
								//exec
								SqlQueries.execute(connection, sqlParam, op, "", false);
							}														
						}	
						//uwalnianie asortymentu dodatkowego
						String releaseAsort = "ReleaseAsort";
						// Release assortments repeat the excluded-assortment logic but are stored
						// as ParamType 1 rows, and the abort message names them as triggering
						// assortments.
						if (DRule.contains(releaseAsort) && DRule.getList(releaseAsort).size() > 0) {
							DbList towsExcluded = DRule.getList(releaseAsort);
							DbList extTows = new TypedList(DbType.STRUCT);
							if (pp ==  RuleSource.DATA_EXCHANGE) {																
								ArrayList<ItemKey> extKeys = new ArrayList<ItemKey>();
								for (int i=0; i < towsExcluded.size(); ++i) {
									DataRecord record = (DataRecord) towsExcluded.get(i);
									extKeys.add(lookupKeys.keyOf(record.getNumber("ExternalAsId").intValue()));									
								}
								// wszystkie asortymenty jednym strzałem																
								extTows = Assortments.findByKeys(extKeys, lookupKeys, connection, false);
								
								Set<String> knownExternalIds = new HashSet<String>();
								for (int i = 0; i < extTows.size(); i++) {
									knownExternalIds.add(((DataRecord) extTows.get(i)).getString("ExternalId"));
								}
								ArrayList<String> missingToWriteName = new ArrayList<String>();
								for (int i = 0; i < towsExcluded.size(); i++) {
									DataRecord tow = (DataRecord) towsExcluded.get(i);
									String extId119 = Integer.toString(tow.getNumber("ExternalAsId").intValue());
									if (!knownExternalIds.contains(extId119)) {
										// Brak w bazie
										missingToWriteName.add(tow.getString("Nazwa"));
									}
								}
								// failMissingAssortments is called with true here, which adds the
								// word for triggering assortments to its message.
								if (missingToWriteName.size() > 0) {
									if (!canSave) {
										// Loguj ze nie ma takiego asortymentu a tym samym import nie powinien być możliwy dla obiektu
										failMissingAssortments(logger, extId, true);
									}
									else {
										for (String asortName : missingToWriteName) {
											// Loguj informacje o braku danego asortyment
											logMissingAssortment(logger, extId, asortName, isInactive);
											notSavedAsotrm.add(asortName);
										}
									}
								}
							}
							else {
								Set<String> namesCollector = new HashSet<String>();
								for (int i = 0; i < towsExcluded.size(); i++) {
									DataRecord tow = (DataRecord) towsExcluded.get(i);
									namesCollector.add(tow.getString("Nazwa"));
								}								
								// Nazwy
								String[] namesToReturns = (String[])namesCollector.toArray(new String[namesCollector.size()]);
								Set<String> knownNames =  new HashSet<String>();
								extTows = Assortments.findByNames(namesToReturns, lookupKeys, connection, false);
								for (int i = 0; i < extTows.size(); i++) {
									knownNames.add(((DataRecord) extTows.get(i)).getString("Name"));
								}
								// Sprawdź które z nich nie są zapisane w bazie
								ArrayList<String> missTows = new ArrayList<String>();
								for (String extName : namesCollector) {
									if (!knownNames.contains(extName)) {
										missTows.add(extName);
									}
								}	
									
								if (missTows.size() > 0) {
									if (canSave == false) {
										String msg = "Nie zaimportowano reguły o identyfikatorze zewnętrznym [" + extId + "]," +
												" ponieważ w bazie lokalnej nie istnieją asortymenty wyzwalające: " + missTows.toString() + " powiązane z regułą." +
												" Import reguł został wstrzymany.";
										logger.log(Level.SEVERE, msg);
										throw new ServiceException(msg);											
									}
									for (String asortName : missTows) {
										// Loguj informacje o braku danego asortyment
										logMissingAssortment(logger, extId, asortName, isInactive);
										notSavedAsotrm.add(asortName);
									}																		
								}
							}
							// Zapisz znalezione asortymenty jako parametry reguły
							for (int j=0; j < extTows.size(); ++j) {
								//parametry dla SQL
								ArrayList op = new ArrayList();
								//id
								op.add(SqlQueries.param("RuleId", localRuleId));
								// param type 1 dla uwalniających
								op.add(SqlQueries.param("ParamType", 1));
								// Param1								
								op.add(SqlQueries.param("Param1", lookupKeys.idOf(((DataRecord) extTows.get(j)).getKey("Param1"))));
								// Param2
								op.add(SqlQueries.param("Param2", ""));	
								
								//exec
								SqlQueries.execute(connection, sqlParam, op, "", false);
							}														
						}	
						
						// Products go to PointsRuleProduct with resolved local ids for data
						// exchange and online sources, and to PointsRuleProductCode as raw codes
						// for loyalty-point rules.
						boolean hasPointsRuleProducts = pp == RuleSource.DATA_EXCHANGE || pp == RuleSource.PCLOYALTY_ONLINE;
						boolean hasPointsRuleProCode = pp == RuleSource.LOYALTY_POINT;
						// Types that use product codes switch to the code table whatever the
						// source.
						if (PointsRuleTypes.usesProductCodes(type)) {
							hasPointsRuleProducts = false;
							hasPointsRuleProCode = true;
						}
						if (hasPointsRuleProducts) {							
							String sqlProd = "insert into PointsRuleProduct (RuleId, ProductId, Type, Quantity, Price, Param1) "+ 
							"values (:RuleId, :ProductId, :Type, :Quantity, :Price, :Param1)";
							DbList rt2 = DRule.getList("Products");
							for(int i2 = 0; i2<rt2.size(); i2++)
							{
								DataRecord products = (DataRecord) rt2.get(i2);
								
								Integer findById = null;
								
								//Dla wymiany danych trzeba znaleźć towar po jego externalID
								if (pp == RuleSource.DATA_EXCHANGE){
									// The payload TowId is an external product id. It is turned
									// into text and resolved to a local product id, and a null
									// result means the product is missing.
									String externalTowId = String.valueOf(products.getInteger("TowId"));
									findById = ProductFinder.findIdByExternalId(connection, externalTowId, true, false);
									// Obsłuż błędy towaru z bazie lokalnej i z zewnętrznej
									if (canSave == false) {
										 // With canSave false, a missing product throws and rolls
										 // back the whole import.
										 failIfProductMissing(logger, extId, products, findById);
									}
									else {
										// Loguj - i uzupełnij błędami
										if (findById == null) {
											// The product is skipped with a log entry, and its
											// barcode is recorded as not saved. continue prevents
											// a row with a null ProductId.
											String barcode = products.getString("Kod");
											logMissingProductByExtId(logger, extId, externalTowId, isInactive);
											notSavedTowsCode.add(barcode);
											// KONIEC PRZETWARZANIA i przejdź do kolejnego produktu										
											continue;											
										}
									}									
								}else{
									String barCode = products.getString("Kod");
									// A barcode counts as found only when it matches exactly one
									// local item; zero or several matches leave findById null.
									ItemKey[] foundItems = ProductFinder.findKeysByBarcode(barCode, connection, lookupKeys, false, false);
									// Jeżeli mamy jeden towar to zapamiętaj go
									if(foundItems != null && foundItems.length == 1){
										findById = lookupKeys.idOf(foundItems[0]);
									}
									// Obsłuż błędy towaru z bazie lokalnej i z zewnętrznej
									if (canSave == false) {										 
										// Same abort rule as for external ids, reported by
										// barcode.
										failIfBarcodeMissing(logger, extId, findById, barCode);
									}
									else {
										// Loguj - i uzupełnij błędami
										if (findById == null) {
											// The missing barcode is logged and recorded, and the
											// row is skipped.
											logMissingProductByBarcode(logger, extId, barCode, isInactive);
											notSavedTowsCode.add(barCode);
											// KONIEC PRZETWARZANIA i przejdź do kolejnego produktu										
											continue;	
										}
									}	
								}
								
								//parametry dla SQL
								ArrayList op = new ArrayList();
								//id lokalnej reguły dla PointsProduct
								op.add(SqlQueries.param("RuleId", localRuleId));
								// id towaru lokalne
								op.add(SqlQueries.param("ProductId", findById));
								// ile?
								op.add(SqlQueries.param("Quantity", products.getNumber("Ilosc")));
								// cena
								op.add(SqlQueries.param("Price", products.getNumber("Cena")));
								// => znaczenie = type
								op.add(SqlQueries.param("Type", products.getInteger("Znaczenie")));
								// param => Param1int
								op.add(SqlQueries.param("Param1", products.getInteger("Parametr")));
								
								//exec
								SqlQueries.execute(connection, sqlProd, op, "", false);
							}
						}
						else if (hasPointsRuleProCode) {
							// Code rows store the barcode text itself with no local lookup, so
							// this path never reports missing products. Quantity, price and Param1
							// are set only when the payload has them.
							DbList rt2 = DRule.getList("Products");
							for (int i=0; i < rt2.size(); ++i) {
								DataRecord products = (DataRecord) rt2.get(i);
								PointsRuleProductCodeRecord prodCode = new PointsRuleProductCodeRecord();
								prodCode.setRuleId(localRuleId);
								prodCode.setCode(products.getString("Kod"));
								prodCode.setType(products.getInteger("Znaczenie").intValue());
								if (products.getNumber("Ilosc") != null) {
									prodCode.setQuantity(Amounts.of(products.getNumber("Ilosc")));
								}
								if (products.getNumber("Cena") != null) {
									prodCode.setPrice(Amounts.of(products.getNumber("Cena")));
								}
								if (products.getInteger("Parametr") != null) {
									prodCode.setParam1(products.getInteger("Parametr"));
								}
								// The first argument false is the counterpart of the true used for
								// the 119 link row saves above.
								prodCode.save(false, connection, false);
							}							
						}						
					}		
					
					// All writes for this rule are committed here. Commit errors are rethrown by
					// commitQuietly and roll the import back.
					commitQuietly(connection);		
				
					// The import counts as incomplete when any product or assortment was skipped.
					boolean isSuccess = true;					
					if (notSavedTowsCode.size() > 0 || notSavedAsotrm.size() > 0) {
						isSuccess = false;
					}
					// Logged after the commit, so the message describes rows that were actually
					// stored.
					logRuleImported(logger, isUpdate, type, localRuleId, isSuccess);

					// New image names from the payload, plus the names the rule held before an
					// update.
					params = new RuleImages(params119Name, imageParams);
					
					if (isSuccess == false) {
						// An incomplete rule that is inactive or expired gets the
						// NoWriteExternalId status, matching the log text that says later imports
						// will not retry its items. An incomplete active rule gets
						// WriteExternalId.
						ImportStatus writeExternal = isInactive ? ImportStatus.InCompleted_NoWriteExternalId : ImportStatus.InCompleted_WriteExternalId;
						return new RuleImportResult(localRuleId, type, extId, writeExternal, name, params, notSavedTowsCode, notSavedAsotrm);
					}
					else {
						return new RuleImportResult(localRuleId, type, extId, ImportStatus.Completed, name, params);
					}																								
				}
			}
		}catch(ServiceException ex){
			// Aborts for missing items arrive here as ServiceException; they are rethrown with the
			// same message after the rollback.
			rollbackQuietly(connection);
			throw new ServiceException(ex.getMessage(), ex);
		}
		catch (Exception ex) {
			rollbackQuietly(connection);
			throw new ServiceException("Zapis reguły rabatowej systemu lojalnościowego.", ex);
		}
		// Reached only when the rule was skipped, with no writes made; the rollback ends the
		// transaction opened at the start.
		rollbackQuietly(connection);
		return null;
	}	
	
	/**
	 * Two rules count as the same when both Type and Priority match. Both values are unboxed, so
	 * each record must carry them.
	 */
	private static boolean hasSameTypeAndPriority(DataRecord Rule1, DataRecord Rule2) {
		// Inny typ zwróc false
		if (Rule1.getInteger("Type").intValue() != Rule2.getInteger("Type").intValue()){
			return false;
		}
		// Inny priorytet zwróc false
		if (Rule1.getInteger("Priority").intValue() != Rule2.getInteger("Priority").intValue()){
			return false;
		}
		return true;	
	}

	/**
	 * Logs at SEVERE level. The appended sentence depends on isInactive and says whether a later
	 * import will try to save the product again.
	 */
	private static void logMissingProductByExtId(AppLogger logger, String ruleId, String extProd, boolean isInactive) {
		String addonInfo = "";
		if (isInactive) {
			addonInfo = "Upłynął termin ważności reguły lub reguła jest nieaktywna dlatego przy kolejnym imporcie nie nastąpi próba zapisania tej pozycji.";
		}
		else {
			addonInfo = "Przy kolejnym imporcie nastąpi próba zapisania tej pozycji.";
		}
		String msgLog = "Nie zaimportowano pozycji towaru przypisanej do reguły o identyfikatorze zewnętrznym [" + ruleId + "], " +
				"ponieważ w bazie lokalnej nie istnieje towar o identyfikatorze zewnętrznym [" + extProd + "]," +
				" który jest powiązany z regułą. " +
				"Reguła będzie działała bez tej pozycji. " + addonInfo;    								
		logger.log(Level.SEVERE, msgLog);		
	}

	/**
	 * Same as logMissingProductByExtId, but it names the product by barcode.
	 */
	private static void logMissingProductByBarcode(AppLogger logger, String ruleId, String barCode, boolean isInactive) {
		String addonInfo = "";
		if (isInactive) {
			addonInfo = "Upłynął termin ważności reguły lub reguła jest nieaktywna dlatego przy kolejnym imporcie nie nastąpi próba zapisania tej pozycji.";
		}
		else {
			addonInfo = "Przy kolejnym imporcie nastąpi próba zapisania tej pozycji.";
		}
		String msgLog = "Nie zaimportowano pozycji towaru przypisanej do reguły o identyfikatorze zewnętrznym [" + ruleId + "], " +
				"ponieważ w bazie lokalnej nie istnieje towar o kodzie kreskowym zewnętrznym [" + barCode + "]," +
				" który jest powiązany z regułą. " +
				"Reguła będzie działała bez tej pozycji. " + addonInfo;    								
		logger.log(Level.SEVERE, msgLog);		
		
	}

	/**
	 * Assortment counterpart of the product messages, with the same retry wording chosen by
	 * isInactive.
	 */
	private static void logMissingAssortment(AppLogger logger, String ruleId, String missAs, boolean isInactive) {
		String reason = "";
		if (isInactive) {
			reason = "Upłynął termin ważności reguły lub reguła jest nieaktywna dlatego przy kolejnym imporcie nie nastąpi próba zapisania tego asortymentu.";
		}
		else {
			reason = "Przy kolejnym imporcie nastąpi próba zapisania tego asortymentu. ";
		}
		String msgLog = "Nie zaimportowano asortymentu przypisanego do reguły o identyfikatorze zewnętrznym [" + ruleId + "], " +
				"ponieważ w bazie lokalnej nie istnieje asortyment o nazwie [" + missAs + "]," +
				" który jest powiązany z regułą. " +
				"Reguła będzie działała bez tego asortymentu. " + reason + "";    								
		logger.log(Level.SEVERE, msgLog);		
	}

	/**
	 * Logs one INFO line per imported rule. Updates note when the rule was incomplete, and new
	 * rules append the type label instead.
	 */
	private static void logRuleImported(AppLogger logger, boolean isUpdate, Integer type, int localRuleId, boolean isSuccess) {
		String rodzaj = "";		
		// Types 1–3, 10, 15 and 17 are labelled points rules, 100–112 embedded discounts, and
		// everything else plain discount rules.
		if (isPointsRuleType(type) || isSpecialRuleType(type)) {
			rodzaj = " punktowe ";
		}
		else if (isEmbeddedDiscountType(type)) {
			rodzaj = " rabatowe wbudowane ";			
		}
		else {
			rodzaj = " rabatowe ";
		}		
		if (isUpdate) {
			// Aktualizuj
			String msgLog = "[Reguły" + rodzaj + " systemu lojalnościowego] aktualizacja reguły id = [" + localRuleId + "]";
			if (isSuccess == false) {
				msgLog += ". Reguła nie w pełni zaimportowana. ";
			}
			logger.log(Level.INFO, msgLog);
		}
		else {
			// Only new rules get a type description, and it is non-empty only for the embedded
			// types.
			String typeNazwa = describeDiscountType(type);
			logger.log(Level.INFO, "[Reguły" + rodzaj + " systemu lojalnościowego] import reguły id = [" + localRuleId + "]" + typeNazwa);
		}		
	}
	
	/**
	 * Types 1, 2 and 3; used only for the log category.
	 */
	private static boolean isPointsRuleType(Integer type) {
		switch (type.intValue()) {
			case 1:
			case 2:
			case 3: {
				return true;
			}
			default: {
				return false;
			}
		}				
	}

	/**
	 * Types 10, 15 and 17, which logRuleImported groups with the points rules.
	 */
	private static boolean isSpecialRuleType(Integer type) {
		switch (type.intValue()) {
			case 10:
			case 15:
			case 17: {
				return true;
			}
			default: {
				return false;
			}
		}				
	}

	/**
	 * The same 100–112 range that excludedTypesSql keeps out of most queries.
	 */
	private static boolean isEmbeddedDiscountType(Integer type) {
		switch (type.intValue()) {
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110: 								
			case 111: 
			case 112: {
				return true;
			}
			default: {
				return false;
			}
		}					
	}

	/**
	 * Returns a log suffix naming the embedded discount type, or an empty string for any other
	 * type.
	 */
	private static String describeDiscountType(Integer type) {
		switch (type.intValue()) {
			case 100: {				
				return ", typ = [Rabat procentowy z ręki na paragon] ";
			}
			case 101: {
				return ", typ = [Rabat procentowy z ręki na pozycje] ";
			}
			case 102: {
				return ", typ = [Rabat procentowy z widełek rabatowych] ";
			}
			case 103: { 
				return ", typ = [Rabat procentowy z kartoteki klienta] ";
			}
			case 104: { 
				return ", typ = [Rabat procentowy z kartoteki towaru] ";
			}
			case 105: {
				return ", typ = [Rabat procentowy z poziomów rabatu] ";
			}
			case 106: {
				return ", typ = [Rabat procentowy z reguł rabatowych] ";
			}
			case 107: {
				return ", typ = [Zmiana ceny z ręki] ";
			}
			case 108:{
				return ", typ = [Rabat kwotowy na paragon] ";
			}
			case 109: {
				return ", typ = [Rabat kwotowy kuponowy na paragon] ";
			}
			case 110:{
				return ", typ = [Narzut procentowy na paragon] ";
			}
			case 111:{
				return ", typ = [Narzut procentowy na pozycje] ";
			}
			case 112:{
				return ", typ = [Narzut kwotowy na paragon] ";
			}
			default: {
				return "";
			}
		}
	}

	/**
	 * Always logs at SEVERE level and throws. In importLoyaltyRule the throw reaches the catch,
	 * which rolls back the rule import.
	 */
	private static void failMissingAssortments(AppLogger logger, String ruleId, boolean isSales) throws ServiceException {
		String asorSales = "";
		if (isSales) {
			asorSales = " wyzwalających  ";
		}
		String msg = "Nie zaimportowano reguły o identyfikatorze zewnętrznym [" + ruleId + "]," +
				" ponieważ w bazie lokalnej nie istnieje jeden z asortymentów " + asorSales +
						" ,który jest powiązany z regułą. Import reguł został wstrzymany." ;    								
		
		logger.log(Level.SEVERE, msg);
		throw new ServiceException(msg);
	}

	/**
	 * Throws only when no local product id was found; otherwise the caller goes on to insert the
	 * product row.
	 */
	private static void failIfProductMissing(AppLogger logger, String ruleId, DataRecord prod, Integer usvedProdId) throws ServiceException {
		if (usvedProdId == null) {
			String msg = "Nie zaimportowano reguły o identyfikatorze zewnętrznym [" + ruleId + "]," +
					" ponieważ w bazie lokalnej nie istnieje towar o identyfikatorze zewnętrznym [" + String.valueOf(prod.getInteger("TowId")) + "]," +
							" który jest powiązany z regułą. Import reguł został wstrzymany." ;
			logger.log(Level.SEVERE, msg);
			throw new ServiceException(msg);
		}
	}

	/**
	 * Barcode counterpart of failIfProductMissing.
	 */
	private static void failIfBarcodeMissing(AppLogger logger, String ruleId, Integer foundProd, String barcode) throws ServiceException {
		if (foundProd == null) {
			String msg = "Nie zaimportowano reguły o identyfikatorze zewnętrznym [" + ruleId + "]," +
					" ponieważ w bazie lokalnej nie istnieje towar o kodzie kreskowym zewnętrznym [" + barcode + "]," +
							" który jest powiązany z regułą. Import reguł został wstrzymany." ;    								
			logger.log(Level.SEVERE, msg);
			throw new ServiceException(msg);
		}
	}
	
	
	
	
	
	static int deleteRulesExcept(ArrayList<String> exceptRuleExtIds, Row connection, boolean closeConnection)throws ServiceException {
		// Delete statement		
		String query = "DELETE FROM Config";
		// The group name is spliced in as a literal, while rule names are bound as parameters
		// below.
		query += " WHERE ParamGroup = " + quotedGroupName;
		for(String extId : exceptRuleExtIds){
			query += " AND ParamName != ?"; 
		}	
		try {
			// The statement is closed in the inner finally even when executeUpdate fails.
			PreparedStatement statement = connection.prepareStatement(query);
			try {
				int index = 1;
				for(String extId : exceptRuleExtIds){
					statement.setString(index++, externalIdPrefix + extId);
				}
				return statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (SQLException ex) {
			throw new ServiceException("Usuwanie reguł rabatowych systemu lojalnościowego przez wymianę danych", ex);			
		} catch (ConnectionException ex) {
			throw new ServiceException("Usuwanie reguł rabatowych systemu lojalnościowego przez wymianę danych.", ex);			
		}finally{
			if (closeConnection){
				connection.close();
			}
		}
	}
	
	
	static DataRecord[] loadConfigDiscountRules(Row con, boolean closeCon) throws ServiceException {
		// Reads every Config rule of the group and keeps only RuleType 2. For each one it returns
		// a new record holding threshold, rate and discount level.
		try {
			ResultCursor resultsCursor = ConfigStore.load(con, configTableName, groupName);
			// Pobierz wymagane dane z kursora.
			ArrayList<DataRecord> DRules = new ArrayList<DataRecord>();
			while (resultsCursor.next()) {
				DataRecord configAttributes = (DataRecord) resultsCursor.get();
				try{
					DataRecord DPosRule  = decodeRuleValue(configAttributes.getString("value"));
					// Entries without RuleType, or with any other type, are left out; a missing
					// RuleType throws inside the try and the entry is skipped.
					if (DPosRule.getInteger("RuleType") == 2) {
						StructValue DPosRule2 = new StructValue();
						DPosRule2.put("ThresholdValue", DPosRule.getNumber("ThresholdValue"));
						DPosRule2.put("DiscountRate", DPosRule.getNumber("DiscountRate"));
						DPosRule2.put("DiscountLevel", DPosRule.getInteger("DiscountLevel"));
						DRules.add(DPosRule2);
					}
				} catch (Exception ex) {
					// An entry that fails to decode is printed and skipped, so one bad row does
					// not stop the others.
					ex.printStackTrace();
				}
			}
			resultsCursor.close();			
			// The array is built as StructValue[] and returned through the DataRecord[] type.
			return (DataRecord[])DRules.toArray(new StructValue[DRules.size()]);
		} catch (DbException ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
		} catch (DataException2 e) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", e);
		}
		finally{
			if (closeCon){
				con.close();
			}
		}
	}
	
	static DataRecord[] loadRulesForCustomer(boolean retursForAllCustomers, LoyaltyPointFilter isLoayltyPointFilter, KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws ServiceException {
		// With the flag false, returns active current rules with no card type, narrowed by the
		// loyalty filter. With it true, returns every Branch 1 non-embedded rule, inactive and
		// expired ones included. Either way the cursor is fully drained.
		try {
			ResultCursor resultsCursor = null;
			if (!retursForAllCustomers) {
				resultsCursor = queryRulesByLoyaltyFilter(isLoayltyPointFilter, connection, false);
			}
			else {
				resultsCursor = queryRulesModifiedAfter(connection, false, null, false);
			}
			// Pobierz wymagane dane z kursora.
			ArrayList<DataRecord> DRules = new ArrayList<DataRecord>();
			while (resultsCursor.next()) {
				DataRecord configAttributes = (DataRecord) resultsCursor.get();
				DRules.add(configAttributes);
			}
			resultsCursor.close();			
			return (DataRecord[])DRules.toArray(new DataRecord[DRules.size()]);
		} catch (DataException2 ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
		}
		finally{
			if (closeConnection){
				connection.close();
			}
		}
	}

	
	static DataRecord[] loadRulesByFilter(int isActive, DiscountReason[] rulesType, PeriodFilter periodDateFilter, CalendarDate byDate1, CalendarDate byDate2, Row connection) throws ServiceException {
		// isActive -1 means no filter on IsActive. The discount reasons are mapped to numeric
		// types through PromotionRegistry.
		try {
			ArrayList<Integer> ruleTypes =  new ArrayList<Integer>();
			for (DiscountReason rt : rulesType) {
				ruleTypes.add(PromotionRegistry.typeValue(rt));
			}			
			ArrayList par = new ArrayList();
			// sql		
			String sql = "SELECT * FROM PointsRule ";
			sql += " WHERE Branch = 1";
			sql += " AND Type IN " + SqlLists.toInClause(ruleTypes, false);
			// czy aktywna
			if (isActive != -1) {
				sql += " AND IsActive = " + isActive;
			}
			// kiedy
			if (periodDateFilter != PeriodFilter.WSZYSTKIE) {
				// Current rules have started and have not reached Date2 yet; NULL ends are open.
				if (periodDateFilter == PeriodFilter.AKTUALNE) {
					CalendarDate nowDate = CalendarDates.now();
					sql += " AND (";					
					sql += " ( Date1 IS NULL OR Date1 <=:dDate1 ) ";
					sql += " AND ";
					sql += " ( Date2 IS NULL OR Date2 >:dDate2 ) ";
					sql += ")";
					par.add(SqlQueries.param("dDate1", nowDate));
					par.add(SqlQueries.param("dDate2", nowDate));
				}
				else if (periodDateFilter == PeriodFilter.ZAKONCZONE) {
					CalendarDate nowDate = CalendarDates.now();
					sql += " AND (";					
					sql += " ( Date2 IS NOT NULL AND Date2 <:dDate2 ) ";					
					sql += ")";					
					par.add(SqlQueries.param("dDate2", nowDate));
				}
				else if (periodDateFilter == PeriodFilter.PRZYSZLE) {
					CalendarDate nowDate = CalendarDates.now();
					sql += " AND (";					
					sql += " ( Date1 IS NOT NULL AND Date1 > :dDate1 ) ";					
					sql += ")";
					par.add(SqlQueries.param("dDate1", nowDate));
				}
				else if (periodDateFilter == PeriodFilter.ODDATY) {
					sql += " AND (";					
					sql += " ( Date1 IS NULL OR Date1 >:dDate1 ) ";
					sql += " AND ";
					sql += " ( Date2 IS NULL OR Date2 <:dDate2 ) ";
					sql += ")";				
					par.add(SqlQueries.param("dDate1", byDate1));
					par.add(SqlQueries.param("dDate2", byDate2));
				}
			}
			
			// Rows are built by the header converter rather than PointsRuleConverter.
			ResultCursor cursor = SqlQueries.query(connection, sql, par, new PointsRuleHeaderConverter(connection), false);
			// Pobierz wymagane dane z kursora.
			ArrayList<DataRecord> DRules = new ArrayList<DataRecord>();
			while (cursor.next())
				DRules.add((DataRecord)cursor.get());
			cursor.close();					
			DataRecord[] result = (DataRecord[])DRules.toArray(new DataRecord[DRules.size()]);
			return result;
	       } 
		catch (Exception ex) {
			throw new ServiceException("Odczyt reguł M/platform", ex);
		} finally {
			// The connection is closed in every case, with no flag as in the other loaders.
			connection.close();
        }		
	}	
	
	static DataRecord[] loadRulesByTypeIds(KeyMatcher lookupKeys, int[] ruleTypes, LoyaltyPointFilter isLoayltyPointFilter, Row connection, boolean closeConnection) throws ServiceException {
		// Drains queryRulesByTypeIds into an array and closes the cursor before the connection may
		// be closed.
		try {
			ResultCursor rulesCursor = queryRulesByTypeIds(connection, ruleTypes, isLoayltyPointFilter, false);
			// Pobierz wymagane dane z kursora.
			ArrayList<DataRecord> DRules = new ArrayList<DataRecord>();
			while (rulesCursor.next()) {
				DataRecord configAttributes = (DataRecord) rulesCursor.get();
				DRules.add(configAttributes);
			}
			rulesCursor.close();			
			return (DataRecord[])DRules.toArray(new DataRecord[DRules.size()]);
		} catch (DataException2 ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
		}
		finally{
			if (closeConnection){
				connection.close();
			}
		}		
	}	
	
	private static ArrayList<Integer> loadValidCardTypes(String idAccount, KeyMatcher lookupKeys, Row connection) throws DbException {
			// Returns the card types of the account's customer that are valid now, an empty list
			// when none are, or null when no customer is found.
			ResultCursor custachCursor = Customers.findByAccount(idAccount, lookupKeys, connection, false);			
			ItemKey customerToUseId = null;			
			while (custachCursor.next()) {
					// Only the first matching customer is used; further rows are read past without
					// effect.
					if(customerToUseId == null){
						DataRecord customer = custachCursor.get(); 
						customerToUseId = customer.getKey("customerid");	
					}
			}
			custachCursor.close();
			// nie znaleziono nic
			if(customerToUseId == null){
				return null;				
			}
			// znalezienie kontrahenta
			DataRecord cstToUse = Customers.load(customerToUseId, connection, lookupKeys, false, false);
			// uzbieraj typy kart
			ArrayList <Integer>foundCardTypeIds = new ArrayList<Integer>();
			if(cstToUse.contains("cards")){
				DbList cards = cstToUse.getList("cards");
				for(int i = 0; i< cards.size(); i++){
					DataRecord c = (DataRecord) cards.get(i);
					// data od & data do i karta aktywna
					if(c.contains("ValidFrom") && c.contains("Date")){
						CalendarDate dateFrom = CalendarDates.of(c.getDate("ValidFrom"));
						CalendarDate dateExp = CalendarDates.of(c.getDate("Date"));
						CalendarDate current = CalendarDates.now();
						// A card is skipped when now compares as -1 to ValidFrom or as 1 to Date;
						// otherwise its type is kept.
						if(current.compareTo(dateFrom) == -1 || current.compareTo(dateExp) == 1){
							continue;
						}
						foundCardTypeIds.add(c.getInteger("CardType"));
					}
				}
			}
			return foundCardTypeIds;					
	}
			        
	
	static DataRecord[] loadRulesByCardNumber(String cardNumber, Integer dBranch, boolean fetchAccount,  KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws ServiceException {
		// Resolves the card to one card type, then returns that type's rules together with the
		// rules for all cards. An unresolved card gives an empty array.
		try {		
			Integer cardType = findCustomerCardType(cardNumber, dBranch, fetchAccount,  lookupKeys, connection);
			if (cardType == null) {
				return new DataRecord[0];
			}
			ArrayList<Integer> cardTypes = new ArrayList<Integer>();
			cardTypes.add(cardType);
			return loadRulesByCardTypes(cardTypes, connection, false);
	   }
	   catch (DbException ex) {
			throw new ServiceException("Odczyt reguł na podstawie numeru karty i identyfikatora konta", ex);
	   }
	   catch (DataException2 e) {
			throw new ServiceException("Odczyt reguł rabatowych numeru karty i identyfikatora konta", e);
	   }
	   finally{
			if (closeConnection){
				connection.close();
			}
	   }
	}
	
	static DataRecord[] loadRulesByCustomerId(String idAccount, KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws ServiceException {
		// An unknown account gives an empty array. A known customer with no valid cards passes an
		// empty list, which still returns the rules for all cards.
		try {
	    	ArrayList<Integer> validCardTypes = loadValidCardTypes(idAccount, lookupKeys, connection);
	    	if (validCardTypes == null) {
	    		// nie znaleziono klienta - brak reguł
	    		return new DataRecord[0];
	    	}
			return loadRulesByCardTypes(validCardTypes, connection, false);	    	
	   }
	   catch (DbException ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
	   }
	   catch (DataException2 e) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", e);
	   }
	   finally{
			if (closeConnection){
				connection.close();
			}
	   }
	}

	
	
	static DataRecord[] loadDiscountRulesByCard(String cardNumber, Integer dBranch, boolean byMatch,  KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws ServiceException {
		// The card's type value is passed as the discount level, so the result is the Config type
		// 1 rules of that level.
		try {		
			// Pobierz typ karty, następnie wyszukaj reguły powiązane z tymi kartami.
			Integer cardType = findCustomerCardType(cardNumber, dBranch, byMatch,  lookupKeys, connection);
			if (cardType == null) {
				return new DataRecord[0];
			}
			return loadDiscountRulesByLevel(connection, cardType);
	   }
	   catch (DbException ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
	   }
	   catch (DataException2 e) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", e);
	   }
	   finally{
			if (closeConnection){
				connection.close();
			}
	   }
	}
	
	static DataRecord[] loadDiscountRulesByCustomer(String customerId, KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws ServiceException {
		// The account must resolve to exactly one customer, whose DiscountLevel then selects the
		// Config type 1 rules.
		try {
			// 1 Pobierz poziom rabatu na podstawie customerId,
			// 2 Wczytaj z Configu reguły rabatowe i zwróc te o odpowiednim poziomie rabatu			
			Integer findDiscountLevel = findDiscountLevelOfCustomer(customerId, lookupKeys, connection);
			if (findDiscountLevel == null) {
				return new DataRecord[0];
			}
			return loadDiscountRulesByLevel(connection, findDiscountLevel);	    	
	   }
	   catch (DbException ex) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", ex);
	   }
	   catch (DataException2 e) {
			throw new ServiceException("Odczyt reguł rabatowych dla nowego klienta", e);
	   }
	   finally{
			if (closeConnection){
				connection.close();
			}
	   }
	}

	private static DataRecord[] loadDiscountRulesByLevel(Row connection, Integer discountLevel) throws DbException {
			// Scans every Config rule of the group and keeps type 1 rules whose DiscountLevel
			// equals the given level, returning threshold, rate and the permanent flag.
			ResultCursor resultsCursor = ConfigStore.load(connection, configTableName, groupName);
			// Pobierz wymagane dane z kursora.
			ArrayList<DataRecord> DRules = new ArrayList<DataRecord>();
			while (resultsCursor.next()) {
				DataRecord configAttributes = (DataRecord) resultsCursor.get();
				try{
					DataRecord DPosRule  = decodeRuleValue(configAttributes.getString("value"));
					// Dodaj tylko rabatowe reguły zgodne z poziomem rabatowym
					if (DPosRule.getInteger("RuleType") == 1 && (discountLevel.intValue() == DPosRule.getInteger("DiscountLevel")) ) {
						StructValue DPosRule2 = new StructValue();
						DPosRule2.put("ThresholdValue", DPosRule.getNumber("ThresholdValue"));
						DPosRule2.put("DiscountRate", DPosRule.getNumber("DiscountRate"));
						DPosRule2.put("IsDiscountPermanent", DPosRule.getBoolean("IsDiscountPermanent"));
						DRules.add(DPosRule2);
					}
				} catch (Exception ex) {
					// Bad entries are printed and skipped, as in loadConfigDiscountRules.
					ex.printStackTrace();
				}
			}
			resultsCursor.close();			
			return (DataRecord[])DRules.toArray(new StructValue[DRules.size()]);
	}
	
	private static Integer findDiscountLevelOfCustomer(String customerId, KeyMatcher lookupKeys, Row connection) throws DbException {
		// Requires exactly one account match; zero or several matches return null, so no rules are
		// assigned.
		ResultCursor custachCursor = Customers.findByAccount(customerId, lookupKeys, connection, false);
		int foundCount = 0;
		ItemKey customerToUseId = null;		
		while (custachCursor.next()) {
				foundCount += 1;
				DataRecord customer = custachCursor.get(); 
				customerToUseId = customer.getKey("customerid");	
		}		
		custachCursor.close();
		// nie znalazł - nie zezwalaj na przypisanie
		if (foundCount != 1) {
			return null;
		}
		// Pobierz klienta po customerId
		DataRecord customerToUse = Customers.load(customerToUseId, connection, lookupKeys, false, false);
		return customerToUse.getInteger("DiscountLevel");
	}
	
	private static Integer findCustomerCardType(String cardNumber, Integer dBranch, boolean fetchAccount, KeyMatcher lookupKeys, Row connection) throws DbException {				
		// Returns the CustomerCardType of the single customer matching the card. Zero or several
		// matches give null, and the value itself may also be null.
		ResultCursor customerCursor = Customers.findByCard(cardNumber, dBranch, fetchAccount, lookupKeys, connection, false);
		int foundCount = 0;
		Integer cardType = null;
		while (customerCursor.next()) {			
			foundCount += 1;
			DataRecord customer = customerCursor.get();
			cardType = customer.getInteger("CustomerCardType");
		}
		customerCursor.close();
		// nie znalazł - nie zezwalaj na przypisanie
		if (foundCount != 1) {
			return null;
		}
		return cardType;
	}	
	
	private static String encodeRuleValue(DataRecord DRule) {
		// Writes five fields in a fixed order. Level 3, threshold 100, rate 5 and a permanent
		// discount of type 1 give
		// "RuleType:1|DiscountLevel:3|ThresholdValue:100.00|DiscountRate:5.00|IsDiscountPermanent:Y".
		// The two amounts use the pattern 0.00.
		String ruleValue = "";
		String param = "RuleType";
		ruleValue += param + keyValueSeparator;
		ruleValue += DRule.getInteger(param) + fieldSeparator;
		param = "DiscountLevel";
		ruleValue += param + keyValueSeparator;
		ruleValue += DRule.getInteger(param) + fieldSeparator;
		param = "ThresholdValue";
		ruleValue += param + keyValueSeparator;
		ruleValue += Amounts.of(DRule.getNumber(param)).format("0.00") + fieldSeparator;
		param = "DiscountRate";
		ruleValue += param + keyValueSeparator;
		ruleValue += Amounts.of(DRule.getNumber(param)).format("0.00") + fieldSeparator;
		param = "IsDiscountPermanent";
		ruleValue += param + keyValueSeparator;
		ruleValue += (DRule.getBoolean(param) ? "Y" : "N");
		return ruleValue;
	}

	private static DataRecord decodeRuleValue(String ruleValue) throws Exception {
		// Rebuilds the record from encoded text. Keys are matched without regard to case, unknown
		// keys are ignored, and a repeated key keeps its last value. Any Throwable is wrapped in a
		// checked Exception.
		StructValue rt= null;
		try {
			rt = new StructValue();
			// "RuleType:1|DiscountLevel:3" splits into the pairs "RuleType:1" and
			// "DiscountLevel:3".
			String[] params = ruleValue.split("\\"+fieldSeparator);
   			for(int i = 0; i< params.length; i++){
   				String keyValuePair = params[i];
   				String[] valuePair = keyValuePair.split(keyValueSeparator);
   				String param = "RuleType";
   				if(valuePair[0].compareToIgnoreCase(param) == 0){
   					// Integer fields are read through Amounts.parse and then truncated with
   					// intValue.
   					rt.put(param, Integer.valueOf(Amounts.parse(valuePair[1]).intValue())); 
				}
   				param = "DiscountLevel";
   				if(valuePair[0].compareToIgnoreCase(param) == 0){
   					rt.put(param, Integer.valueOf(Amounts.parse(valuePair[1]).intValue())); 
				}
   				param = "ThresholdValue";
   				if(valuePair[0].compareToIgnoreCase(param) == 0){
   					rt.put(param, Amounts.parse(valuePair[1]).toDecimal()); 
				}
   				param = "DiscountRate";
   				if(valuePair[0].compareToIgnoreCase(param) == 0){
   					rt.put(param, Amounts.parse(valuePair[1]).toDecimal()); 
				}
   				param = "IsDiscountPermanent";
   				if(valuePair[0].compareToIgnoreCase(param) == 0){
   					// Only "Y", in any case, reads as true; any other value reads as false.
   					rt.put(param, Boolean.valueOf(valuePair[1].compareToIgnoreCase("Y") == 0)); 
				}
			}
		} catch (Throwable th) {
			throw new Exception("Dekodowanie reguły rabatowej systemu lojalnościowego", th);
		}
		return(rt);
	}

	static void deactivateAllRules(KeyMatcher keyMatcher, ImportLog logger, Row connection, boolean closeConnection) throws ServiceException {
		// Deactivates every active Branch 1 rule outside the embedded types and types 14, 15 and
		// 17. For each one it sets IsActive to 0 and removes its products, product codes and
		// non-119 params, all in one transaction.
		try {
			// Deaktywuj wszystkie reguły i usuń produkty oraz parametry
			ResultCursor cursorr = queryActiveRules(connection, false);
			// The cursor is opened before the transaction starts; the updates and deletes below
			// all run inside it.
			commitChecked(connection);
			while (cursorr.next()) {
				DataRecord idRow = cursorr.get();
				int ruleId = idRow.getNumber("RuleId").intValue();
				//
				String deaktRuleQuery = "UPDATE PointsRule SET IsActive = 0, LastUpdate = getdate() WHERE ruleId=:IdToUpdate";
				ArrayList par = new ArrayList();
				par.add(SqlQueries.param("IdToUpdate", ruleId));
				// LastUpdate is refreshed, so the change shows up in queries for rules changed
				// after a date.
				SqlQueries.execute(connection, deaktRuleQuery, par, "", false);
				// usuń produkty 
				ArrayList par2 = new ArrayList();
				par2.add(SqlQueries.param("IdToUpdate", ruleId));
				SqlQueries.execute(connection, "DELETE FROM PointsRuleProduct WHERE ruleId = :IdToUpdate", par2, "", false);
				// usuń kody produktów
				ArrayList par2c = new ArrayList();
				par2c.add(SqlQueries.param("IdToUpdate", ruleId));
				SqlQueries.execute(connection, "DELETE FROM PointsRuleProductCode WHERE ruleId = :IdToUpdate", par2c, "", false);
				// usuń parametry poza typem 119
				ArrayList par3 = new ArrayList();
				par3.add(SqlQueries.param("IdToUpdate", ruleId));
				// 119 link rows are kept, so a later import can still find the rule through its
				// link.
				SqlQueries.execute(connection, "DELETE FROM PointsRuleParam WHERE ruleId = :IdToUpdate AND PointsRuleParam.ParamType<>119", par3, "", false);
				logger.info("Dezaktywacja reguły o identyfikatorze [" + ruleId + "]");
			}
			// A single commit covers all rules; any failure before it rolls every rule back.
			commitQuietly(connection);
			if (cursorr != null) {
				cursorr.close();
			}
		} catch (ServiceException ex) {
			rollbackQuietly(connection);
			throw new ServiceException(ex.getMessage(), ex);
		} catch (Exception ex) {
			rollbackQuietly(connection);
			throw new ServiceException("Dezaktywacja reguł rabatowych systemu lojalnościowego.", ex);
		} finally {
			if (closeConnection) {
				connection.close();
			}
		}
	}
	
	
	private static ResultCursor queryActiveRules(Row connection, boolean closeConnection) throws ServiceException{		
		// Returns only RuleId values, with no converter. Types 14, 15 and 17 are left out on top
		// of the embedded discount types.
		try {
			ArrayList par = new ArrayList();
			par.add(SqlQueries.param("dIsActive", 1));
			par.add(SqlQueries.param("dBranch", 1));
			
			StringBuilder sql = new StringBuilder();
			sql.append(" SELECT PointsRule.RuleId FROM PointsRule ");
			sql.append(" WHERE PointsRule.IsActive=:dIsActive ");
			sql.append(" AND PointsRule.Branch=:dBranch ");
			sql.append(" AND PointsRule.Type NOT IN(14,15,17 )");
			sql.append(" AND PointsRule.Type NOT IN " + excludedTypesSql());
							
			return SqlQueries.query(connection, sql.toString(), par, (RowConverter)null, false);
		} catch (DbException ex) {
			throw new ServiceException(ex.getMessage(), ex);
		}finally{
			if (closeConnection){
				connection.close();
			}
		}				
	}
	
	static ResultCursor queryRulesChangedAfter(CalendarDate changeDate, KeyMatcher lookupKeys, Row connection, boolean closeConnection) throws DbException {
		// Unlike the other queries, this one selects only the embedded types 100–112, using IN
		// with excludedTypesSql. The date test is strict (>), and the final true is handed to
		// SqlQueries.query.
		ArrayList parameters = new ArrayList();
		//
		String sql = " SELECT * FROM PointsRule ";
		sql += " WHERE Branch = 1";            
		sql += " AND Type IN " + excludedTypesSql();
		if (changeDate != null) {
			sql += " AND LastUpdate  > :date";
			parameters.add(SqlQueries.param("date",changeDate));
		}		
		return  SqlQueries.query(connection, sql, parameters, new PointsRuleConverter(connection, false), true);
	}
	
	// lista typów rabatów wbudowanych (100-112) w formacie SQL
	public static String excludedTypesSql(){
		// Builds "( 100,101,102,103,104,105,106,107,108,109,110,111,112) " for use after IN or NOT
		// IN.
		StringBuffer _b = new StringBuffer();
		_b.append("( ");
		_b.append(100).append(","); // rabat procentowy z ręki na paragon
		_b.append(101).append(","); 
		_b.append(102).append(","); 
		_b.append(103).append(","); 
		_b.append(104).append(","); 
		_b.append(105).append(","); 
		_b.append(106).append(","); 
		_b.append(107).append(","); 
		_b.append(108).append(","); 
		_b.append(109).append(","); //-> rabat kwotowy kuponowy 
		_b.append(110).append(",");
		_b.append(111).append(",");
		// The last value has no trailing comma, so the list stays valid SQL.
		_b.append(112).append("");
		_b.append(") ");
		return _b.toString();
	}
	
	static ArrayList<String> loadRuleImageNames(Row connection, Integer ruleId) throws DbException {
		// Returns the Param2 file names of params 70 and 71, only while the rule is active; an
		// inactive or unknown rule gives an empty list.
		try{
			String sql  = "SELECT PointsRuleParam.Param2 ";
			sql += " FROM PointsRule ";
			sql += "  JOIN PointsRuleParam ON PointsRule.RuleId = PointsRuleParam.RuleId  ";
			sql += "  WHERE (PointsRuleParam.ParamType = :dParamType1 OR PointsRuleParam.ParamType = :dParamType2 ) ";
			sql += " AND PointsRule.IsActive = 1   ";
			sql += " AND PointsRule.RuleId =:dRuleId  ";
			ArrayList parameters = new ArrayList();
			// 70/71
			parameters.add(SqlQueries.param("dParamType1", 70));
			parameters.add(SqlQueries.param("dParamType2", 71));
			// rule id
			parameters.add(SqlQueries.param("dRuleId", ruleId));
			ResultCursor cursor = SqlQueries.query(connection, sql, parameters, (RowConverter)null, false);
			// Pobierz wymagane dane z kursora.
			ArrayList<String> fileNames = new ArrayList<String>();
			while (cursor.next()){
				DataRecord buff = cursor.get();
				fileNames.add(buff.getString("Param2"));						
			}
			cursor.close();
			return fileNames;
		}catch (DataException2 ex){
			// Data errors from reading rows are rethrown as DbException, the only checked
			// exception this method declares.
			throw new DbException("Odczyt nazw obrazków przypisanych do reguł PC-Loyalty", ex);    	
		}catch (DbException ex) {
			throw new DbException(ex.getMessage(), ex);
		} 
	}	

}
