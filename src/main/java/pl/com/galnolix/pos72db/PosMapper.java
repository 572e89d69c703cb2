package pl.com.galnolix.pos72db;

import unnamed.SqlHelper;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;
import unnamed.KeyMatcher;

/**
 * Mapuje listę kas z bazy danych do formatu wymaganego przez program.
 */
class PosMapper implements RowMapper {

    /**
     * Turns the integer PosId into a key. mapRow dereferences it, so it must be set.
     */
    KeyMatcher  provider = null;
    
    /**
     * Konstruktor
     */
    PosMapper(KeyMatcher provider){
        this.provider = provider;
    }
    
    /**
     * Przygotowuje strukturę rekordu bazy dla przetwarzanych danych
     * @param columns Szablon z wszystkimi dostępnymi informacjami o zwczesnej
     *                kolumnie
     * @return Struktura rekordu do wypełnienia danymi z bazy
     */    
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        // Positions 0 to 7 match the eight slots of the mapped array, with the group columns in 5
        // to 7.
        RowMetadata mc = RecordListFactory.newMetadata();
        mc.add("PosId", SqlHelper.column(0, DbType.IDENTIFIER));
        mc.add("Name", SqlHelper.column(1, DbType.STRING));
        mc.add("Number", SqlHelper.column(2, DbType.INTEGER));
        mc.add("Type", SqlHelper.column(3, DbType.INTEGER));
        mc.add("IsActive", SqlHelper.column(4, DbType.BOOLEAN));
        //Grupa kas
        mc.add("PosGroupId", SqlHelper.column(5, DbType.INTEGER));
        mc.add("posGroupName", SqlHelper.column(6, DbType.STRING));
        mc.add("posGroupIsActive", SqlHelper.column(7, DbType.BOOLEAN));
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
        // Both active flags are read as Integer, not Boolean: exactly 1 maps to true and any other
        // number to false. A null flag throws NullPointerException.
        Object[] ar = new Object[8];
        //Identyfikator kasy
        ar[0] = provider.getKey(RecordListFactory.toInt(data[struct.get("PosId").getIndex()]));
        //Nazwa kasy
        ar[1] = data[struct.get("Name").getIndex()];
        //Numer kasy
        ar[2] = data[struct.get("Number").getIndex()];
        //Typ kasy
        ar[3] = data[struct.get("Type").getIndex()];
        //Czy stanowisko aktywne
        ar[4] = ((Integer)data[struct.get("IsActive").getIndex()]).intValue() == 1 ? new Boolean(true) : new Boolean(false);
        //Grupa kas
        ar[5] = data[struct.get("PosGroupId").getIndex()];
        // Group columns are passed through as read, so a null group name stays null.
        ar[6] = data[struct.get("posGroupName").getIndex()];
        ar[7] = ((Integer)data[struct.get("posGroupIsActive").getIndex()]).intValue() == 1 ? new Boolean(true) : new Boolean(false);

        return ar;
    }
}
