/*
 * Serves one document class for two transfer directions, chosen by the session's type code. Code
 * 1020 selects one title and short name, the saved-layout key PW and column specs 1020. Any other
 * code selects the other title, the key RW and specs 1021. The code is read from the session on
 * every call. The document is always valued, detailed, enabled and stock-neutral, and isAllowed
 * always returns false.
 */
package unnamed;

class InternalTransferDocument extends AbstractItemAction {

    final DocumentOptions selection;


    InternalTransferDocument(DocumentView session, boolean autocommit, DocumentOptions selection) {
        super(session, autocommit);

        this.selection = selection;
    }


    @Override
    public boolean isAllowed() {

        return false;
    }


    @Override
    public String getTitle() {

        // getTitle and getShortName build the same string; for code 1020 that is the
        // PRZYJECIE_WEWNETRZNE text plus a trailing space.
        return session.getTypeCode() == 1020 ? Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PRZYJECIE_WEWNETRZNE") + " ":
            Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod_wewnetrzny") + " ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        // The saved-layout key follows the same test as the defaults below, so for code 1020 the
        // saved and default models both use PW.
        if (name != null)
            options = ComponentStyler.createLayout(this.session.getTypeCode() == 1020 ? "PW" : "RW", name);

        String[] specification = null;
        TableModel2 columns = null;

        if (session.getTypeCode() == 1020) {

            specification = DocumentViewFactory.getColumnSpecs(1020);
            columns = ComponentStyler.createDefaultLayout("PW", specification, MessageDialogs.getConfiguration());
        }
        else {

            // Every code other than 1020, not only 1021, lands here.
            specification = DocumentViewFactory.getColumnSpecs(1021);
            columns = ComponentStyler.createDefaultLayout("RW", specification, MessageDialogs.getConfiguration());
        }

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return session.getTypeCode() == 1020 ? Translations.getBundle().getString("TVEDeliveryDocumentsFactory.PRZYJECIE_WEWNETRZNE") + " " :
            Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Rozchod_wewnetrzny") + " ";
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        return ComponentStyler.createPanel(new InternalTransferColumns(this), false, false, false, true, true, null, false);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.internalTransfer;
    }


    @Override
    public boolean isValued() {

        return true;
    }


    @Override
    public boolean isSequenced() {

        return DocumentViewFactory.strictMode;
    }


    @Override
    public boolean isStockNeutral() {

        // True for this type alone among the document classes in this package.
        return true;
    }


    @Override
    public void apply(DocumentRow row, CalendarDate date) {}


    @Override
    public boolean isSigned() {

        return false;
    }


    @Override
    public boolean isDetailed() {

        return true;
    }


    @Override
    public boolean isEnabled() {

        return true;
    }
}
