/*
 * Shows a delivery's label rows in a table whose model holds the per-row count, name and print
 * flag. Each button changes that model and then refreshes the table. Print first commits any cell
 * still being edited, then sends the ticked rows to the shared label printer, and finally closes
 * the window that holds the panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The labels of a delivery's rows to print: each row's label count (at most maxLabelCount, 0 for
 * no cap) and whether it is printed. Print puts each ticked row's labels on the label printer and
 * closes the window.
 */
public class DeliveryLabelDialog extends JPanel {

    final DocumentEvent dialogs;
    final DocumentView document;
    final int maxLabelCount;
    final DeliveryLabelTableModel model;

    public DeliveryLabelDialog(DocumentEvent dialogs, DocumentView document, int maxLabelCount) throws DocumentException {
        super(new BorderLayout(4, 4));
        this.dialogs = dialogs;
        this.document = document;
        this.maxLabelCount = maxLabelCount;
        // The model gets this dialog and the document and builds one label row per document
        // position.
        this.model = new DeliveryLabelTableModel(this, document);
        final JTable table = new JTable(model);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("TVEPrintLabelFromDelivery.Zaznacz_wszystkie", () -> model.setPrintAll(true)));
        buttons.add(button("TVEPrintLabelFromDelivery.Odznacz_wszystkie", () -> model.setPrintAll(false)));
        buttons.add(button("TVEPrintLabelFromDelivery.Przywroc", () -> model.restorePrintFlags()));
        buttons.add(button("TVEPrintLabelFromDelivery.Ilosci_z_dokumentu", () -> model.resetQuantities()));
        buttons.add(button("TVEPrintLabelFromDelivery.Po_jednej_etykiecie", () -> model.setAllQuantitiesOne()));
        buttons.add(button("TVEPrintLabelFromDelivery.Drukuj", () -> {
            // A value typed into a cell that is still open is only written to its row when editing
            // stops, so print would otherwise read the old count or name.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            print();
            close();
        }));
        buttons.add(button("TVEPrintLabelFromDelivery.Zamknij", this::close));
        add(buttons, BorderLayout.SOUTH);
    }

    private JButton button(String key, Runnable action) {
        JButton button = new JButton(PrintMessages.getBundle().getString(key));
        // After each action the whole table is redrawn, so flags and counts changed in bulk by the
        // model show up at once.
        button.addActionListener(e -> {
            action.run();
            model.fireTableDataChanged();
        });
        return button;
    }

    /** Each ticked row's labels, as many as its count, with its product's code, name and sale price. */
    void print() {
        // Row i of the model is read together with position i of the document, so both must keep
        // the same order.
        for (int i = 0; i < model.rows.length; i++) {
            DeliveryLabelRow row = model.rows[i];
            // A flag that is null counts as not ticked.
            if (Boolean.TRUE.equals(row.printFlag)) {
                Product product = document.getPositions().getRow(i).getItem().getProduct();
                // The row's own name is printed, not the product's, and the row's count gives the
                // number of copies.
                LabelPrinter.getInstance().print(product.getCode(), row.name, product.getSalePrice(), row.quantity, false);
            }
        }
    }

    void close() {
        // When the panel is not placed in any window, there is no ancestor and nothing is closed.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
