/*
 * Describes the receipt document. Unlike the sibling types, its view comes from FormFactory under
 * the name FOdb with default form options, rather than from a column layout. Its column model uses
 * type code 1 with the saved-layout key Receipt. fillDocument copies the usage place and recipe id
 * from the product defaults, then calls the inherited apply. It is always valued, detailed and
 * enabled, and isAllowed always returns false.
 */
package unnamed;

class ReceiptDocument extends AbstractItemAction {

    final DocumentOptions selection;


    ReceiptDocument(DocumentView session, boolean autocommit, DocumentOptions selection) {
        super(session, autocommit);

        this.selection = selection;
    }


    @Override
    public boolean isAllowed() {

        return false;
    }


    @Override
    public String getTitle() {

        return " ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("Receipt", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("Receipt", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.DOKUMENT_STRATY") + " ";
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        return FormFactory.getInstance().createPanel("FOdb", FormOptions.defaults() );
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {

        // Both setters and apply sit in one try. A RowDataException from any of them stops the
        // remaining steps, is printed, and is rethrown as a DocumentException carrying the same
        // message and the original as cause.
        try {

            row.setUsagePlace(row.getProduct().getDefaults().getUsagePlace());

            row.setRecipeId(row.getProduct().getDefaults().getRecipeId());

            apply(row, date);
        }
        catch (RowDataException ex) {

            ex.printStackTrace();
            throw new DocumentException(ex.getMessage(), ex);
        }
    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.receipt;
    }


    @Override
    public boolean isValued() {

        return true;
    }


    @Override
    public boolean isStockNeutral() {

        return false;
    }


    @Override
    public boolean isDetailed() {

        return true;
    }


    @Override
    public boolean isEnabled() { return true; }
}
