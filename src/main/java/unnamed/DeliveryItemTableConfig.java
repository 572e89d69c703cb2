/*
 * Feeds a selection table with the lines of the panel's original delivery and copies chosen lines
 * into the correction document. The column list comes from the panel's priceTypeNames, and each
 * cell is read from originalDelivery by line index and column type. A choice arrives either as a
 * selected row or as a key treated as a barcode, and both end in addItem. addItem checks the
 * panel's rules and the return quantity, copies the line through the shared receipt row, moves
 * selectedRowIndex and sets modified. Several other interface methods simply forward to these.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Konfiguracja tabeli towarów
 */
class DeliveryItemTableConfig implements ItemTableConfig {

    /**
     * The same row object is used for every copy: addToDocument sets its lot key and hands it to
     * the panel with each copied delivery line.
     */
    private DocumentRow receipt = null;
    /**
     * Set only by addItem after a line is copied; it goes back to false only briefly inside
     * addItemByBarcode.
     */
    private boolean modified = false;
    /**
     * Column types in display order, taken once from the panel at construction; column arguments
     * index into this array, so they must stay below its length.
     */
    ColumnType[] columns = null;
    final InternalDeliveryCorrectionPanel document;

    public DeliveryItemTableConfig(InternalDeliveryCorrectionPanel document, DocumentRow receipt) {
        this.document = document;
        this.receipt = receipt;
        columns = document.priceTypeNames();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean isAccepted() {
        return isModified();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public int[] getColumnSpans() {
        // PRODUCTNAME and BARCODE get 2, every other type 4; columns {LP, PRODUCTNAME,
        // PRODUCTCOUNT} give {4, 2, 4}.
        int[] spans = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case PRODUCTNAME:
                case BARCODE:
                    spans[i] = 2;
                    break;
                default:
                    spans[i] = 4;
            }
        }
        return spans;
    }

    @Override
    public String[] getColumnTitles() {
        // One title per column in the same order; unlisted types get an empty string so positions
        // stay aligned with columns.
        ArrayList<String> titles = new ArrayList<String>();
        for (ColumnType column : columns) {
            switch (column) {
                case PRODUCTCOUNT:
                    titles.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Ilosc"));
                    break;
                case PRODUCTNAME:
                    titles.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Nazwa"));
                    break;
                case BARCODE:
                    titles.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Kod"));
                    break;
                case LP:
                    titles.add("LP");
                    break;
                case ORIGINALPRODUCTCOUNT:
                    titles.add("Ilośc oryginalna");
                    break;
                case LOT_AVAILABLE_QUANTITY:
                    titles.add("Pozostało w partii");
                    break;

                default:
                    titles.add("");
            }
        }
        String[] result = new String[titles.size()];
        titles.toArray(result);
        return result;
    }

    @Override
    public int[] getPreferredWidths() {
        // Returns the panel's own array, so changes made to it show here.
        return document.columnWidths;
    }

    @Override
    public String[] getColumnShortTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (ColumnType column : columns) {
            switch (column) {
                case PRODUCTCOUNT:
                    titles.add("Ilość");
                    break;
                case PRODUCTNAME:
                    titles.add("Nazwa");
                    break;
                case BARCODE:
                    titles.add("Kod");
                    break;
                case LP:
                    titles.add("LP");
                    break;
                case LOT_AVAILABLE_QUANTITY:
                    titles.add("Pozostało w partii");
                    break;
                default:
                    titles.add("");
            }
        }
        String[] result = new String[titles.size()];
        titles.toArray(result);
        return result;
    }

    @Override
    public int getItemCount() {
        // Rows are the original delivery's lines, so row i here is delivery line i.
        return document.originalDelivery.getCount();
    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public String getSelectPrompt() {
        return Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Wybierz");
    }

    @Override
    public String getSelectItemPrompt() {
        return Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Wybierz_towar");
    }

    @Override
    public String getValueAt(int i, int column) {
        
        // Types without a case fall back to the product name.
        switch (columns[column]) {
            case PRODUCTCOUNT:
                return document.originalDelivery.getReturnQuantity(i).toString();
            case PRODUCTNAME:
                return document.originalDelivery.getSource(i).getName();
            case BARCODE:
                // A failed barcode lookup shows an empty cell instead of failing the table.
                try {
                    return document.originalDelivery.getSource(i).getBarcode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            case LP:
                return String.valueOf(i + 1);
            case ORIGINALPRODUCTCOUNT:
                return document.originalDelivery.getQuantity(i).toString();
            case LOT_AVAILABLE_QUANTITY:
                return document.originalDelivery.getReturnQuantity(i).toString();
            default:
                return document.originalDelivery.getSource(i).getName();
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (columns[column]) {
            case PRODUCTCOUNT:
            case LP:
            case ORIGINALPRODUCTCOUNT:
            case LOT_AVAILABLE_QUANTITY:
                return Amount.class;
            default:
                return String.class;
        }

    }

    @Override
    public void addItem(int i) {
        try {
            // Stays -1 when the line has no row id, and that value is still passed to
            // isRowAllowed.
            int idx = -1;
            if (document.originalDelivery.getRowId(i) >= 0) {
                idx = document.originalDelivery.getRowId(i);
            }
            // The line is copied only when isRowAllowed returns false; true leads to the error in
            // the else branch.
            if (document.isRowAllowed(idx) == false) {
                // A line whose return quantity is not positive is refused with an error;
                // canAddItem can also refuse, with no message from this method, leaving modified
                // unchanged.
                if (document.originalDelivery.getReturnQuantity(i).isPositive() == true) {
                    if (document.canAddItem(document.originalDelivery.getItemKey(i),null)) {
                        addToDocument(i);
                        modified = true;
                    }
                }
                else {
                    MessageDialogs.getInstance().showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Brak_wymaganej_ilosci_do_zwrotu_Towar_z_tej_dostawy_zostal_prawdopodobnie_zwrocony_w_calosci"));
                }
            } else {
                MessageDialogs.getInstance().showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
            }
        } catch (DocumentException ex) {
            AppContext.getLogger().log(Level.INFO, "", ex);
            ex.printStackTrace();
        } catch (Exception e) {
            AppContext.getLogger().log(Level.INFO, "", e);
            e.printStackTrace();
        }
    }

    private void addToDocument(int i) throws Exception {
        try {
            // With useLineSource, the line's lot key replaces the receipt's keys only when it is
            // not null, then the panel initializes its line source from the receipt; any failure
            // here is printed and the copy still runs.
            if (document.useLineSource) {
                ItemKey[] tmp = {document.originalDelivery.getLot(i)};
                if (tmp[0] != null) {
                    receipt.setItemKeys(tmp);
                }
                document.initLineSource(receipt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        document.copyLineFromSource(i, receipt);
        if (i == document.originalDelivery.getCount() - 1) {
            document.selectedRowIndex = i;
        } else {
            document.selectedRowIndex = i + 1;
        }
    }

    @Override
    public void addItemByBarcode(String barcode) {
        try {
            boolean b = document.hasBarcode(barcode);
            boolean found = false;
            int docIndex = 0;
            // Skipped entirely when the panel already has this barcode; otherwise the first line
            // with an exactly equal barcode wins, the inner break ending its scan and found ending
            // the outer loop.
            for (int i = 0; b == false && found == false && i < document.originalDelivery.getCount(); i++) {
                for (int k = 0; k < document.originalDelivery.getSource(i).getBarcodeCount(); k++) {
                    if (document.originalDelivery.getSource(i).getBarcode(k).compareTo(barcode) == 0) {
                        docIndex = i;
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                // modified is cleared so that afterwards it shows whether this call added the
                // line, which alone triggers markDirty; the earlier value is then ORed back in.
                boolean wasModified = modified;
                modified = false;
                addItem(docIndex);
                if (modified) {
                    document.markDirty();
                }
                modified = modified || wasModified;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSelectedRow() {
        return document.selectedRowIndex;
    }

    @Override
    public Dimension getTableSize() {
        return document.tableSize;
    }

    @Override
    public int[] getAlignments() {
        return getColumnSpans();
    }

    @Override
    public int[] getColumnWidths() {
        return getPreferredWidths();
    }

    @Override
    public String[] getColumnNames() {
        return getColumnShortTitles();
    }

    @Override
    public int getRowCount() {
        return getItemCount();
    }

    @Override
    public String getSelectButtonText() {
        return getSelectPrompt();
    }

    @Override
    public String getTableDescription() {
        return getSelectItemPrompt();
    }

    /**
     * Selecting a row in this table adds it to the document rather than only highlighting it.
     */
    @Override
    public void setSelectedRow(int row) {
        addItem(row);
    }

    @Override
    public int getSelectedRowIndex() {
        return getSelectedRow();
    }

    /**
     * Each key string is treated as a barcode.
     */
    @Override
    public void handleKey(String key) {
        addItemByBarcode(key);
    }

    @Override
    public Dimension getPreferredSize() {
        return getTableSize();
    }

    @Override
    public void setEditing(boolean editing) {
        setEditable(editing);
    }
}
