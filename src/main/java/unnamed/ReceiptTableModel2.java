/*
 * Read-only Swing table model that renders the receipt's lines as display strings for the receipt
 * table. Its columns come from a column model built from a fixed list of keys and the current
 * document type. Each cell looks up its column key and formats the matching receipt value. Voided
 * lines and gastro-set lines are wrapped in HTML font tags that colour them, children of sets are
 * indented, and a PosException while reading a line yields an empty cell.
 */
package unnamed;

import java.util.logging.Level;

import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReceiptTableModel2 extends AbstractTableModel {
    /**
     * Column keys passed to the column model each time it is built or refreshed.
     */
    private String[] columnKeys;
    ColumnModel columns;
    /**
     * Cached column definitions. The column count, the titles and the key that each cell is
     * formatted by all come from this array, so it must be reread whenever the column model
     * changes.
     */
    private ColumnDef[] columnDefs;
    final ProductListModel owner;
    
    ReceiptTableModel2(final ProductListModel owner) {
        this.owner = owner;
        this.columnKeys = new String[] { "LineNumber", "ProductName", "Quantity", "Value", "Discount", "UnitName", "PriceBrutto", "PriceBruttoDiscounted", "LoyaltyPointsPrice", "LoyaltyPointsValue", "Barcode", "Markup", "PriceBruttoBase", "ProductDescription1", "ProductDescription2", "ProductDescription3", "ProductDescription4" };
        this.columns = null;
        this.columnDefs = null;
        // The keys are applied before the definitions are read, the same order that refresh uses.
        this.columns = Settings.getUi().createReceiptColumnModel();
        this.columns.setColumnKeys(this.columnKeys);
        this.columnDefs = this.columns.getColumns();
    }
    
    /**
     * Rebuilds the column definitions for a new document type. The type is set first, the keys are
     * applied again, and getColumns is read last so that columnDefs matches the result.
     */
    void refresh(final PresentType fiscalOperation) {
        this.columns.setDocumentType(fiscalOperation);
        this.columns.setColumnKeys(this.columnKeys);
        this.columnDefs = this.columns.getColumns();
    }
    
    /**
     * Reports whether the product on the given line is locked; a line that cannot be read counts
     * as unlocked.
     */
    boolean isLineLocked(final int lineNumber) {
        try {
            return this.owner.document.getReceipt().getProduct(lineNumber).isLocked();
        }
        catch (PosException ex) {
            return false;
        }
    }
    
    @Override
    public int getRowCount() {
        // With no document loaded the table has no rows.
        if (this.owner.document != null) {
            return this.owner.document.getReceipt().getLineCount();
        }
        return 0;
    }
    
    @Override
    public int getColumnCount() {
        return this.columnDefs.length;
    }
    
    @Override
    public String getColumnName(final int columnIdx) {
        return this.columnDefs[columnIdx].getTitle();
    }
    
    /**
     * Builds the text for one cell in two steps: first a prefix is chosen from the line's state,
     * then the column key selects the value and its format. The number, name, quantity, value,
     * price and discount columns start with that prefix, while the markup, unit, loyalty, barcode
     * and description columns return plain text.
     */
    @Override
    public Object getValueAt(final int rowIdx, final int columnIdx) {
        try {
            final FiscalReceipt fiscalReceipt = this.owner.document.getReceipt();
            final ProductInfo pi = fiscalReceipt.getProduct(rowIdx);
            // A GASTROSET line is the summary row of a gastro set. It is green when the set has no
            // own price, and it gets a plain HTML font when it has one.
            final boolean sgiSummary = pi.getProductType() == ProductType.GASTROSET;
            boolean sgiGreen = false;
            boolean sgiGastro = false;
            boolean sgiMatrix = false;
            if (sgiSummary) {
                if (pi.getSetInfo().hasOwnPrice()) {
                    sgiGastro = true;
                }
                else {
                    sgiGreen = true;
                }
            }
            String fontStart = "";
            // The voided check comes first, so a voided set row is shown in red.
            if (pi.isVoided()) {
                fontStart = "<HTML><font color=\"#FF0000\">";
            }
            else if (sgiGreen) {
                fontStart = "<HTML><font color=\"#00BF00\">";
            }
            else if (sgiGastro) {
                fontStart = "<HTML><font>";
            }
            else {
                try {
                    int linked = fiscalReceipt.getParentIndex(rowIdx);
                    if (linked > 999) {
                        linked -= 1000;
                    }
                    // Children of a gastro set are green and count as gastro lines; sgiMatrix
                    // records whether such a child carries its own value.
                    if (this.owner.document.isGastroSet(linked)) {
                        fontStart = "<HTML><font color=\"#00BF00\">";
                        sgiGastro = true;
                        sgiMatrix = fiscalReceipt.hasOwnValue(rowIdx);
                    }
                }
                catch (Exception x) {
                    // If the parent lookup fails, the error is printed and the line keeps the
                    // empty prefix, so it is shown as plain text.
                    x.printStackTrace();
                }
            }
            final String columnKey = this.columnDefs[columnIdx].getKey();
            if (columnKey.equalsIgnoreCase("LineNumber")) {
                // Line numbers are one-based: row index 0 shows as 1.
                return fontStart + new Integer(rowIdx + 1).toString();
            }
            if (columnKey.equalsIgnoreCase("ProductName")) {
                // Gastro-set children are always HTML text, where plain spaces collapse, so they
                // are indented with &nbsp;.
                String start = "";
                // Set summary rows are not indented; only lines whose parent is a gastro set or a
                // product set are.
                if (!sgiSummary) {
                    try {
                        int linked2 = fiscalReceipt.getParentIndex(rowIdx);
                        if (linked2 > 999) {
                            linked2 -= 1000;
                        }
                        if (this.owner.document.isGastroSet(linked2)) {
                            start = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        }
                        else if (this.owner.document.isProductSet(linked2)) {
                            start = "     ";
                        }
                    }
                    catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return fontStart + start + pi.getName();
            }
            if (columnKey.equalsIgnoreCase("Quantity")) {
                Amount quantity = fiscalReceipt.getQuantity(rowIdx);
                // Return lines always show a negated quantity, formatted with three decimals.
                if (fiscalReceipt.isReturn(rowIdx)) {
                    quantity = quantity.negate();
                }
                return fontStart + quantity.formatDecimals(3);
            }
            if (columnKey.equalsIgnoreCase("Value")) {
                Amount value = fiscalReceipt.getValue(rowIdx);
                // Unlike the quantity, a return line's value is negated only when its product says
                // so.
                if (fiscalReceipt.isReturn(rowIdx) && fiscalReceipt.getProduct(rowIdx).negatesValueOnReturn()) {
                    value = value.negate();
                }
                // The value is blank on a set summary row without its own price and on a
                // gastro-set child without its own value. A summary row with its own price, or a
                // child with its own value, shows the value.
                if (sgiGreen) {
                    return "";
                }
                String sv = value.format("0.00");
                if (sgiGastro && !sgiSummary && !sgiMatrix) {
                    sv = "";
                }
                return fontStart + sv;
            }
            else if (columnKey.equalsIgnoreCase("PriceBrutto")) {
                final Amount price = fiscalReceipt.getPrice(rowIdx);
                return fontStart + price.format("0.00");
            }
            else if (columnKey.equalsIgnoreCase("PriceBruttoBase")) {
                final Amount price = fiscalReceipt.getBasePrice(rowIdx);
                return fontStart + price.format("0.00");
            }
            else if (columnKey.equalsIgnoreCase("PriceBruttoDiscounted")) {
                // Shows the per-unit price after discount. When the quantity is non-zero and the
                // line has a discount, it is the value divided by the quantity, e.g. a value of
                // 9.00 over a quantity of 4 gives 2.25; otherwise it is the plain price.
                final Amount discounted = fiscalReceipt.getValue(rowIdx);
                final Amount q = fiscalReceipt.getQuantity(rowIdx);
                Amount price2 = Amounts.ZERO;
                if (!q.isZero() && !fiscalReceipt.getDiscountValue(rowIdx).isZero()) {
                    price2 = discounted.divide(q, 2);
                }
                else {
                    price2 = fiscalReceipt.getPrice(rowIdx);
                }
                return fontStart + price2.format("0.00");
            }
            else if (columnKey.equalsIgnoreCase("Discount")) {
                // The cell is blank for green set summary rows. Unless showMarkupInDiscountColumn
                // is set, it is also blank for lines whose discount amount, or whose typed
                // discount value, is negative.
                final DiscountInfo d = fiscalReceipt.getDiscount(rowIdx);
                if (sgiGreen) {
                    return "";
                }
                if (!this.owner.showMarkupInDiscountColumn && (fiscalReceipt.getDiscountValue(rowIdx).isNegative() || (d.getType() != DiscountType.NONE && d.getValue().isNegative()))) {
                    return "";
                }
                // The text depends on the discount type. NONE shows any non-zero discount amount.
                // A zero RATE shows only a positive amount, and a non-zero RATE shows the
                // percentage while the price equals the base price (a RATE of 10 shows 10.00 %),
                // otherwise the amount. VALUE shows its typed value, or the amount when the price
                // differs from the base price.
                switch (d.getType()) {
                    case NONE: {
                        if (!fiscalReceipt.getDiscountValue(rowIdx).isZero()) {
                            return fontStart + fiscalReceipt.getDiscountValue(rowIdx).format("0.00");
                        }
                        return "";
                    }
                    case RATE: {
                        if (d.getValue().isZero()) {
                            if (fiscalReceipt.getDiscountValue(rowIdx).isPositive()) {
                                return fontStart + fiscalReceipt.getDiscountValue(rowIdx).format("0.00");
                            }
                            return "";
                        }
                        else {
                            if (fiscalReceipt.getPrice(rowIdx).compareTo(fiscalReceipt.getBasePrice(rowIdx)) == 0) {
                                return fontStart + d.getValue().format("0.00") + " %";
                            }
                            return fontStart + fiscalReceipt.getDiscountValue(rowIdx).format("0.00");
                        }
                    }
                    case VALUE: {
                        if (!d.getValue().isZero()) {
                            return fontStart + d.getValue().format("0.00");
                        }
                        if (fiscalReceipt.getPrice(rowIdx).compareTo(fiscalReceipt.getBasePrice(rowIdx)) != 0) {
                            return fontStart + fiscalReceipt.getDiscountValue(rowIdx).format("0.00");
                        }
                        return "";
                    }
                    default: {
                        return "";
                    }
                }
            }
            else if (columnKey.equalsIgnoreCase("Markup")) {
                // Markups appear as positive numbers. MARKUP_VALUE negates the stored discount
                // amount, so -1.50 shows as 1.50, and MARKUP_RATE shows the rate with a percent
                // sign when the amount is non-zero.
                final DiscountInfo d = fiscalReceipt.getDiscount(rowIdx);
                if (sgiGreen) {
                    return "";
                }
                switch (d.getType()) {
                    case MARKUP_VALUE: {
                        if (!fiscalReceipt.getDiscountValue(rowIdx).isZero()) {
                            return fiscalReceipt.getDiscountValue(rowIdx).negate().format("0.00");
                        }
                        return "";
                    }
                    case MARKUP_RATE: {
                        if (!fiscalReceipt.getDiscountValue(rowIdx).isZero()) {
                            return d.getValue().format("0.00") + " %";
                        }
                        return "";
                    }
                    default: {
                        return "";
                    }
                }
            }
            else {
                // These columns return plain text without the colour prefix, and loyalty points
                // are shown with no decimals.
                if (columnKey.equalsIgnoreCase("UnitName")) {
                    return pi.getUnit().getSymbol();
                }
                if (columnKey.equalsIgnoreCase("LoyaltyPointsPrice")) {
                    return fiscalReceipt.getLoyaltyPointsPrice(rowIdx).formatDecimals(0);
                }
                if (columnKey.equalsIgnoreCase("LoyaltyPointsValue")) {
                    return fiscalReceipt.getLoyaltyPointsValue(rowIdx).formatDecimals(0);
                }
                if (columnKey.equalsIgnoreCase("ProductionSerialNumber")) {
                    return fiscalReceipt.getProductionSerialNumber(rowIdx);
                }
                if (columnKey.equalsIgnoreCase("Barcode")) {
                    return pi.getBarcode();
                }
                if (columnKey.equalsIgnoreCase("ProductDescription1")) {
                    return pi.getDescription(1);
                }
                if (columnKey.equalsIgnoreCase("ProductDescription2")) {
                    return pi.getDescription(2);
                }
                if (columnKey.equalsIgnoreCase("ProductDescription3")) {
                    return pi.getDescription(3);
                }
                if (columnKey.equalsIgnoreCase("ProductDescription4")) {
                    return pi.getDescription(4);
                }
                // Any key without a case here gives an empty cell.
                return "";
            }
        }
        catch (PosException x2) {
            // A line that cannot be read is logged at INFO and shows an empty cell, so the
            // exception does not reach the table.
            AppContext.getLogger().logWithCause(Level.INFO, "B\u0142\u0105d odczytu pozycji paragonu", x2);
            return "";
        }
    }
    
    @Override
    public boolean isCellEditable(final int rowIdx, final int columnIdx) {
        // The table is display-only, and every cell reports false.
        return false;
    }
}
