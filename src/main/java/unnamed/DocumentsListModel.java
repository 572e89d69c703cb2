package unnamed;

import javax.swing.JPanel;

/**
 * A kind of stock document as the editors of the back office's document lists see it: its
 * number, titles, icon, the columns of its rows (the layout stored for the list, merged with the
 * kind's defaults) and the panel of its rows. The lists' own kinds extend it.
 */
public class DocumentsListModel implements DocumentData {

    final DocumentOptions options;
    final int documentType;
    final String layoutName;
    final String titleKey;
    final String shortNameKey;
    final IconSource icon;
    final boolean detailed;
    final boolean valued;
    final boolean enabled;

    DocumentsListModel(DocumentOptions options, int documentType, String layoutName, String titleKey, String shortNameKey,
            IconSource icon, boolean detailed, boolean valued, boolean enabled) {
        this.options = options == null ? new DocumentOptions() : options;
        this.documentType = documentType;
        this.layoutName = layoutName;
        this.titleKey = titleKey;
        this.shortNameKey = shortNameKey;
        this.icon = icon;
        this.detailed = detailed;
        this.valued = valued;
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed() {
        return DocumentViewFactory.compactMode;
    }

    @Override
    public String getTitle() {
        return Translations.getBundle().getString(titleKey) + " ";
    }

    @Override
    public String getShortName() {
        return Translations.getBundle().getString(shortNameKey);
    }

    /** The layout stored for the list, merged with the default columns of the kind. */
    @Override
    public TableModel2 buildData() {
        TableModel2 stored = null;
        String[] settings = options.getLayoutSettings();
        if (settings != null)
            stored = ComponentStyler.createLayout(layoutName, settings);
        return DocumentViewFactory.mergeColumns(stored, ComponentStyler.createLayout(layoutName, DocumentViewFactory.getColumnSpecs(documentType)));
    }

    @Override
    public DocumentPanel createView(ItemListPanel list) {
        return new RowPanel();
    }

    @Override
    public IconSource getDocumentType() {
        return icon;
    }

    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {
        apply(row, date);
    }

    /** The rows keep the price and quantity that the editor gave them. */
    @Override
    public void apply(DocumentRow row, CalendarDate date) throws DocumentException {
    }

    @Override
    public boolean isValued() {
        return valued;
    }

    @Override
    public boolean isSequenced() {
        return DocumentViewFactory.strictMode;
    }

    @Override
    public boolean isStockNeutral() {
        return false;
    }

    @Override
    public boolean isDetailed() {
        return detailed;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /** The panel of the selected row of the document, titled with the kind; it prints nothing of its own. */
    class RowPanel extends JPanel implements DocumentPanel {

        int rowIndex = -1;

        @Override
        public String getTitle() {
            return DocumentsListModel.this.getTitle();
        }

        @Override
        public ActionHandler3 getPrintFormat() {
            return null;
        }

        @Override
        public JPanel getPanel() {
            return this;
        }

        @Override
        public void setPanelEnabled(boolean enabled) {
            setEnabled(enabled);
        }

        @Override
        public void refresh() {
            repaint();
        }

        @Override
        public void clear() {
            rowIndex = -1;
        }

        @Override
        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        @Override
        public java.awt.Component getEditorComponent() {
            return this;
        }
    }
}
