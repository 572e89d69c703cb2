package pl.com.galnolix.pos72db;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DatabaseException;
import unnamed.DbVendor;
import unnamed.Row;
import unnamed.DbRecord;
import unnamed.SqlRunner;
import unnamed.StructValue;
import unnamed.ResultCursor;
import unnamed.DataRecord;

/**
 * Klasa reprezentująca rekord tabeli Category. 
 * 
 */
public class Category extends DbRecord implements Cloneable {
	
	/** nazwy kolumn w bazie danych, które zawierają timestampy */
	private String[] timestampColumns = {"Creation", "LastUpdate"};

	/** nazwy kolumn z datą ostatniej modyfikacji */
	private String[] lastUpdateColumns = {"LastUpdate"};
	
	/** kolumny klucza rekordu */
	private String[] keyColumns = {"CategoryId"};
	
	/** nazwa tabeli w bazie danych */
	private String tableName = "Category";
	
	/**
	 * Konstruktor, tworzenie nowej instancji lub klonowanie
	 * 
	 */    
    public Category() {
    	// Loading from an empty record gives a Category with no data. clone builds its copy on
    	// this constructor.
    	fillFrom(new StructValue());
    }
    
    /**
     * Tworzenie obiektu z obiektu danych <code>DataRecord</code>
     * @param dr 
     */
    public Category(DataRecord dr) {
    	fillFrom(dr);
    }    
    
    /**
     * ustawienie identyfikatora rekordu w bazie danych
     * 
     * @param CategoryId 
     */
    public void setCategoryId(Integer CategoryId) {
    	setValue("CategoryId", CategoryId);
    }

    /**
     * odczyt identyfikatora rekordu w bazie danych
     * 
     * @return
     */
    public Integer getCategoryId() {
    	return getInteger("CategoryId");
    }

    /**
     * Flaga oznaczająca, czy ten rekord jest aktywny
     * 
     * @param IsActive
     */
    public void setIsActive(int IsActive) {
    	setValue("IsActive", Integer.valueOf(IsActive));
    }
    
    /**
     *  External Id
     *	
     *	@return
     */
    public String getExternalId() {
    	return getString("ExternalId");
    }
    

    
    /**
     * wypełnia pola danymi z rekordu
     * 
     * @param dr
     */
    private void fillFrom(DataRecord dr) {
    	// A fresh map replaces any earlier values, so only the six fields loaded here remain.
    	// markLoaded runs only after all of them are filled.
    	values = new HashMap<String,Object>();

    	loadInteger("CategoryId", dr);
    	loadInteger("IsActive", dr);
    	loadString("Name", dr);
    	loadOptionalString("ExternalId", dr, true);
    	loadDate("Creation", dr);
    	loadDate("LastUpdate", dr);
        
    	markLoaded();
    }
    
	/**
	 * Wczytuje z bazy i tworzy wszystkie obiekty typu Category
	 *  
	 * @param row
	 * @param onlyActive - czy wczytać tylko aktywne obiekty (flaga IsActive ustawiona na 1)
	 *   
	 * @param closeRow
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<Category> findAll(Row row, boolean onlyActive, boolean closeRow) throws Exception {
		ArrayList<Category> ar = new ArrayList<Category>();
		ResultCursor res=null;
		try {
			String sql = "select * from Category order by CategoryId";
			// With onlyActive, only rows with IsActive equal to 1 are returned. Both queries order
			// by CategoryId.
			if(onlyActive)
				sql = "select * from Category where IsActive=1 order by CategoryId";
			
			res = SqlRunner.select(row, sql,SqlRunner.noParams(),null,false);
			
			while(res.next()) {
				ar.add(new Category(res.getRecord()));
			}
			res.close();

		} catch (Throwable t) {
			// Every failure, including runtime errors, is rewrapped in a plain Exception keeping
			// the message and cause. The finally block still closes row when closeRow is set.
			if (res != null) {
				try {
					res.close();
				} catch (Throwable ignored) {
				}
			}
			throw new Exception(t.getMessage(), t);
		} finally {
			if (closeRow)
				row.close();
		}
		return ar;
	}
	
	/**
	 * Zapisuje lub aktualizuje obiekt w bazie danych
	 *    
	 * @param checkForExist - czy sprawdzić, czy rekord już istnieje i w takim przypadku go zaktualizować
	 * @param row
	 * @param closeRow
	 * @throws DatabaseException
	 */
	public void save(boolean checkForExist, Row row, boolean closeRow) throws DatabaseException {
		
		try {

			if(checkForExist) {

				// zwykły ADD czy UPDATE?
				ArrayList<Object> keyValues = buildParams(true);

				String testQuery = "select CategoryId from " + tableName + " where CategoryId = :dCategoryId";

				boolean alreadyExists = false;

				// A null id cannot match an existing row, so the check is skipped and the record
				// is inserted.
				if(getCategoryId() != null) {
					alreadyExists = SqlRunner.selectOne(row, testQuery, keyValues,null, false) != null;
				}

				// On update, Creation is removed from the values first, so the stored creation
				// time is left as it was.
				if(alreadyExists) {
					// UPDATE
					// nie zapisuj Creation, <- Creation updateować nie można!
					removeValue("Creation");

					// teraz wykonywany jest update rekordu
					SqlRunner.execute(row, buildUpdateSql(true, tableName, keyColumns, lastUpdateColumns), keyValues, "", false);
				} else {
					String sql="";
					// On SQL Server, the prefix from buildIdentityInsertSql is put in front of the
					// insert. Other vendors get no prefix.
					if(row.getVendor() == DbVendor.MS_SQL_SERVER)
						sql = buildIdentityInsertSql(tableName, keyColumns, true);
					boolean useIdentityKeys = super.usesIdentity(tableName,	keyColumns);
					int Id = SqlRunner.execute(row, sql + buildInsertSql(tableName, timestampColumns, keyColumns), buildParams(false), useIdentityKeys ? (row.getIdentitySql()) : "", false);
					// -1 means no generated key came back, and the id set earlier is kept.
					if(Id != -1){
						setCategoryId(Id);
					}
				}
			} else {
				// Without checkForExist the record is always inserted, using the same steps as the
				// insert branch above.
				String sql="";
				if(row.getVendor() == DbVendor.MS_SQL_SERVER)
					sql = buildIdentityInsertSql(tableName, keyColumns, true);
				boolean useIdentityKeys = super.usesIdentity(tableName,	keyColumns);
				int Id = SqlRunner.execute(row, sql + buildInsertSql(tableName, timestampColumns, keyColumns), buildParams(false), useIdentityKeys ? (row.getIdentitySql()) : "", false);
				if(Id != -1){
					setCategoryId(Id);
				}
			}
			
			// markSaved runs only if nothing threw. The row is closed in either case when closeRow
			// is set.
			markSaved();

		} finally {
			if (closeRow)
				row.close();
		}
	}
	
    @Override
    public Object clone() {
    	// The copy starts from an empty record and then gets this record's values through
    	// copyValuesTo. The table name and column lists come from the field initializers.
    	Category other = new Category();
    	super.copyValuesTo(other.values);
    	return other;
    }
	
}
