package pl.com.galnolix.pos72db;

import unnamed.SqlHelper;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;
import unnamed.KeyMatcher;

/**
 * Mapuje listę wag z bazy danych do formatu wymaganego przez program.
 */
class ScaleMapper implements RowMapper {
    
    /** Provider wyszukiwania identyfikatorów należących do tabeli POSId. */
    KeyMatcher  provider=null;
    
    /**
     * Konstruktor
     */
    ScaleMapper(KeyMatcher provider){
        // mapRow dereferences the provider to turn the integer id into a key, so it must be
        // non-null.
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
        RowMetadata mc = RecordListFactory.newMetadata();
        // Positions 0 to 2 correspond to the three slots of the array returned by mapRow.
        mc.add("Id", SqlHelper.column(0, DbType.IDENTIFIER));
        mc.add("Number", SqlHelper.column(1, DbType.INTEGER));
        mc.add("ScaleType", SqlHelper.column(2, DbType.STRING));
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
        // The id value goes through RecordListFactory.toInt before the key lookup, so it must
        // convert to an integer.
        Object[] ar = new Object[3];
        //Identyfikator wagi
        ar[0] = provider.getKey(RecordListFactory.toInt(data[struct.get("PosId").getIndex()]));
        //Numer wagi
        ar[1] = data[struct.get("Number").getIndex()];
        //Nazwa dla wagi
        ar[2] = data[struct.get("Name").getIndex()];
        return ar;
    }
}
