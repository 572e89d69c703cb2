package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The sale window's MultiReceiptInvoice button: the cashier chooses the payment form of the
 * receipts in MultiReceiptPanel, and the receipts paid with it are listed. Needs PostgreSQL on
 * localhost:5432 and a display.
 */
class MultiReceiptInvoiceTest extends ProgramDatabaseTest {

    private JComponent listed;

    private static Component find(Container container, Class<?> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((javax.swing.AbstractButton) c).getText())))
                return c;
            if (c instanceof Container) {
                Component found = find((Container) c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    void theReceiptsPaidWithTheChosenFormAreListed() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into PaymentForm (Name, Kind, ChangeAllowed) values ('Gotowka', 'CASH', true), ('Karta', 'CARD', false)");
            s.execute("insert into Document (DocId, DocType, Kind, Number, Name) values (901, 1, 'RECEIPT', 'P/901', 'Paragon'), (902, 1, 'RECEIPT', 'P/902', 'Paragon')");
            s.execute("insert into DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) values"
                    + " (901, 1, 'Gotowka', 'CASH', 'PLN', 10, 10), (902, 1, 'Karta', 'CARD', 'PLN', 20, 20)");
        }
        MainAppFrame frame = new MainAppFrame("test") {
            @Override
            public void showPanel(JComponent panel, boolean modal) {
                listed = panel;
            }
        };
        ProductListModel window = logInCashier(frame);
        javax.swing.JButton button = new javax.swing.JButton("Faktura");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(
                RcptOperType.RcptOperType_MultiReceiptInvoice.toString(), new String[0], press));

        PanelHost host = null;
        for (int i = 0; i < 200 && host == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof PanelHost && w.isShowing())
                    host = (PanelHost) w;
        }
        PanelHost shown = host;
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) find(shown.getContentPane(), JComboBox.class, null)).setSelectedItem("Karta");
            ((ToolbarButton) find(shown.getContentPane(), ToolbarButton.class, "Dalej")).doClick();
        });
        for (int i = 0; i < 100 && listed == null; i++)
            Thread.sleep(50);
        frame.dispose();

        JTable table = (JTable) ((JScrollPane) listed).getViewport().getView();
        assertEquals(1, table.getRowCount());
        assertEquals("P/902", table.getValueAt(0, 2));
    }
}
