package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.RecordListFactory;
import unnamed.ListRowMapper;
import unnamed.Row;
import unnamed.RowMetadata;
import unnamed.StructValue;
import unnamed.TypedList;
import unnamed.CalendarDates;
import unnamed.Amount;
import unnamed.Amounts;
import unnamed.ColumnSpec;

/**
 * Records mapper type. Non-standard embedded mapper
 */
class ShiftReportMapper implements ListRowMapper {

    /**
     * One key factory serves the document key and the shift/cashier composite keys built in
     * mapRecords.
     */
    KeyMatcher resolver = KeyFactory.getInstance();
    private Map<Integer, DataRecord> paymentForms;
    private HashMap<Integer, DataRecord> currencies;
    private Row session;
    private int posId;

    /**
     * Every currencyid in the data must be a key in currencies, and every PaymentFormId a key in
     * paymentForms, or mapRecords throws NullPointerException. The session is passed on to the
     * operator, payment and receipt lookups.
     */
    ShiftReportMapper(Map<Integer, DataRecord> paymentForms, HashMap<Integer, DataRecord> currencies, int posid, Row session) {
        this.paymentForms = paymentForms;
        this.session = session;
        this.currencies = currencies;
        this.posId = posid;
    }

    @Override
    public RowMetadata outputMetadata(RowMetadata metaData){
        // Output layout of 51 columns, indices 0 to 50. Each index is the slot mapRecords writes,
        // so a new column also needs a larger array in mapRecords. These are output names;
        // mapRecords reads source names such as docid, LastUpdate and Operatorid from the metadata
        // it is given.
        final RowMetadata mapperMetaData = RecordListFactory.newMetadata();

        mapperMetaData.addColumn("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        mapperMetaData.addColumn("ShiftId", new ColumnSpec(1, DbType.IDENTIFIER));
        mapperMetaData.addColumn("OperatorExtid", new ColumnSpec(2, DbType.STRING));
        mapperMetaData.addColumn("OperationTime", new ColumnSpec(3, DbType.DATE));
        mapperMetaData.addColumn("Type", new ColumnSpec(4, DbType.INTEGER));
        mapperMetaData.addColumn("ShiftStart", new ColumnSpec(5, DbType.DATE));
        mapperMetaData.addColumn("ShiftStop", new ColumnSpec(6, DbType.DATE));
        mapperMetaData.addColumn("TotalCashIn", new ColumnSpec(7, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalCashOut", new ColumnSpec(8, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalDiscount", new ColumnSpec(9, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalReceiptCount", new ColumnSpec(10, DbType.INTEGER));
        mapperMetaData.addColumn("TotalCanceledReceiptCount", new ColumnSpec(11, DbType.INTEGER));
        mapperMetaData.addColumn("TotalCanceledReceiptValue", new ColumnSpec(12, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalStornoCount", new ColumnSpec(13, DbType.INTEGER));
        mapperMetaData.addColumn("TotalStornoValue", new ColumnSpec(14, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalDeposit", new ColumnSpec(15, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalDepositReturned", new ColumnSpec(16, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalDrawerOpenCount", new ColumnSpec(17, DbType.INTEGER));
        mapperMetaData.addColumn("TotalbreakInSec", new ColumnSpec(18, DbType.INTEGER));
        mapperMetaData.addColumn("TotalReceiptCouponCount", new ColumnSpec(19, DbType.INTEGER));
        mapperMetaData.addColumn("TotalReceiptCardCount", new ColumnSpec(20, DbType.INTEGER));
        mapperMetaData.addColumn("TotalReceiptCashCount", new ColumnSpec(21, DbType.INTEGER));
        mapperMetaData.addColumn("Creation", new ColumnSpec(22, DbType.DATE));
        mapperMetaData.addColumn("Update", new ColumnSpec(23, DbType.DATE));
        mapperMetaData.addColumn("CurrencyInfo", new ColumnSpec(24, DbType.TABLE));
        mapperMetaData.addColumn("CashierExtid", new ColumnSpec(25, DbType.STRING));
        mapperMetaData.addColumn("CCSysId", new ColumnSpec(26, DbType.INTEGER));
        mapperMetaData.addColumn("posid", new ColumnSpec(27, DbType.INTEGER));
        mapperMetaData.addColumn("CloseDay", new ColumnSpec(28, DbType.BOOLEAN));

        mapperMetaData.addColumn("TotalBillCount", new ColumnSpec(29, DbType.INTEGER));
        mapperMetaData.addColumn("TotalBillValue", new ColumnSpec(30, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalPrepaidCount", new ColumnSpec(31, DbType.INTEGER));
        mapperMetaData.addColumn("TotalPrepaidValue", new ColumnSpec(32, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalPercentDiscount", new ColumnSpec(33, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalValueDiscount", new ColumnSpec(34, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("ExternalId", new ColumnSpec(35, DbType.STRING));
        mapperMetaData.addColumn("AutoShiftClearingType", new ColumnSpec(36, DbType.INTEGER));
        mapperMetaData.addColumn("PaymentOnOpenId", new ColumnSpec(37, DbType.IDENTIFIER));
        mapperMetaData.addColumn("PaymentOnOpenTime", new ColumnSpec(38, DbType.DATE));
        mapperMetaData.addColumn("ShiftExtId", new ColumnSpec(39, DbType.STRING));
        mapperMetaData.addColumn("TotalReceiptPosition", new ColumnSpec(40, DbType.INTEGER));
        mapperMetaData.addColumn("TotalReceiptItemsSaleCount", new ColumnSpec(41, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalDiscountedReceiptCount", new ColumnSpec(42, DbType.INTEGER));
        mapperMetaData.addColumn("TotalDefaultCouponUsed", new ColumnSpec(43, DbType.INTEGER));
        mapperMetaData.addColumn("TotalPCLCouponUsed", new ColumnSpec(44, DbType.INTEGER));
        mapperMetaData.addColumn("TotalDefaultCouponValue", new ColumnSpec(45, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("totalPCLCouponValue", new ColumnSpec(46, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("TotalReceiptPositionPackage", new ColumnSpec(47, DbType.BIGDECIMAL));
        mapperMetaData.addColumn("PaymentOnOpenPosNumber", new ColumnSpec(48, DbType.INTEGER));
        mapperMetaData.addColumn("TotalBillTypeBillCount", new ColumnSpec(49, DbType.INTEGER));
        mapperMetaData.addColumn("TotalBillTypeBillValue", new ColumnSpec(50, DbType.BIGDECIMAL));

        return mapperMetaData;    // shift report mapper meta data
    }

    @Override
    public Object[] mapRows(RowMetadata mapperMetaData, ArrayList<Object[]> data) throws DataException2{
        // Size must equal the highest index declared in createMetaData plus one.
        Object[] fields = new Object[51];

        fields[0] = resolver.key(RecordListFactory.toInt(data.get(0)[mapperMetaData.column("docid").getIndex()]));
        // The shift key joins shiftid and cashierid, so the same shift id under another cashier
        // gives a different key.
        fields[1] = resolver.key(
                RecordListFactory.toInt(data.get(0)[mapperMetaData.column("shiftid").getIndex()]),
                        RecordListFactory.toInt(data.get(0)[mapperMetaData.column("cashierid").getIndex()]));
        fields[2] = PosPremiumController.getOperatorExtId(RecordListFactory.toInt(data.get(0)[mapperMetaData.column("Operatorid").getIndex()]), session);
        fields[3] = data.get(0)[mapperMetaData.column("OperationTime").getIndex()];
        fields[4] = data.get(0)[mapperMetaData.column("Type").getIndex()];
        fields[5] = data.get(0)[mapperMetaData.column("ShiftStart").getIndex()];
        fields[6] = data.get(0)[mapperMetaData.column("ShiftStop").getIndex()];
        fields[7] = data.get(0)[mapperMetaData.column("TotalCashIn").getIndex()];
        fields[8] = data.get(0)[mapperMetaData.column("TotalCashOut").getIndex()];
        fields[9] = data.get(0)[mapperMetaData.column("TotalDiscount").getIndex()];
        fields[10] = data.get(0)[mapperMetaData.column("TotalReceiptCount").getIndex()];
        fields[11] = data.get(0)[mapperMetaData.column("TotalCanceledReceiptCount").getIndex()];
        fields[12] = data.get(0)[mapperMetaData.column("TotalCanceledReceiptValue").getIndex()];
        fields[13] = data.get(0)[mapperMetaData.column("TotalStornoCount").getIndex()];
        fields[14] = data.get(0)[mapperMetaData.column("TotalStornoValue").getIndex()];
        fields[15] = data.get(0)[mapperMetaData.column("TotalDeposit").getIndex()];
        fields[16] = data.get(0)[mapperMetaData.column("TotalDepositReturned").getIndex()];
        fields[17] = data.get(0)[mapperMetaData.column("TotalDrawerOpenCount").getIndex()];
        // This column is converted with toInteger; its neighbours are copied as stored.
        fields[18] = RecordListFactory.toInteger(data.get(0)[mapperMetaData.column("TotalbreakInSec").getIndex()]);
        fields[19] = data.get(0)[mapperMetaData.column("TotalReceiptCouponCount").getIndex()];
        fields[20] = data.get(0)[mapperMetaData.column("TotalReceiptCardCount").getIndex()];
        fields[21] = data.get(0)[mapperMetaData.column("TotalReceiptCashCount").getIndex()];
        fields[22] = data.get(0)[mapperMetaData.column("Creation").getIndex()];
        fields[23] = data.get(0)[mapperMetaData.column("LastUpdate").getIndex()];

        // These columns may be missing from the source metadata; readValue then gives 0,
        // BigDecimal.ZERO or "".
        fields[29] = readValue("TotalBillCount", DbType.INTEGER, mapperMetaData, data);
        fields[30] = readValue("TotalBillValue", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[31] = readValue("TotalPrepaidCount", DbType.INTEGER, mapperMetaData, data);
        fields[32] = readValue("TotalPrepaidValue", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[33] = readValue("TotalPercentDiscount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[34] = readValue("TotalValueDiscount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[35] = readValue("ExternalId", DbType.STRING, mapperMetaData, data);
        fields[36] = readValue("AutoShiftClearingType", DbType.INTEGER, mapperMetaData, data);

        // Same shift/cashier key as fields[1], used for the payment-on-open and receipt position
        // lookups.
        ItemKey o = resolver.key(
                RecordListFactory.toInt(data.get(0)[mapperMetaData.column("shiftid").getIndex()]),
                RecordListFactory.toInt(data.get(0)[mapperMetaData.column("cashierid").getIndex()]));

        // Defaults that stay when no payment on open is found or the lookup throws.
        fields[37] = RecordListFactory.defaultKey();
        fields[38] = CalendarDates.getInstance().getDefaultDate();

        // ShiftExtId stays "" when the column is absent or its value is null.
        fields[39] = "";
        if(mapperMetaData.hasColumn("ShiftExtId"))
            if(data.get(0)[mapperMetaData.column("ShiftExtId").getIndex()] != null)
               fields[39] = data.get(0)[mapperMetaData.column("ShiftExtId").getIndex()];
        
        // Any exception here is printed and mapping goes on. Slots not yet set keep their earlier
        // value: 37 and 38 their defaults, 40, 47 and 48 null. Slot 48 is also null when no
        // payment on open exists.
        try {
          DataRecord dr = PaymentQueries.findPaymentOnOpen(session, o, false);
          
          if (dr != null) {
              fields[37] = resolver.key(dr.getInteger("PosId").intValue(), dr.getInteger("ReceiptId").intValue());
              fields[38] = dr.getDate("OperationDate");
              fields[48] = dr.getInteger("PosNumber");
          }
          
          fields[40] = PosPremiumController.countReceiptPositions(session, o, false);
          fields[47] = PosPremiumController.countReceiptPositionPackages(session, o, false);
        }
        catch (Exception E) {
           E.printStackTrace();
        }
        fields[41] = readValue("TotalReceiptItemsSaleCount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[42] = readValue("TotalDiscountedReceiptCount", DbType.INTEGER, mapperMetaData, data);

        // Used as a set of distinct currency ids. Rows with a null currencyid are skipped. HashMap
        // order is unspecified, so CurrencyInfo entries need not follow row order.
        HashMap<Integer, Integer> currencyKey = new HashMap<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i)[mapperMetaData.column("currencyid").getIndex()] != null) {
                int l = RecordListFactory.toInt(data.get(i)[mapperMetaData.column("currencyid").getIndex()]);
                currencyKey.put(l, l);
            }
        }

        int totalBillCount = 0;
        Amount totalBillValue = Amounts.ZERO;
        Iterator iterator = currencyKey.keySet().iterator();
        TypedList currencyInfo = new TypedList(DbType.STRUCT);

        while (iterator.hasNext()) {

            // The raw iterator returns Object; the cast unboxes the Integer key.
            int key = (int)iterator.next();
            StructValue cInfo = new StructValue();
            TypedList paymentsInfo = new TypedList(DbType.STRUCT);

            // Each currency rescans all rows, so the work grows with currencies times rows.
            for (int i = 0; i < data.size(); i++) {

                Object objCurrencyId = data.get(i)[mapperMetaData.column("currencyid").getIndex()];

                // A null currencyid gives -1. Keys come only from non-null ids, so such rows match
                // no currency unless a real id is -1.
                int currentKey = -1;
                if (objCurrencyId != null)
                    currentKey = RecordListFactory.toInt(data.get(i)[mapperMetaData.column("currencyid").getIndex()]);

                if (currentKey == key) {

                    StructValue curencyPaymentFormInfo = new StructValue();

                    // One payment-form struct per matching row, named from the paymentForms map.
                    int paymentId = RecordListFactory.toInt(data.get(i)[mapperMetaData.column("PaymentFormId").getIndex()]);
                    curencyPaymentFormInfo.setInteger("locid", Integer.valueOf(paymentId));
                    curencyPaymentFormInfo.setString("paymentformextid",paymentForms.get(paymentId).getString("paymentformextid"));
                    curencyPaymentFormInfo.setString("name", paymentForms.get(paymentId).getString("name"));
                    curencyPaymentFormInfo.setInteger("type", paymentForms.get(paymentId).getInteger("type"));

                    // These casts need the source value to be exactly BigDecimal or Integer. Any
                    // other numeric type throws ClassCastException; a null passes as null.
                    curencyPaymentFormInfo.setDecimal("Total", (BigDecimal)data.get(i)[mapperMetaData.column("Total").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("TotalCashier", (BigDecimal)data.get(i)[mapperMetaData.column("TotalCashier").getIndex()]);
                    curencyPaymentFormInfo.setInteger("PaymentCount", (Integer)data.get(i)[mapperMetaData.column("PaymentCount").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentIn", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentIn").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentInOnOpen", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentInOnOpen").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentOutOnClose", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentOutOnClose").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentOut", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentOut").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentOutToBank", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentOutToBank").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("PaymentOutOnRefund", (BigDecimal)data.get(i)[mapperMetaData.column("PaymentOutOnRefund").getIndex()]);
                    curencyPaymentFormInfo.setInteger("PaymentInCount", (Integer)data.get(i)[mapperMetaData.column("PaymentInCount").getIndex()]);
                    curencyPaymentFormInfo.setInteger("PaymentOutCount", (Integer)data.get(i)[mapperMetaData.column("PaymentOutCount").getIndex()]);
                    curencyPaymentFormInfo.setInteger("PaymentOutToBankCount", (Integer)data.get(i)[mapperMetaData.column("PaymentOutToBankCount").getIndex()]);
                    curencyPaymentFormInfo.setInteger("PaymentOutOnRefundCount", (Integer)data.get(i)[mapperMetaData.column("PaymentOutOnRefundCount").getIndex()]);
                    curencyPaymentFormInfo.setDecimal("Withdrawal", (BigDecimal)data.get(i)[mapperMetaData.column("WithDrawal").getIndex()]);

                    String name = "PaymentTotalCashBack";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalCashBackCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBonCard";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBonCardCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBill";

                    // PaymentTotalBill is parsed from its string form so it can be summed as an
                    // Amount. A null value throws NullPointerException. The sum runs over all
                    // currencies and payment forms as stored: rows of 10.00 and 5.50 give a
                    // TotalBillTypeBillValue of 15.50.
                    Amount billTotal = Amounts.parse(data.get(i)[mapperMetaData.column(name).getIndex()].toString());
                    
                    curencyPaymentFormInfo.setDecimal(name, billTotal.toBigDecimal());
                    totalBillValue = totalBillValue.add(billTotal);

                    // Unboxing cast; a null count throws NullPointerException.
                    totalBillCount += (int)data.get(i)[mapperMetaData.column("PaymentTotalBillCount").getIndex()];
                    name = "PaymentTotalBillNrb";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBillNrbCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBillPaySafe";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBillPaySafeCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBillEnergy";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalBillEnergyCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalGiftCard";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalGiftCardCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalInvoiceVat";
                    curencyPaymentFormInfo.setDecimal(name, (BigDecimal)data.get(i)[mapperMetaData.column(name).getIndex()]);
                    name = "PaymentTotalInvoiceVatCount";
                    curencyPaymentFormInfo.setInteger(name, (Integer)data.get(i)[mapperMetaData.column(name).getIndex()]);

                    paymentsInfo.add(curencyPaymentFormInfo);

                    // Currency-level values are rewritten by every matching row. CurrencyRate
                    // therefore comes from the last matching row.
                    cInfo.setDecimal("CurrencyRate", (BigDecimal)data.get(i)[mapperMetaData.column("CurrencyRate").getIndex()]);
                    cInfo.setString("CurrencyExtId", currencies.get(currentKey).getString("CurrencyExtId"));
                    cInfo.setBoolean("isDefault", currencies.get(currentKey).getBoolean("IsDefault"));
                    cInfo.setString("Name", currencies.get(currentKey).getString("Name"));
                    cInfo.setString("code", currencies.get(currentKey).getString("code"));
                    cInfo.setDecimal("Rate", currencies.get(currentKey).getDecimal("Rate"));
                    cInfo.setInteger("locid", Integer.valueOf(currentKey));
                }
            }

            // Each collected id matches at least one row, so PaymentForms is never empty.
            cInfo.setTable("PaymentForms", paymentsInfo);
            currencyInfo.add(cInfo);
        }

        fields[24] = currencyInfo;
        fields[25] = PosPremiumController.getOperatorExtId(RecordListFactory.toInt(data.get(0)[mapperMetaData.column("Cashierid").getIndex()]), session);
        // CCSysId reuses the document id as a plain int.
        fields[26] = RecordListFactory.toInt(data.get(0)[mapperMetaData.column("docid").getIndex()]);

        // Taken from the constructor argument, not from the data.
        fields[27] = posId; // posid

        // CloseDay is true only when shiftStatus equals 4. Parsing its string form accepts both a
        // number and a numeric string. A null status throws.
        fields[28] = (Integer.parseInt(data.get(0)[mapperMetaData.column("shiftStatus").getIndex()].toString()) == 4);

        // Coupon totals default to zero when the source value is null.
        Integer totalDefaultCouponUsed = 0;
        Integer totalPCLCouponUsed = 0;
        BigDecimal totalDefaultCouponValue = Amounts.ZERO.toBigDecimal();
        BigDecimal totalPCLCouponValue = Amounts.ZERO.toBigDecimal();
        
        if(data.get(0)[mapperMetaData.column("TotalDefaultCouponUsed").getIndex()] != null)
           totalDefaultCouponUsed = (Amounts.parse(data.get(0)[mapperMetaData.column("TotalDefaultCouponUsed").getIndex()].toString()).intValue());
        if(data.get(0)[mapperMetaData.column("TotalPCLCouponUsed").getIndex()] != null)    
           totalPCLCouponUsed = (Amounts.parse(data.get(0)[mapperMetaData.column("TotalPCLCouponUsed").getIndex()].toString()).intValue());
        if(data.get(0)[mapperMetaData.column("TotalDefaultCouponValue").getIndex()] != null)    
           totalDefaultCouponValue = (Amounts.parse(data.get(0)[mapperMetaData.column("totalDefaultCouponValue").getIndex()].toString()).toBigDecimal());
        if(data.get(0)[mapperMetaData.column("totalPCLCouponValue").getIndex()] != null)
           totalPCLCouponValue = (Amounts.parse(data.get(0)[mapperMetaData.column("totalPCLCouponValue").getIndex()].toString()).toBigDecimal());

        fields[43] = totalDefaultCouponUsed;
        fields[44] = totalPCLCouponUsed;
        fields[45] = totalDefaultCouponValue;
        fields[46] = totalPCLCouponValue;

        // Slots 49 and 50 are the sums gathered in the currency loop, not source columns. With no
        // matching rows they stay 0 and zero.
        fields[49] = totalBillCount;
        fields[50] = totalBillValue.toBigDecimal();

        return fields;
    }

    // Reads an optional column of the first row, falling back to a type-specific default
    private Object readValue(String valueName, DbType type, RowMetadata mapperMetaData, ArrayList<Object[]> data) {

        Object object = null;
        // An absent column leaves object null, which the default below then replaces.
        if(mapperMetaData.hasColumn(valueName))
            if (type == DbType.INTEGER)
            {
                // INTEGER values are normalised through toInt; other types are returned as stored.
                object = data.get(0)[mapperMetaData.column(valueName).getIndex()];
                if(object != null)
                   object = RecordListFactory.toInt(data.get(0)[mapperMetaData.column(valueName).getIndex()]);
            }
            else
                object = data.get(0)[mapperMetaData.column(valueName).getIndex()];
        // Only INTEGER, BIGDECIMAL and STRING have defaults; any other type stays null.
        if(object == null)
           switch(type) {
            case INTEGER:
                object = new Integer(0);
                break;

            case BIGDECIMAL:
                object = BigDecimal.ZERO;
                break;

            case STRING:
                object = "";
             break;
         }
        return object;
    }

    @Override
    public boolean isChanged(final RowMetadata mapperMetaData, final Object data[], final Object value[]) {
        // Always false, so this mapper never reports a match.
        return false;
    }
}
