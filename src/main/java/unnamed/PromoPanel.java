/*
 * Lets the operator pick a kind of promotion rule and shows only the rows of fields that kind
 * uses. A change in the selector calls showRows, which empties the two-column grid and refills it
 * from RuleFieldRows, then repacks the host window once buildContent has stored it. buildContent
 * lays out the selector, the grid and the cancel button, and fills the grid for the current
 * selection; close disposes the host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A promotion rule's window: the kind of the rule, chosen in the rule selector, and the ten rows
 * of its fields, of which the rows that the kind uses are shown (RuleFieldRows).
 */
class PromoPanel extends DialogBase {

    /** The kinds of rules, shown by their labels. */
    static class RuleSelector extends JComboBox<DiscountReason> {

        private static final long serialVersionUID = 1L;

        /**
         * Holds every DiscountReason in declaration order; the renderer shows each one through
         * PromoRuleLabels.getRuleLabel and shows a null value as empty text.
         */
        RuleSelector() {
            super(DiscountReason.values());
            setRenderer(new DefaultListCellRenderer() {
                private static final long serialVersionUID = 1L;

                @Override
                public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                    return super.getListCellRendererComponent(list, value == null ? "" : PromoRuleLabels.getRuleLabel((DiscountReason) value), index, selected, focus);
                }
            });
        }

        /**
         * A combo box built from a non-empty array selects its first item, so this is null only
         * when the selection has been cleared.
         */
        DiscountReason getSelectedReason() {
            return (DiscountReason) getSelectedItem();
        }
    }

    final RuleSelector ruleSelector = new RuleSelector();
    final RuleFieldRows rows;
    private final JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
    /**
     * Null until buildContent runs; showRows and close check it.
     */
    private PanelHost host;

    PromoPanel() {
        // The rows get this panel before the listener is added, so each later selection re-lays
        // the rows for the new kind.
        rows = new RuleFieldRows(this);
        ruleSelector.addActionListener(e -> showRows());
    }

    JLabel createLabel() {
        return new JLabel();
    }

    JTextField createTextField(String text) {
        return new JTextField(text, 20);
    }

    /** Shows the rows of fields that the selected kind of rule uses. */
    void showRows() {
        JLabel[] labels = { rows.labelRow1, rows.labelRow2, rows.labelRow3, rows.labelRow4, rows.labelRow5, rows.labelRow6, rows.labelRow7,
                rows.labelRow8, rows.labelRow9, rows.labelRow10 };
        JTextField[] texts = { rows.fieldRow1, rows.fieldRow2, rows.fieldRow3, rows.fieldRow4, rows.fieldRow5, rows.fieldRow6, rows.fieldRow7,
                rows.fieldRow8, rows.fieldRow9, rows.fieldRow10 };
        // Without clearing, the rows of the previous kind would stay in the grid.
        fields.removeAll();
        for (int i = 0; i < labels.length; i++) {
            if (rows.isRowVisible(i + 1)) {
                // The label is the row's own number, not its place in the grid: with rows 2 and 5
                // visible, the labels read 2 and 5.
                labels[i].setText(String.valueOf(i + 1));
                fields.add(labels[i]);
                fields.add(texts[i]);
            }
        }
        fields.revalidate();
        fields.repaint();
        if (host != null)
            host.pack();
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        // The title follows the reason selected at build time; a later selection does not change
        // it.
        host.setTitle(PromoRuleLabels.getRuleLabel(ruleSelector.getSelectedReason()));
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(new CancelAction2(this));
        host.getContentPane().add(ruleSelector, BorderLayout.NORTH);
        host.getContentPane().add(fields, BorderLayout.CENTER);
        host.getContentPane().add(cancel, BorderLayout.SOUTH);
        showRows();
    }

    @Override
    public void close(boolean accepted) throws DocumentListException {
        if (host != null)
            host.dispose();
    }
}
