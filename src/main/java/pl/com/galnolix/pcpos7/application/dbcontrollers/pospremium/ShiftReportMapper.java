/*
 * Turns the rows of one shift into a single 51-slot shift report record. Each row carries one
 * payment form's figures for one currency. mapRecords takes shift-wide values from the first row
 * and fills optional columns through readValue defaults. It asks PaymentQueries and
 * PosPremiumController, using the shared session, for the payment on open and the receipt position
 * counts. It then groups rows by currency id into CurrencyInfo entries, each with its
 * PaymentForms, while summing bill counts and values over all rows. The payment form and currency
 * maps given to the constructor supply the names and external ids for the ids found in the rows.
 */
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
     * Builds the document key from docid and the composite keys for the shift and the payment on
     * open receipt.
     */
    KeyMatcher resolver = KeyFactory.getInstance();
    /**
     * Must hold every PaymentFormId found in the rows. A missing id makes get return null, and the
     * following getString call then throws NullPointerException.
     */
    private Map<Integer, DataRecord> paymentForms;
    /**
     * Keyed by currency id. Every non-null currencyid in the rows needs an entry, for the same
     * reason as the payment forms.
     */
    private HashMap<Integer, DataRecord> currencies;
    private Row session;
    /**
     * Written unchanged into slot 27. The rows' own posid column is never read.
     */
    private int posId;

    ShiftReportMapper(Map<Integer, DataRecord> paymentForms, HashMap<Integer, DataRecord> currencies, int posid, Row session) {
        this.paymentForms = paymentForms;
        this.session = session;
        this.currencies = currencies;
        this.posId = posid;
    }

    /**
     * Declares 51 output columns, indexes 0 to 50, matching the fields array in mapRecords slot
     * for slot. The incoming metaData is ignored.
     */
    @Override
    public RowMetadata createMetaData(RowMetadata metaData){
        final RowMetadata mapperMetaData = RecordListFactory.newMetaData();

        mapperMetaData.put("DocId", new ColumnSpec(0, DbType.IDENTIFIER));
        mapperMetaData.put("ShiftId", new ColumnSpec(1, DbType.IDENTIFIER));
        mapperMetaData.put("OperatorExtid", new ColumnSpec(2, DbType.STRING));
        mapperMetaData.put("OperationTime", new ColumnSpec(3, DbType.DATE));
        mapperMetaData.put("Type", new ColumnSpec(4, DbType.INTEGER));
        mapperMetaData.put("ShiftStart", new ColumnSpec(5, DbType.DATE));
        mapperMetaData.put("ShiftStop", new ColumnSpec(6, DbType.DATE));
        mapperMetaData.put("TotalCashIn", new ColumnSpec(7, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalCashOut", new ColumnSpec(8, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalDiscount", new ColumnSpec(9, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalReceiptCount", new ColumnSpec(10, DbType.INTEGER));
        mapperMetaData.put("TotalCanceledReceiptCount", new ColumnSpec(11, DbType.INTEGER));
        mapperMetaData.put("TotalCanceledReceiptValue", new ColumnSpec(12, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalStornoCount", new ColumnSpec(13, DbType.INTEGER));
        mapperMetaData.put("TotalStornoValue", new ColumnSpec(14, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalDeposit", new ColumnSpec(15, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalDepositReturned", new ColumnSpec(16, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalDrawerOpenCount", new ColumnSpec(17, DbType.INTEGER));
        mapperMetaData.put("TotalbreakInSec", new ColumnSpec(18, DbType.INTEGER));
        mapperMetaData.put("TotalReceiptCouponCount", new ColumnSpec(19, DbType.INTEGER));
        mapperMetaData.put("TotalReceiptCardCount", new ColumnSpec(20, DbType.INTEGER));
        mapperMetaData.put("TotalReceiptCashCount", new ColumnSpec(21, DbType.INTEGER));
        mapperMetaData.put("Creation", new ColumnSpec(22, DbType.DATE));
        mapperMetaData.put("Update", new ColumnSpec(23, DbType.DATE));
        mapperMetaData.put("CurrencyInfo", new ColumnSpec(24, DbType.TABLE));
        mapperMetaData.put("CashierExtid", new ColumnSpec(25, DbType.STRING));
        mapperMetaData.put("CCSysId", new ColumnSpec(26, DbType.INTEGER));
        mapperMetaData.put("posid", new ColumnSpec(27, DbType.INTEGER));
        mapperMetaData.put("CloseDay", new ColumnSpec(28, DbType.BOOLEAN));

        mapperMetaData.put("TotalBillCount", new ColumnSpec(29, DbType.INTEGER));
        mapperMetaData.put("TotalBillValue", new ColumnSpec(30, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalPrepaidCount", new ColumnSpec(31, DbType.INTEGER));
        mapperMetaData.put("TotalPrepaidValue", new ColumnSpec(32, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalPercentDiscount", new ColumnSpec(33, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalValueDiscount", new ColumnSpec(34, DbType.BIGDECIMAL));
        mapperMetaData.put("ExternalId", new ColumnSpec(35, DbType.STRING));
        mapperMetaData.put("AutoShiftClearingType", new ColumnSpec(36, DbType.INTEGER));
        mapperMetaData.put("PaymentOnOpenId", new ColumnSpec(37, DbType.IDENTIFIER));
        mapperMetaData.put("PaymentOnOpenTime", new ColumnSpec(38, DbType.DATE));
        mapperMetaData.put("ShiftExtId", new ColumnSpec(39, DbType.STRING));
        mapperMetaData.put("TotalReceiptPosition", new ColumnSpec(40, DbType.INTEGER));
        mapperMetaData.put("TotalReceiptItemsSaleCount", new ColumnSpec(41, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalDiscountedReceiptCount", new ColumnSpec(42, DbType.INTEGER));
        mapperMetaData.put("TotalDefaultCouponUsed", new ColumnSpec(43, DbType.INTEGER));
        mapperMetaData.put("TotalPCLCouponUsed", new ColumnSpec(44, DbType.INTEGER));
        mapperMetaData.put("TotalDefaultCouponValue", new ColumnSpec(45, DbType.BIGDECIMAL));
        mapperMetaData.put("totalPCLCouponValue", new ColumnSpec(46, DbType.BIGDECIMAL));
        mapperMetaData.put("TotalReceiptPositionPackage", new ColumnSpec(47, DbType.BIGDECIMAL));
        mapperMetaData.put("PaymentOnOpenPosNumber", new ColumnSpec(48, DbType.INTEGER));
        mapperMetaData.put("TotalBillTypeBillCount", new ColumnSpec(49, DbType.INTEGER));
        mapperMetaData.put("TotalBillTypeBillValue", new ColumnSpec(50, DbType.BIGDECIMAL));

        return mapperMetaData;    // shift report mapper meta data
    }
    @Override public RowMetadata outputMetadata(RowMetadata metaData) { return createMetaData(metaData); }

    /**
     * Needs at least one row. Shift-wide values come from data.get(0), while payment form values
     * come from each row. Input names are looked up in mapperMetaData, so the source layout can
     * differ from the output one.
     */
    @Override
    public Object[] mapRecords(RowMetadata mapperMetaData, ArrayList<Object[]> data) throws DataException2{
        // Slots are filled out of order. Slots 0 to 23 and 29 to 36 come first, 37 to 48 around
        // the lookups, and 24 to 28, 49 and 50 last.
        Object[] fields = new Object[51];

        // Slot 26 later holds the same docid as a plain int.
        fields[0] = resolver.createKey(RecordListFactory.toInt(data.get(0)[mapperMetaData.get("docid").getIndex()]));
        // The same shift and cashier key is rebuilt below as o, for the payment on open and
        // receipt position lookups.
        fields[1] = resolver.createCompositeKey(
                RecordListFactory.toInt(data.get(0)[mapperMetaData.get("shiftid").getIndex()]),
                        RecordListFactory.toInt(data.get(0)[mapperMetaData.get("cashierid").getIndex()]));
        fields[2] = PosPremiumController.getOperatorExtId(RecordListFactory.toInt(data.get(0)[mapperMetaData.get("Operatorid").getIndex()]), session);
        fields[3] = data.get(0)[mapperMetaData.get("OperationTime").getIndex()];
        fields[4] = data.get(0)[mapperMetaData.get("Type").getIndex()];
        fields[5] = data.get(0)[mapperMetaData.get("ShiftStart").getIndex()];
        fields[6] = data.get(0)[mapperMetaData.get("ShiftStop").getIndex()];
        fields[7] = data.get(0)[mapperMetaData.get("TotalCashIn").getIndex()];
        fields[8] = data.get(0)[mapperMetaData.get("TotalCashOut").getIndex()];
        fields[9] = data.get(0)[mapperMetaData.get("TotalDiscount").getIndex()];
        fields[10] = data.get(0)[mapperMetaData.get("TotalReceiptCount").getIndex()];
        fields[11] = data.get(0)[mapperMetaData.get("TotalCanceledReceiptCount").getIndex()];
        fields[12] = data.get(0)[mapperMetaData.get("TotalCanceledReceiptValue").getIndex()];
        fields[13] = data.get(0)[mapperMetaData.get("TotalStornoCount").getIndex()];
        fields[14] = data.get(0)[mapperMetaData.get("TotalStornoValue").getIndex()];
        fields[15] = data.get(0)[mapperMetaData.get("TotalDeposit").getIndex()];
        fields[16] = data.get(0)[mapperMetaData.get("TotalDepositReturned").getIndex()];
        fields[17] = data.get(0)[mapperMetaData.get("TotalDrawerOpenCount").getIndex()];
        // Unlike the values around it, this one is normalised through toInteger rather than copied
        // raw.
        fields[18] = RecordListFactory.toInteger(data.get(0)[mapperMetaData.get("TotalbreakInSec").getIndex()]);
        fields[19] = data.get(0)[mapperMetaData.get("TotalReceiptCouponCount").getIndex()];
        fields[20] = data.get(0)[mapperMetaData.get("TotalReceiptCardCount").getIndex()];
        fields[21] = data.get(0)[mapperMetaData.get("TotalReceiptCashCount").getIndex()];
        fields[22] = data.get(0)[mapperMetaData.get("Creation").getIndex()];
        // The source column LastUpdate fills the output column Update.
        fields[23] = data.get(0)[mapperMetaData.get("LastUpdate").getIndex()];

        // readValue covers columns the source may lack. Instead of null it gives 0,
        // BigDecimal.ZERO or an empty string.
        fields[29] = readValue("TotalBillCount", DbType.INTEGER, mapperMetaData, data);
        fields[30] = readValue("TotalBillValue", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[31] = readValue("TotalPrepaidCount", DbType.INTEGER, mapperMetaData, data);
        fields[32] = readValue("TotalPrepaidValue", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[33] = readValue("TotalPercentDiscount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[34] = readValue("TotalValueDiscount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[35] = readValue("ExternalId", DbType.STRING, mapperMetaData, data);
        fields[36] = readValue("AutoShiftClearingType", DbType.INTEGER, mapperMetaData, data);

        // Equal to the key in slot 1. It is passed to the payment on open query and to both
        // receipt position counts.
        ItemKey o = resolver.createCompositeKey(
                RecordListFactory.toInt(data.get(0)[mapperMetaData.get("shiftid").getIndex()]),
                RecordListFactory.toInt(data.get(0)[mapperMetaData.get("cashierid").getIndex()]));

        // Defaults that stay when no payment on open is found.
        fields[37] = RecordListFactory.emptyIdentifier();
        fields[38] = CalendarDates.getInstance().getDefaultDate();

        fields[39] = "";
        // Slot 39 stays an empty string when the source has no ShiftExtId column or its value is
        // null.
        if(mapperMetaData.contains("ShiftExtId"))
            if(data.get(0)[mapperMetaData.get("ShiftExtId").getIndex()] != null)
               fields[39] = data.get(0)[mapperMetaData.get("ShiftExtId").getIndex()];
        
        // Any exception here is printed and stops the mapping. Slot 48 is null when no
        // payment on open exists.
        try {
          // Runs with the shared session and the shift key. A null result leaves slots 37 and 38
          // at the defaults set above.
          DataRecord dr = PaymentQueries.findPaymentOnOpen(session, o, false);
          
          if (dr != null) {
              // Slot 37 becomes a composite of the pos id and the receipt id of the payment on
              // open receipt.
              fields[37] = resolver.createCompositeKey(dr.getInteger("PosId").intValue(), dr.getInteger("ReceiptId").intValue());
              fields[38] = dr.getDate("OperationDate");
              fields[48] = dr.getInteger("PosNumber");
          }
          
          // Both counts use the same shift key and do not depend on whether a payment on open was
          // found.
          fields[40] = PosPremiumController.countReceiptPositions(session, o, false);
          fields[47] = PosPremiumController.countReceiptPositionPackages(session, o, false);
        }
        catch (Exception E) {
           E.printStackTrace();
           // The original exception is kept as the cause and its message reused, so callers see
           // DataException2 for any exception raised in this block.
           throw new DataException2(E.getMessage(), E);
        }
        fields[41] = readValue("TotalReceiptItemsSaleCount", DbType.BIGDECIMAL, mapperMetaData, data);
        fields[42] = readValue("TotalDiscountedReceiptCount", DbType.INTEGER, mapperMetaData, data);

        // Used as a set of distinct currency ids, and rows with a null currencyid are not
        // collected. Because a HashMap is iterated, CurrencyInfo entries follow hash order, not
        // row order.
        HashMap<Integer, Integer> currencyKey = new HashMap<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i)[mapperMetaData.get("currencyid").getIndex()] != null) {
                int l = RecordListFactory.toInt(data.get(i)[mapperMetaData.get("currencyid").getIndex()]);
                currencyKey.put(l, l);
            }
        }

        // Both totals run across every currency and payment form, and end up in slots 49 and 50.
        int totalBillCount = 0;
        Amount totalBillValue = Amounts.ZERO;
        Iterator iterator = currencyKey.keySet().iterator();
        TypedList currencyInfo = new TypedList(DbType.STRUCT);

        // For each distinct currency the whole row list is scanned again, so the work grows with
        // currencies times rows.
        while (iterator.hasNext()) {

            int key = (int)iterator.next();
            StructValue cInfo = new StructValue();
            TypedList paymentsInfo = new TypedList(DbType.STRUCT);

            for (int i = 0; i < data.size(); i++) {

                Object objCurrencyId = data.get(i)[mapperMetaData.get("currencyid").getIndex()];

                // -1 marks a row without a currency. Such a row joins no group as long as no
                // collected currency id is -1.
                int currentKey = -1;
                if (objCurrencyId != null)
                    currentKey = RecordListFactory.toInt(data.get(i)[mapperMetaData.get("currencyid").getIndex()]);

                if (currentKey == key) {

                    // Adds one entry per matching row, so a payment form that appears twice for a
                    // currency gives two entries.
                    StructValue curencyPaymentFormInfo = new StructValue();

                    // The payment form id indexes paymentForms for the external id, name and type
                    // copied into this entry.
                    int paymentId = RecordListFactory.toInt(data.get(i)[mapperMetaData.get("PaymentFormId").getIndex()]);
                    curencyPaymentFormInfo.put("locid", Integer.valueOf(paymentId));
                    curencyPaymentFormInfo.put("paymentformextid",paymentForms.get(paymentId).getString("paymentformextid"));
                    curencyPaymentFormInfo.put("name", paymentForms.get(paymentId).getString("name"));
                    curencyPaymentFormInfo.put("type", paymentForms.get(paymentId).getInteger("type"));

                    // These casts need the source to deliver BigDecimal and Integer objects. Any
                    // other numeric type throws ClassCastException.
                    curencyPaymentFormInfo.put("Total", (BigDecimal)data.get(i)[mapperMetaData.get("Total").getIndex()]);
                    curencyPaymentFormInfo.put("TotalCashier", (BigDecimal)data.get(i)[mapperMetaData.get("TotalCashier").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentCount", (Integer)data.get(i)[mapperMetaData.get("PaymentCount").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentIn", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentIn").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentInOnOpen", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentInOnOpen").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutOnClose", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentOutOnClose").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOut", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentOut").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutToBank", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentOutToBank").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutOnRefund", (BigDecimal)data.get(i)[mapperMetaData.get("PaymentOutOnRefund").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentInCount", (Integer)data.get(i)[mapperMetaData.get("PaymentInCount").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutCount", (Integer)data.get(i)[mapperMetaData.get("PaymentOutCount").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutToBankCount", (Integer)data.get(i)[mapperMetaData.get("PaymentOutToBankCount").getIndex()]);
                    curencyPaymentFormInfo.put("PaymentOutOnRefundCount", (Integer)data.get(i)[mapperMetaData.get("PaymentOutOnRefundCount").getIndex()]);
                    // The source spells the column WithDrawal, while the output key is Withdrawal.
                    curencyPaymentFormInfo.put("Withdrawal", (BigDecimal)data.get(i)[mapperMetaData.get("WithDrawal").getIndex()]);

                    // From here on, name serves as both the source column and the output key, so
                    // the two must stay spelled alike.
                    String name = "PaymentTotalCashBack";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalCashBackCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBonCard";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBonCardCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBill";

                    // Parsing the text form accepts any numeric type the source delivers, unlike
                    // the casts around it. A null value fails on toString.
                    Amount billTotal = Amounts.parse(data.get(i)[mapperMetaData.get(name).getIndex()].toString());
                    
                    curencyPaymentFormInfo.put(name, billTotal.toBigDecimal());
                    // Example: one currency has two payment forms, with PaymentTotalBill 10.00 and
                    // 5.50 and PaymentTotalBillCount 2 and 1. Slot 50 ends as 15.50, and slot 49
                    // as 3.
                    totalBillValue = totalBillValue.add(billTotal);

                    // The int cast unboxes, so PaymentTotalBillCount must be a non-null Integer.
                    totalBillCount += (int)data.get(i)[mapperMetaData.get("PaymentTotalBillCount").getIndex()];
                    name = "PaymentTotalBillNrb";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBillNrbCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBillPaySafe";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBillPaySafeCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBillEnergy";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalBillEnergyCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalGiftCard";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalGiftCardCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalInvoiceVat";
                    curencyPaymentFormInfo.put(name, (BigDecimal)data.get(i)[mapperMetaData.get(name).getIndex()]);
                    name = "PaymentTotalInvoiceVatCount";
                    curencyPaymentFormInfo.put(name, (Integer)data.get(i)[mapperMetaData.get(name).getIndex()]);

                    paymentsInfo.add(curencyPaymentFormInfo);

                    // Rewritten on every matching row. CurrencyRate ends with the value from the
                    // last matching row, while the other fields come from the currencies map and
                    // stay the same.
                    cInfo.put("CurrencyRate", (BigDecimal)data.get(i)[mapperMetaData.get("CurrencyRate").getIndex()]);
                    cInfo.put("CurrencyExtId", currencies.get(currentKey).getString("CurrencyExtId"));
                    cInfo.put("isDefault", currencies.get(currentKey).getBoolean("IsDefault"));
                    cInfo.put("Name", currencies.get(currentKey).getString("Name"));
                    cInfo.put("code", currencies.get(currentKey).getString("code"));
                    cInfo.put("Rate", currencies.get(currentKey).getBigDecimal("Rate"));
                    cInfo.put("locid", Integer.valueOf(currentKey));
                }
            }

            // Every collected currency has at least one matching row, so PaymentForms is never
            // empty.
            cInfo.put("PaymentForms", paymentsInfo);
            currencyInfo.add(cInfo);
        }

        fields[24] = currencyInfo;
        // Slot 25 comes from the cashier id, while slot 2 comes from the operator id.
        fields[25] = PosPremiumController.getOperatorExtId(RecordListFactory.toInt(data.get(0)[mapperMetaData.get("Cashierid").getIndex()]), session);
        fields[26] = RecordListFactory.toInt(data.get(0)[mapperMetaData.get("docid").getIndex()]);

        fields[27] = posId; // posid

        // CloseDay is true only when shiftStatus reads as 4, so "4" gives true and "3" gives
        // false. Text that is not an integer throws NumberFormatException.
        fields[28] = (Integer.parseInt(data.get(0)[mapperMetaData.get("shiftStatus").getIndex()].toString()) == 4);

        // Coupon totals stay at zero when their source values are null.
        Integer totalDefaultCouponUsed = 0;
        Integer totalPCLCouponUsed = 0;
        BigDecimal totalDefaultCouponValue = Amounts.ZERO.toBigDecimal();
        BigDecimal totalPCLCouponValue = Amounts.ZERO.toBigDecimal();
        
        // Each value is parsed from its text through Amounts, whatever numeric type the source
        // holds, and then turned into an Integer or a BigDecimal.
        if(data.get(0)[mapperMetaData.get("TotalDefaultCouponUsed").getIndex()] != null)
           totalDefaultCouponUsed = (Amounts.parse(data.get(0)[mapperMetaData.get("TotalDefaultCouponUsed").getIndex()].toString()).toInteger());
        if(data.get(0)[mapperMetaData.get("TotalPCLCouponUsed").getIndex()] != null)    
           totalPCLCouponUsed = (Amounts.parse(data.get(0)[mapperMetaData.get("TotalPCLCouponUsed").getIndex()].toString()).toInteger());
        if(data.get(0)[mapperMetaData.get("TotalDefaultCouponValue").getIndex()] != null)    
           totalDefaultCouponValue = (Amounts.parse(data.get(0)[mapperMetaData.get("totalDefaultCouponValue").getIndex()].toString()).toBigDecimal());
        if(data.get(0)[mapperMetaData.get("totalPCLCouponValue").getIndex()] != null)
           totalPCLCouponValue = (Amounts.parse(data.get(0)[mapperMetaData.get("totalPCLCouponValue").getIndex()].toString()).toBigDecimal());

        fields[43] = totalDefaultCouponUsed;
        fields[44] = totalPCLCouponUsed;
        fields[45] = totalDefaultCouponValue;
        fields[46] = totalPCLCouponValue;

        fields[49] = totalBillCount;
        fields[50] = totalBillValue.toBigDecimal();

        return fields;
    }
    @Override public Object[] mapRows(RowMetadata mapperMetaData, ArrayList<Object[]> data) throws DataException2 { return mapRecords(mapperMetaData, data); }

    // Reads an optional column of the first row, falling back to a type-specific default
    private Object readValue(String valueName, DbType type, RowMetadata mapperMetaData, ArrayList<Object[]> data) {

        Object object = null;
        // A column missing from mapperMetaData leaves object null, so it takes the default below.
        if(mapperMetaData.contains(valueName))
            if (type == DbType.INTEGER)
            {
                // Integer columns are normalised through toInt only when non-null, so the null
                // check has to come first.
                object = data.get(0)[mapperMetaData.get(valueName).getIndex()];
                if(object != null)
                   object = RecordListFactory.toInt(data.get(0)[mapperMetaData.get(valueName).getIndex()]);
            }
            else
                object = data.get(0)[mapperMetaData.get(valueName).getIndex()];
        // DATE and any other type without a case keeps null. For example, readValue on a missing
        // DATE column returns null.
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

    /**
     * Always returns false, so isChanged treats every shift record as changed.
     */
    @Override
    public boolean matches(final RowMetadata mapperMetaData, final Object data[], final Object value[]) {
        return false;
    }
    @Override public boolean isChanged(RowMetadata mapperMetaData, Object[] data, Object[] value) { return !matches(mapperMetaData, data, value); }
}
