/*
 * Binds one column of a delivery document table to the ColumnDefinition contract. For its
 * ColumnType it picks the Swing cell editor and renderer, reads per-row values and column totals
 * from the editor's document, decides whether a cell may be edited, and writes edited values back
 * into document rows. Each per-row method first maps the visible row number to a row id through
 * the document's item list, then dispatches on the column kind. Writes validate the input (unit
 * precision, stock, ranges, text length), change the DocumentRow, mark it modified, then notify
 * the editor's onCellChanged and, for money and quantity kinds, refresh totals and summary. A
 * rejected edit shows a dialog and throws NumberFormatException, which setCellValue's own handler
 * does not catch.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import java.math.BigDecimal;
import java.util.logging.Level;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Holds no row data of its own: every value is read from editor.document at call time, so the row
 * count and cell contents follow the document without any copy kept here.
 */
class DeliveryColumn implements ColumnDefinition {

    /**
     * Selects all behaviour of this column; each switch below dispatches on it, and getColumnId
     * exposes it to the table.
     */
    private ColumnType kind;
    private String name;
    /**
     * Returned by getPreferredWidth; no other shown method reads it.
     */
    private int index;
    /**
     * Passed to every renderer that getCellRenderer builds; the editors built by getCellEditor do
     * not receive it.
     */
    private CellEditor format;
    private boolean readOnly = false;

    /**
     * Owning editor shared by all columns: supplies the document, dialogs, audit log and
     * configuration flags used below, and is handed to every editor and renderer this column
     * creates.
     */
    final DeliveryVisualEditor editor;

    /**
     * Builds a column whose readOnly keeps its default of false.
     */
    DeliveryColumn(DeliveryVisualEditor e, ColumnType kind, String name, int index, CellEditor format) {
        this.editor = e;
        this.kind = kind;
        this.name = name;
        this.index = index;
        this.format = format;
    }

    /**
     * Same as the five-argument constructor, but also sets readOnly.
     */
    DeliveryColumn(DeliveryVisualEditor e, ColumnType kind, String name, int index, CellEditor format, boolean readOnly) {
        this.editor = e;
        this.kind = kind;
        this.name = name;
        this.index = index;
        this.format = format;
        this.readOnly = readOnly;
    }

    /**
     * Creates a new editor instance on each call, grouped by kind: money-like kinds, including
     * PERCENT and VATRATE, get AmountCellEditor, stock movements get CountCellEditor, free text
     * gets TextCellEditor, and a few kinds get dedicated editors. Kinds not listed, such as the
     * DIFF* kinds, STOCKQUANTITY or PKWIU, return null.
     */
    @Override
    public TableCellEditor getCellEditor() {

        switch (kind) {
            case LP:
            case PRICE:
            case VALUE:
            case PRICEBRUTTO:
            case PRICENETTOPURCHASE:
            case PRICEBRUTTOPURCHASE:
            case BRUTTOAFTERCORRECTIONVALUE:
            case NETTOAFTERCORRECTIONVALUE:
            case PURCHASEBRUTTOAFTERCORRECTIONVALUE:
            case PURCHASENETTOAFTERCORRECTIONVALUE:
            case RETAILNETTOAFTERCORRECTIONVALUE:
            case RETAIlBRUTTOAFTERCORRECTIONVALUE:
            case ORGINALBRUTTOVALUE:
            case ORGINALNETTOVALUE:
            case ORGINALPRICENETTO:
            case PERCENT:
            case RETAILVATVALUE:
            case PURCHASEVATVALUE:
            case PRICENETTO:
            case VATRATE:
            case NETTOVALUE:
            case BRUTTOVALUE:
            case PURCHASENETTOVALUE:
            case PURCHASEBRUTTOVALUE:
                return new AmountCellEditor(editor);

            case INCOME:
            case OUTFLOW:
            case ORIGINALPRODUCTCOUNT:
                return new CountCellEditor(editor);

            case SERIALNUMBER:
            case COMMENT1:
            case COMMENT2:
            case UNITNAME:
            case VALUESBEFORECORRECTION:
                return new TextCellEditor(editor);

            case BARCODE:
                return new BarcodeCellEditor(editor);

            case EXPIREDATE:
                return new DateCellEditor(editor);

            case PRODUCTNAME:
                return new ProductNameCellEditor(editor);

            case PRODUCTCOUNT:
                return new QuantityCellEditor(editor);

            case MULTIPLIER:
                // These two editors also receive an adapter built around this column instance, in
                // addition to the editor.
                return new MultiplierCellEditor(editor, new RowDataAdapter(this));

            case ITEMDESCRIPTION:
                return new DescriptionCellEditor(editor, new RowStringsAdapter(this));

            default:
                return null;
        }
    }

    /**
     * Like getCellEditor, builds a fresh renderer per call and returns null for unmapped kinds.
     * The groups differ from the editor's: PERCENT is rendered as text though edited as an amount,
     * VATRATE has its own renderer, and MULTIPLIER, STOCKQUANTITY and the DIFF* kinds have
     * renderers but no editor.
     */
    @Override
    public TableCellRenderer getCellRenderer() {

        switch (this.kind) {

            case LP:
            case PRICE:
            case VALUE:
            case PRICEBRUTTO:
            case PRICENETTOPURCHASE:
            case PRICEBRUTTOPURCHASE:
            case BRUTTOAFTERCORRECTIONVALUE:
            case NETTOAFTERCORRECTIONVALUE:
            case PURCHASEBRUTTOAFTERCORRECTIONVALUE:
            case PURCHASENETTOAFTERCORRECTIONVALUE:
            case RETAILNETTOAFTERCORRECTIONVALUE:
            case RETAIlBRUTTOAFTERCORRECTIONVALUE:
            case ORGINALBRUTTOVALUE:
            case ORGINALNETTOVALUE:
            case ORGINALPRICENETTO:
            case RETAILVATVALUE:
            case PURCHASEVATVALUE:
            case PRICENETTO:
            case NETTOVALUE:
            case BRUTTOVALUE:
            case PURCHASENETTOVALUE:
            case PURCHASEBRUTTOVALUE:
            case DIFFPURCHASEBRUTTOVALUE:
            case DIFFPURCHASENETTOVALUE:
            case DIFFRETAILBRUTTOVALUE:
            case DIFFRETAILNETTOVALUE:

                return new AmountCellRenderer(editor, format);


            case INCOME:
            case OUTFLOW:
            case MULTIPLIER:
            case ORIGINALPRODUCTCOUNT:
            case STOCKQUANTITY:
            case DIFFPRODUCTCOUNT:
                return new QuantityCellRenderer(editor, format);

            case SERIALNUMBER:
            case EXPIREDATE:
            case COMMENT1:
            case COMMENT2:
            case UNITNAME:
            case BARCODE:
            case PERCENT:
            case VALUESBEFORECORRECTION:
            case PRODUCTNAME:
            case ITEMDESCRIPTION:
            case PKWIU:
            case PRODUCTION_SERIAL_NUMBER:
            case PRODUCT_INDEKS:
                return new TextCellRenderer(editor, format);

            case VATRATE:
                return new VatRateCellRenderer(editor, format);

            // PRODUCTCOUNT shares the quantity renderer with the movement kinds above.
            case PRODUCTCOUNT:
                return new QuantityCellRenderer(editor, format);

            default:
                return null;
        }
    }

    /**
     * Returns the index given to the constructor.
     */
    @Override
    public int getPreferredWidth() {

        return index;
    }

    /**
     * The value class comes from the column type, not from the object getCellValue happens to
     * return.
     */
    @Override
    public Class<?> getValueClass() {

        return kind.getValueType();
    }

    @Override
    public ColumnType getColumnId() {
        return kind;
    }

    /**
     * Package-private alias of getColumnId.
     */
    ColumnType getType() {
        return getColumnId();
    }

    /**
     * Counts the document's items on every call, so additions and removals show up without any
     * notification from this class.
     */
    @Override
    public int getItemCount() {

        return editor.document.getItems().size();
    }

    /**
     * Produces the column's aggregate: null for kinds whose summable flag is false or when the
     * document has no items, otherwise a document-level total chosen by kind. Quantity totals are
     * formatted with format(4); money totals are returned as the document gives them. A
     * DocumentException is printed and yields null.
     */
    @Override
    public Object getDefaultValue() {

        if (!kind.summable) {
            return null;
        } else if (editor.document.getItems().size() == 0) {
            return null;
        }

        try {
            switch (kind) {

                case PRODUCTNAME:
                    // PRODUCTNAME shows the first item's product name rather than a total; the
                    // empty check above keeps getProductAt(0) in range.
                    return editor.document.getItems().getProductAt(0).getName();

                case PRODUCTCOUNT:
                    return editor.document.getTotalQuantity().format(4);
                case ORIGINALPRODUCTCOUNT:
                    return editor.document.getTotalOriginalQuantity().format(4);

                // The row-number column's aggregate is the constant 1.
                case LP:
                    return 1;

                case VALUE:

                    // VALUE follows the document's pricing mode: net total for net pricing, gross
                    // total for gross pricing, matching the per-row VALUE cell.
                    if (!editor.document.isGrossPricing()) {
                        return editor.document.getNetValue();
                    } else {
                        return editor.document.getGrossValue();
                    }

                case BRUTTOAFTERCORRECTIONVALUE:

                    return editor.document.getPurchaseGrossAfterCorrection();
                case NETTOAFTERCORRECTIONVALUE:

                    // Net after correction is the net value plus the negated net correction; for
                    // example a net value of 100 and a correction of 15 give 85.
                    return editor.document.getNetValue().add(editor.document.getNetCorrection().negate());
                case PURCHASEBRUTTOAFTERCORRECTIONVALUE:

                    return editor.document.getPurchaseGrossAfterCorrection();
                case PURCHASENETTOAFTERCORRECTIONVALUE:

                    return editor.document.getPurchaseNetAfterCorrection();
                case RETAILNETTOAFTERCORRECTIONVALUE:

                    return editor.document.getRetailNetAfterCorrection();
                case RETAIlBRUTTOAFTERCORRECTIONVALUE:

                    return editor.document.getRetailGrossAfterCorrection();

                case ORGINALBRUTTOVALUE:
                case ORGINALNETTOVALUE:
                case STOCKQUANTITY:
                    return editor.document.getTotalStockQuantity().format(4);

                case RETAILVATVALUE:

                    // With showPurchasePrices set, the retail VAT column displays purchase VAT
                    // instead, the same switch getCellValue applies per row.
                    if (!editor.showPurchasePrices) {
                        return editor.document.getRetailVat();
                    } else {
                        return editor.document.getPurchaseVat();
                    }

                case PURCHASEVATVALUE:

                    return editor.document.getPurchaseVat();

                case NETTOVALUE:

                    // Document types 10 and 1013 show the corrected net total (net minus
                    // correction); other types show the retail net total or, when purchase prices
                    // are displayed, the purchase net total. BRUTTOVALUE below makes the same
                    // three-way choice with gross amounts.
                    if (editor.document.getType() == 10 || editor.document.getType() == 1013) {
                        return editor.document.getNetValue().add(editor.document.getNetCorrection().negate());
                    } else if (!editor.showPurchasePrices) {
                        return editor.document.getNetValue();
                    } else {
                        return editor.document.getPurchaseNetValue();
                    }

                case BRUTTOVALUE:

                    if (editor.document.getType() == 10 || editor.document.getType() == 1013) {
                        return editor.document.getGrossValue().add(editor.document.getGrossCorrection().negate());
                    } else if (!editor.showPurchasePrices) {
                        return editor.document.getGrossValue();
                    } else {
                        return editor.document.getPurchaseGrossValue();
                    }

                case PURCHASENETTOVALUE:

                    return editor.document.getPurchaseNetValue();

                case PURCHASEBRUTTOVALUE:

                    return editor.document.getPurchaseGrossValue();

                case DIFFPRODUCTCOUNT:

                    return editor.document.getTotalQuantityDifference().format(4);

                case DIFFPURCHASEBRUTTOVALUE:
                    return editor.document.getPurchaseGrossDifference();
                case DIFFPURCHASENETTOVALUE:
                    return editor.document.getPurchaseNetDifference();
                case DIFFRETAILBRUTTOVALUE:
                    return editor.document.getRetailGrossDifference();
                case DIFFRETAILNETTOVALUE:
                    return editor.document.getRetailNetDifference();
                default:
                    return null;
            }
        } catch (DocumentException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getHeaderName() {
        return name;
    }

    String getHeaderText() {
        return getHeaderName();
    }

    /**
     * Resolves the row number to a row id, then reads the kind's value for that id. Money values
     * are mostly rounded to 2 places, quantities are formatted with a precision derived from
     * scales, and expiry dates are formatted as day.month.year. A DocumentException is printed and
     * yields null.
     */
    @Override
    public Object getCellValue(int rowNumber) {

        try {
            Integer rowId = editor.document.getItems().getId(rowNumber);

            switch (kind) {
                case MANUFACTURER_NAME: {
                    return editor.document.getItems().getManufacturerName(rowId);
                }

                case PRODUCTGROUPNAME: {
                    return editor.document.getItems().getProduct(rowId).getGroupName();
                }

                case SERIALNUMBER: {
                    return editor.document.getItems().getSerialNumber(rowId);
                }

                case ITEMDESCRIPTION: {
                    return editor.document.getItems().getDescription(rowId);
                }

                case UNITNAME:
                    return editor.document.getItems().getProduct(rowId).getUnit().getName();
                case PRODUCTNAME:
                    return editor.document.getItems().getProduct(rowId).getName();
                case PRODUCTCOUNT: {
                    int countAdd = 0;
                    // PRODUCTCOUNT starts from the scale of the unit's minimal quantity and lowers
                    // it to the original quantity's scale when an original quantity exists, is
                    // non-zero and has the smaller scale.
                    countAdd = editor.document.getItems().getProduct(rowId).getUnit().getMinimalQuantity().scale();
                    if (editor.document.getItems().getOriginalQuantity(rowId) != null
                            && !editor.document.getItems().getOriginalQuantity(rowId).isZero()
                            && editor.document.getItems().getOriginalQuantity(rowId).scale() < countAdd) {
                        countAdd = editor.document.getItems().getOriginalQuantity(rowId).scale();
                    }
                    // A resulting scale of zero or more formats with the "0" pattern; a negative
                    // scale is negated and passed as the digit count, so a scale of -3 formats the
                    // quantity with 3.
                    if (countAdd >= 0) {
                        return editor.document.getItems().getQuantity(rowId).format("0");
                    } else {
                        return editor.document.getItems().getQuantity(rowId).format(countAdd * -1);
                    }
                }
                case INCOME: {
                    int countAdd = 0;
                    countAdd = editor.document.getItems().getIncome(rowId).scale();

                    // INCOME takes the smaller of the unit's minimal-quantity scale and the
                    // income's own scale; e.g. scales -3 and -2 give -3, which formats with 3,
                    // while any non-negative result uses "0". OUTFLOW and ORIGINALPRODUCTCOUNT
                    // repeat this with their own amounts.
                    int valuemenlTab = editor.document.getItems().getProduct(rowId).getUnit().getMinimalQuantity().scale();
                    if (valuemenlTab > countAdd) {
                        valuemenlTab = countAdd;
                    }

                    if (valuemenlTab >= 0) {
                        return editor.document.getItems().getIncome(rowId).format("0");
                    } else if (valuemenlTab < 0) {
                        return editor.document.getItems().getIncome(rowId).format(valuemenlTab * -1);
                    }
                }
                case OUTFLOW: {
                    int countAdd = 0;
                    countAdd = editor.document.getItems().getOutflow(rowId).scale();

                    int valuemenlTab = editor.document.getItems().getProduct(rowId).getUnit().getMinimalQuantity().scale();
                    if (valuemenlTab > countAdd) {
                        valuemenlTab = countAdd;
                    }

                    if (valuemenlTab >= 0) {
                        return editor.document.getItems().getOutflow(rowId).format("0");
                    } else if (valuemenlTab < 0) {
                        return editor.document.getItems().getOutflow(rowId).format(valuemenlTab * -1);
                    }
                }

                case ORIGINALPRODUCTCOUNT: {
                    int countAdd = 0;
                    countAdd = editor.document.getItems().getOriginalQuantity(rowId).scale();

                    int valuemenlTab = editor.document.getItems().getProduct(rowId).getUnit().getMinimalQuantity().scale();
                    if (valuemenlTab > countAdd) {
                        valuemenlTab = countAdd;
                    }

                    if (valuemenlTab >= 0) {
                        return editor.document.getItems().getOriginalQuantity(rowId).format("0");
                    } else if (valuemenlTab < 0) {
                        return editor.document.getItems().getOriginalQuantity(rowId).format(valuemenlTab * -1);
                    }
                }
                // The difference column takes its scale from the original quantity, not from the
                // difference it formats.
                case DIFFPRODUCTCOUNT: {
                    int countAdd = 0;
                    countAdd = editor.document.getItems().getOriginalQuantity(rowId).scale();

                    int valuemenlTab = editor.document.getItems().getProduct(rowId).getUnit().getMinimalQuantity().scale();
                    if (valuemenlTab > countAdd) {
                        valuemenlTab = countAdd;
                    }

                    if (valuemenlTab >= 0) {
                        return editor.document.getItems().getQuantityDifference(rowId).format("0");
                    } else if (valuemenlTab < 0) {
                        return editor.document.getItems().getQuantityDifference(rowId).format(valuemenlTab * -1);

                    }
                }
                case STOCKQUANTITY: {
                    // Stock quantities use a fixed format(4) regardless of the unit.
                    return editor.document.getItems().getStockQuantity(rowId).format(4);
                }
                case EXPIREDATE:
                    // A missing expiry date shows as null, not as an empty string.
                    if (editor.document.getItems().getExpireDate(rowId) != null) {
                        return editor.document.getItems().getExpireDate(rowId).format("dd.MM.yyyy");
                    } else {
                        return null;
                    }

                case COMMENT1:
                    return editor.document.getItems().getComment1(rowId);

                case COMMENT2:
                    return editor.document.getItems().getComment2(rowId);

                case PRODUCTION_SERIAL_NUMBER:
                      return "";

                case VALUESBEFORECORRECTION:
                    // Summarises the row's change state: localised markers for deleted and added
                    // rows, a description of the original values for modified rows, and an empty
                    // string otherwise.
                    switch (editor.document.getItems().getChangeState(rowId)) {
                        case Deleted:
                            return Translations.bundle().getString("TVEDeliveryDocumentsFactory.Pozycja_usunieta");
                        case New:
                            return Translations.bundle().getString("TVEDeliveryDocumentsFactory.Pozycja_dodana");
                        case Modified:
                            return DeliveryVisualEditor.describeChanges(editor.document.getItems().getOriginalValues(rowId));
                        case NotModified:
                            return "";
                        default:
                            return "";
                    }

                case PKWIU: {
                    return editor.document.getItems().getPkwiu(rowId);
                }
                case PRODUCT_INDEKS: {
                    return editor.document.getItems().getIndex(rowId);
                }
                // on error falls through to the gross price
                case BARCODE:
                    try {
                        // The row's own barcode wins; only when it is null or empty does the
                        // product's main barcode supply the value.
                        String barcode = editor.document.getItems().getRow(rowId).getBarcode();
                        if (barcode == null || barcode.length() == 0) {
                            barcode = editor.document.getItems().getRow(rowId).getProduct().getMainBarcode().getCode();
                        }
                        return barcode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                case PRICEBRUTTO:
                    // Switches between retail and purchase gross price with showPurchasePrices,
                    // rounded to 2 places.
                    if (!editor.showPurchasePrices) {
                        return editor.document.getItems().getGrossPrice(rowId).round(2);
                    } else {
                        return editor.document.getItems().getPurchaseGrossPrice(rowId).round(2);
                    }
                case LP:
                    // Row numbers are 1-based: row 0 shows 1.
                    return rowNumber + 1;

                case PRICE:
                    // PRICE and VALUE follow the document's gross/net pricing flag rather than
                    // showPurchasePrices.
                    if (editor.document.isGrossPricing()) {
                        return editor.document.getItems().getGrossPrice(rowId).round(2);
                    } else {
                        return editor.document.getItems().getNetPrice(rowId).round(2);
                    }
                case VALUE:
                    if (editor.document.isGrossPricing()) {
                        return editor.document.getItems().getGrossValue(rowId).round(2);
                    } else {
                        return editor.document.getItems().getNetValue(rowId).round(2);
                    }

                case PRICENETTOPURCHASE:

                    return editor.document.getItems().getPurchaseNetPrice(rowId).round(2);

                case PRICEBRUTTOPURCHASE:

                    return editor.document.getItems().getPurchaseGrossPrice(rowId).round(2);
                case BRUTTOAFTERCORRECTIONVALUE:

                    // Per-row after-correction values subtract the correction by adding its
                    // negation, as the document totals do.
                    return editor.document.getItems().getGrossValue(rowId).add(editor.document.getItems().getGrossCorrection(rowId).negate());
                case NETTOAFTERCORRECTIONVALUE:

                    return editor.document.getItems().getNetValue(rowId).add(editor.document.getItems().getNetCorrection(rowId).negate());

                case PURCHASEBRUTTOAFTERCORRECTIONVALUE:

                    return editor.document.getItems().getPurchaseGrossAfterCorrection(rowId);

                case PURCHASENETTOAFTERCORRECTIONVALUE:

                    return editor.document.getItems().getPurchaseNetAfterCorrection(rowId);

                case DIFFPURCHASEBRUTTOVALUE:
                    return editor.document.getItems().getPurchaseGrossDifference(rowId);
                case DIFFPURCHASENETTOVALUE:
                    return editor.document.getItems().getPurchaseNetDifference(rowId);
                case DIFFRETAILBRUTTOVALUE:
                    return editor.document.getItems().getRetailGrossDifference(rowId);
                case DIFFRETAILNETTOVALUE:
                    return editor.document.getItems().getRetailNetDifference(rowId);

                case RETAILNETTOAFTERCORRECTIONVALUE:

                    return editor.document.getItems().getRetailNetAfterCorrection(rowId);

                case RETAIlBRUTTOAFTERCORRECTIONVALUE:

                    return editor.document.getItems().getRetailGrossAfterCorrection(rowId);

                case ORGINALBRUTTOVALUE:

                    return editor.document.getItems().getOriginalGrossValue(rowId).round(2);

                case ORGINALNETTOVALUE:

                    return editor.document.getItems().getOriginalNetValue(rowId).round(2);

                case ORGINALPRICENETTO:

                    return editor.document.getItems().getOriginalNetPrice(rowId).round(2);

                case PERCENT:

                    return editor.document.getItems().getDiscount(rowId).round(2);

                case RETAILVATVALUE:

                    if (!editor.showPurchasePrices) {
                        return editor.document.getItems().getRetailVat(rowId).round(2);
                    } else {
                        return editor.document.getItems().getPurchaseVat(rowId).round(2);
                    }

                case PURCHASEVATVALUE:

                    Amount amount = editor.document.getItems().getPurchaseVat(rowId);

                    // PURCHASEVATVALUE shows an empty string when the row has no purchase VAT
                    // amount; RETAILVATVALUE above rounds without such a check.
                    if (amount == null) {
                        return "";
                    }

                    return amount.round(2);

                case PRICENETTO:

                    return editor.document.getItems().getNetPrice(rowId).round(2);

                case VATRATE:

                    // VAT rate cells show the rate's label.
                    return editor.document.getItems().getVatRate(rowId).getLabel();

                case NETTOVALUE:

                    // Same type 10/1013 corrected-value rule as in getDefaultValue, applied to a
                    // single row.
                    if (editor.document.getType() == 10 || editor.document.getType() == 1013) {
                        return editor.document.getItems().getNetValue(rowId).add(editor.document.getItems().getNetCorrection(rowId).negate());
                    } else if (!editor.showPurchasePrices) {
                        return editor.document.getItems().getNetValue(rowId);
                    } else {
                        return editor.document.getItems().getPurchaseNetValue(rowId);
                    }

                case BRUTTOVALUE:

                    if (editor.document.getType() == 10 || editor.document.getType() == 1013) {
                        return editor.document.getItems().getGrossValue(rowId).add(editor.document.getItems().getGrossCorrection(rowId).negate());
                    } else if (!editor.showPurchasePrices) {
                        return editor.document.getItems().getGrossValue(rowId);
                    } else {
                        return editor.document.getItems().getPurchaseGrossValue(rowId);
                    }

                case PURCHASENETTOVALUE:

                    return editor.document.getItems().getPurchaseNetValue(rowId);

                case PURCHASEBRUTTOVALUE:

                    return editor.document.getItems().getPurchaseGrossValue(rowId);

                case MULTIPLIER:

                    // The multiplier is formatted with the "0" pattern.
                    return editor.document.getItems().getMultiplier(rowId).format("0");

                default:
                    return null;
            }
        } catch (DocumentException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Checks run in order: a non-editable editor blocks everything; PRODUCTNAME returns true early
     * when the product allows renaming and otherwise falls through to the general rules; serial
     * number and expiry date depend on batch tracking; contract-priced price columns add product
     * and period checks; everything else defers to editor.canEditCell. Any Throwable, including a
     * failed row-id lookup, yields false.
     */
    @Override
    public boolean isCellEditable(int rowNumber) {
        if (!editor.isEditable()) {
            return false;
        }
        try {
            Integer rowId = editor.document.getItems().getId(rowNumber);
            if (kind == ColumnType.PRODUCTNAME) {
                try {
                    if (editor.document.getItems().getProduct(rowId).isNameEditable()) {
                        return true;
                    }
                } catch (DocumentException ex) {
                    ex.printStackTrace();
                }
            }

            // For these two kinds the answer is whether the product is batch-tracked; the later
            // checks are reached only if that lookup throws.
            if (kind == ColumnType.SERIALNUMBER || kind == ColumnType.EXPIREDATE) {
                try {
                    ItemPosition kl = editor.document.getItems().getProduct(rowId);
                    if (kl.isBatchTracked()) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (DocumentException ex) {
                    ex.printStackTrace();
                }
            }

            // obsluga edycji ceny w dokumentach
            if (editor.document.isContractPricing()
                    && (kind == ColumnType.PRICENETTO && editor.document.getType() == 1015
                    || kind == ColumnType.PRICENETTOPURCHASE && editor.document.getType() == 1010)) {
                // Contract pricing covers the sale net price on type 1015 and the purchase net
                // price on type 1010. The editor's permission is checked first, and a denial
                // returns false.
                boolean editable = editor.canEditCell(rowId, kind);

                if (!editable) {
                    return editable;
                }

                try {
                    ItemPosition kl = editor.document.getItems().getProduct(rowId);
                    // The cell is then refused when the product forbids price changes, or when it
                    // has a period whose status is open; a lookup failure falls back to the
                    // editor's permission, which is true at this point.
                    if (!(kl.isPriceEditable())) {
                        return false;
                    }

                    Period okres = kl.getPeriod();
                    if (okres != null && okres.getStatus() == PeriodStatus.PERIOD_OPEN) {
                        return false;
                    }

                } catch (DocumentException ex) {
                    ex.printStackTrace();
                    return editable;
                }

                return true;
            }

            return editor.canEditCell(rowId, kind);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Writes an edited value into the row behind rowNumber; a null value is ignored. Each kind
     * validates and stores through the DocumentRow or a document processor, then marks the row
     * modified. After the switch onCellChanged is notified and, for monetary and quantity kinds,
     * totals and summary are refreshed; early returns skip both.
     */
    @Override
    public void setCellValue(Object value, int rowNumber) {
        if (value == null) {
            return;
        }

        try {
            DocumentRow row;

            Integer rowId = editor.document.getItems().getId(rowNumber);

            switch (kind) {
                case ITEMDESCRIPTION: {

                    row = editor.document.getItems().getRow(rowId);

                    row.getDescription().setText((String) value);

                    row.setModified(true);
                    break;
                }
                case MANUFACTURER_NAME:
                case PRODUCTGROUPNAME:
                    break;
                case SERIALNUMBER:

                    row = editor.document.getItems().getRow(rowId);
                    row.setSerialNumber((String) value);
                    row.setModified(true);

                    break;

                case EXPIREDATE:

                    row = editor.document.getItems().getRow(rowId);
                    row.setExpireDate((CalendarDate) value);
                    row.setModified(true);

                    break;

                case COMMENT1:
                    // Length limits depend on longCommentsAllowed: 40 characters when false, 255
                    // when true; e.g. a 41-character text is rejected only when long comments are
                    // not allowed. A rejection shows a warning and throws NumberFormatException
                    // before the row is touched.
                    if (!editor.longCommentsAllowed && ((String) value).length() > 40) {

                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Dlugosc_komentarza_nie_moze_przekraczac_40_znakow"));
                        throw new NumberFormatException();
                    } else if (editor.longCommentsAllowed && ((String) value).length() > 255) {

                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Dlugosc_komentarza_nie_moze_przekraczac_255_znakow"));
                        throw new NumberFormatException();
                    } else {

                        row = editor.document.getItems().getRow(rowId);
                        row.setComment1((String) value);
                        row.setModified(true);

                        break;

                    }

                case COMMENT2:
                    if (!editor.longCommentsAllowed && ((String) value).length() > 40) {

                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Dlugosc_komentarza_nie_moze_przekraczac_40_znakow"));
                        throw new NumberFormatException();
                    } else if (editor.longCommentsAllowed && ((String) value).length() > 255) {

                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Dlugosc_komentarza_nie_moze_przekraczac_255_znakow"));
                        throw new NumberFormatException();
                    } else {

                        row = editor.document.getItems().getRow(rowId);
                        row.setComment2((String) value);
                        row.setModified(true);
                    }

                    break;

                // Unit names are not written here; returning skips onCellChanged and the refresh.
                case UNITNAME:
                    return;

                case PRODUCTNAME:

                    row = editor.document.getItems().getRow(rowId);
                    row.setQuantity(Amounts.of((BigDecimal) value));
                    row.setModified(true);

                    break;

                case PRODUCTCOUNT: {
                    // The entered count is rounded to 3 places before the unit precision and stock
                    // checks.
                    Amount count = ((Amount) value).round(3);

                    checkPrecision(rowId, count);

                    row = editor.document.getItems().getRow(rowId);

                    // Stock is checked before the override rule; with outflow false, checkStock
                    // skips type-10 documents.
                    checkStock(rowId, count, false);
                    // Without quantityOverrideAllowed, a row whose base quantity is already
                    // positive keeps its quantity and the edit is dropped silently.
                    if (!editor.quantityOverrideAllowed && row.getBaseQuantity().isPositive()) {
                        return;
                    }
                    // Captured before any change so the inventory audit entry below can show the
                    // old and the new quantity.
                    Amount previousQuantity = row.getQuantity();

                    // Negative counts are rejected; zero is accepted.
                    if (count.isNegative()) {

                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Bledna_ilosc"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_mniejsza_od_zera"));
                        throw new NumberFormatException();
                    }
                    // dla pozycji rozchodowej receptury nie musi istniec

                    // pozycja przychodowa
                    if (count.isPositive() && editor.document.getType() == 10
                            && (editor.document.isRecipe() || editor.document.isReverseRecipe())) {
                        // On type-10 recipe documents, a positive count is refused when the test
                        // below holds: pIncoming + 1 > 1 means at least one incoming position and
                        // pOutflow > 1 means at least two outflow positions; e.g. 1 and 2 trigger
                        // the warning, 0 and 5 do not.
                        int pIncoming = editor.countPositions(true, rowId);
                        int pOutflow = editor.countPositions(false, rowId);

                        // przychod liczony z rozchodem bez przeliczenia na nowa ilosc
                        if (pIncoming + 1 > 1 && pOutflow > 1) {
                            editor.dialogs.showWarning("", Translations.bundle().getString("ADeliveryVisualEditor.Na_dokumencie_receptury_nie_moze_istniec_jednoczesnie_wiele_pozycji_przychodowych_i_rozchodowych"));
                            throw new NumberFormatException();
                        }
                    }

                    // For type 1006 with a receipt attached, the receipt line whose code equals
                    // the row's barcode caps the count; e.g. receipt quantity 2 against count 3
                    // compares as -1 and the edit is refused. The search stops at the first
                    // matching line, and after it the count is stored on the row.
                    if (editor.document.getType() == 1006 && editor.receipt != null) {
                        try {
                            boolean istnieje = false;
                            for (int i = 0; i < editor.receipt.getItemCount(); i++) {
                                if (editor.receipt.getItem(i).getCode().equals(row.getBarcode())) {

                                    if (editor.receipt.getItem(i).getQuantity().compareTo(count) == -1) {

                                        editor.dialogs.showWarning(Translations.bundle()
                                                .getString("ADeliveryVisualEditor.Bledna_ilosc"),
                                                Translations.bundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_wieksza_od_ilosci_na_paragonie"));
                                        throw new NumberFormatException();
                                    }

                                    break;
                                }
                            }
                            if (!istnieje) {
                                row.setQuantity(count);
                            }
                        } catch (CheckedFault ex) {
                        }
                    } else {
                        Amount ilosc1 = Amounts.ZERO, ilosc2 = Amounts.ZERO, ilosc3 = Amounts.ZERO;

                        // On type 1015 with a non-zero discount, the discount and both prices are
                        // saved before the quantity change so they can be put back afterwards.
                        boolean przywrocFifo = editor.document.getType() == 1015
                                && !row.getDiscount().isZero();
                        if (przywrocFifo) {
                            ilosc1 = row.getDiscount();
                            ilosc2 = row.getGrossPrice();
                            ilosc3 = row.getNetPrice();
                        }

                        // Recipe rows on type-10 documents are prepared by PrintHelper before the
                        // quantity changes.
                        if ((editor.document.isRecipe() && editor.document.getType() == 10)) {
                            PrintHelper.prepareRecipeRow(row, kind);
                        }

                        Amount nowaIlosc = Amounts.of((Amount) value);

                        ItemProcessor itemprocess = editor.document.getItemProcessor();

                        // When the document has an item processor and its type is in this list,
                        // the processor applies the new quantity; otherwise a tracked quantity
                        // change is first passed to the editor together with the old quantity, and
                        // the row quantity is then set directly.
                        if (itemprocess != null && (editor.document.getType() == 1004
                                || editor.document.getType() == 1008
                                || editor.document.getType() == 1010
                                || editor.document.getType() == 1007
                                || editor.document.getType() == 1015
                                || editor.document.getType() == 1009
                                || editor.document.getType() == 1013
                                || editor.document.getType() == 10
                                || editor.document.getType() == 1002
                                || editor.document.getType() == 1001)) {
                            itemprocess.setQuantity(row, nowaIlosc);
                        } else {
                            if (DeliveryVisualEditor.isQuantityChangeTracked(
                                    editor, row, kind)) {
                                editor.applyQuantityChange(row, nowaIlosc, row.getQuantity(),
                                        kind, false);
                            }
                            row.setQuantity(count);
                        }

                        // Restoring zeroes the discount, writes the saved gross and net prices,
                        // and sets the saved discount last; a failure is printed and the values
                        // after it are not written.
                        if (przywrocFifo) {
                            try {
                                row.setDiscount(Amounts.ZERO);
                                row.setGrossPrice(ilosc2);
                                row.setNetPrice(ilosc3);
                                row.setDiscount(ilosc1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Under contract pricing, a row with lots whose stock method is not FIFO has
                    // its current purchase net price written back through setPurchaseNetPrice.
                    if (editor.document.isContractPricing()) {
                        DocumentEntry p[] = row.getLots();

                        if (p != null && p.length > 0) {

                            if (row.getStockMethod() != StockMethod.FIFO) {
                                try {
                                    row.setPurchaseNetPrice(row.getPurchaseNetPrice());
                                } catch (PriceException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    // With quantityLimitedBySources and at least one source document, a count
                    // above the original quantity (compareTo returns 1) is refused; e.g. original
                    // 4 and count 5.
                    if (editor.quantityLimitedBySources && editor.document.getSourceDocuments().length > 0
                            && count.compareTo(editor.document.getItems().getOriginalQuantityAt(rowId)) == 1) {
                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Bledna_ilosc"),
                                Translations.bundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_wieksza_niz_wynika_z_dokumentow"));
                        throw new NumberFormatException();
                    }

                    // Type 1003 with an open balance document recomputes the row's balance
                    // quantity; a null result leaves it unchanged.
                    if (editor.document.getType() == 1003 && editor.document.getBalanceDocument() != null
                            && !editor.document.getBalanceDocument().isClosed()) {
                        Amount bilansIlosc = DeliveryVisualEditor.computeBalanceQuantity(editor, row);
                        if (bilansIlosc != null) {
                            row.setBalanceQuantity(bilansIlosc);
                        }
                    }

                    row.setModified(true);

                    // Type 1005 writes an INFO audit entry with the barcode and the old and new
                    // quantities; this test reads getCurrentDocument() rather than the document
                    // field.
                    if (editor.getCurrentDocument().getType() == 1005) {
                        editor.auditLog.log(Level.INFO, Translations.bundle().getString("ADeliveryVisualEditor.Remanent_Zmiana_ilosci_Towaru_o_kodzie") + row.getBarcode() + Translations.bundle().getString("ADeliveryVisualEditor.Stara_ilosc") + previousQuantity + Translations.bundle().getString("ADeliveryVisualEditor.Nowa_ilosc") + count);
                    }
                    break;
                }
                case INCOME:

                    // Precision is checked on the value rounded to 3 places, then the entered
                    // value is stored; no stock check runs for income.
                    checkPrecision(rowId, ((Amount) value).round(3));

                    row = editor.document.getItems().getRow(rowId);
                    row.setIncome((Amount) value);

                    row.setModified(true);

                    break;

                case OUTFLOW:

                    checkPrecision(rowId, ((Amount) value).round(3));

                    row = editor.document.getItems().getRow(rowId);

                    // Outflow is checked against stock with outflow true, so type-10 documents are
                    // covered as well.
                    checkStock(rowId, (Amount) value, true);

                    row.setOutflow((Amount) value);
                    row.setModified(true);

                    break;

                case ORIGINALPRODUCTCOUNT: {
                    checkPrecision(rowId, ((Amount) value).round(3));
                    int docType = editor.document.getType();

                    row = editor.document.getItems().getRow(rowId);
                    // The edit is dropped silently when overrides are off and the row already has
                    // a positive quantity, as in PRODUCTCOUNT but testing the other quantity.
                    if (!editor.quantityOverrideAllowed && row.getQuantity().isPositive()) {
                        return;
                    }
                    // The recipe rule is mirrored here: more than one incoming position and at
                    // least one outflow position; e.g. 2 and 1 trigger the warning, 1 and 3 do
                    // not.
                    if (((Amount) value).isPositive() && docType == 10
                            && (editor.document.isRecipe() || editor.document.isReverseRecipe())) {
                        int pIncoming = editor.countPositions(true, rowId);
                        int pOutflow = editor.countPositions(false, rowId);

                        // przychod liczony z rozchodem bez przeliczenia na nowa ilosc
                        if (pIncoming > 1 && pOutflow + 1 > 1) {
                            editor.dialogs.showWarning("", Translations.bundle().getString("ADeliveryVisualEditor.Na_dokumencie_receptury_nie_moze_istniec_jednoczesnie_wiele_pozycji_przychodowych_i_rozchodowych"));
                            throw new NumberFormatException();
                        }
                    }

                    checkStock(rowId, (Amount) value, true);

                    // The entered amount is converted to the product's base unit before being
                    // stored.
                    Amount nowaIlosc = Amounts.of(editor.document.getItems().getProductAt(rowId).getUnit().toBaseUnit((Amount) value));

                    // Type 1013 uses the item processor and type 10 the recipe processor when
                    // present; otherwise the base quantity is set directly.
                    if (editor.document.getItemProcessor() != null
                            && docType == 1013) {
                        editor.document.getItemProcessor().setQuantity(row, nowaIlosc);
                    } else if (editor.document.getRecipeProcessor() != null
                            && docType == 10) {

                        editor.document.getRecipeProcessor().setQuantity(row, nowaIlosc);
                    } else {
                        row.setBaseQuantity(nowaIlosc);
                    }

                    row.setModified(true);

                    break;
                }
                case BARCODE:

                    // The barcode cell acts as a scan field: a non-empty term adds an item by
                    // barcode, an empty one opens the product picker. Focus returns to the barcode
                    // field after a failed add and after opening the picker.
                    String term = (String) value;

                    if (term != null && term.length() > 0) {

                        try {
                            editor.addByBarcode(term, null);
                        } catch (Exception e) {

                            // Failures are sorted by DocumentException reason: stock and
                            // not-a-package errors are logged as SEVERE and shown;
                            // product-cannot-be-added is shown and logged at FINEST; missing
                            // permission for items outside the original document shows a fixed
                            // message; anything else goes to the product-list prompt.
                            if (e instanceof DocumentException && (((DocumentException) e).getReason() == FailReason.QUANTITY_STOCK || ((DocumentException) e).getReason() == FailReason.PRODUCT_IS_NOT_PACKAGE)) {
                                editor.dialogs.getLogger().log(Level.SEVERE, e.getMessage(), e);
                                editor.dialogs.showError("", e.getMessage());
                            } else if (e instanceof DocumentException && (((DocumentException) e).getReason() == FailReason.PRODUCT_CANNOT_BE_ADDED)) {
                                editor.dialogs.showError("", e.getMessage());
                                editor.dialogs.getLogger().log(Level.FINEST, e.getMessage(), e);
                            } else if (e instanceof DocumentException && (((DocumentException) e).getReason() == FailReason.NO_PERMISSION_ADD_ITEMS_OUTSIDE_DELIVERY)) {
                                editor.dialogs.showError(Translations.bundle().getString("ADeliveryVisualEditor.Blad"), "Brak uprawnień na dodawanie pozycji z poza oryginalnego dokumentu");
                            } else {
                                editor.dialogs.getLogger().log(Level.SEVERE, e.getMessage(), e);
                                // The product-list prompt is offered unless the licence state for
                                // type 1004 or 1008 is UNAAVAILABLEE; other types always get it.
                                // When the prompt is withheld, the error is logged and shown
                                // instead.
                                boolean miniproduktowy = true;
                                switch (editor.document.getType()) {
                                    case 1004:
                                        miniproduktowy = !(pl.com.galnolix.pcpos7.application.main.AppContext.licenses().getState(pl.com.galnolix.pcpos7.application.main.LicensedModule.PRODUCT_LIST_1004) == AuthorizationState.UNAAVAILABLEE);
                                        break;
                                    case 1008:
                                        miniproduktowy = !(pl.com.galnolix.pcpos7.application.main.AppContext.licenses().getState(pl.com.galnolix.pcpos7.application.main.LicensedModule.PRODUCT_LIST_1008) == AuthorizationState.UNAAVAILABLEE);
                                        break;
                                }
                                if (miniproduktowy) {
                                    Answer answer = editor.dialogs.ask(Translations.bundle().getString("ADeliveryVisualEditor.Nie_znaleziono_towaru"), e.getLocalizedMessage(), pl.com.galnolix.pcpos7.application.main.ActionKeys.PRODUCT_LIST, Translations.bundle().getString("ADeliveryVisualEditor.Lista_produktow"), Translations.bundle().getString("ADeliveryVisualEditor.Zamknij"), Icons.QUESTION);

                                    // The picker opens only when productListEnabled is set and the
                                    // answer is YES.
                                    if (editor.productListEnabled) {
                                        if (answer == Answer.YES) {
                                            editor.productPicker.open();
                                        }
                                    }
                                } else {
                                    editor.dialogs.getLogger().log(Level.SEVERE, e.getMessage(), e);
                                    editor.dialogs.showError("", e.getMessage());
                                }

                            }
                            editor.barcodeField.getComponent().requestFocusInWindow();
                        }

                    } else {
                        editor.productPicker.open();
                        editor.barcodeField.getComponent().requestFocusInWindow();
                    }

                    break;

                case PRICEBRUTTO:

                    Amount price;
                    Amount priceNetto;

                    row = editor.document.getItems().getRow(rowId);

                    try {
                        // Price edits put the row in calculation mode 0 before writing; value
                        // edits further down use mode 1.
                        row.setCalculationMode(0);

                        price = (Amount) value;
                        // Type 1015 writes the gross price with the discount temporarily cleared
                        // and restores the discount afterwards; other types derive the net price
                        // from the gross through the row's VAT rate and write both.
                        if (editor.document.getType() == 1015) {

                            Amount fifo = row.getDiscount();

                            if (!fifo.isZero()) {
                                row.setDiscount(Amounts.ZERO);
                            }

                            row.setGrossPrice(price);
                            row.getNetPrice();

                            if (!fifo.isZero()) {
                                row.setDiscount(fifo);
                            }

                            row.getNetPrice();
                        } else {

                            priceNetto = row.getVatRate().netFromGross(price);

                            row.setGrossPrice(price);
                            row.setNetPrice(priceNetto);
                        }

                        row.setModified(true);

                    } catch (PriceException ex) {
                        // A PriceException warns only for the contract-price reason, but in every
                        // case marks the row modified and rejects the edit with
                        // NumberFormatException.
                        if (ex.getReason() == PriceFailReason.PriceNotAllowedContract) {
                            editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Bledna_cena"), ex.getMessage());
                        }
                        row.setModified(true);
                        throw new NumberFormatException();
                    }

                    break;

                case PRICENETTOPURCHASE:

                    row = editor.document.getItems().getRow(rowId);
                    row.setCalculationMode(0);

                    // On type 1010 with price warnings enabled and an open delivery document, a
                    // price different from the row's current purchase net price must be confirmed;
                    // any answer but YES returns without changing the row.
                    if (editor.document.getType() == 1010 && !editor.priceWarningDisabled && editor.document.getDeliveryDocument() != null && !editor.document.getDeliveryDocument().isClosed()) {
                        Amount cenaDok = row.getPurchaseNetPrice();

                        if (cenaDok.compareTo((Amount) value) != 0) {
                            if (editor.dialogs.confirm(
                                    Translations.bundle().getString("ADeliveryVisualEditor.Mozliwosc_pomylki"),
                                    Translations.bundle().getString("ADeliveryVisualEditor.Uwaga_wprowadzaona_cena_jest_inna_niz_na_dokumencie_dostawy_czy_napewno_zaakceptowac_wprowadzona_kwote")) != Answer.YES) {
                                return;
                            }
                        }
                    }
                    try {
                        // Type 1001 routes purchase price and value edits through the purchase
                        // price handler when one exists; other documents set the row directly.
                        if (editor.document.getType() == 1001
                                && editor.document.getPurchasePriceHandler() != null) {
                            editor.document.getPurchasePriceHandler().setNetPrice(row, (Amount) value);
                        } else {
                            row.setPurchaseNetPrice((Amount) value);
                        }

                    } catch (PriceException ex) {
                        if (ex.getReason() == PriceFailReason.PriceNotAllowedContract) {
                            editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Bledna_cena"), ex.getMessage());
                        }
                        row.setModified(true);
                        throw new NumberFormatException();

                    } catch (Exception ex) {
                        // Failures other than PriceException are printed, and the row is still
                        // marked modified below.
                        ex.printStackTrace();
                    }

                    row.setModified(true);

                    break;

                case PRICEBRUTTOPURCHASE:

                    row = editor.document.getItems().getRow(rowId);

                    // Unlike the net purchase price, any failure here is printed and the edit is
                    // not rejected; the row is marked modified only when the write succeeds.
                    try {
                        row.setCalculationMode(0);
                        if (editor.document.getType() == 1001
                                && editor.document.getPurchasePriceHandler() != null) {
                            editor.document.getPurchasePriceHandler().setGrossPrice(row, (Amount) value);
                        } else {
                            row.setPurchaseGrossPrice((Amount) value);
                        }
                        row.setModified(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;

                case PERCENT:

                    row = editor.document.getItems().getRow(rowId);

                    Amount procent = (Amount) value;

                    // Discounts must lie between 0 and 99.99 inclusive; e.g. 100 or -1 is rejected
                    // with a warning and NumberFormatException.
                    if (procent.isNegative() || procent.compareTo(Amounts.of("99.99")) > 0) {
                        editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Blad"), "Błąd wprowadzania wartości rabatu.");
                        throw new NumberFormatException();
                    } else {

                        price = row.getDiscount();

                        // an unchanged discount is left as it is
                        if (price.isZero() || price.compareTo(procent) != 0) {
                            // Applied when the current discount is zero or differs from the new
                            // one: both prices are read first, and when the old discount is
                            // non-zero it is cleared and the prices rewritten before the new
                            // discount is set. Equal non-zero discounts write nothing.
                            Amount p, p2;

                            p = row.getGrossPrice();
                            p2 = row.getNetPrice();

                            if (p.isZero() || p2.isZero()) {

                                row.getNetPrice();
                            }

                            if (!price.isZero()) {
                                row.setDiscount(Amounts.ZERO);
                                row.setGrossPrice(p);
                                try {
                                    row.setNetPrice(p2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                            row.setDiscount((Amount) value);
                            row.setModified(true);
                        }
                    }

                    break;

                case PRICENETTO:

                    row = editor.document.getItems().getRow(rowId);
                    row.setCalculationMode(0);

                    try {

                        price = (Amount) value;
                        // Type 1015 writes the net price and the gross derived through the VAT
                        // rate with the discount temporarily cleared; type 1013 writes the same
                        // pair without touching the discount. Other types change no price but
                        // still mark the row modified.
                        if (editor.document.getType() == 1015) {

                            Amount fifo = row.getDiscount();

                            if (!fifo.isZero()) {
                                row.setDiscount(Amounts.ZERO);
                            }

                            priceNetto = row.getVatRate().grossFromNet(price);
                            row.setNetPrice(price);
                            row.setGrossPrice(priceNetto);

                            row.getGrossPrice();

                            if (!fifo.isZero()) {
                                row.setDiscount(fifo);
                            }

                        } else if (editor.document.getType() == 1013) {
                            priceNetto = row.getVatRate().grossFromNet(price);
                            row.setNetPrice(price);
                            row.setGrossPrice(priceNetto);
                        }

                    } catch (PriceException ex) {
                        if (ex.getReason() == PriceFailReason.PriceNotAllowedContract) {
                            editor.dialogs.showWarning(Translations.bundle().getString("ADeliveryVisualEditor.Bledna_cena"), ex.getMessage());
                        }
                        row.setModified(true);
                        throw new NumberFormatException();
                    }
                    row.setModified(true);

                    break;

                case VATRATE:

                    // VAT rate edits are not stored, but onCellChanged is still notified after the
                    // switch.
                    break;

                case NETTOVALUE:

                    row = editor.document.getItems().getRow(rowId);
                    // Value edits use calculation mode 1, unlike the price edits above.
                    row.setCalculationMode(1);
                    row.setNetValue((Amount) value);

                    row.setModified(true);

                    break;

                case PURCHASENETTOVALUE:

                    row = editor.document.getItems().getRow(rowId);
                    try {
                        row.setCalculationMode(1);
                        // The value-editing flag is raised around the write, and the entered value
                        // is recorded on the row before the purchase value itself is set.
                        row.setValueEditing(true);
                        row.setEnteredPurchaseNetValue((Amount) value);

                        if (editor.document.getType() == 1001
                                && editor.document.getPurchasePriceHandler() != null) {
                            editor.document.getPurchasePriceHandler().setNetValue(row, (Amount) value);
                        } else {
                            row.setPurchaseNetValue((Amount) value);
                        }
                        row.setValueEditing(false);
                        row.setModified(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case PURCHASEBRUTTOVALUE:

                    row = editor.document.getItems().getRow(rowId);

                    try {
                        row.setValueEditing(true);
                        row.setCalculationMode(1);
                        row.setEnteredPurchaseGrossValue((Amount) value);
                        if (editor.document.getType() == 1001
                                && editor.document.getPurchasePriceHandler() != null) {

                            editor.document.getPurchasePriceHandler().setGrossValue(row, (Amount) value);
                        } else {
                            row.setPurchaseGrossValue((Amount) value);
                        }
                        row.setValueEditing(false);
                        row.setModified(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case MULTIPLIER:

                    row = editor.document.getItems().getRow(rowId);
                    // The value must be an Integer; any other type fails the cast.
                    row.setMultiplier((Integer) value);
                    row.setModified(true);
            }

            // Reached by every case that breaks out of the switch; early returns and thrown
            // exceptions skip it.
            editor.onCellChanged(rowId, kind);

            // Totals and summary are recomputed only for monetary kinds and the listed quantity
            // and barcode kinds.
            if (kind.monetary
                    || kind == ColumnType.PRODUCTCOUNT
                    || kind == ColumnType.BARCODE
                    || kind == ColumnType.INCOME
                    || kind == ColumnType.OUTFLOW
                    || kind == ColumnType.ORIGINALPRODUCTCOUNT) {
                DeliveryVisualEditor.refreshTotals(editor);
                DeliveryVisualEditor.refreshSummary(editor);
            }
        } catch (DocumentException ex) {

            // NOT_CONFIRM_SELECT_LOT failures end the edit without a stack trace; other
            // DocumentExceptions are printed.
            if (ex.getReason() != FailReason.NOT_CONFIRM_SELECT_LOT) {
                ex.printStackTrace();
            }
        }
    }

    // sprawdz czy ilosc zgodna z miara jednostka
    // jesli nie to wyrzuc blad
    private void checkPrecision(int row, Amount value) throws DocumentException {
        // Resolves the id for its argument through getId, then asks the product's unit whether the
        // amount has an acceptable precision; a refusal shows an error and throws
        // NumberFormatException.
        Integer rowId = editor.document.getItems().getId(row);

        if (!editor.document.getItems().getProduct(rowId).getUnit().accepts(value)) {
            editor.dialogs.showError(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                    Translations.bundle().getString("ADeliveryVisualEditor.Precyzja_ilosci_nie_jest_zgodna_z_wymagana_przez_jednostke_miary"));
            throw new NumberFormatException();
        }
    }

    // Sprawdzenie stanu magazynowanego
    // rzuc wyjatkiem jesli nie masz towaru na magazynie
    private void checkStock(int row, Amount value, boolean outflow) throws DocumentException {
        // The stock check is skipped when stock control is off or negative stock is allowed, and
        // does nothing for document types not named in the switch.
        if (editor.stockControlEnabled == false || editor.negativeStockAllowed) {
            return;
        }
        Integer rowId = editor.document.getItems().getId(row);
        switch (editor.document.getType()) {
            case 10:
            case 1007:
            case 1009:
            case 1010:
            case 1013:
            case 1016:
                try {
                    // For type 10 only outflows are checked; the other types in this group check
                    // regardless of the outflow flag.
                    if (outflow || editor.document.getType() != 10) {
                        ItemKey towar = editor.document.getItems().getProduct(rowId).getKey();
                        DocumentRow linia = editor.document.getItems().getRow(rowId);
                        Amount sumaInnychIlos = Amounts.ZERO;
                        Amount ilosc;
                        // The current quantity compared against is the corrected quantity for
                        // 1016, the base quantity for 10 and 1013, and the plain quantity
                        // otherwise.
                        if (editor.document.getType() == 1016) {
                            ilosc = linia.getCorrectedQuantity();
                        } else if (editor.document.getType() == 10 || editor.document.getType() == 1013) {
                            ilosc = linia.getBaseQuantity();
                        } else {
                            ilosc = linia.getQuantity();
                        }

                        // Only an increase is checked. The amount requested from stock is the new
                        // value plus the product's quantity on other rows minus the row's current
                        // quantity; e.g. new 10, others 3, current 4 asks for 9.
                        if (value.compareTo(ilosc) > 0) {
                            sumaInnychIlos = editor.sumOtherRowsQuantity(linia, towar);
                            Amount ileBrak = value.add(sumaInnychIlos).subtract(ilosc);
                            if (!AppContext2.getInstance().getStockService().hasQuantity(towar, ileBrak)) {
                                // The available stock reported to the user is the service's
                                // quantity minus what other rows already take.
                                Amount stanMagazynu = AppContext2.getInstance().getStockService().getQuantity(towar).subtract(sumaInnychIlos);
                                editor.dialogs.showError(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                        Translations.bundle().getString("ADeliveryVisualEditor.Brak_wystarczajacej_ilosci_towaru_na_stanie_dostepny_stan") + stanMagazynu + " " + Translations.bundle().getString("ADeliveryVisualEditor.Z_uwzglednieniem_w_prowadzonych_ilosci"));
                                throw new DocumentException("Brak wystarczającej ilości towaru na stanie", FailReason.QUANTITY_STOCK);
                            }

                        }
                    }
                } catch (NumberFormatException ex) {
                    // Validation failures propagate to setCellValue; only unexpected errors are
                    // logged and swallowed, letting the edit continue.
                    throw ex;
                } catch (DocumentException ex) {
                    throw ex;
                } catch (Exception ex) {
                    editor.auditLog.log(Level.SEVERE, Translations.bundle().getString("ADeliveryVisualEditor.Blad_podczas_wczytywania_stanu_towaru"));
                    ex.printStackTrace();
                }
                break;
            // Type 1015 checks only the increase over the current quantity, without counting other
            // rows; e.g. going from 4 to 10 asks stock for 6.
            case 1015: {
                try {
                    ItemKey towar = editor.document.getItems().getProduct(rowId).getKey();
                    DocumentRow linia = editor.document.getItems().getRow(rowId);
                    Amount ilosc = linia.getQuantity();
                    if (value.compareTo(ilosc) > 0) {
                        Amount ileBrak = value.subtract(ilosc);
                        if (!AppContext2.getInstance().getStockService().hasQuantity(towar, ileBrak)) {
                            Amount stanMagazynu = AppContext2.getInstance().getStockService().getQuantity(towar);
                            editor.dialogs.showError(Translations.bundle().getString("ADeliveryVisualEditor.Blad"),
                                    Translations.bundle().getString("ADeliveryVisualEditor.Brak_wystarczajacej_ilosci_towaru_na_stanie_dostepny_stan2") + stanMagazynu.format(4) + " " + Translations.bundle().getString("ADeliveryVisualEditor.Z_uwzglednieniem_w_prowadzonych_ilosci"));
                            throw new DocumentException("Brak wystarczającej ilości towaru na stanie", FailReason.QUANTITY_STOCK);
                        }
                    }
                    break;
                } catch (DocumentException ex) {
                    throw ex;
                } catch (Exception ex) {
                    editor.auditLog.log(Level.SEVERE, Translations.bundle().getString("ADeliveryVisualEditor.Blad_podczas_wczytywania_stanu_towaru"));
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A row matches when the item list marks it; lookup failures count as not matching.
     */
    @Override
    public boolean isMatching(int rowNumber) {

        try {
            Integer rowId = editor.document.getItems().getId(rowNumber);
            return editor.document.getItems().isMarked(rowId);
        } catch (DocumentException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Only the LP column is the row-number column.
     */
    @Override
    public boolean isRowNumber() {
        return kind == ColumnType.LP;
    }

    /**
     * Comments, product count and barcode are editable by default; the four purchase price and
     * value kinds only when purchaseEditingEnabled is set; all other kinds are not.
     */
    @Override
    public boolean isEditableByDefault() {
        switch (kind) {
            case COMMENT1:
            case COMMENT2:
            case PRODUCTCOUNT:
            case BARCODE:
                return true;
            case PURCHASENETTOVALUE:
            case PURCHASEBRUTTOVALUE:
            case PRICENETTOPURCHASE:
            case PRICEBRUTTOPURCHASE:
                if (editor.purchaseEditingEnabled) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

}
