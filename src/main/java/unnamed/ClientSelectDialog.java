package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The customers that a search found, one a row (code, name, NIP, address, and for a search by
 * registration number the customer's plates), under the search's message; the operator chooses one
 * with the button or a double click. With a filter key only that customer is listed; with
 * autoSelect a single customer is chosen without the window.
 */
class ClientSelectDialog implements ConfigPanel {

    private final List<OfficeRecord> clients = new ArrayList<OfficeRecord>();
    private final String message;
    private final boolean autoSelect;
    private final JTable table;
    private PanelHost host;
    private OfficeRecord chosen;

    ClientSelectDialog(ClientQuery query, DocumentEvent parent, OfficeRecord[] found, String message, ItemKey filter, boolean autoSelect) {
        this(found, message, filter, autoSelect, false);
    }

    /**
     * @param withPlates the registration numbers of each customer's vehicles are listed too
     */
    ClientSelectDialog(OfficeRecord[] found, String message, ItemKey filter, boolean autoSelect, boolean withPlates) {
        this.message = message == null ? "" : message;
        this.autoSelect = autoSelect;
        DefaultTableModel rows = new DefaultTableModel(withPlates ? new Object[] { "Kod", "Nazwa", "NIP", "Adres", "Nr rej." }
                : new Object[] { "Kod", "Nazwa", "NIP", "Adres" }, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (OfficeRecord client : found == null ? new OfficeRecord[0] : found) {
            if (filter == null || filter.equals(client.getId())) {
                clients.add(client);
                rows.addRow(new Object[] { client.getCode(), client.getName(), client.getTaxNumber(), client.getAddress() });
                if (withPlates) {
                    rows.setValueAt(plates(client), rows.getRowCount() - 1, 4);
                }
            }
        }
        table = new JTable(rows);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (!clients.isEmpty()) {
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
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        host.setTitle(message);
        if (autoSelect && clients.size() == 1) {
            choose();
            return;
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton select = new JButton("Wybierz");
        select.addActionListener(e -> choose());
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        cancel.addActionListener(e -> close(false));
        buttons.add(select);
        buttons.add(cancel);
        panel.add(buttons, BorderLayout.SOUTH);
        host.getContentPanel().add(panel);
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
            chosen = clients.get(row);
            close(true);
        }
    }

    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.dispose();
        }
        host = null;
    }

    /** The customer chosen, none when the window was closed without a choice. */
    ClientResult getResult() {
        return new ClientResult(chosen);
    }

    @Override
    public Component getComponent() {
        return table;
    }

    @Override
    public Component getFocusComponent() {
        return table;
    }
}
