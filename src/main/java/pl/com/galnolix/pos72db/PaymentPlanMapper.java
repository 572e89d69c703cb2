package pl.com.galnolix.pos72db;

import java.sql.Date;

import unnamed.SqlHelper;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

/**
 * Mapuje dane z tabeli na obiekty używane przez kod programu.
 * Mapuje plan płatności dla pojedynczego paragonu. 
 */
class PaymentPlanMapper implements RowMapper {
 
    /**
     * Konstruktor
     */
    public PaymentPlanMapper() {
        
    }
    
    /**
     * Przygotowuje strukturę rekordu bazy dla przetwarzanych danych
     * @param columns Szablon z wszystkimi dostępnymi informacjami o zwczesnej
     *                kolumnie
     * @return Struktura rekordu do wypełnienia danymi z bazy
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        // The template argument is ignored and a new layout is built on each call. Positions 0 to
        // 4 match the five slots returned by mapRow: Ordinal, PaymentFormType, date, Completed,
        // Type.
        RowMetadata mc = RecordListFactory.newMetadata();
        
        mc.add("Ordinal", SqlHelper.column(0, DbType.INTEGER));
        mc.add("PaymentFormType", SqlHelper.column(1, DbType.INTEGER));
        mc.add("PaymentToDate", SqlHelper.column(2, DbType.DATE));
        mc.add("Completed", SqlHelper.column(3, DbType.INTEGER));
        mc.add("Type", SqlHelper.column(4, DbType.INTEGER));
        return mc;
    }
    @Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }
    
    /**
     * Przetwarza wiersz bazy w wiersz kodu
     * @param struct Struktura opisująca format danych przekazywanych
     * @param data   Wiersz danych z bazy
     * @return Wiersz z danymi przetworzonymi na bardziej użyteczny format
     */
    @Override
    public Object[] mapRow(RowMetadata struct, Object[] data) {
        // Nulls get defaults: Ordinal and PaymentFormType become 1, Completed and Type become 0,
        // and a missing date stays null. A non-null numeric value must be an Integer, or the cast
        // throws ClassCastException.
        Object[] ar = new Object[5];
        Object value;

        value = data[struct.get("Ordinal").getIndex()];
        if (value == null)
            ar[0] = new Integer(1);
        else 
            ar[0] = new Integer(((Integer)value).intValue());

        value = data[struct.get("PaymentFormType").getIndex()];
        if (value == null)
            ar[1] = new Integer(1);
        else 
            ar[1] = new Integer(((Integer)value).intValue());
            
        value = data[struct.get("PaymentDate").getIndex()];
        if (value == null)
            ar[2] = null;
        else 
            ar[2] = (Date)value;
        
        value = data[struct.get("Completed").getIndex()];
        if (value == null)
            ar[3] = new Integer(0);
        else 
            ar[3] = new Integer(((Integer)value).intValue());
 
        value = data[struct.get("Type").getIndex()];
        if (value == null)
            ar[4] = new Integer(0);
        else 
            ar[4] = new Integer(((Integer)value).intValue());
            
        return ar;
    }
    
 }
