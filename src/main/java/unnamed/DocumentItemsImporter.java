/*
 * Imports lines from an InventoryLineSource into the editor's document in two passes. The first
 * pass reads every line into RowEntry objects, optionally merging lines with the same key. The
 * second pass applies each entry: it adds the quantity to matching existing rows, or adds a new
 * item where allowed, may copy a scanned price onto a new row, and records the outcome in a
 * LineList. The four constructor flags decide which of these steps run. Afterwards a report dialog
 * lists the entries if any were not added, and the table is scrolled to its last row and
 * refreshed.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;

class DocumentItemsImporter implements DocumentImportHandler {

    @Override
    public void importDocumentItems(InventoryLineSource importSource, String dialogName) {

        // First pass: one RowEntry per input line, or per key when merging.
        ArrayList<RowEntry> data = new ArrayList<RowEntry>();

        for (int j = 0; j < importSource.getLineCount(); j++) {

            // A line that fails to read is logged and skipped, so it appears neither in the
            // document nor in the report.
            try {
                InventoryLine line = importSource.getLine(j);

                boolean add = true;

                // Keys match ignoring case, and for barcode lines that carry a price, the prices
                // rounded to 2 places must also be equal. For example, plain lines "ABC" x2 and
                // "abc" x3 become one entry "ABC" x5, while barcode lines for the same key priced
                // 1.50 and 1.75 stay separate.
                if (mergeDuplicates) {

                    for (RowEntry row : data) {


                        if (line.getKey().equalsIgnoreCase(row.getName())) {

                            if (!isBarcodeLine(line) ||
                                    (line.getBarcodeData() != null && row.getReferenceValue().compare(line.getBarcodeData().getPrice().round(2)) == 0)) {

                                row.value = row.value.add(line.getQuantity());
                                add = false;
                                break;

                            }

                        }

                    }

                }

                if (add) {

                    // The reference value is the barcode price rounded to 2 places, or null when
                    // the line has no barcode data.
                    data.add(new RowEntry(owner, line.getQuantity(), line.getBarcodeData() == null ? null : line.getBarcodeData().getPrice().round(2), line.getBarcodeType(), line.getKey()));

                }

            } catch (ImportException ex) {
                ex.printStackTrace();
            }
        }

        // Second pass: applies each entry to the document and records its outcome in linelist for
        // the report.
        LineList linelist = new LineList(owner);

        for (int j = 0; j < data.size(); j++) {

            RowEntry row = data.get(j);

            Amount value = row.getValue();
            String key = row.getName();

            boolean add = true;

            try {

                DocumentRow delrow = null;
                boolean duplicate = false;

                // With matchStock, the quantity is added to every active row whose group has a
                // code equal to the key, ignoring case, once per matching code; delrow ends up as
                // the last match.
                if (matchStock) {

                    for (int k = 0; k < owner.document.getItems().getRowCount(); k++) {

                        if (owner.document.getItems().isRowActive(k)) {

                            DocumentGroup group = owner.document.getItems().getGroup(k);

                            for (int l = 0; l < group.getCodeCount(); l++) {

                                if (group.getCode(l).equalsIgnoreCase(key)) {


                                    boolean isDeliveryRow = true;

                                    // For barcode lines with a price, a row matches only if its
                                    // price equals the scanned one. Type 1001 compares the
                                    // purchase price and type 1015 the sale price, gross or net
                                    // according to the document's setting. Other types compare no
                                    // price and match on the code alone.
                                    if (isBarcodeLine(row)) {

                                        Amount temp = null;

                                        switch (owner.document.getType()) {
                                            case 1001: {
                                                if (owner.document.isGrossPurchase()) {

                                                    temp = owner.document.getItems().getGrossPurchasePrice(k);

                                                } else {

                                                    temp = owner.document.getItems().getNetPurchasePrice(k);

                                                }
                                                break;
                                            }
                                            case 1015: {
                                                if (owner.document.isGrossSale()) {

                                                    temp = owner.document.getItems().getGrossSalePrice(k);

                                                } else {

                                                    temp = owner.document.getItems().getNetSalePrice(k);

                                                }
                                                break;
                                            }
                                        }

                                        if (temp != null) {
                                            if (row.getReferenceValue().compare(temp.round(2)) != 0) {

                                                isDeliveryRow = false;

                                            }
                                        }
                                    }

                                    if (isDeliveryRow) {

                                        delrow = owner.document.getItems().getRow(k);

                                        Amount sum = delrow.getQuantity().add(value);


                                        // For type 1010, a positive maximum caps the row: if the
                                        // sum would exceed it, the quantity is left as it was
                                        // rather than clipped. For example, quantity 3, import 5
                                        // and maximum 6 gives 8 > 6, so the row stays at 3. A
                                        // maximum of zero or below applies no cap.
                                        if (owner.document.getType() == 1010) {

                                            Amount max = delrow.getMaxQuantity();

                                            if (max.isPositive()) {

                                                if (sum.compare(max) > 0) {

                                                    sum = delrow.getQuantity();


                                                }
                                            }
                                        }
                                        
                                        delrow.setQuantity(sum);
                                        delrow.setModified(true);

                                        duplicate = true;
                                        // Tells the table model that row k changed in all columns,
                                        // so the view repaints it.
                                        owner.tableModel.fireChange(new TableModelEvent(owner.tableModel, k, k, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
                                       
                                    }
                                }
                            }
                        }
                    }

                }


                // No existing row took the entry, so a new item is added. When the document
                // restricts groups, this happens only for an allowed key or when unlisted items
                // may be added.
                if (delrow == null) {

                    if (owner.document.getAllowedGroups().length > 0) {

                        if (owner.isAllowed(key) || owner.isAddingUnlistedAllowed()) {
                            add = true;
                        } else {
                            add = false;
                        }

                    } else {
                        add = true;
                    }

                    if (add) {

                        owner.addItem(key, value, (forceAdd), 0, false, false, false);
                        // The new row is read back as the document's last row, so this step relies
                        // on addItem appending at the end.
                        delrow = owner.document.getItems().getRow(owner.document.getItems().getRowCount() - 1);

                    }

                }


                // Every entry reaches the report with its added flag; refused entries then skip
                // the price update below.
                linelist.addEntry(delrow.getItem().getProduct().getName(), value, add);

                if (!add) {

                    continue;

                }


                // The price update runs only for a new row created from a barcode line with a
                // price, so merging into an existing row never overwrites its price. It uses the
                // same type 1001 or 1015 and gross or net choice as the matching above; other
                // types are only marked modified.
                if (updateValues && isBarcodeLine(row) && !duplicate) {

                    Amount refValue = row.getReferenceValue();

                    switch (owner.document.getType()) {

                        case 1001: {
                            if (owner.document.isGrossPurchase()) {

                                delrow.setGrossPurchasePrice(refValue);

                            } else {

                                delrow.setNetPurchasePrice(refValue);

                            }
                            break;
                        }

                        case 1015: {
                            if (owner.document.isGrossSale()) {

                                delrow.setGrossSalePrice(refValue);

                            } else {

                                delrow.setNetSalePrice(refValue);

                            }
                            break;
                        }

                    }

                    delrow.setModified(true);

                }

            } catch (Exception ex) {

                // Any failure for this entry records it under its raw key as not added, and the
                // loop continues with the next entry.
                linelist.addEntry(key, value, false);
                ex.printStackTrace();

            }


        }


        // The report appears only when at least one entry was not added; the list is reordered
        // before it is shown.
        if (linelist.countNotAdded() > 0) {

            linelist.reorder();

           LineListDialog nad = new LineListDialog(owner, linelist, owner.dialogManager,
                    new String[]{Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa_lub_kod"), Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc"),
                Translations.getBundle().getString("ADeliveryVisualEditor.Stan")}, owner.getDialogSettings().getWidth(), owner.getDialogSettings().getHeight(), dialogName);


            owner.dialogManager.showDialog(nad, true);

        }

        // Selects and scrolls to the last table row so the newest items are visible, then
        // refreshes the view.
        owner.tableView.getTable().setRowSelectionInterval(owner.tableModel.getRowCount() - 1, owner.tableModel.getRowCount() - 1);
        owner.tableView.getTable().scrollRectToVisible(owner.tableView.getTable().getCellRect(owner.tableModel.getRowCount() - 1, 0, true));

        owner.refreshView();

    }

    /**
     * Only the two modes that carry a price count as barcode lines; the RowEntry overload below
     * applies the same test.
     */
    private boolean isBarcodeLine(InventoryLine line) {

        if (line.getBarcodeType() == LineMode.BarcodeQuantityPrice ||
                line.getBarcodeType() == LineMode.BarcodeQuantityPriceName) {
            return true;
        }

        return false;
    }

    private boolean isBarcodeLine(RowEntry line) {

        if (line.getBarcodeType() == LineMode.BarcodeQuantityPrice ||
                line.getBarcodeType() == LineMode.BarcodeQuantityPriceName) {
            return true;
        }

        return false;
    }

    /**
     * The flags stay fixed for this importer's lifetime: merge duplicate input lines, match
     * existing rows, pass forceAdd to addItem, and take prices from barcode lines.
     */
    DocumentItemsImporter(DeliveryVisualEditor owner, boolean mergeDuplicates, boolean matchStock, boolean forceAdd, boolean updateValues) {
        this.owner = owner;
        this.mergeDuplicates = mergeDuplicates;
        this.matchStock = matchStock;
        this.forceAdd = forceAdd;
        this.updateValues = updateValues;
    }

    private final boolean mergeDuplicates;
    private final boolean matchStock;
    private final boolean forceAdd;
    private final boolean updateValues;

    private final DeliveryVisualEditor owner;
}
