/*
 * Collapses all rows of one fiscal report into a single seven-slot record. The first row gives the
 * pos, report number, date, receipt count and operator. Every row with complete VAT figures adds
 * one entry to the VatInfo table. The constructor's VAT map turns each rate into an external id.
 * The session is passed to PosPremiumController to resolve the pos id and the operator external
 * id.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DataExchangeException;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.RecordListFactory;
import unnamed.ListRowMapper;
import unnamed.Row;
import unnamed.RowMetadata;
import unnamed.StructValue;
import unnamed.TypedList;
import unnamed.Amounts;
import unnamed.ColumnSpec;

/**
 * Records mapper type. Non-standard embedded mapper
 */
class FiscalReportMapper implements ListRowMapper {

    KeyMatcher resolver = KeyFactory.getInstance();
    /**
     * Keyed by the VAT rate multiplied by Amounts.VAT_RATE_FACTOR and converted to an integer. A
     * rate with no entry gives a null vatExtId.
     */
    private HashMap<Integer, String> vatExtIds;
     private Row session;

    FiscalReportMapper(HashMap<Integer, String> vatExtIds, Row session) {
        this.vatExtIds = vatExtIds;
        this.session = session;
    }

    /**
     * Declares seven output columns whose indexes 0 to 6 match the slots that mapRecords fills.
     * The incoming metaData is not used.
     */
    @Override
    public RowMetadata createMetaData(RowMetadata metaData){
        final RowMetadata map = RecordListFactory.newMetaData();

        map.put("posid", new ColumnSpec(0, DbType.INTEGER));
        map.put("FRSystemNumber", new ColumnSpec(1, DbType.INTEGER));
        map.put("Number", new ColumnSpec(2, DbType.INTEGER));
        map.put("ReportTime", new ColumnSpec(3, DbType.DATE));
        map.put("receiptCount", new ColumnSpec(4, DbType.INTEGER));
        map.put("VatInfo", new ColumnSpec(5, DbType.TABLE));
        map.put("OperatorExtId", new ColumnSpec(6, DbType.STRING));

        return map;
    }
    @Override public RowMetadata outputMetadata(RowMetadata metaData) { return createMetaData(metaData); }

    /**
     * Needs at least one row, because data.get(0) on an empty list throws
     * IndexOutOfBoundsException. All scalar fields come from the first row only.
     */
    @Override
    public Object[] mapRecords(RowMetadata mapperMetaData, final ArrayList<Object[]> data){

        Object[] fields = new Object[7];

        try {
           // A DataExchangeException from the pos lookup is swallowed, and the pos id becomes 0
           // instead of failing the record.
           fields[0] = PosPremiumController.resolvePosId(RecordListFactory.toInt(data.get(0)[mapperMetaData.get("posid").getIndex()]), session, false);
        } catch (DataExchangeException E ){ fields[0] = 0; }

        fields[1] = RecordListFactory.toInt(data.get(0)[mapperMetaData.get("frid").getIndex()]);
        fields[2] = data.get(0)[mapperMetaData.get("number").getIndex()];
        fields[3] = data.get(0)[mapperMetaData.get("ReportDate").getIndex()];
        fields[4] = data.get(0)[mapperMetaData.get("ReceiptCount").getIndex()];

        TypedList vatInfo = new TypedList(DbType.STRUCT);

        for (int i = 0; i < data.size(); i++) {
            StructValue con = new StructValue();
            // A row missing any of brutto, vatValue or vatRate is skipped, so VatInfo can end up
            // empty.
            if((data.get(i)[mapperMetaData.get("brutto").getIndex()] != null) &&
                    (data.get(i)[mapperMetaData.get("vatValue").getIndex()] != null) &&
                        (data.get(i)[mapperMetaData.get("vatRate").getIndex()] != null)) {
                con.put("brutto",(BigDecimal) data.get(i)[mapperMetaData.get("brutto").getIndex()]);
                con.put("vatValue",(BigDecimal) data.get(i)[mapperMetaData.get("vatValue").getIndex()]);
                con.put("vatRate",(BigDecimal) data.get(i)[mapperMetaData.get("vatRate").getIndex()]);
                // Reads vatRate back from the struct just filled, so this line must stay after the
                // put of vatRate.
                con.put("vatExtId", vatExtIds.get(Amounts.of(con.get("vatRate")).multiply(Amounts.VAT_RATE_FACTOR).toInteger()));
                vatInfo.add(con);
            }
        }
        fields[5] = vatInfo;

        // The operator column is optional. When it is absent or its value is null, OperatorExtId
        // is an empty string.
        if(mapperMetaData.contains("operatorid") && (data.get(0)[mapperMetaData.get("Operatorid").getIndex()] != null))
             fields[6] = PosPremiumController.getOperatorExtId(RecordListFactory.toInt(data.get(0)[mapperMetaData.get("Operatorid").getIndex()]), session);
        else
             fields[6] = "";
        
        return fields;
    }
    @Override public Object[] mapRows(RowMetadata mapperMetaData, final ArrayList<Object[]> data) { return mapRecords(mapperMetaData, data); }

    /**
     * Always returns false, so isChanged reports every fiscal report record as changed.
     */
    @Override
    public boolean matches(final RowMetadata mapperMetaData, final Object data[], final Object value[]) {
        return false;
    }
    @Override public boolean isChanged(RowMetadata mapperMetaData, Object[] data, Object[] value) { return !matches(mapperMetaData, data, value); }
}
