/*
 * Maps one currency row to an eight-slot record in the layout that createMetaData declares.
 * Integer flags become booleans, and the numeric id becomes an identifier.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ObjectMapper;
import unnamed.DbType;
import unnamed.RecordListFactory;
import unnamed.RowMetadata;
import unnamed.ColumnSpec;

/**
 * Records mapper type. Non-standard embedded mapper
 */
class CurrencyMapper implements ObjectMapper {

    /**
     * Declares the output layout. Indexes 0 to 7 match the slots that mapRecord fills, and the
     * incoming metaData is ignored.
     */
    @Override
    public RowMetadata createMetaData(RowMetadata metaData){
        final RowMetadata map = RecordListFactory.newMetaData();
        map.put("CurrencyId", new ColumnSpec(0,DbType.IDENTIFIER));
        map.put("IsActive", new ColumnSpec(1,DbType.BOOLEAN));
        map.put("Name", new ColumnSpec(2,DbType.STRING));
        map.put("Rate", new ColumnSpec(3,DbType.BIGDECIMAL));
        map.put("IsDefault", new ColumnSpec(4,DbType.BOOLEAN));
        map.put("IsPayoutAllowed", new ColumnSpec(5,DbType.BOOLEAN));
        map.put("code", new ColumnSpec(6,DbType.STRING));
        map.put("CurrencyExtId", new ColumnSpec(7,DbType.STRING));
        
        return map;
    }
    @Override public RowMetadata createColumns(RowMetadata metaData) { return createMetaData(metaData); }


    /**
     * Every source column is found by name in metaData, so source column order does not matter.
     * The source names differ from the output names: Code feeds code, and ExternalId feeds
     * CurrencyExtId.
     */
    @Override
    public Object[] mapRecord(RowMetadata metaData, final Object data[]){

        Object[] fields = new Object[8];

        fields[0] = ExtIdRegistry.getInstance().createIdentifier(RecordListFactory.toInt(data[metaData.get("CurrencyId").getIndex()]));
        // The int cast unboxes the value, so the column must hold a non-null Integer. Any nonzero
        // value, such as 2, becomes true, and 0 becomes false.
        fields[1] = ( (int) data[metaData.get("IsActive").getIndex()] != 0);
        fields[2] = data[metaData.get("Name").getIndex()];
        fields[3] = data[metaData.get("Rate").getIndex()];
        fields[4] = ((int)data[metaData.get("IsDefault").getIndex()] != 0);
        // Uses the same zero-means-false rule as the other flags, going through a Boolean that is
        // unboxed at once.
        fields[5] = (((int) data[metaData.get("IsPayoutAllowed").getIndex()] == 0) ? new Boolean(false): new Boolean(true)).booleanValue();

        fields[6] = data[metaData.get("Code").getIndex()];
        fields[7] = data[metaData.get("ExternalId").getIndex()];

        return fields;
    }
    @Override public Object[] mapRow(RowMetadata metaData, Object[] data) { return mapRecord(metaData, data); }

}
