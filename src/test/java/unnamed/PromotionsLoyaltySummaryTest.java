/*
 * Builds a sale window holding a two-line receipt and three rule adjustments, then opens its
 * loyalty summary on the Swing thread. The tests check the labels per rule kind, a panel for each
 * shown rule whose lines table fills once its details button is pressed, and an OK button that
 * closes the summary. window() leaves the opened summary in the summary field for the test that
 * called it. A last test shows that without the licence module the rules action only reports a
 * message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The sale window's summary of the loyalty rules applied to its receipt, which it shows behind the
 * licence's LOYALTY module (PCLoyaltyRuleList): the rules grouped by kind, each with its lines.
 */
class PromotionsLoyaltySummaryTest extends ProgramDatabaseTest {

    /**
     * All label texts in the container's tree, in findAll's order, each component before its
     * children.
     */
    private static List<String> labels(Container root) {
        List<String> texts = new ArrayList<>();
        for (JLabel label : findAll(root, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    private PanelHost summary;

    /** A receipt of bread and milk, a multipack on the bread and a percent coupon on the milk. */
    private ProductListModel window() throws Exception {
        ProductListModel window = new ReceiptScreen(new MainAppFrame("test"));
        Product bread = new Product();
        bread.setName("Chleb");
        ReceiptItem breadItem = new ReceiptItem(bread, Amounts.parse("3"));
        breadItem.setSalePrice(Amounts.parse("4.00"));
        Product milk = new Product();
        milk.setName("Mleko");
        ReceiptItem milkItem = new ReceiptItem(milk, Amounts.parse("1"));
        milkItem.setSalePrice(Amounts.parse("3.00"));
        window.receipt.receiptDocument.addOrFindItem(breadItem, false);
        window.receipt.receiptDocument.addOrFindItem(milkItem, false);
        window.receipt.getItemList().reload();
        ArrayList<ReceiptAdjustment> rules = new ArrayList<>();
        // The multipack has a trigger line for a quantity of 2 bread and a discount line of value
        // 4.00 on one bread. Its threshold (1, 3) shows as the label for the first level of 3.
        rules.add(new ReceiptAdjustment(DiscountReason.Regula_Wielopak, KeyFactory.instance().create(), Amounts.parse("-4.00"),
                "3 za 2", 1, Amounts.parse("4.00"),
                List.of(new DiscountLine(breadItem.getUuid(), DiscountKind2.TRIGGER, DiscountType.VALUE, Amounts.ZERO, Amounts.ZERO, Amounts.parse("2")),
                        new DiscountLine(breadItem.getUuid(), DiscountKind2.DISCOUNT, DiscountType.VALUE, Amounts.parse("4.00"), Amounts.ZERO, Amounts.ONE)),
                List.of(new RuleThreshold(1, 3))));
        // A rate line on the milk: 10 % of 3.00 gives the 0.30 discount, and the rate 10 reads
        // back as 10.00.
        rules.add(new ReceiptAdjustment(DiscountReason.Regula_KuponProcentowyRealizacja, KeyFactory.instance().create(), Amounts.parse("-0.30"),
                "Kupon 10%", 2, Amounts.parse("0.30"),
                List.of(new DiscountLine(milkItem.getUuid(), DiscountKind2.DISCOUNT, DiscountType.RATE, Amounts.parse("0.30"), Amounts.parse("10"), Amounts.ONE)),
                List.of()));
        // a coupon issued with the receipt is counted, not shown
        rules.add(new ReceiptAdjustment(DiscountReason.Regula_FiskalneWydaniePrezentu, KeyFactory.instance().create(), Amounts.ZERO));
        window.receipt.receiptDocument.setAdjustments(rules);
        // The summary is opened and looked up in one task on the Swing thread, so the window
        // exists when the loop runs; the last showing PanelHost found is kept.
        SwingUtilities.invokeAndWait(() -> {
            try {
                window.showLoyaltySummary();
            } catch (PosException e) {
                // The Runnable cannot throw a checked exception, so PosException is wrapped to
                // reach invokeAndWait.
                throw new IllegalStateException(e);
            }
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof PanelHost host) {
                    summary = host;
                }
            }
        });
        assertNotNull(summary);
        return window;
    }

    @Test
    void appliedRulesAreShownByKindWithTheirLines() throws Exception {
        window();
        assertEquals("Paragon objety regulami systemu PC Loyalty", summary.getTitle());
        List<String> texts = labels(summary.getContentPanel());
        assertTrue(texts.containsAll(List.of("Wielopak", "Kupon procentowy", "Zrealizowane kupony: 2", "Produktów w promocji: 1",
                "Rabat całkowity: 4.00", "1 x użyta promocja", "w tym:  I próg: 3")), texts.toString());
        List<RuleSummaryPanel> rules = findAll(summary.getContentPanel(), RuleSummaryPanel.class);
        assertEquals(2, rules.size());
        // the lines show once the rule's details are opened
        for (RuleSummaryPanel rule : rules) {
            SwingUtilities.invokeAndWait(find(rule, ToolbarButton.class)::doClick);
        }

        // the multipack's lines: the bread triggers and takes the discount; no rate column, the lines give values
        JTable multipack = find(rules.get(0), JTable.class);
        assertEquals(2, multipack.getRowCount());
        // Column 0 is the receipt line number, column 2 the quantity as 2.000, and column 3 the
        // value: 0.00 for the trigger line, 4.00 for the discount line.
        assertEquals(1, multipack.getValueAt(0, 0));
        assertEquals("Chleb", multipack.getValueAt(0, 1));
        assertEquals("2.000", multipack.getValueAt(0, 2));
        assertEquals("0.00", multipack.getValueAt(0, 3));
        assertEquals("4.00", multipack.getValueAt(1, 3));
        assertEquals(4, multipack.getColumnCount());

        // the percent coupon's line is the receipt's second, with its rate
        JTable coupon = find(rules.get(1), JTable.class);
        assertEquals(2, coupon.getValueAt(0, 0));
        assertEquals("Mleko", coupon.getValueAt(0, 1));
        assertEquals("10.00", coupon.getValueAt(0, 3));
        // Closed on the Swing thread, where Swing windows are handled.
        SwingUtilities.invokeAndWait(() -> summary.dispose());
    }

    @Test
    void detailsButtonShowsAndHidesTheRulesLinesAndOkCloses() throws Exception {
        window();
        RuleSummaryPanel rule = findAll(summary.getContentPanel(), RuleSummaryPanel.class).get(0);
        ToolbarButton details = find(rule, ToolbarButton.class);
        // The details button toggles the rule's expanded flag. Expanded, the items panel holds two
        // components; collapsed, it holds one.
        SwingUtilities.invokeAndWait(details::doClick);
        assertTrue(rule.expanded);
        assertEquals(2, rule.itemsPanel.getComponentCount());
        SwingUtilities.invokeAndWait(details::doClick);
        assertFalse(rule.expanded);
        assertEquals(1, rule.itemsPanel.getComponentCount());

        // The content panel's button with the text OK closes the summary window.
        SwingUtilities.invokeAndWait(find(summary.getContentPanel(), ToolbarButton.class, "OK")::doClick);
        assertFalse(summary.isShowing());
    }

    /** Without the licence's LOYALTY module the rules button says so and shows no summary. */
    @Test
    void rulesButtonIsRefusedWithoutTheLicence() {
        List<String> messages = new ArrayList<>();
        // The frame collects its messages instead of showing them, so the refusal can be read
        // without a dialog.
        MainAppFrame frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                messages.add(message);
            }
        };
        // A null event is enough for the action here; it reports one message and opens no summary
        // window.
        new PreviousDocumentAction(new ReceiptScreen(frame)).actionPerformed(null);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).endsWith("System lojalnosciowy"), messages.get(0));
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            assertFalse(w.isShowing() && w instanceof PanelHost);
        }
    }
}
