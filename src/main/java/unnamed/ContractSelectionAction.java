package unnamed;

import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * The products of the supplier's contracts that a document (an external order, a packaging turnover) picks from: code, name and
 * contract price; the picked product is added to the document with the quantity 1.
 */
class ContractSelectionAction implements ItemTableConfig {

    final DeliveryVisualEditor editor;
    final DocumentItem[] contracts;
    private int selected = -1;

    ContractSelectionAction(DeliveryVisualEditor editor, DocumentItem[] contracts) {
        this.editor = editor;
        this.contracts = contracts;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int[] getAlignments() {
        return new int[] {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT};
    }

    @Override
    public String[] getColumnTitles() {
        return new String[] {Translations.getBundle().getString("ADeliveryVisualEditor.Kod"),
            Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa"), Translations.getBundle().getString("ADeliveryVisualEditor.Cena")};
    }

    @Override
    public int[] getColumnWidths() {
        return new int[] {120, 300, 100};
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {"Code", "Name", "Price"};
    }

    @Override
    public int getRowCount() {
        return contracts.length;
    }

    @Override
    public String getSelectButtonText() {
        return Translations.getBundle().getString("ADeliveryVisualEditor.Wybierz");
    }

    @Override
    public String getTableDescription() {
        return Translations.getBundle().getString("TVEZamowienieZewnetrzne.Tylko_z_kontraktow");
    }

    @Override
    public String getValueAt(int row, int column) {
        DocumentItem item = contracts[row];
        switch (column) {
            case 0:
                return item.product.getCode();
            case 1:
                return item.product.getName();
            default:
                return item.total.format(2);
        }
    }

    /** Adds the product of the picked row to the order. */
    @Override
    public void setSelectedRow(int row) {
        selected = row;
        try {
            editor.addItem(contracts[row].product.getCode(), Amounts.ONE);
        } catch (Exception e) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEZamowienieZewnetrzne.Blad"), e.getLocalizedMessage(), e);
        }
    }

    @Override
    public int getSelectedRowIndex() {
        return selected;
    }

    @Override
    public void handleKey(String key) {
    }

    @Override
    public boolean isLegendVisible() {
        return false;
    }

    @Override
    public Dimension getLegendSize() {
        return new Dimension(0, 0);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public void setEditing(boolean editing) {
    }
}
