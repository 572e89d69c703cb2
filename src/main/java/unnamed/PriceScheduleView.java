/*
 * Reads the planned changes once, in the constructor, so a database failure surfaces as
 * CashierException before the window is built. buildContent then fills a table using
 * PriceChangeDialog's columns and row layout and adds an OK button that closes the window. It
 * keeps the host so that close can shut it. The window is not modal.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The window of the price schedule: the price changes planned from a day on, one row each.
 */
class PriceScheduleView extends DialogBase {

    final DocumentEvent owner;
    private final List<PriceChangeItem> items;
    private PanelHost host;

    PriceScheduleView(DocumentEvent owner, CalendarDate from, PriceScheduleModel model) throws CashierException {
        this.owner = owner;
        // The list is fixed here, so the window has to be opened again to show changes added
        // later.
        this.items = model.read(from);
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(Messages.getBundle().getString("TMiniMarketFunctions.Harmonogram_zmian_cen"));
        DefaultTableModel rows = PriceChangeDialog.columns();
        for (PriceChangeItem item : items) {
            rows.addRow(PriceChangeDialog.row(item));
        }
        JButton close = new JButton("OK");
        // The accepted flag is ignored by close.
        close.addActionListener(e -> close(true));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        host.getContentPane().add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void close(boolean accepted) {
        // host is set only in buildContent, so a close before the content is built does nothing.
        if (host != null) {
            host.close();
        }
    }
}
