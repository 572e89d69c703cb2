package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.DatabaseException;
import unnamed.Row;
import unnamed.SqlHelper;
import unnamed.StructValue;
import unnamed.DataException2;
import unnamed.RecordListFactory;
import unnamed.ItemKey;
import unnamed.DataRecord;
import unnamed.KeyMatcher;
import unnamed.CalendarDate;

/**
 * Dostęp do danych do tabeli PAYMENTPLAN
 * @see pl.com.galnolix.pos72db.PaymentPlanMapper
 * 
 */
public class PaymentPlanDb {
    /** Dostawca identyfikatorów, rozbija klucz paragonu na PosId i ReceiptId */
    private static KeyMatcher provider = null;
    
    /** SQL zwracający dane związane z planami płatności */
    private static String selectSql = 
          "SELECT * FROM PaymentPlan " +
          "WHERE PosId= ? AND ReceiptId = ? AND Ordinal = ?";
    
    /**
     * Zwraca dostawcę identyfikatorów
     */    
    private static KeyMatcher getProvider(){
        return provider;
    }
 
    /**
     * @param par Obiekt, za pomocą którego można dobierać wartości identyfikatorów
     */
    public static void setProvider(KeyMatcher par){
        // The provider is static, so one call configures every caller in the process and a later
        // call replaces it. Both public methods below dereference it, so it must be set before the
        // first lookup or insert.
        provider = par;
    }
    
   /**
     * Odtworzenie rekordu planu płatności z bazy na podstawie klucza. 
     * Do rekordu dołączany jest identyfikator paragonu.
     * @param dbc Połączenie z bazą danych
     * @param receiptId Kod dokumentu w bazie do odtworzenia
     * @param ordinal Ordinal dokumentu w bazie do odtworzenia
     * @param toClose Czy zamykać połączenie po zakończeniu czy nie
     * @return Dane odtworzone lub <code>null</code>
     */
    public static DataRecord findPaymentPlan(Row dbc,ItemKey receiptId,int ordinal,boolean toClose) throws DatabaseException{
        ArrayList<Object> parameters = new ArrayList<Object>();
        DataRecord dr = null;
        try{
            //Przygotuj parametry zapytania
            int[] ident = getProvider().getIds(receiptId);
            // ident[0] binds to PosId and ident[1] to ReceiptId, matching the order of the
            // placeholders in selectSql.
            parameters.add(SqlHelper.intParam(1,ident[0]));
            parameters.add(SqlHelper.intParam(2,ident[1]));
            
            parameters.add(SqlHelper.intParam(3, ordinal));

            //Wykonaj właściwe zapytanie SQL
            dr = SqlHelper.selectOne(dbc,selectSql,parameters,new PaymentPlanMapper(),toClose);
            // No matching row is reported as null, not as an exception.
            if (dr == null)
                return null;
            //Zbuduj strukturę przekazującą identyfikator paragonu, którego
            //dotyczy plan płatności
            StructValue keys = new StructValue();
            // The mapped row holds only Ordinal and the plan columns, so the receipt key is
            // attached to say which receipt the plan belongs to.
            keys.setIdentifier("receiptId", receiptId);
            return RecordListFactory.addKeys(dr,keys);
        }catch(DataException2 e){
            // A DataException2 is printed and turned into null, so a failed lookup looks like a
            // missing row. A DatabaseException still propagates.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Wstawienie rekordu do tabeli PAYMENTPLAN
     * 
     * @param dbc
     * @param receiptId
     * @param ordinal
     * @param pDocDate
     * @param pPaymentState
     * @param toClose
     * @throws DatabaseException
     * @throws DataException2 - w przypadku niepowodzenia, zwrócenie wyjątku do metody, z której została wywołana
     */
    public static void insertPaymentPlan(Row dbc, ItemKey receiptId,
    					int ordinal, CalendarDate pDocDate, int pPaymentForm, int type, int completed,
    					boolean toClose) throws DatabaseException, DataException2 {
    	
    	String sql =
                "INSERT INTO PaymentPlan(PosId,ReceiptId,Ordinal,Type,PaymentDate,PaymentFormType,Completed) " +
                "VALUES (?,?,?,?,?,?,?)";
    	
    	ArrayList<Object> parameters = new ArrayList<Object>();
    	
    	// Unlike findPaymentPlan, a DataException2 here is not caught and reaches the caller.
    	int[] ident = getProvider().getIds(receiptId);
            parameters.add(SqlHelper.intParam(1,ident[0]));
            parameters.add(SqlHelper.intParam(2,ident[1]));
            // Indexes follow the INSERT column list: PosId, ReceiptId, Ordinal, Type, PaymentDate,
            // PaymentFormType, Completed. pDocDate goes to PaymentDate and pPaymentForm to
            // PaymentFormType.
            parameters.add(SqlHelper.intParam(3, ordinal));
            parameters.add(SqlHelper.intParam(4, type));
            parameters.add(SqlHelper.dateParam(5, pDocDate));
            parameters.add(SqlHelper.intParam(6, pPaymentForm));
            parameters.add(SqlHelper.intParam(7, completed));
        
            // toClose is passed through, so the caller decides whether the connection is closed.
            SqlHelper.execute(dbc, sql, parameters, "", toClose);
    }
}
