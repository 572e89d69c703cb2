/*
 * Turns one receipt header row into a 71-slot output record whose column layout describeFields
 * declares. mapRecord reads the header values by column name, then runs further queries on the
 * shared connection for the operator, the customer card, item and VAT lists, coupons,
 * descriptions, linked documents, loyalty points and item quantity. The constructor flags decide
 * which optional columns are declared and which optional lookups are run. The receipt's
 * description rows are loaded once per record into a map from type to text, and that map feeds
 * many later slots. Failures leave mapRecord as an unchecked throw of DataException2.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.com.galnolix.pos72db.BillInfo;
import pl.com.galnolix.pos72db.DeliveryDriver;
import pl.com.galnolix.pos72db.Pos72Receipt;
import pl.com.galnolix.pos72db.ReceiptDescription;

import unnamed.CardInfo;
import unnamed.CardInfoFactory;
import unnamed.CustomerCardInfo;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DbType;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.ReadException;
import unnamed.RecordListFactory;
import unnamed.RecordMapper;
import unnamed.RecordQueries;
import unnamed.RecordValues;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.QueryUtils;
import unnamed.RowMetadata;
import unnamed.StructValue;
import unnamed.TypedList;
import unnamed.Amount;
import unnamed.Amounts;

class ReceiptDocumentMapper implements RecordMapper {
    /**
     * Document types for which isNotChangeStockOnSync returns false without reading any
     * description row.
     */
    private static int[] excludedTypes = new int[]{0, 2, 3, 4, 5, 6, 7};
    /**
     * Passed unchanged to ReceiptUtils.fillDocLists for each mapped record.
     */
    private Refreshable context;
    /**
     * Handed with indexedItems to ReceiptUtils.buildItemList; mapRecord's local variable named
     * items shadows this field.
     */
    private Map<Integer, DataRecord> items;
    private HashMap<Integer, DataRecord> indexedItems;
    /**
     * Every query in this class runs on this row handle, including the per-record lookups in the
     * helper methods.
     */
    private Row connection;
    /**
     * Written into slot 0 of each record, while slot 46 gets the PosId read from the row itself.
     */
    private Integer posId;
    private boolean withDescription;
    private boolean withAddOperator;
    private boolean withConnectedDocs;
    /**
     * Builds the shift identifier and the item keys that the description, struct and list loaders
     * use.
     */
    private KeyMatcher dataSource = null;
    private boolean withSubIngredients = false;
    /**
     * Only forwarded to fillDocLists; nothing in this class reads it otherwise.
     */
    private boolean flag = false;
    private boolean withMMComment = false;

    /**
     * Stores the collaborators and flags as given; the same instance is used for every row, so its
     * state is shared by all mapRecord calls.
     */
    ReceiptDocumentMapper(boolean withDescription, boolean withConnectedDocs, boolean withAddOperator, boolean withSubIngredients, boolean flag, boolean withMMComment, Refreshable context, Map<Integer, DataRecord> items, HashMap<Integer, DataRecord> indexedItems, Integer posId, Row connection, KeyMatcher dataSource) {
        this.withDescription = withDescription;
        this.withConnectedDocs = withConnectedDocs;
        this.withAddOperator = withAddOperator;
        this.context = context;
        this.items = items;
        this.connection = connection;
        this.indexedItems = indexedItems;
        this.posId = posId;
        this.dataSource = dataSource;
        this.withSubIngredients = withSubIngredients;
        this.flag = flag;
        this.withMMComment = withMMComment;
    }

    @Override
    public RowMetadata describeFields(RowMetadata metadata) {
        // The metadata argument is ignored; the layout depends only on withDescription. Each
        // ColumnSpec index is a slot in the array mapRecord returns, and the order is not by
        // index: VatRateInfo at 17 is declared after DeletedVatRateInfo at 22.
        RowMetadata fields = RecordListFactory.create();
        fields.add("PosId", new ColumnSpec(0, DbType.INTEGER));
        fields.add("SystemNumber", new ColumnSpec(1, DbType.INTEGER));
        fields.add("Type", new ColumnSpec(2, DbType.INTEGER));
        fields.add("DateTime", new ColumnSpec(3, DbType.DATE));
        fields.add("OperatorExtId", new ColumnSpec(4, DbType.STRING));
        fields.add("CustomerCardCode", new ColumnSpec(5, DbType.STRING));
        fields.add("AdditionalLoyaltyCoupon", new ColumnSpec(6, DbType.TABLE));
        fields.add("PostalCode", new ColumnSpec(7, DbType.STRING));
        fields.add("TotalDiscount", new ColumnSpec(8, DbType.BIGDECIMAL));
        fields.add("TotalBrutto", new ColumnSpec(9, DbType.BIGDECIMAL));
        fields.add("TotalNetto", new ColumnSpec(10, DbType.BIGDECIMAL));
        fields.add("TotalVat", new ColumnSpec(11, DbType.BIGDECIMAL));
        fields.add("DepositSold", new ColumnSpec(14, DbType.BIGDECIMAL));
        fields.add("DepositReturned", new ColumnSpec(15, DbType.BIGDECIMAL));
        fields.add("TotalToPay", new ColumnSpec(16, DbType.BIGDECIMAL));
        fields.add("CurrencyInfo", new ColumnSpec(18, DbType.TABLE));
        fields.add("DocItems", new ColumnSpec(19, DbType.TABLE));
        fields.add("DeletedDocItems", new ColumnSpec(20, DbType.TABLE));
        fields.add("DeletedVatRateInfo", new ColumnSpec(22, DbType.TABLE));
        fields.add("VatRateInfo", new ColumnSpec(17, DbType.TABLE));
        fields.add("ShiftId", new ColumnSpec(23, DbType.IDENTIFIER));
        fields.add("DocNumber", new ColumnSpec(24, DbType.STRING));
        fields.add("CustomerExtId", new ColumnSpec(25, DbType.STRING));
        fields.add("FiscalNumber", new ColumnSpec(26, DbType.INTEGER));
        fields.add("CCCustomerNumber", new ColumnSpec(27, DbType.STRING));
        fields.add("CCRate", new ColumnSpec(28, DbType.BIGDECIMAL));
        // Description (29) and ReasonDescription (40) are declared only with withDescription, yet
        // mapRecord still writes empty strings into those slots when the flag is off.
        if (this.withDescription) {
            fields.add("Description", new ColumnSpec(29, DbType.STRING));
        }

        fields.add("AddOperatorExtId", new ColumnSpec(30, DbType.STRING));
        fields.add("LinkToAnotherDoc", new ColumnSpec(31, DbType.INTEGER));
        fields.add("LinkType", new ColumnSpec(32, DbType.INTEGER));
        fields.add("OperatorName", new ColumnSpec(33, DbType.STRING));
        fields.add("DiscountRoundupMethod", new ColumnSpec(34, DbType.INTEGER));
        fields.add("ValueDiscount", new ColumnSpec(35, DbType.BIGDECIMAL));
        fields.add("BillInfo", new ColumnSpec(36, DbType.TABLE));
        fields.add("OperatorShiftType", new ColumnSpec(37, DbType.INTEGER));
        fields.add("isIncludeReturnProductVatInVatRateInfo", new ColumnSpec(38, DbType.BOOLEAN));
        fields.add("ShiftExtId", new ColumnSpec(39, DbType.STRING));
        if (this.withDescription) {
            fields.add("ReasonDescription", new ColumnSpec(40, DbType.STRING));
        }

        fields.add("PrinterStatus", new ColumnSpec(41, DbType.INTEGER));
        fields.add("PrinterReportNumber", new ColumnSpec(42, DbType.INTEGER));
        fields.add("LastUpdate", new ColumnSpec(43, DbType.DATE));
        fields.add("TotalBill", new ColumnSpec(44, DbType.BIGDECIMAL));
        fields.add("TotalPrepaid", new ColumnSpec(45, DbType.BIGDECIMAL));
        fields.add("LocalPosId", new ColumnSpec(46, DbType.INTEGER));
        fields.add("NotChangeStockOnPcmSynchronization", new ColumnSpec(47, DbType.BOOLEAN));
        fields.add("DocumentDescription", new ColumnSpec(48, DbType.STRUCT));
        fields.add("ExtType", new ColumnSpec(49, DbType.INTEGER));
        fields.add("OperatorId", new ColumnSpec(50, DbType.INTEGER));
        fields.add("ConnectedDocument", new ColumnSpec(51, DbType.TABLE));
        fields.add("AnotherDocOperationDate", new ColumnSpec(52, DbType.DATE));
        fields.add("MMFormulaComment", new ColumnSpec(53, DbType.STRING));
        fields.add("CustomerPrintData", new ColumnSpec(54, DbType.STRUCT));
        fields.add("IsActive", new ColumnSpec(55, DbType.INTEGER));
        fields.add("PriceLevel", new ColumnSpec(56, DbType.INTEGER));
        fields.add("OrderFromCustomerInfo", new ColumnSpec(57, DbType.STRUCT));
        fields.add("SubIngredientInfoTable", new ColumnSpec(58, DbType.TABLE));
        fields.add("AllSubIngredientInfoTable", new ColumnSpec(59, DbType.TABLE));
        fields.add("TotalPCLCouponUsed", new ColumnSpec(60, DbType.INTEGER));
        fields.add("TotalPCLCouponValue", new ColumnSpec(61, DbType.BIGDECIMAL));
        fields.add("TotalItemQuantity", new ColumnSpec(62, DbType.BIGDECIMAL));
        fields.add("TaxPayerExtId", new ColumnSpec(63, DbType.STRING));
        fields.add("IsWZPaid", new ColumnSpec(64, DbType.BOOLEAN));
        fields.add("TaxPayerPrintData", new ColumnSpec(65, DbType.STRUCT));
        fields.add("ReceiptWeightTotal", new ColumnSpec(66, DbType.BIGDECIMAL));
        fields.add("DeliveryDriverExtId", new ColumnSpec(67, DbType.STRING));
        fields.add("TransactionUUID", new ColumnSpec(68, DbType.STRING));
        fields.add("GastroDescription", new ColumnSpec(69, DbType.STRUCT));
        fields.add("GrupyGTU", new ColumnSpec(70, DbType.STRING));
        return fields;
    }

    @Override
    public Object[] mapRecord(RowMetadata metadata, Object[] values) {
        try {
            // Slots 0..70 match the ColumnSpec indexes declared in describeFields.
            Object[] mapped = new Object[71];

            mapped[0] = this.posId;
            // FiscalNumber comes from the PrinterNumber column, not from a column of the same
            // name.
            mapped[26] = ReceiptUtils.asInteger(values[metadata.column("PrinterNumber").index()]);
            mapped[24] = (String) values[metadata.column("DocNumber").index()];
            // A null DocNumber becomes an empty string, so slot 24 is never null.
            if (mapped[24] == null) {
                mapped[24] = "";
            }

            // A missing ShiftId counts as 0, so the shift identifier is built from the operator id
            // and 0, and ShiftExtId becomes "0".
            int shiftId = 0;
            if (values[metadata.column("ShiftId").index()] != null) {
                shiftId = RecordListFactory.toInteger(values[metadata.column("ShiftId").index()]);
            }

            // The operator id is unboxed into the int array below, so a null value fails there and
            // leaves through the outer catch as a DataException2.
            Integer operatorId = RecordListFactory.toInteger(values[metadata.column("OperatorId").index()]);
            mapped[23] = this.dataSource.identifierFor(new int[]{operatorId, shiftId});
            mapped[39] = Integer.toString(shiftId);

            Integer receiptId = RecordListFactory.toInteger(values[metadata.column("ReceiptId").index()]);
            Integer posNo = RecordListFactory.toInteger(values[metadata.column("PosId").index()]);
            // Shared parameter list for buildItemList and the coupon query: position 1 is the POS
            // number and position 2 is the receipt id.
            ArrayList params = new ArrayList<>();
            params.add(QueryUtils.param(1, posNo));
            params.add(QueryUtils.param(2, receiptId));
            mapped[1] = receiptId;
            mapped[46] = posNo;
            mapped[50] = operatorId;

            int[] receiptKey = new int[]{posNo, receiptId};
            // The raw type is kept apart from the mapped documentType, because the sub-ingredient
            // and item-quantity checks below test the raw value.
            int type = (Integer) values[metadata.column("Type").index()];
            int documentType = ReceiptUtils.toDocumentType(type);
            mapped[2] = documentType;
            int extType = 0;
            if (values[metadata.column("ExtType").index()] != null) {
                extType = (Integer) values[metadata.column("ExtType").index()];
            }

            mapped[49] = extType;
            mapped[3] = values[metadata.column("OperationDate").index()];
            mapped[43] = values[metadata.column("LastUpdate").index()];
            // Looks up the operator by id; when no row is found, OperatorExtId (4) and
            // OperatorName (33) stay null.
            ArrayList qp = new ArrayList<>();
            qp.add(QueryUtils.param(1, RecordListFactory.toInteger(values[metadata.column("OperatorId").index()])));
            DataRecord data = QueryUtils.queryRecord(this.connection, ReceiptUtils.customerQuery(), qp, null, false);
            if (data != null) {
                mapped[4] = data.getString("Externalid");
                mapped[33] = data.getString("FamilyName");
            }

            Object customerId = values[metadata.column("customerid").index()];
            // Returns card code, customer ext id, card number and rate together; see
            // getCustomerCardInfo for how each is resolved.
            CustomerCardInfo info = this.getCustomerCardInfo(customerId, (String) values[metadata.column("CustomerCard").index()]);
            mapped[5] = info.cardCode();
            mapped[25] = info.customerExtId();
            mapped[27] = info.cardNumber();
            mapped[28] = info.rate().toDecimal();
            mapped[63] = null;
            Object taxPayerId = values[metadata.column("taxPayerId").index()];
            // TaxPayerExtId is filled only when both ids are present and differ; a receipt whose
            // tax payer is the customer leaves slot 63 null.
            if (taxPayerId != null && customerId != null && !taxPayerId.equals(customerId)) {
                mapped[63] = this.getCustomerCardInfo(taxPayerId, null).customerExtId();
            }

            mapped[7] = (String) values[metadata.column("PostalCode").index()];
            mapped[8] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalDiscount").index()]);
            mapped[9] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalBrutto").index()]);
            mapped[10] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalNetto").index()]);
            // TotalVat is computed as brutto minus netto rather than read from a column, e.g.
            // 123.00 - 100.00 gives 23.00.
            mapped[11] = ReceiptUtils.toDecimal((BigDecimal) values[metadata.column("TotalBrutto").index()]).subtract(ReceiptUtils.toDecimal((BigDecimal) values[metadata.column("TotalNetto").index()]));
            // Slots 12 and 13 are always zero and have no declared column.
            mapped[12] = BigDecimal.ZERO;
            mapped[13] = BigDecimal.ZERO;
            mapped[14] = ReceiptUtils.toDecimalValue(values[metadata.column("DepositSold").index()]);
            mapped[15] = ReceiptUtils.toDecimalValue(values[metadata.column("DepositReturned").index()]);
            mapped[16] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalToPay").index()]);
            mapped[44] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalBill").index()]);
            mapped[45] = ReceiptUtils.toDecimalValue(values[metadata.column("TotalPrepaid").index()]);
            ArrayList billItems = new ArrayList<>();
            ArrayList deletedItems = new ArrayList<>();
            HashMap<String, VatRate> vatRates = new HashMap<>();
            HashMap<String, VatRate> deletedVatRates = new HashMap<>();
            // Flags for fillDocLists derived from documentType: receiptMode for 1, 2, 13 and 14;
            // correction only for 8; storno for 8, 9 and 12; prepaid for 1 and 14. For type 8,
            // correction and storno are both true and the other two false.
            boolean receiptMode = documentType == 1 || documentType == 2 || documentType == 14 || documentType == 13;
            boolean correction = false;
            if (documentType == 8) {
                correction = true;
            }

            boolean storno = false;
            if (documentType == 9 || documentType == 8 || documentType == 12) {
                storno = true;
            }

            boolean prepaid = false;
            if (documentType == 14 || documentType == 1) {
                prepaid = true;
            }

            // Fills the four empty containers passed in, so it must run before the copy loops and
            // before buildVatRateInfo read them.
            ReceiptUtils.fillDocLists(posNo, receiptId, this.connection, this.context, billItems, deletedItems, vatRates, deletedVatRates, receiptMode, correction, this.flag, storno, prepaid);
            // The result goes into CurrencyInfo (18) and is reused later by BillInfo.build for
            // document types 1 and 7.
            TypedList items = ReceiptUtils.buildItemList(posNo, receiptId, this.connection, params, this.indexedItems, this.items);
            mapped[18] = items;
            TypedList itemList = new TypedList(DbType.STRUCT);

            int i;
            for (i = 0; i < billItems.size(); ++i) {
                itemList.add(billItems.get(i));
            }

            mapped[19] = itemList;
            // A fresh list is made for the deleted items so DocItems (19) and DeletedDocItems (20)
            // do not share one list.
            itemList = new TypedList(DbType.STRUCT);

            for (i = 0; i < deletedItems.size(); ++i) {
                itemList.add(deletedItems.get(i));
            }

            mapped[20] = itemList;
            // Deleted VAT totals go to slot 22 and current ones to slot 17.
            mapped[22] = this.buildVatRateInfo(deletedVatRates);
            mapped[17] = this.buildVatRateInfo(vatRates);
            TypedList couponList = new TypedList(DbType.STRING);
            // The cursor is closed in the finally block even when reading a coupon row throws.
            ResultCursor couponCursor = QueryUtils.queryCursor(this.connection, ReceiptUtils.couponQuery(), params, null, false);

            try {
                while (couponCursor.hasNext()) {
                    DataRecord record = couponCursor.next();
                    String couponNumber = record.getString("CouponNumber");
                    couponList.add(couponNumber);
                }
            } finally {
                couponCursor.close();
            }
            mapped[6] = couponList;
            // Empty defaults stay in place when withDescription is off or the receipt has no
            // description of type 0 or 2.
            mapped[29] = "";
            mapped[40] = "";
            // Maps description type to text; when two rows share a type, the later row overwrites
            // the earlier one.
            HashMap<Integer, String> text = new HashMap<>();
            ItemKey key = this.dataSource.itemKey(posNo.intValue(), receiptId.intValue());
            DbList receiptDescriptions = ReceiptDescription.loadAll(this.connection, key, this.dataSource, false);

            for (i = 0; i < receiptDescriptions.size(); ++i) {
                DataRecord row = (DataRecord) receiptDescriptions.get(i);
                int descType = row.getInteger("Type");
                String description = row.getString("Description");
                text.put(descType, description);
            }

            // Both print-data structs are built from the full description map, whatever flags are
            // set.
            mapped[54] = CardInfoFactory.customerPrintData(text, false);
            mapped[65] = CardInfoFactory.taxPayerPrintData(text, false);
            if (this.withDescription) {
                if (text.containsKey(0)) {
                    mapped[29] = text.get(0);
                }

                if (text.containsKey(2)) {
                    mapped[40] = text.get(2);
                }
            }

            if (this.withAddOperator) {
                mapped[30] = ReceiptUtils.getAddOperatorExtId(posNo, receiptId, this.connection, false);
            } else {
                mapped[30] = "";
            }

            // The first element is the linked receipt id and the second the link type. A non-zero
            // id loads that receipt from the same POS only to copy its operation date into slot
            // 52.
            int[] linkInfo = ReceiptUtils.getLinkInfo(posNo, receiptId, documentType, this.connection);
            mapped[31] = linkInfo[0];
            mapped[32] = linkInfo[1];
            mapped[52] = null;
            if (linkInfo[0] != 0) {
                mapped[52] = Pos72Receipt.load(this.connection, posNo.intValue(), linkInfo[0], false).getHeader().getOperationDate();
            }

            int roundupMethod = 0;
            // The column is optional in the source row; when it is absent or null, the method is
            // 0.
            if (metadata.contains("DiscountRoundupMethod")) {
                Integer storedRoundupMethod = (Integer) values[metadata.column("DiscountRoundupMethod").index()];
                if (storedRoundupMethod != null) {
                    roundupMethod = storedRoundupMethod;
                }
            }

            mapped[34] = roundupMethod;
            mapped[35] = ReceiptUtils.toDecimalValue(values[metadata.column("valueDiscount").index()]);
            // BillInfo is loaded only for document types 1 and 7, keyed by the ext id registered
            // for the (POS, receipt) pair; every other type gets an empty list.
            if (documentType != 1 && documentType != 7) {
                mapped[36] = new TypedList(DbType.STRUCT);
            } else {
                mapped[36] = BillInfo.build(BillInfo.load(ExtIdRegistry.instance().idFor(receiptKey), this.connection), documentType, items);
            }

            // Shift type is looked up only for document types 5 and 6; every other type gets 0.
            if (documentType != 5 && documentType != 6) {
                mapped[37] = 0;
            } else {
                mapped[37] = ShiftDetails.shiftInfo(shiftId, this.connection, false);
            }

            mapped[38] = new Boolean(false);
            mapped[41] = ReceiptUtils.asInteger(values[metadata.column("PrinterStatus").index()]);
            mapped[42] = ReceiptUtils.asInteger(values[metadata.column("PrinterReportNumber").index()]);
            mapped[47] = this.isNotChangeStockOnSync(documentType, posNo.intValue(), receiptId.intValue());
            mapped[48] = this.buildExtraReceiptInfo(posNo.intValue(), receiptId.intValue());
            // Empty defaults; the branch below replaces them depending on the flags.
            mapped[58] = new TypedList(DbType.STRUCT);
            mapped[59] = new TypedList(DbType.STRUCT);
            int isActive = (Integer) values[metadata.column("IsActive").index()];
            // withConnectedDocs takes precedence, so when both flags are set the sub-ingredient
            // table is not loaded. Connected documents come from struct kind 4 and slot 58 from
            // list kind 23.
            if (this.withConnectedDocs) {
                mapped[51] = ReceiptUtils.loadStructs(this.dataSource.itemKey(posNo.intValue(), receiptId.intValue()), 4, this.dataSource, this.connection);
                mapped[58] = ReceiptUtils.loadList(this.dataSource.itemKey(posNo.intValue(), receiptId.intValue()), 23, this.dataSource, this.connection);
            } else if (this.withSubIngredients) {
                mapped[51] = new TypedList(DbType.STRUCT);
                // Sub-ingredients are skipped only when the raw type is 20 and the receipt is
                // inactive, e.g. type 20 with IsActive 1 is still loaded.
                if (type != 20 || isActive != 0) {
                    mapped[59] = ReceiptUtils.getSubIngredients(posNo, receiptId, this.dataSource, this.connection);
                }
            } else {
                mapped[51] = new TypedList(DbType.STRUCT);
            }

            mapped[53] = "";
            // With withMMComment the slot takes the type-0 description, which is null when no such
            // row exists.
            if (this.withMMComment) {
                mapped[53] = text.get(0);
            }

            mapped[55] = ReceiptUtils.asInteger(values[metadata.column("IsActive").index()]);
            mapped[56] = ReceiptUtils.asInteger(values[metadata.column("PriceLevel").index()]);
            // Uses the KeyFactory singleton rather than dataSource. Only the first struct of kind
            // 22 is kept, and an empty StructValue stands in when there is none.
            TypedList orderList = ReceiptUtils.loadStructs(KeyFactory.instance().itemKey(posNo.intValue(), receiptId.intValue()), 22, KeyFactory.instance(), this.connection);
            mapped[57] = new StructValue();
            if (orderList.size() > 0) {
                mapped[57] = orderList.get(0);
            }

            // Counts and sums the receipt's points rows of type 3 whose rule has one of the listed
            // types. The ids are numbers written into the SQL text, so no parameters are needed.
            String query = "select count(*) as ilosc, sum(ReceiptPoints.Number_1) as wartosc from ReceiptPoints join PointsRule on (ReceiptPoints.RuleId=PointsRule.RuleId)  where ReceiptPoints.PosId=" + Integer.toString(posNo.intValue()) + " and ReceiptPoints.ReceiptId=" + Integer.toString(receiptId.intValue()) + " and ReceiptPoints.Type=3 and PointsRule.Type IN(1111,1121,2061)";
            mapped[60] = 0;
            mapped[61] = BigDecimal.ZERO;
            DataRecord additional = RecordQueries.queryRecord(this.connection, query, RecordQueries.noParams(), null, false);
            // SUM over no matching rows yields null in SQL, so each value is copied only when
            // present, leaving 0 and zero otherwise.
            if (additional != null) {
                if (additional.containsField("ilosc") && additional.getObject("ilosc") != null) {
                    mapped[60] = additional.getInteger("ilosc");
                }

                if (additional.containsField("wartosc") && additional.getObject("wartosc") != null) {
                    mapped[61] = additional.getDecimal("wartosc");
                }
            }

            mapped[62] = BigDecimal.ZERO;
            // Sums only positive quantities that are neither storno nor return, e.g. rows of 2,
            // 1.5 and -1 plus a storno row of 3 give 3.5.
            query = "select sum(ReceiptItem.Quantity) as iloscszt from ReceiptItem  where ReceiptItem.PosId=" + Integer.toString(posNo.intValue()) + " and ReceiptItem.ReceiptId=" + Integer.toString(receiptId.intValue()) + " and ReceiptItem.IsStorno=0 and ReceiptItem.IsReturn=0 and ReceiptItem.Quantity > 0";
            // The sum is queried only for raw type 1 on an active receipt; every other receipt
            // keeps zero.
            if (type == 1 && isActive == 1) {
                additional = RecordQueries.queryRecord(this.connection, query, RecordQueries.noParams(), null, false);
                if (additional != null && additional.containsField("iloscszt") && additional.getObject("iloscszt") != null) {
                    mapped[62] = additional.getDecimal("iloscszt");
                }
            }

            mapped[64] = false;
            // IsWZPaid is true only for document type 14 when list kind 18 has at least one entry.
            if (documentType == 14 && ReceiptUtils.loadList(this.dataSource.itemKey(posNo.intValue(), receiptId.intValue()), 18, this.dataSource, this.connection).size() > 0) {
                mapped[64] = true;
            }

            BigDecimal weightTotal = null;
            // ReceiptWeightTotal is parsed from description type 100 and stays null when that
            // description is absent.
            if (text.containsKey(100) && text.get(100) != null) {
                weightTotal = Amounts.parse(text.get(100)).toDecimal();
            }

            mapped[66] = weightTotal;
            String deliveryDriver = "";
            // Description 114 holds a numeric driver id, which is resolved here to the driver's
            // external id.
            if (text.containsKey(114) && text.get(114) != null) {
                try {
                    int driverId = Integer.parseInt(text.get(114));
                    deliveryDriver = DeliveryDriver.load(this.connection, driverId, false).getExternalId();
                } catch (Throwable ignored) {
                    // an unknown or malformed driver id leaves the ext id empty
                }
            }

            mapped[67] = deliveryDriver;
            mapped[68] = "";
            if (text.containsKey(46) && text.get(46) != null) {
                mapped[68] = text.get(46);
            }

            // Only descriptions that are present and non-null become fields, so the struct can be
            // empty. Type 114 is copied here as the raw id as well as being resolved into slot 67.
            StructValue gastroInfo = new StructValue();
            if (text.containsKey(10) && text.get(10) != null) {
                gastroInfo.setString("GastroInfo", text.get(10));
            }

            if (text.containsKey(18) && text.get(18) != null) {
                gastroInfo.setString("KitchenComment", text.get(18));
            }

            if (text.containsKey(19) && text.get(19) != null) {
                gastroInfo.setString("GastroTableNumber", text.get(19));
            }

            if (text.containsKey(39) && text.get(39) != null) {
                gastroInfo.setString("KitchenInfoPosNo", text.get(39));
            }

            if (text.containsKey(40) && text.get(40) != null) {
                gastroInfo.setString("KitchenInfoOrderNo", text.get(40));
            }

            if (text.containsKey(41) && text.get(41) != null) {
                gastroInfo.setString("KitchenInfoOrderTime", text.get(41));
            }

            if (text.containsKey(42) && text.get(42) != null) {
                gastroInfo.setString("FrozenKOSOrderStatus", text.get(42));
            }

            if (text.containsKey(43) && text.get(43) != null) {
                gastroInfo.setString("FrozenKOSOperatorLogin", text.get(43));
            }

            if (text.containsKey(44) && text.get(44) != null) {
                gastroInfo.setString("FrozenKOSDoneMessage", text.get(44));
            }

            if (text.containsKey(94) && text.get(94) != null) {
                gastroInfo.setString("AndroBillerFlag", text.get(94));
            }

            if (text.containsKey(114) && text.get(114) != null) {
                gastroInfo.setString("DeliveryDriverId", text.get(114));
            }

            mapped[69] = gastroInfo;
            // GrupyGTU holds the type-125 description verbatim, or an empty string.
            mapped[70] = "";
            if (text.containsKey(125) && text.get(125) != null) {
                mapped[70] = text.get(125);
            }

            return mapped;
        } catch (DataException2 e) {
            throw sneakyThrow(e);
        } catch (Exception e) {
            throw sneakyThrow(new DataException2(e.getMessage(), e));
        }
    }

    /**
     * Builds one struct per VAT key. HashMap iteration order is unspecified, so the order of the
     * list can differ between runs. The vat field is recomputed as brutto minus netto (e.g. 50.00
     * - 40.65 = 9.35), while vatvalue copies the stored value. A struct that fails to add is
     * printed and left out of the list.
     */
    private DbList buildVatRateInfo(HashMap<String, VatRate> map) {
        TypedList data = new TypedList(DbType.STRUCT);
        Iterator keyIterator = map.keySet().iterator();

        while (keyIterator.hasNext()) {
            String k = (String) keyIterator.next();
            VatRate value = map.get(k);
            Amount vatAmount = Amounts.of(value.brutto).subtract(Amounts.of(value.netto));
            StructValue struct = new StructValue();
            struct.setDecimal("netto", value.netto);
            struct.setDecimal("brutto", value.brutto);
            struct.setDecimal("vat", vatAmount.toDecimal());
            struct.setDecimal("vatvalue", value.vatValue);
            struct.setString("vatRateExtId", value.vatRateExtId);

            try {
                data.add(struct);
            } catch (DataException2 e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Resolves customer ext id, card number and rate separately. A null customerId leaves the ext
     * id null. A null or empty cardCode leaves the code and card number null and the rate zero. A
     * known card takes its number from the CardInfo and its rate from the card's own query, if it
     * has one. An unknown card gets an empty card number and a rate from the base query keyed by
     * the code. Any failure becomes a ReadException with a fixed message.
     */
    private CustomerCardInfo getCustomerCardInfo(Object customerId, String cardCode) throws ReadException {
        try {
            String customerExtId = null;
            String cardNumber = null;
            Object code = null;
            Amount rate = Amounts.zero;
            String sql;
            DataRecord data;
            if (customerId != null) {
                sql = "select externalid from customer where customerid=?";
                ArrayList params = new ArrayList<>();
                params.add(QueryUtils.param(1, RecordListFactory.toInteger(customerId)));
                data = QueryUtils.queryRecord(this.connection, sql, params, null, false);
                if (data != null) {
                    customerExtId = data.getString("externalid");
                }
            }

            if (cardCode != null && cardCode.length() > 0) {
                code = cardCode;
                CardInfo info = ReceiptUtils.findCardInfo(cardCode, this.connection, false);
                if (info != null) {
                    cardNumber = info.cardNumberOf(cardCode);
                    if (info.hasRateQuery()) {
                        sql = ReceiptUtils.cardQuery(info.queryFor(cardCode));
                        data = QueryUtils.queryRecord(this.connection, sql, QueryUtils.params(), null, false);
                        if (data != null) {
                            rate = RecordValues.getAmount(data, "ccrate");
                        }
                    }
                } else {
                    cardNumber = "";
                    sql = ReceiptUtils.cardBaseQuery();
                    data = QueryUtils.queryRecord(this.connection, sql, QueryUtils.params(cardCode), null, false);
                    if (data != null) {
                        rate = RecordValues.getAmount(data, "ccrate");
                    }
                }
            }

            return CardInfoFactory.createCardInfo((String) code, rate, customerExtId, cardNumber);
        } catch (Exception e) {
            throw new ReadException("Odczyt informacji o kartach klienta", e);
        } catch (Throwable e) {
            throw new ReadException("Odczyt informacji o kartach klienta", e);
        }
    }

    /**
     * Returns false for any type listed in excludedTypes. For any other type, e.g. 8, it loads
     * description 15 of the receipt and returns true only when that text equals the column name,
     * ignoring case.
     */
    boolean isNotChangeStockOnSync(int type, int posId, int receiptId) throws ReadException {
        int[] types = excludedTypes;
        int count = types.length;

        for (int index = 0; index < count; ++index) {
            int typeExclude = types[index];
            if (type == typeExclude) {
                return false;
            }
        }

        ItemKey key = this.dataSource.itemKey(posId, receiptId);
        String desc = ReceiptDescription.loadText(this.connection, key, 15, this.dataSource, false);
        return desc.compareToIgnoreCase("NotChangeStockOnPcmSynchronization") == 0;
    }

    /**
     * Reads descriptions 16, 34 and 46 and sets each as a field only when its trimmed text is
     * non-empty, so a receipt without them yields an empty struct. Read failures are rethrown as
     * DataException2. Slot 68 also takes description 46, but untrimmed.
     */
    DataRecord buildExtraReceiptInfo(int posId, int receiptId) throws DataException2 {
        try {
            StructValue result = new StructValue();
            ItemKey key = this.dataSource.itemKey(posId, receiptId);
            String textValue = ReceiptDescription.loadText(this.connection, key, 16, this.dataSource, false);
            textValue = textValue.trim();
            if (textValue.length() > 0) {
                result.setString("AirlineTicket", textValue);
            }

            textValue = ReceiptDescription.loadText(this.connection, key, 34, this.dataSource, false);
            textValue = textValue.trim();
            if (textValue.length() > 0) {
                result.setString("CustomerNip", textValue);
            }

            textValue = ReceiptDescription.loadText(this.connection, key, 46, this.dataSource, false);
            textValue = textValue.trim();
            if (textValue.length() > 0) {
                result.setString("TransactionUUID", textValue);
            }

            return result;
        } catch (ReadException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the given throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e) so that the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
