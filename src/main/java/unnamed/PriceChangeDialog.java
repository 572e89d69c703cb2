package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The window of the price changes that are due: the product's code and name, its sale price as
 * the product's data give it, the new price and the day.
 */
class PriceChangeDialog extends DialogBase {

    final DocumentEvent owner;
    final PriceChangeSet changes;
    private final PriceChangeRow[] rows;
    private PanelHost host;

    PriceChangeDialog(DocumentEvent owner, PriceChangeSet changes, PriceChangeRow[] rows) {
        this.owner = owner;
        this.changes = changes;
        this.rows = rows;
    }

    /** The columns of the tables of price changes. */
    static DefaultTableModel columns() {
        return new DefaultTableModel(new Object[] {"Kod", MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Nazwa"), "Cena", "Nowa cena", "Data"}, 0);
    }

    /** The cells of one change, with the given current price. */
    static Object[] row(PriceChangeItem item) {
        return new Object[] {item.code, item.name, item.currentPrice.format("0.00"), item.newPrice.format("0.00"), item.date.format("yyyy-MM-dd")};
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(Messages.getBundle().getString("TMiniMarketFunctions.Harmonogram_zmian_cen"));
        DefaultTableModel table = columns();
        for (PriceChangeRow row : rows) {
            Object[] cells = row(row.getItem());
            cells[2] = row.getProduct().getSalePrice().format("0.00");
            table.addRow(cells);
        }
        JButton close = new JButton("OK");
        close.addActionListener(e -> close(true));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        host.getContentPane().add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.close();
        }
    }
}
