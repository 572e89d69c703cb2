package unnamed;

/**
 * The list that a VAT invoice's recipient or payer is chosen from: the contractor of the accepted
 * row is read into the invoice's address. A payer must be marked as one (IsPayer).
 */
class CustomerSelectPanel extends SupplierListPanel {

    private final ContractorAddress address;
    private final ContractorFilter filter;
    private final Contractor chosen;
    private final DocumentEvent owner;

    CustomerSelectPanel(DocumentEvent owner, ContractorAddress address, ContractorFilter filter, String title, Contractor chosen) {
        super(chosen, title, ListSorter.getDefault());
        this.owner = owner;
        this.address = address;
        this.filter = filter;
        this.chosen = chosen;
    }

    private String searchText = "";

    /** The row of the contractor whose tax number holds the text is selected when the list opens. */
    void setSearchText(String text) {
        searchText = text.replaceAll("[\\s-]", "");
    }

    @Override
    public void buildContent(PanelHost host) throws DocumentListException {
        super.buildContent(host);
        for (int row = 0; row < model.getRowCount() && !searchText.isEmpty(); row++) {
            if (String.valueOf(model.getValueAt(row, 2)).replaceAll("[\\s-]", "").contains(searchText)) {
                table.setRowSelectionInterval(row, row);
                break;
            }
        }
    }

    @Override
    public void close(boolean accepted) {
        super.close(accepted);
        if (!accepted || chosen.getId() <= 0) {
            return;
        }
        ContractorAddress read = new ContractorAddress();
        try {
            read.setContractor(KeyFactory.getInstance().key(chosen.getId()), null, false);
            if (filter == ContractorFilter.PAYERS && !read.isPayer()) {
                owner.showMessage("Źle wybrany płatnik", "Kontrahent: " + read.getName() + " nie jest odbiorcą płatnikiem.");
                return;
            }
            address.setContractor(read.getKey(), null, false);
        } catch (DataException2 e) {
            owner.showError(Translations.getBundle().getString("TVEWydanieZewnetrzne.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
