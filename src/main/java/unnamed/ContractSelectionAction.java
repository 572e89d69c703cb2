package unnamed;

/**
 * The products of the supplier's contracts that a document (an external order, a packaging turnover) picks from: code, name and
 * contract price; the picked product is added to the document with the quantity 1.
 */
class ContractSelectionAction extends ProductTableConfig {

    final DeliveryVisualEditor editor;
    final DocumentItem[] contracts;

    ContractSelectionAction(DeliveryVisualEditor editor, DocumentItem[] contracts) {
        this.editor = editor;
        this.contracts = contracts;
    }

    @Override
    public int getRowCount() {
        return contracts.length;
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
}
