package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The customers that a search found for a pattern, one a row (code, name, NIP, address, and the
 * registration numbers of the customer's vehicles); the operator chooses one with the button or a
 * double click. Closing the window chooses none.
 */
@SuppressWarnings("serial")
class ClientSearchDialog extends JDialog {

    private final OfficeRecord[] clients;
    private final JTable table;
    private OfficeRecord chosen;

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
        super(frame, NonFoodMessages.getInstance().getString("TVEInvoice.Wyszukiwanie_klienta_po_nrrej") + ": " + pattern, true);
        this.clients = clients;
        DefaultTableModel rows = new DefaultTableModel(new Object[] { "Kod", "Nazwa", "NIP", "Adres", "Nr rej." }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (OfficeRecord client : clients) {
            rows.addRow(new Object[] { client.getCode(), client.getName(), client.getTaxNumber(), client.getAddress(), plates(client) });
        }
        table = new JTable(rows);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (clients.length > 0) {
            table.setRowSelectionInterval(0, 0);
        }
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
        JButton select = new JButton("Wybierz");
        select.addActionListener(e -> choose());
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(select);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private static String plates(OfficeRecord client) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < client.getPlateCount(); i++) {
            try {
                text.append(i > 0 ? ", " : "").append(client.getPlate(i));
            } catch (DataAccessException e) {
                // a plate that cannot be read is left out of the row
            }
        }
        return text.toString();
    }

    private void choose() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            chosen = clients[row];
            dispose();
        }
    }

    /** The customer chosen, none when the window was closed without a choice. */
    ClientSearchResult getResult() {
        return new ClientSearchResult(chosen);
    }
}
