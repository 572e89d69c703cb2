package unnamed;

/**
 * The customers that a search by registration number found for a pattern, one a row with the
 * registration numbers of the customer's vehicles; the operator chooses one with the button or a
 * double click. Closing the window chooses none.
 */
class ClientSearchDialog extends ClientSelectDialog {

    /**
     * @param parent the search that asks
     * @param frame the window the list is shown over
     * @param clients the customers found
     * @param pattern the text searched for, shown in the title
     * @param product the product the customer is looked for, or null
     * @param useBirthDate whether the search matched the customers' birth dates too
     */
    ClientSearchDialog(ClientSearchContext parent, MainAppFrame frame, OfficeRecord[] clients, String pattern, ItemKey product,
            boolean useBirthDate) {
        super(clients, NonFoodMessages.getInstance().getString("TVEInvoice.Wyszukiwanie_klienta_po_nrrej") + ": " + pattern, null, false, true);
    }

    /** The customer chosen, none when the window was closed without a choice. */
    @Override
    ClientSearchResult getResult() {
        return new ClientSearchResult(super.getResult().getClient());
    }
}
