package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The product dialog's search by name (ProductSearcher): the products whose name holds the text
 * typed; the one chosen (Enter or a double click) is shown in the dialog's product line.
 */
class ProductSearchView {

    private final ReceiptResult dialog;
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTextField nameField = new JTextField(20);
    private final DefaultTableModel results = new DefaultTableModel(new Object[] {"Kod", "Nazwa"}, 0) {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(results);

    ProductSearchView(ReceiptResult dialog) {
        this.dialog = dialog;
        nameField.addActionListener(e -> search());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke("ENTER"), "choose");
        table.getActionMap().put("choose", new javax.swing.AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                choose();
            }
        });
        panel.add(nameField, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    JComponent getComponent() {
        return panel;
    }

    /** Lists the products found by the text typed: those whose name holds it, then the one of that code. */
    void search() {
        results.setRowCount(0);
        for (ProductRow row : new ProductSearcher(AppContext.getLogger()).search(nameField.getText().trim(), 0, null)) {
            results.addRow(new Object[] {row.getBarcode(), row.getName()});
        }
    }

    private void choose() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            dialog.handleScannedCode((String) results.getValueAt(row, 0));
            dialog.showProductPanel();
        }
    }
}
