package pl.com.galnolix.pos72db;

import unnamed.ColumnSpec;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.DbType;

/**
 * Mapuje parametr reguły z tabeli na obiekt używany przez kod programu.
 */
class PointsRuleParamMapper implements RowMapper {
    /**
     * Przygotowuje strukturę rekordu bazy dla przetwarzanych danych
     * @param columns Szablon z wszystkimi dostępnymi informacjami o zwczesnej
     *                kolumnie
     * @return Struktura rekordu do wypełnienia danymi z bazy
     */ 
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        // Positions 0 to 4 line up with the five slots mapRow fills: rule key, parameter key,
        // type, param1 key and param2 text.
        RowMetadata mc = RecordListFactory.newMetadata();
        mc.add("RuleId", new ColumnSpec(0, DbType.IDENTIFIER));
        mc.add("ParamId",  new ColumnSpec(1, DbType.IDENTIFIER));
        mc.add("ParamType", new ColumnSpec(2, DbType.INTEGER));
        mc.add("Param1", new ColumnSpec(3, DbType.IDENTIFIER));
        mc.add("Param2", new ColumnSpec(4, DbType.STRING));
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
        // RuleId and ParamId go through toString and Integer.parseInt, so both must be non-null
        // and numeric. A null throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        Object[] ar = new Object[5];
        
        //Reguła 
        ar[0] = PointsRuleDb.provider.getKey(Integer.parseInt(data[struct.get("RuleId").getIndex()].toString()));
        
        //Parametr reguły
        ar[1] = PointsRuleDb.provider.getKey(Integer.parseInt(data[struct.get("ParamId").getIndex()].toString()));
        
        //Typ parametru
        if (struct.get("ParamType") != null && data[struct.get("ParamType").getIndex()] != null)
            ar[2] = data[struct.get("ParamType").getIndex()];
        else
            ar[2] = -1;
        
        //Param1
        if (struct.get("Param1") != null && data[struct.get("Param1").getIndex()] != null)
            ar[3] = PointsRuleDb.provider.getKey(Integer.parseInt(data[struct.get("Param1").getIndex()].toString()));
        else
            ar[3] = PointsRuleDb.provider.emptyKey();
        
        //Param2
        if (struct.get("Param2") != null && data[struct.get("Param2").getIndex()] != null)
            ar[4] = data[struct.get("Param2").getIndex()].toString();
        else
            ar[4] = "";
               
        // Optional values fall back to -1 for the type, an empty key for param1 and an empty
        // string for param2. This happens both when the column is absent from the layout and when
        // the row holds null.
        return ar;
    }
}
