/*
 * Supplies the read-only rows of one rule's item table. The constructor fixes the column list from
 * the rule type and from whether every item is rate-based. Each column index then maps through
 * that list to a title, width, alignment and cell value. The width and height helpers size the
 * table's scroll pane in RuleSummaryPanel. Items never change after construction, so listeners are
 * not kept and edits are ignored.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class RuleItemsTableModel implements ExtendedTableModel {

    private ArrayList<PromotionItem> items;

    /**
     * Column layout chosen once in the constructor. Every index-based method looks up this array,
     * so an index must be below its length.
     */
    private PromotionColumn[] columns = null;

    public RuleItemsTableModel(ArrayList<PromotionItem> items, ReceiptAdjustment adjustment) {
        this.items = items;

        ArrayList<PromotionColumn> columnList = new ArrayList<>();

        // Set-price rules always show a type column and never a rate column. Gift and cheapest
        // rules show the type column, plus a rate column only when every item is rate-based.
        // Percent-coupon rules always show a rate column. Receipt-value rules match the default
        // layout.
        switch (adjustment.getRuleType()) {
            case Regula_ZestawZaKwote:
                columnList.add(PromotionColumn.LP);
                columnList.add(PromotionColumn.NAME);
                columnList.add(PromotionColumn.TYP);
                columnList.add(PromotionColumn.QUANTITY);
                columnList.add(PromotionColumn.DISCOUNT_VALUE);
                break;
            case Regula_Towary_plus_gratis:
            case Regula_Rabat_na_najtansze:
                columnList.add(PromotionColumn.LP);
                columnList.add(PromotionColumn.NAME);
                columnList.add(PromotionColumn.TYP);
                columnList.add(PromotionColumn.QUANTITY);
                if (allItemsRateOnly(adjustment)) {
                    columnList.add(PromotionColumn.DISCOUNT_RATE);
                }
                columnList.add(PromotionColumn.DISCOUNT_VALUE);
                break;
            case Regula_KuponProcentowyRealizacja:
                columnList.add(PromotionColumn.LP);
                columnList.add(PromotionColumn.NAME);
                columnList.add(PromotionColumn.QUANTITY);
                columnList.add(PromotionColumn.DISCOUNT_RATE);
                columnList.add(PromotionColumn.DISCOUNT_VALUE);
                break;
            case Regula_RabatOdWartosciPar:
                columnList.add(PromotionColumn.LP);
                columnList.add(PromotionColumn.NAME);
                columnList.add(PromotionColumn.QUANTITY);
                if (allItemsRateOnly(adjustment)) {
                    columnList.add(PromotionColumn.DISCOUNT_RATE);
                }
                columnList.add(PromotionColumn.DISCOUNT_VALUE);
                break;
            default:
                columnList.add(PromotionColumn.LP);
                columnList.add(PromotionColumn.NAME);
                columnList.add(PromotionColumn.QUANTITY);
                if (allItemsRateOnly(adjustment)) {
                    columnList.add(PromotionColumn.DISCOUNT_RATE);
                }
                columnList.add(PromotionColumn.DISCOUNT_VALUE);
        }

        columns = columnList.toArray(new PromotionColumn[columnList.size()]);
    }

    @Override
    public int getRowCount() {
        return this.items.size();
    }

    @Override
    public int getColumnCount() {
        return this.columns.length;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return java.lang.String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columns[columnIndex]) {
            case LP:
                return "Poz.";
            case NAME:
                return "Towar";
            case QUANTITY:
                return "Ilość użyta";
            case DISCOUNT_VALUE:
                return "Rabat";
            case DISCOUNT_RATE:
                return "Rabat %";
            case TYP:
                return "Typ pozycji";
            default:
                return "Nazwa nie znana";
        }
    }

    /**
     * Preferred pixel width of each column; totalWidth sums these.
     */
    public int columnWidth(int columnIndex) {
        switch (columns[columnIndex]) {
            case LP:
                return 44;
            case NAME:
                return 180;
            case QUANTITY:
                return 65;
            case DISCOUNT_VALUE:
                return 55;
            case DISCOUNT_RATE:
                return 65;
            case TYP:
                return 100;
            default:
                return 50;
        }
    }

    /**
     * Sums the column widths. A set-price rule gives 44 + 180 + 100 + 65 + 55 = 444, and the
     * default layout without a rate column gives 44 + 180 + 65 + 55 = 344.
     */
    public int totalWidth() {
        int w = 0;

        for (int i = 0; i < columns.length; ++i) {
            w += columnWidth(i);
        }

        return w;
    }

    /**
     * Header height (26 with the large-header setting, else 23) plus 16 per row, matching the
     * table's row height, up to 10 rows. Beyond that the body is capped at 170. For example, 4
     * items give 23 + 64 = 87, and 30 items give 23 + 170 = 193.
     */
    public int preferredHeight() {
        int h = AppContext.getSettings().isLargeHeader() ? 26 : 23;

        if (items.size() <= 10) {
            return h + (items.size() * 16);
        }

        return h + 170;
    }

    /**
     * Text columns align left, numeric columns right, and the type column is centered.
     */
    public int columnAlignment(int columnIndex) {
        switch (columns[columnIndex]) {
            case LP:
            case NAME:
                return SwingConstants.LEFT;

            case DISCOUNT_VALUE:
            case QUANTITY:
            case DISCOUNT_RATE:
                return SwingConstants.RIGHT;

            default:
                return SwingConstants.CENTER;
        }
    }

    /**
     * Quantities use 3 decimal places, money and rates use two, and the position column returns
     * the int itself.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columns[columnIndex]) {
            case LP:
                return items.get(rowIndex).getPosition();
            case NAME:
                return items.get(rowIndex).getName();
            case QUANTITY:
                return items.get(rowIndex).getQuantity().formatWithScale(3);
            case DISCOUNT_VALUE:
                return items.get(rowIndex).getDiscountValue().format("0.00");
            case DISCOUNT_RATE:
                return items.get(rowIndex).getDiscountRate().format("0.00");
            case TYP:
                if (items.get(rowIndex).getType() == DiscountKind2.TRIGGER) {
                    return "Wyzwalacz";
                } else {
                    return "Rabat";
                }
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Listener registration is ignored since the data never changes.
     */
    @Override
    public void addTableModelListener(TableModelListener l) {
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
    }

    @Override
    public ColumnInfo4 columnInfo(int column) {
        return new ColumnInfo2(this, column);
    }

    @Override
    public void setSelectedRow(int selectedRow) {
    }

    @Override
    public int getRowSpan(int row) {
        return 0;
    }

    /**
     * True only when every item's rate kind is RATE. An empty item list also gives true, so such a
     * table gets a rate column.
     */
    public boolean allItemsRateOnly(ReceiptAdjustment adjustment) {

        for (PromotionItem item : items) {
            if (item.getRateKind() != DiscountType.RATE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Always 0, taken from getRowSpan.
     */
    @Override
    public int getColumnStyle(int column) {
        return getRowSpan(column);
    }

    @Override
    public ColumnInfo4 getColumnInfo(int column) {
        return columnInfo(column);
    }

    /**
     * setSelectedRow does nothing, so sorting leaves rows in position order.
     */
    @Override
    public void sortByColumn(int column) {
        setSelectedRow(column);
    }

}
