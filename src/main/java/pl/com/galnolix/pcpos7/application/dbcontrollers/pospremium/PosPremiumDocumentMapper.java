/*
 * Turns each source receipt row into a 28-slot document row whose columns are declared by
 * describeFields. mapRecord fills the slots from the row's own values and runs further queries on
 * the stored connection: the operator and customer external ids, the document items (split into
 * active and storno lists), per-currency payment data with nested payment forms, and tag values.
 * Payment forms and currencies are read from maps handed to the constructor, keyed by id, instead
 * of being queried. Every query is keyed by the receipt id, and any SqlException surfaces as
 * DataException2.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.RecordListFactory;
import unnamed.RecordMapper;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMetadata;
import unnamed.SqlException;
import unnamed.QueryUtils;
import unnamed.StructValue;
import unnamed.TypedList;

class PosPremiumDocumentMapper implements RecordMapper {
    private HashMap<Integer, String> labels;
    private Map<Integer, DataRecord> paymentForms;
    private HashMap<Integer, DataRecord> currencies;
    /**
     * Passed as the connection argument to every QueryUtils call in mapRecord, so all lookups for
     * one record go through it.
     */
    private Row connection;
    /**
     * Written into slot 0 of every mapped row; the source row's values play no part in it.
     */
    private Integer posId;
    /**
     * Controls both the Description column in describeFields and the copy into slot 27 in
     * mapRecord, so the declared columns and the filled slots stay in step.
     */
    private boolean withDescription;

    PosPremiumDocumentMapper(boolean withDescription, HashMap<Integer, String> labels, Map<Integer, DataRecord> paymentForms, HashMap<Integer, DataRecord> currencies, Integer posId, Row connection) {
        this.withDescription = withDescription;
        this.labels = labels;
        this.paymentForms = paymentForms;
        this.connection = connection;
        this.currencies = currencies;
        this.posId = posId;
    }

    @Override
    public RowMetadata describeFields(RowMetadata metadata) {
        // The number given to each ColumnSpec is the slot in the array built by mapRecord, not the
        // column order; for example VatRateInfo (slot 17) is added after DeletedVatRateInfo (slot
        // 22).
        RowMetadata meta = RecordListFactory.createMetadata();
        meta.addColumn("PosId", new ColumnSpec(0, DbType.INTEGER));
        meta.addColumn("SystemNumber", new ColumnSpec(1, DbType.INTEGER));
        meta.addColumn("Type", new ColumnSpec(2, DbType.INTEGER));
        meta.addColumn("DateTime", new ColumnSpec(3, DbType.DATE));
        meta.addColumn("OperatorExtId", new ColumnSpec(4, DbType.STRING));
        meta.addColumn("CustomerCardCode", new ColumnSpec(5, DbType.STRING));
        meta.addColumn("AdditionalLoyaltyCoupon", new ColumnSpec(6, DbType.TABLE));
        meta.addColumn("PostalCode", new ColumnSpec(7, DbType.STRING));
        meta.addColumn("TotalDiscount", new ColumnSpec(8, DbType.BIGDECIMAL));
        meta.addColumn("TotalBrutto", new ColumnSpec(9, DbType.BIGDECIMAL));
        meta.addColumn("TotalNetto", new ColumnSpec(10, DbType.BIGDECIMAL));
        meta.addColumn("TotalVat", new ColumnSpec(11, DbType.BIGDECIMAL));
        meta.addColumn("DepositSold", new ColumnSpec(14, DbType.BIGDECIMAL));
        meta.addColumn("DepositReturned", new ColumnSpec(15, DbType.BIGDECIMAL));
        meta.addColumn("TotalToPay", new ColumnSpec(16, DbType.BIGDECIMAL));
        meta.addColumn("CurrencyInfo", new ColumnSpec(18, DbType.TABLE));
        meta.addColumn("DocItems", new ColumnSpec(19, DbType.TABLE));
        meta.addColumn("DeletedDocItems", new ColumnSpec(20, DbType.TABLE));
        meta.addColumn("DeletedVatRateInfo", new ColumnSpec(22, DbType.TABLE));
        meta.addColumn("VatRateInfo", new ColumnSpec(17, DbType.TABLE));
        meta.addColumn("ShiftId", new ColumnSpec(23, DbType.INTEGER));
        meta.addColumn("DocNumber", new ColumnSpec(24, DbType.INTEGER));
        meta.addColumn("CustomerExtId", new ColumnSpec(25, DbType.STRING));
        meta.addColumn("FiscalNumber", new ColumnSpec(26, DbType.INTEGER));
        // Slot 27 is the highest index used, which is why mapRecord allocates 28 slots.
        if (withDescription) 
            meta.addColumn("Description", new ColumnSpec(27, DbType.STRING));

        return meta;
    }

    @Override
    public Object[] mapRecord(RowMetadata metadata, Object[] values) {
        // Indexes 0..27 match the ColumnSpec numbers in describeFields; slots 12, 13 and 21 have
        // no declared column.
        Object o[] = new Object[28];
        try {
            o[0] = posId;
            // FiscalNumber comes from the source PrinterNumber column through a direct cast, so
            // the value must already be an Integer.
            o[26] = ((Integer) values[metadata.column("PrinterNumber").index()]);
            // DocNumber is fixed at 0 whatever the source row holds.
            o[24] = (Integer) 0;
            o[23] = RecordListFactory.asInteger(values[metadata.column("ShiftId").index()]);
            // The receipt id is the only query parameter in params, which is reused for the items,
            // currency and tag queries below; it also becomes SystemNumber in slot 1.
            Integer receiptId = RecordListFactory.asInteger(values[metadata.column("ReceiptId").index()]);
            ArrayList params = new ArrayList();
            params.add(QueryUtils.param(1, receiptId));
            o[1] = receiptId;
            int type = 0;
            // Source types 1 to 6 pass through unchanged and any other value leaves type 0 (for
            // example 7 gives 0); unboxing a null Type throws NullPointerException.
            switch ((Integer) values[metadata.column("Type").index()]) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                case 5:
                    type = 5;
                    break;
                case 6:
                    type = 6;
                    break;
            }
            o[2] = type;
            o[3] = values[metadata.column("Creation").index()];
            ArrayList opParams = new ArrayList();
            opParams.add(QueryUtils.param(1, RecordListFactory.asInteger(values[metadata.column("OperatorId").index()])));
            // The operator is looked up by OperatorId; if no row comes back, OperatorExtId in slot
            // 4 stays null.
            DataRecord op = QueryUtils.queryOne(connection, ReceiptHelper.operatorQuery(), opParams, null, false);
            if (op != null) {
                o[4] = op.getString("Externalid");
            }
            o[5] = (String) values[metadata.column("CustomerCard").index()];
            o[7] = (String) values[metadata.column("PostalCode").index()];
            // Null source totals become BigDecimal.ZERO instead of staying null, so the three
            // total columns are never null.
            if (values[metadata.column("TotalDiscount").index()] != null) {
                o[8] = values[metadata.column("TotalDiscount").index()];
            } else {
                o[8] = BigDecimal.ZERO;
            }
            if (values[metadata.column("TotalBrutto").index()] != null) {
                o[9] = values[metadata.column("TotalBrutto").index()];
            } else {
                o[9] = BigDecimal.ZERO;
            }
            if (values[metadata.column("TotalNetto").index()] != null) {
                o[10] = values[metadata.column("TotalNetto").index()];
            } else {
                o[10] = BigDecimal.ZERO;
            }
            // TotalVat is always zero here; slots 12 and 13 are zero-filled but no column is
            // declared for them.
            o[11] = BigDecimal.ZERO;
            o[12] = BigDecimal.ZERO;
            o[13] = BigDecimal.ZERO;
            // Unlike the totals above, the deposit and to-pay amounts go through
            // ReceiptHelper.toAmount instead of being copied as they are.
            o[14] = ReceiptHelper.toAmount(values[metadata.column("DepositSold").index()]);
            o[15] = ReceiptHelper.toAmount(values[metadata.column("DepositReturned").index()]);
            o[16] = ReceiptHelper.toAmount(values[metadata.column("TotalToPay").index()]);
            String cusExtId = null;
            // The customer lookup runs only when customerid is set; with no id, or no matching
            // customer row, CustomerExtId stays null.
            if (values[metadata.column("customerid").index()] != null) {
                ArrayList cuParams = new ArrayList();
                cuParams.add(QueryUtils.param(1, RecordListFactory.asInteger(values[metadata.column("customerid").index()])));
                DataRecord cu = QueryUtils.queryOne(connection, "select externalid from customer where customerid=? ", cuParams, null, false);

                if (cu != null) {
                    cusExtId = cu.getString("externalid");
                }
            }
            o[25] = cusExtId;
            ArrayList<DataRecord> docItems = new ArrayList<>();
            ArrayList<DataRecord> deletedItems = new ArrayList<>();
            Map<DataRecord, DataRecord> tagRecords = new HashMap<>();
            // Wraps failures of the items query in DataException2 at this point, before the
            // currency work starts.
            try {
                ResultCursor cStocks;
                cStocks = QueryUtils.query(connection, ReceiptHelper.docItemsQuery(), params, new ProductRowMapper(labels), false);
                while (cStocks.hasNext()) {
                    DataRecord p = cStocks.next();

                    // Rows flagged IsStorno go to the deleted list and the others to the active
                    // list; both keep their query order.
                    if (!p.getBoolean("IsStorno")) {
                        docItems.add(p);
                    } else {
                        deletedItems.add(p);
                    }
                }
            } catch (SqlException ex) {
                throw new DataException2(ex.getMessage(), ex);
            }
            TypedList currencyTable = new TypedList(DbType.STRUCT);
            ResultCursor cs = QueryUtils.query(connection, ReceiptHelper.currencyInfoQuery(), params, new CurrencyRowMapper(this), false);
            while (cs.hasNext()) {
                StructValue str = new StructValue();
                DataRecord currency = cs.next();
                BigDecimal change = BigDecimal.ZERO;
                BigDecimal changeInCurrency = BigDecimal.ZERO;
                // Every CurrencyId returned must be a key in the currencies map; otherwise c is
                // null and the next line throws NullPointerException.
                DataRecord c = currencies.get(currency.getInteger("CurrencyId"));
                str.setString("CurrencyExtId", c.getString("CurrencyExtId"));
                str.setString("CurrencyCode", c.getString("Code"));
                str.setDecimal("CurrencyRate", currency.getDecimal("CurrencyRate"));
                str.setDecimal("Total", currency.getDecimal("Total"));
                str.setDecimal("TotalInCurrency", currency.getDecimal("TotalInCurrency"));
                ArrayList p = new ArrayList();
                p.add(QueryUtils.param(1, receiptId));
                p.add(QueryUtils.param(2, currency.getInteger("CurrencyId")));
                // Payment values are queried once per currency row, with the receipt id as
                // parameter 1 and the currency id as parameter 2.
                ResultCursor v = QueryUtils.query(connection, ReceiptHelper.paymentValuesQuery(), p, new PaymentValueRowMapper(this), false);
                TypedList forms = new TypedList(DbType.STRUCT);
                while (v.hasNext()) {
                    DataRecord value = v.next();
                    StructValue typedValue = new StructValue();
                    // Every PaymentFormId returned must be a key in the paymentForms map, for the
                    // same reason as the currency lookup.
                    DataRecord p1 = paymentForms.get(value.getInteger("PaymentFormId"));
                    typedValue.setString("paymentformextid", p1.getString("paymentformextid"));
                    typedValue.setInteger("paymentformtype", p1.getInteger("type"));
                    // Payment form Description is always written as an empty string.
                    typedValue.setString("Description", "");
                    typedValue.setDecimal("Value", value.getDecimal("Value"));
                    typedValue.setDecimal("ValueInCurrency", value.getDecimal("ValueInCurrency"));
                    typedValue.setDecimal("Change", ReceiptHelper.toChange(value.getDecimal("Change")));
                    typedValue.setDecimal("ChangeInCurrency", ReceiptHelper.toChange(value.getDecimal("ChangeInCurrency")));
                    // Per-currency totals add up each form's change after ReceiptHelper.toChange;
                    // for example, forms with change 2.00 and 0.50 give Change 2.50 on the
                    // currency entry.
                    change = change.add(ReceiptHelper.toChange(value.getDecimal("Change")));
                    changeInCurrency = changeInCurrency.add(ReceiptHelper.toChange(value.getDecimal("ChangeInCurrency")));
                    forms.add(typedValue);
                }
                str.setTable("PaymentForms", forms);
                str.setDecimal("Change", change);
                str.setDecimal("ChangeInCurrency", changeInCurrency);

                currencyTable.add(str);
            }

            o[18] = currencyTable;

            // Both item lists are copied into typed tables in query order, becoming DocItems (slot
            // 19) and DeletedDocItems (slot 20).
            TypedList docItemsTable = new TypedList(DbType.STRUCT);
            for (int i = 0; i < docItems.size(); i++) {
                docItemsTable.add(docItems.get(i));
            }
            o[19] = docItemsTable;
            TypedList deletedItemsTable = new TypedList(DbType.STRUCT);
            for (int i = 0; i < deletedItems.size(); i++) {
                deletedItemsTable.add(deletedItems.get(i));
            }
         
            o[20] = deletedItemsTable;
            // DeletedVatRateInfo (22) and VatRateInfo (17) are always empty tables.
            o[22] = new TypedList(DbType.STRUCT);
            o[17] = new TypedList(DbType.STRUCT);
            TypedList tagTable = new TypedList(DbType.STRING);
            // The tag query runs with no row mapper; each TagValue string goes into the
            // AdditionalLoyaltyCoupon table in slot 6.
            ResultCursor cTagValues = QueryUtils.query(connection, ReceiptHelper.tagValuesQuery(), params, null, false);
            while (cTagValues.hasNext()) {
                tagTable.add(((DataRecord) cTagValues.next()).getString("TagValue"));
            }
            o[6] = tagTable;
            // When this flag is set, the source metadata must contain a Description column for the
            // copy to work.
            if (withDescription) {
                o[27] = values[metadata.column("Description").index()];
            }
          
        } catch (SqlException ex) {
            // Any SqlException from the queries above becomes a DataException2 with the same
            // message and cause; an existing DataException2 is rethrown unchanged.
            throw new DataException2(ex.getMessage(), ex);
        } catch (DataException2 ex) {
            throw ex;
        }
        return o;
    }
}
