/*
 * Drives the sale window's editing keys the way a cashier would and checks the receipt's total
 * after each one. Each key action runs on its own thread because it waits on a dialog. The test
 * thread finds that dialog, fills it in on the Swing event thread, closes it and then joins the
 * key's thread. Messages the window would show as errors are collected in a list. The tests check
 * how many there are, and the list is also passed as the assertion message so that a failure shows
 * them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MessageBundle;

/** Parts 09 and 02, receipt line editing and the sale buttons' actions, from the sale window. */
class ReceiptLineEditingTest extends ProgramDatabaseTest {

    /**
     * Collects every message passed to the frame's showError during a test. Tests assert its size
     * to count refusals and print it when a total does not match.
     */
    private final List<String> shown = new ArrayList<>();

    /** The sale window of a cashier's login (Anna, role 0), with product 1001 at 3.50. */
    private ProductListModel logIn() throws Exception {
        // The product row is inserted before the login so that the sale window built by
        // logInCashier can find code 1001.
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
        }
        // The anonymous subclass records error messages instead of displaying them, so no error
        // dialog blocks the test.
        MainAppFrame frame = new MainAppFrame("test") {
            @Override
            public void showError(String title, String message) {
                shown.add(message);
            }
        };
        return logInCashier(frame);
    }

    /** The key's prompt answered with the text, from the test's thread while the key's thread waits on it. */
    private static void answer(Runnable key, String text) throws Exception {
        // The join waits at most ten seconds, so a key that never returns lets the test go on to
        // its assertions rather than hang.
        answering(key, text).join(10000);
    }

    /** The key's thread, once its prompt is answered. */
    private static Thread answering(Runnable key, String text) throws Exception {
        // The key runs on its own thread because its action does not return until its prompt is
        // closed. Run on the test thread, it would block the showing call that finds the prompt.
        Thread pressed = new Thread(key);
        pressed.start();
        PromptDialog prompt = showing(PromptDialog.class);
        // The field's text is set and the prompt closed on the event thread. Passing true to close
        // stands for confirming the prompt, as the action then goes on to use the entered text.
        SwingUtilities.invokeAndWait(() -> {
            find(prompt, JTextField.class).setText(text);
            prompt.close(true);
        });
        return pressed;
    }

    @Test
    void theReceiptDiscountAndMarkupKeysAskForTheirValueAndTheTotalFollows() throws Exception {
        ProductListModel window = logIn();
        try {
            window.inputPanel.getInputField().setText("1001");
            new AddItemByBarcodeAction(window).actionPerformed(null);
            // A 10% discount on the single 3.50 line gives 3.50 × 0.90 = 3.15.
            answer(() -> new DiscountKeyListener(window, new String[0], true, false).actionPerformed(null), "10");
            assertEquals(Amounts.parse("3.15"), window.receipt.getTotal(), shown.toString());

            // The expected 4.00 is 3.50 plus the 0.50 markup, so the earlier 10% discount no
            // longer counts in the total once the markup is applied.
            answer(() -> new ReceiptAmountMarkupListener(window, new String[0]).actionPerformed(null), "0.50");
            assertEquals(Amounts.parse("4.00"), window.receipt.getTotal(), shown.toString());

            // A discount of 5 is more than the 4.00 total. The test expects the total to stay the
            // same and exactly one message to be collected.
            answer(() -> new ReceiptAmountDiscountListener(window, new String[0]).actionPerformed(null), "5");
            assertEquals(Amounts.parse("4.00"), window.receipt.getTotal());
            assertEquals(1, shown.size());
        } finally {
            window.frame.dispose();
        }
    }

    @Test
    void aLinesQuantityPriceAndRateAreAskedForWithTheirRulesAndTheTotalFollows() throws Exception {
        // Setting this privilege to "1" puts a line's value change above the cashier's role, which
        // the last step of this test relies on.
        AppContext.getConfigStore().setValue("Privileges", "ItemValueChange", "1");
        ProductListModel window = logIn();
        // DialogInput set to "Y" makes the quantity and price keys ask through a prompt, which the
        // answer helper fills in.
        AppContext.getConfiguration().setString("UiNonFood", "DialogInput", "Y");
        try {
            window.inputPanel.getInputField().setText("1001");
            new AddItemByBarcodeAction(window).actionPerformed(null);
            // The first row is selected because the line keys act on the selected line.
            SwingUtilities.invokeAndWait(() -> window.linesTable.getTable().setRowSelectionInterval(0, 0));

            // A quantity of 2 at 3.50 gives 7.00.
            answer(() -> new QuantityEntryAction(window).actionPerformed(null), "2");
            assertEquals(Amounts.parse("7.00"), window.receipt.getTotal(), shown.toString());
            // A quantity of 0 is refused with one message, and the line keeps its quantity of 2.
            answer(() -> new QuantityEntryAction(window).actionPerformed(null), "0");
            assertEquals(1, shown.size());
            assertEquals(Amounts.parse("7.00"), window.receipt.getTotal());

            // A price of 4 at quantity 2 gives 8.00.
            answer(() -> new PriceEntryAction(window).actionPerformed(null), "4");
            assertEquals(Amounts.parse("8.00"), window.receipt.getTotal(), shown.toString());

            // A 25% discount on the 8.00 line gives 6.00. No new message is expected, so the count
            // stays at the one from the zero quantity.
            answer(() -> new DiscountKeyListener(window, new String[0], true, true).actionPerformed(null), "25");
            assertEquals(Amounts.parse("6.00"), window.receipt.getTotal(), shown.toString());
            assertEquals(1, shown.size());

            // the value of a line needs a supervisor's right: the cashier is asked for another's code, and is refused without one
            Thread refused = answering(() -> new PriceEntryAltAction(window).actionPerformed(null), "1");
            // Passing null to authorise gives no supervisor's code. The refusal question is then
            // answered with OK so that the key's thread can finish.
            authorise(null);
            assertEquals(MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"),
                    answerQuestion(javax.swing.JOptionPane.OK_OPTION));
            refused.join(10000);
            assertEquals(Amounts.parse("6.00"), window.receipt.getTotal());
        } finally {
            window.frame.dispose();
        }
    }

    @Test
    void aPriceChangeAboveTheCashiersRoleTakesTheCodeOfAnOperatorWhoHasTheRight() throws Exception {
        // A price change is set to need role 1. The cashier is role 0, so the key asks for the
        // code of the role-1 operator inserted below.
        AppContext.getConfigStore().setValue("Privileges", "ItemPriceChange", "1");
        ProductListModel window = logIn();
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('kier', 'Kierownik', 'szef', 1)");
        }
        AppContext.getConfiguration().setString("UiNonFood", "DialogInput", "Y");
        try {
            window.inputPanel.getInputField().setText("1001");
            new AddItemByBarcodeAction(window).actionPerformed(null);
            SwingUtilities.invokeAndWait(() -> window.linesTable.getTable().setRowSelectionInterval(0, 0));

            // The new price of 4 is only applied once authorise gives the role-1 login, so the
            // total becomes 4.00 at quantity 1.
            Thread change = answering(() -> new PriceEntryAction(window).actionPerformed(null), "4");
            authorise("kier");
            change.join(10000);
            assertEquals(Amounts.parse("4.00"), window.receipt.getTotal(), shown.toString());
        } finally {
            window.frame.dispose();
        }
    }

    @Test
    void thePriceCheckPutsTheProductConfirmedOnTheReceipt() throws Exception {
        ProductListModel window = logIn();
        try {
            // The price-check key waits on its dialog, so it runs on its own thread while the test
            // scans into that dialog.
            Thread pressed = new Thread(() -> new RefreshReceiptListener(window).actionPerformed(null));
            pressed.start();
            ReceiptResult check = showing(ReceiptResult.class);
            SwingUtilities.invokeAndWait(() -> {
                // The scan text and the confirming action run together on the event thread.
                // Confirming puts the scanned product on the receipt as one line at its price of
                // 3.50.
                new ScanTextRunnable(check, "1001").run();
                new ScanActionListener(check).actionPerformed(null);
            });
            pressed.join(10000);
            assertEquals(1, window.receipt.getLines().size());
            assertEquals(Amounts.parse("3.50"), window.receipt.getTotal(), shown.toString());
        } finally {
            window.frame.dispose();
        }
    }

    @Test
    void theFormulaListKeyOfTheSaleWindowOpensTheRecipeDocuments() throws Exception {
        ProductListModel window = logIn();
        try {
            // The formula-list key is called by its name through the button handler, with an empty
            // argument array and a dummy event.
            Thread pressed = new Thread(() -> new ButtonActionHandler(window, null).handleButton(SpecBtn.SpecBtn_FormulaList.toString(),
                    new String[0], new java.awt.event.ActionEvent(new javax.swing.JButton(), 0, "")));
            pressed.start();
            PanelHost list = showing(PanelHost.class);
            assertEquals(Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_formuly"), list.getTitle());
            // Disposing the panel host is what lets the key's thread return, so the join below can
            // finish.
            SwingUtilities.invokeAndWait(list::dispose);
            pressed.join(10000);
        } finally {
            window.frame.dispose();
        }
    }

    @Test
    void theCurrencyPickOffersTheScannedItemsGroupAndShowsTheOnePicked() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // EUR and USD share group 7 and GBP is in group 8. Once EUR is scanned, the pick list
            // should hold only the two group-7 items.
            s.execute("INSERT INTO Product (Code, Name, SalePrice, ProductGroupId) VALUES ('EUR', 'Euro', 4.30, 7), "
                    + "('USD', 'Dolar', 3.95, 7), ('GBP', 'Funt', 5.10, 8)");
        }
        loadProducts();
        MainAppFrame frame = new MainAppFrame("test");
        ReceiptResult dialog = new ReceiptResult(frame);
        try {
            new ScanTextRunnable(dialog, "EUR").run();
            Thread pick = new Thread(() -> new CurrencyPickListener(dialog).actionPerformed(null));
            pick.start();
            ItemPickDialog currencies = showing(ItemPickDialog.class);
            @SuppressWarnings("unchecked")
            JList<String> list = (JList<String>) ((JScrollPane) currencies.getContentPane().getComponent(0)).getViewport().getView();
            assertEquals(2, list.getModel().getSize());
            SwingUtilities.invokeAndWait(() -> {
                // The test expects index 1 of the two group-7 items to be USD. Closing with true
                // confirms the pick, and the dialog's scanned item then changes to it.
                list.setSelectedIndex(1);
                currencies.close(true);
            });
            pick.join(10000);
            assertEquals("USD", dialog.scannedItem.getCode());
        } finally {
            dialog.dispose();
            frame.dispose();
        }
    }
}
