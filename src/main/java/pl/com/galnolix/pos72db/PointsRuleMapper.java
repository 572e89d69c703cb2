/*
 * Turns the rows of a points-rule query into one record per rule. isNewGroup starts a new group
 * whenever RuleId changes, and mapGroup folds each group into a 28-slot array laid out as
 * defineColumns declares. Scalar rule fields come from the group's first row, and product rows
 * become a list of structures. Two further lookups run on the connection given to the constructor:
 * rule parameters through PointsRuleDb.findParams, and product codes from PointsRuleProductCode.
 * Keys are built with the shared PointsRuleDb.provider, which must be set before mapping.
 */
package pl.com.galnolix.pos72db;

import java.util.ArrayList;

import unnamed.DatabaseException;
import unnamed.Row;
import unnamed.SqlRunner;
import unnamed.TypedList;
import unnamed.StructValue;
import unnamed.ResultCursor;
import unnamed.DataException2;
import unnamed.RecordListFactory;
import unnamed.ItemKey;
import unnamed.RowMetadata;
import unnamed.ColumnSpec;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.DbList;
import unnamed.GroupRowMapper;
import unnamed.KeyFactory;
import unnamed.Amounts;

/**
 * Mapuje reguły z tabeli na obiekty używane przez kod programu.
 */
class PointsRuleMapper implements GroupRowMapper {

    /**
     * Connection reused by every mapGroup call for the parameter and product-code queries. This
     * class never closes it, so it must stay open until mapping ends.
     */
    private Row connection = null;
    
    /**
     * Konstruktor
     * 
     * @param dbc Połączenie wykorzystywane przy pobieraniu parametrów i kodów produktów reguły.
     */
    public PointsRuleMapper(Row dbc){
        this.connection = dbc;
    }
    
    /**
     * Przygotowuje strukturę rekordu bazy dla przetwarzanych danych
     * @param columns Szablon z wszystkimi dostępnymi informacjami o zwczesnej
     *                kolumnie
     * @return Struktura rekordu do wypełnienia danymi z bazy
     */    
    @Override
    public RowMetadata defineColumns(RowMetadata mc) {
        // The incoming metadata is ignored. The returned layout describes the output, and each
        // position number equals the index mapGroup writes in its result array.
        RowMetadata columns = RecordListFactory.newMetadata();
            
        columns.add("RuleId", SqlRunner.column(0, DbType.IDENTIFIER));
        columns.add("Name", SqlRunner.column(1, DbType.STRING));
        columns.add("Type", SqlRunner.column(2, DbType.INTEGER));
        columns.add("IsActive", SqlRunner.column(3, DbType.INTEGER));
        columns.add("ExternalId", SqlRunner.column(4, DbType.STRING));
        columns.add("Date1", SqlRunner.column(5, DbType.DATE));
        columns.add("Date2", SqlRunner.column(6, DbType.DATE));
        columns.add("Number1", SqlRunner.column(7, DbType.BIGDECIMAL));
        columns.add("Number2", SqlRunner.column(8, DbType.BIGDECIMAL));
        columns.add("Number3", SqlRunner.column(9, DbType.BIGDECIMAL));
        columns.add("Number4", SqlRunner.column(10, DbType.BIGDECIMAL));
        columns.add("Int1", SqlRunner.column(11, DbType.INTEGER));
        columns.add("Int2", SqlRunner.column(12, DbType.INTEGER));
        columns.add("Int3", SqlRunner.column(13, DbType.INTEGER));
        columns.add("Int4", SqlRunner.column(14, DbType.INTEGER));
        columns.add("Int5", SqlRunner.column(15, DbType.INTEGER));
        // Slot 16 receives the product list built from all rows of the group, not a single column
        // value.
        columns.add("ProductTable", SqlRunner.column(16, DbType.TABLE));
        columns.add("Creation", SqlRunner.column(17, DbType.DATE));
        columns.add("LastUpdate", SqlRunner.column(18, DbType.DATE));
        columns.add("CardType", SqlRunner.column(19, DbType.INTEGER));
        columns.add("Priority", SqlRunner.column(20, DbType.INTEGER));
        columns.add("Str1", SqlRunner.column(21, DbType.STRING));
        columns.add("Str2", SqlRunner.column(22, DbType.STRING));
        // Slot 23 receives the parameter list returned by findParams, or an empty list when that
        // lookup fails.
        columns.add("ExcludedAsort", SqlRunner.column(23, DbType.TABLE));
        columns.add("Number5", SqlRunner.column(24, DbType.BIGDECIMAL));
        columns.add("Branch", SqlRunner.column(25, DbType.INTEGER));
        // Slot 26 is computed: it is true only when some parameter of type 5 has a param1 key that
        // converts to 1.
        columns.add("MinMaxWithExcludedAsort", SqlRunner.column(26, DbType.BOOLEAN));
        // Slot 27 is filled by a separate query on PointsRuleProductCode, ordered by Code.
        columns.add("ProductCode", SqlRunner.column(27, DbType.TABLE));

        return columns;
    }
    /**
     * Interface alias that returns the same layout as defineColumns.
     */
    @Override public RowMetadata outputMetadata(RowMetadata mc) { return defineColumns(mc); }
    
    /**
     * Przetwarza wiele wierszy bazy w pojedynczy wiersz kodu
     * @param struct Struktura opisująca format danych przekazywanych
     * @param dataGroup Grupa wierszy zawierająca tylko wiersze o tym samym kluczu
     * @return Wiersz z danymi przetworzonymi na bardziej użyteczny format
     */
    @Override
    public Object [] mapGroup(RowMetadata struct, ArrayList<Object[]> dataGroup) {
        // Any throwable, including the checked DataException2, is rethrown unchanged through
        // sneakyThrow, because mapGroup declares no checked exceptions.
        try {
            Object[] ar = new Object[28];

            //Identyfikator reguły
            int RuleId = RecordListFactory.toInt(dataGroup.get(0)[struct.get("Ruleid").getIndex()]);

            //Konstruktor listy produktów
            TypedList products = new TypedList(DbType.STRUCT);
            
            //Pętla przeznaczona do przetwarzania listy produktów
            for (int i = 0; i < dataGroup.size(); i++) {
                 //Każdy wiersz może zawierać dane produktu
                Object idl = dataGroup.get(i)[struct.get("ProductId").getIndex()];
                // A row whose ProductId is null adds no product, so a rule with no product rows
                // gets an empty list.
                if (idl != null) {
                    // Quantity and Price are set only when struct has the column and the value is
                    // non-null. Both values are parsed from their text through Amounts.parse.
                    StructValue product = new StructValue();

                    //Ilość produktu. 
                    if (struct.get("ProductQuantity") != null && dataGroup.get(i)[struct.get("ProductQuantity").getIndex()] != null)
                        product.setDecimal("Quantity", Amounts.parse(dataGroup.get(i)[struct.get("ProductQuantity").getIndex()].toString()).toDecimal());

                    //Cena produktu
                    if (struct.get("ProductPrice") != null && dataGroup.get(i)[struct.get("ProductPrice").getIndex()] != null)
                        product.setDecimal("Price",Amounts.parse(dataGroup.get(i)[struct.get("ProductPrice").getIndex()].toString()).toDecimal());

                    //Typ produktu
                    int type = Amounts.parse(dataGroup.get(i)[struct.get("PointsRuleProductType").getIndex()].toString()).intValue();
                    
                    // PointsRuleProductType and ProductParam1 are read without a presence check,
                    // so struct must contain them. ProductParam1 must hold an Integer or null, or
                    // the cast fails.
                    Integer parame1 = (Integer) dataGroup.get(i)[struct.get("ProductParam1").getIndex()];

                    //Identyfikator produktu
                    int id = RecordListFactory.toInt(idl);
                    // The numeric id is turned into a key by the shared provider, just as the rule
                    // id is for slot 0.
                    product.setIdentifier("ProductId", PointsRuleDb.provider.getKey(id));
                    product.setInteger("type", type);
                    product.setInteger("Param1", parame1);

                    products.add(product);
                }            
            }

            //Identyfikator reguły
            ar[0] = PointsRuleDb.provider.getKey(RuleId);

            //Nazwa 
            ar[1] = dataGroup.get(0)[struct.get("Name").getIndex()];

            //Typ
            ar[2] = dataGroup.get(0)[struct.get("Type").getIndex()];

            //Czy aktywna
            ar[3] = dataGroup.get(0)[struct.get("IsActive").getIndex()];

            //Identyfikator zewnętrzny
            ar[4] = dataGroup.get(0)[struct.get("ExternalId").getIndex()];

            //Data1
            ar[5] = dataGroup.get(0)[struct.get("Date1").getIndex()];
            
            //Data2
            ar[6] = dataGroup.get(0)[struct.get("Date2").getIndex()];

            //Number1
            ar[7] = dataGroup.get(0)[struct.get("Number1").getIndex()];
            
            //Number2
            ar[8] = dataGroup.get(0)[struct.get("Number2").getIndex()];
            
            //Number3
            ar[9] = dataGroup.get(0)[struct.get("Number3").getIndex()];
            
            //Number4
            ar[10] = dataGroup.get(0)[struct.get("Number4").getIndex()];

            //Int1
            ar[11] = dataGroup.get(0)[struct.get("Int1").getIndex()];
            
            //Int2
            ar[12] = dataGroup.get(0)[struct.get("Int2").getIndex()];
            
            //Int3
            ar[13] = dataGroup.get(0)[struct.get("Int3").getIndex()];
            
            //Int4
            ar[14] = dataGroup.get(0)[struct.get("Int4").getIndex()];
            
            //Int5
            ar[15] = dataGroup.get(0)[struct.get("Int5").getIndex()];

            //Produkty
            ar[16] = products;

            //Data utworzenia 
            ar[17] = dataGroup.get(0)[struct.get("Creation").getIndex()];

            //Data modyfikacji
            ar[18] = dataGroup.get(0)[struct.get("LastUpdate").getIndex()];

            //Typ karty
            ar[19] = dataGroup.get(0)[struct.get("CardType").getIndex()];

            //Priorytet
            ar[20] = dataGroup.get(0)[struct.get("Priority").getIndex()];

            //Str1
            ar[21] = dataGroup.get(0)[struct.get("Str1").getIndex()];

            //Str2
            ar[22] = dataGroup.get(0)[struct.get("Str2").getIndex()];

            //Parametry reguly
            boolean minMaxWithExcludedAsort = false;
            // A DatabaseException from either findParams call is printed and replaced by an empty
            // list in slot 23. The flag for slot 26 keeps whatever value it had reached before the
            // failure.
            try
            {
                // This first result is only scanned. Type 0 entries are copied into a local list,
                // type 5 entries can set the flag, and other types are ignored.
                DbList pointsRuleParams = PointsRuleDb.findParams(PointsRuleDb.provider.getKey(RuleId), connection, false);
                DataRecord pointsRuleParam;

                TypedList pointsRuleParam0 = new TypedList(DbType.STRUCT);
                for (int j = 0; j < pointsRuleParams.size(); j++){
                    pointsRuleParam = (DataRecord)pointsRuleParams.get(j);
                    switch(pointsRuleParam.getInt("ParamType")){
                        case 0:
                            pointsRuleParam0.add(pointsRuleParam);
                            break;
                        // Example: a type 5 parameter whose param1 key converts to 1 sets the
                        // flag. An empty key or any other id leaves the flag false.
                        case 5:
                            ItemKey excludedAsortKey = pointsRuleParam.getKey("param1");
                            if(!excludedAsortKey.isEmpty()){
                                int excludedAsortId = KeyFactory.getInstance().toInt(excludedAsortKey);
                                if(excludedAsortId == 1)
                                    minMaxWithExcludedAsort = true;
                            }
                            break;
                    }
                }

                //Parametry reguły
                ar[23] = PointsRuleDb.findParams(PointsRuleDb.provider.getKey(RuleId), connection, false);
            }catch(DatabaseException e){
                //Nie udało się odnaleźć parametrów!
                e.printStackTrace();
                ar[23] = new TypedList(DbType.STRUCT);
            }
                    
            //number5
            ar[24] = dataGroup.get(0)[struct.get("Number5").getIndex()];
                    
            // Branch is copied as is. Slot 26 boxes the boolean computed from the parameters.
            ar[25] = dataGroup.get(0)[struct.get("Branch").getIndex()];
            ar[26] = minMaxWithExcludedAsort; 
    			
            // Pobranie wierszy definiujących kody produktów dla reguły
            try {
                // Each group runs one query for its own rule and stores whole records in Code
                // order.
                TypedList arrProductCode = new TypedList(DbType.STRUCT);

                //Pobranie kodów produktów dla reguły
                String query = "select * from PointsRuleProductCode where RuleId=" + Integer.toString(RuleId) + " order by Code";
                ResultCursor c = SqlRunner.select(connection,query,SqlRunner.noParams(),null,false);
                try {
                    while(c.next()){
                        arrProductCode.add(c.getRecord());
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading fails, because the
                    // same connection serves later groups.
                    c.close();
                }

                //Kody produktów
                ar[27] = arrProductCode;
            } catch(Throwable t) {
                // Any failure here becomes a DataException2 that carries the original cause. The
                // outer catch then rethrows it unchanged.
                throw new DataException2(t.getMessage(), t);
            }
    		
            return ar;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * Interface alias that delegates to mapGroup.
     */
    @Override public Object [] mapRows(RowMetadata struct, ArrayList<Object[]> dataGroup) { return mapGroup(struct, dataGroup); }

    /**
     * Both ids are converted with RecordListFactory.toInt. Example: for RuleIds 7, 7, 9 compared
     * with a base of 7, only the row with 9 reports a new group.
     */
    @Override
    public boolean isNewGroup(RowMetadata struct, Object[] row, Object[] base) {
        //Sprawdź, czy zmienił się identyfikator rekordu
        ColumnSpec idField = struct.get("RuleId");
        int idRow = RecordListFactory.toInt(row[idField.getIndex()]);
        int idBase = RecordListFactory.toInt(base[idField.getIndex()]);

        return idRow != idBase;
    }
    /**
     * Interface alias that delegates to isNewGroup.
     */
    @Override public boolean isChanged(RowMetadata struct, Object[] row, Object[] base) { return isNewGroup(struct, row, base); }

    /** Przekazuje wyjątek dalej bez deklarowania go w sygnaturze metody */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked at run time, so the original throwable is
        // thrown as is. The method never returns; the RuntimeException return type only lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
