/*
 * Table configuration for picking lines from the supplier return editor's returnItems into one
 * document row. The column layout is taken from editor.getColumnTypes() at construction, and
 * titles, names, sizes, classes and cell text each switch on it. A pick by index, through
 * selectItem or setSelectedRow, or by code, through selectByCode or handleKey, ends in addRow.
 * addRow fills the DocumentRow passed to the constructor and moves the editor's selectedRow.
 * modified records whether a pick succeeded and is also what isAccepted reports.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReturnItemTableModel implements ItemTableConfig {

        /**
         * Set true after a successful pick and false when selectItem catches an exception.
         * selectByCode never resets it.
         */
        private boolean modified;
        /**
         * The one row that every pick writes into, so a later pick writes into the same row again.
         */
        private DocumentRow row;
        ColumnType columns[];

        @Override
        public boolean isModified() {
            return modified;
        }

        public boolean isAccepted() {
            return isModified();
        }

        public ReturnItemTableModel(SupplierReturnEditor editor, DocumentRow row) {
            this.editor = editor;
            modified = false;
            this.row = null;
            columns = null;
            this.row = row;
            // getColumnCount and every per-column switch index into this array.
            columns = editor.getColumnTypes();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        /**
         * PRODUCTNAME and BARCODE get 2, and LP, PRODUCTCOUNT and any other type get 4. For [LP,
         * PRODUCTNAME, BARCODE] the result is [4, 2, 2].
         */
        @Override
        public int[] getColumnSizes() {
            int[] sizes = new int[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case LP:
                        sizes[i] = 4;
                        break;
                    case PRODUCTNAME:
                        sizes[i] = 2;
                        break;
                    case BARCODE:
                        sizes[i] = 2;
                        break;
                    case PRODUCTCOUNT:
                        sizes[i] = 4;
                        break;

                    default:
                        sizes[i] = 4;
                }
            }
            return sizes;
        }

        /**
         * Name, code and quantity are translated, two types use fixed text, and unknown types get
         * an empty title. One entry per column keeps the array length equal to the column count.
         */
        @Override
        public String[] getColumnTitles() {
            ArrayList<String> titles = new ArrayList<>();
            for (ColumnType column : columns) {
                switch (column) {
                    case LP:
                        titles.add("LP");
                        break;
                    case PRODUCTNAME:
                        titles.add(Translations.getInstance().getString("TVEZwrotDoDostawcy.Nazwa"));
                        break;
                    case ORIGINALPRODUCTCOUNT:
                        titles.add("Ilośc oryginalna");
                        break;
                    case BARCODE:
                        titles.add(Translations.getInstance().getString("TVEZwrotDoDostawcy.Kod"));
                        break;
                    case PRODUCTCOUNT:
                        titles.add(Translations.getInstance().getString("TVEZwrotDoDostawcy.Ilosc"));
                        break;
                    case LOT_AVAILABLE_QUANTITY:
                        titles.add("Pozostało w partii");
                        break;
                    default:
                        titles.add("");
                }
            }
            String[] retVal = new String[titles.size()];
            titles.toArray(retVal);
            return retVal;
        }

        @Override
        public int[] getColumnWidths() {
            return editor.columnWidths;
        }

        /**
         * Internal names as fixed strings. ORIGINALPRODUCTCOUNT has no case here, so it gets an
         * empty name although it has a title.
         */
        @Override
        public String[] getColumnNames() {
            ArrayList<String> titles = new ArrayList<>();
            for (ColumnType column : columns) {
                switch (column) {
                    case LP:
                        titles.add("LP");
                        break;
                    case PRODUCTNAME:
                        titles.add("Nazwa");
                        break;
                    case BARCODE:
                        titles.add("Kod");
                        break;
                    case PRODUCTCOUNT:
                        titles.add("Ilość");
                        break;
                    case LOT_AVAILABLE_QUANTITY:
                        titles.add("Pozostało w partii");
                        break;
                    default:
                        titles.add("");
                }
            }
            String[] retVal = new String[titles.size()];
            titles.toArray(retVal);
            return retVal;
        }

        /**
         * Rows come from the editor's returnItems, not from the document.
         */
        @Override
        public int getRowCount() {
            return editor.returnItems.size();
        }

        @Override
        public String getSelectPlaceholder() {
            return Translations.getInstance().getString("TVEZwrotDoDostawcy.Wybierz");
        }

        @Override
        public String getSelectProductPlaceholder() {
            return Translations.getInstance().getString("TVEZwrotDoDostawcy.Wybierz_towar");
        }

        /**
         * LP is one-based, so row 0 shows "1". PRODUCTCOUNT shows the entered amount, and
         * LOT_AVAILABLE_QUANTITY shows the stored correction.
         */
        @Override
        public String getValueAt(int row, int column) {
            switch (columns[column]) {
                case LP:
                    return String.valueOf(row + 1);
                case PRODUCTNAME:
                    return editor.returnItems.getItem(row).getName();
                case ORIGINALPRODUCTCOUNT:
                    return editor.returnItems.getOriginalAmount(row).toString();
                case BARCODE:
                    // A failure reading the first code shows an empty cell instead of breaking
                    // rendering.
                    try {
                        return editor.returnItems.getItem(row).getCode(0);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        return "";
                    }
                case PRODUCTCOUNT:
                    return editor.returnItems.getEnteredAmount(row).toString();
                case LOT_AVAILABLE_QUANTITY:
                    return editor.returnItems.getCorrection(row).toString();
                default:
                    return editor.returnItems.getItem(row).getName();
            }
        }

        /**
         * LP and the three count columns report Amount and the rest String, although getValueAt
         * returns a String for every column.
         */
        @Override
        public Class<?> getColumnClass(int column) {
            switch (columns[column]) {
                case LP:
                case ORIGINALPRODUCTCOUNT:
                case LOT_AVAILABLE_QUANTITY:
                case PRODUCTCOUNT:
                    return Amount.class;
            }
            return String.class;
        }

        /**
         * Does nothing, so setEditing has no effect either.
         */
        @Override
        public void setEditable(boolean editable) {
        }

        @Override
        public void selectItem(int index) {
            try {
                // Only a non-null, non-negative line number is used. Otherwise -1 is passed to
                // isRowOnDocument.
                int lineNo = -1;
                if (editor.returnItems.getLineNumber(index) != null
                        && (editor.returnItems.getLineNumber(index) >= 0)) {
                    lineNo = editor.returnItems.getLineNumber(index);
                }
                // A line already on the document is refused with a message. A new line must pass
                // validateItem and have a positive entered amount before it is added.
                if (editor.isRowOnDocument(lineNo) == false) {
                    if (editor.validateItem(editor.returnItems.getItemKey(index), null) == false) {
                        return;
                    }
                    // A zero entered amount, for example after addToEnteredAmount clamped it,
                    // blocks the pick with a message.
                    if (editor.returnItems.getEnteredAmount(index).isPositive() == false) {
                        MessageDialogs.getInstance().show(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"),
                                Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Brak_wymaganej_ilosci_do_zwrotu_Towar_z_tej_dostawy_zostal_prawdopodobnie_zwrocony_w_calosci"));
                        return;
                    }

                    addRow(index);
                    // Set only after addRow returns. An exception from addRow goes to the catches,
                    // which clear the flag.
                    modified = true;
                } else {
                    MessageDialogs.getInstance().show(Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Blad"),
                            Translations.getInstance().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
                }
            } catch (DocumentException exp) {
                // Both catches log at INFO and clear modified, and they differ only in the
                // exception type.
                AppContext.getLogger().log(Level.INFO, "", exp);
                modified = false;
            } catch (Exception exp) {
                AppContext.getLogger().log(Level.INFO, "", exp);
                modified = false;
            }

        }

        @Override
        public void selectByCode(String code) {
            try {
                boolean found = editor.containsCode(code);
                int ind = 0;
                if (!found) {
                    for (int i = 0; i < editor.returnItems.size(); i++) {
                        editor.returnItems.getItem(i).getCodeCount();
                        for (int j = 0; j < editor.returnItems.getItem(i).getCodeCount(); j++) {
                            if (editor.returnItems.getItem(i).getCode(j).compareTo(code) == 0) {
                                ind = i;
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        addRow(ind);
                        modified = true;
                        // This path also calls markModified and, unlike selectItem, skips the
                        // on-document, validation and amount checks.
                        editor.markModified();
                    }

                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        /**
         * With inventory linked, the line's extra keys are copied into the row and receipt
         * handlers are bound, and failures there are only printed. The product id and delivery
         * data are then filled in.
         */
        private void addRow(int index) throws Exception {
            try {
                if (editor.inventoryLinked) {
                    ItemKey[] extraKeys = editor.returnItems.getExtraData(index);
                    if (extraKeys != null && extraKeys != null) {
                        row.setItemKeys(extraKeys);
                    }
                    editor.bindReceiptHandlers(row);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            row.getProductRef().setProductId(editor.returnItems.getItem(index).getId());
            editor.fillRowFromDelivery(row, index);
            // Selection moves past the picked line except at the end. With 5 lines, picking 2
            // selects 3, and picking 4 stays at 4.
            if (index == editor.returnItems.size() - 1) {
                editor.selectedRow = index;
            } else {
                editor.selectedRow = index + 1;
            }
            // Runs last, once the product id and delivery data are in the row.
            editor.documentType.applyRow(row, editor.getDocumentModel(), editor.inventoryLinked);
        }

        @Override
        public int getSelectedRow() {
            return editor.selectedRow;
        }

        @Override
        public Dimension getPreferredSize() {
            return editor.preferredSize;
        }

        final SupplierReturnEditor editor;

        /**
         * Alignments reuse the column size values, for example 4 for LP.
         */
        @Override
        public int[] getAlignments() {
            return getColumnSizes();
        }

        @Override
        public String getSelectButtonText() {
            return getSelectPlaceholder();
        }

        @Override
        public String getTableDescription() {
            return getSelectProductPlaceholder();
        }

        /**
         * Setting the selected row performs a full pick, with every check in selectItem.
         */
        @Override
        public void setSelectedRow(int row) {
            selectItem(row);
        }

        @Override
        public int getSelectedRowIndex() {
            return getSelectedRow();
        }

        /**
         * Any key string is treated as a code to look up.
         */
        @Override
        public void handleKey(String key) {
            selectByCode(key);
        }

        @Override
        public void setEditing(boolean editing) {
            setEditable(editing);
        }
    }
