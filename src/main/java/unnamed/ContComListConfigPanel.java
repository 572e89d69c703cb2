package unnamed;

/**
 * The list of the contractors that an issue's recipient is chosen from, with the given columns.
 */
class ContComListConfigPanel extends SupplierListPanel {

    ContComListConfigPanel(Contractor recipient, String title, ListColumns columns) {
        super(recipient, title, ListSorter.getDefault());
        model.setColumnIdentifiers(columns.getCaptions());
    }
}
