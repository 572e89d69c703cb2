package pl.com.galnolix.pos72db;

import unnamed.SqlHelper;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

/**
 * Obsługa maksymalnej daty modyfikacji
 */
class LastUpdateMapper2 implements RowMapper{

	/**
     * Struktura danych związana z parsowaniem wyniku zapytania
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        // A single date column holding the latest modification time.
        RowMetadata mc = RecordListFactory.newMetadata();
        mc.add("LastUpdate", SqlHelper.column(0, DbType.DATE));
        return mc;
    }
	@Override public RowMetadata createColumns(RowMetadata columns) { return defineColumns(columns); }

    /**
     * Metoda właściwie parsująca wyniki i konwertująca je do postaci zdefiniowanej w strukturze danych.
     */
    @Override
    public Object[] mapRow(RowMetadata struct, Object[] data) {
        Object[] ar = new Object[1];

        // The value must be a java.sql.Date or null. A null value is returned unchanged.
        ar[0] = (java.sql.Date)data[struct.get("LastUpdate").getIndex()];
        return ar;
    }
    
}
