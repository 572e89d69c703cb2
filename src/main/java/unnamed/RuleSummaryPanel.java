/*
 * Builds the bordered panel for one applied rule. It has a header row with the distinct product
 * count and a details button, an items table hidden until toggled, and a summary row with the
 * total discount and execution count. Multi-pack rules add a threshold line. The constructor
 * creates all subpanels, but only buildLayout adds them to this panel, so it must be called once
 * after construction.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class RuleSummaryPanel extends JPanel {

    /**
     * Holds the header row alone while collapsed, or the header plus the table when expanded.
     * ToggleDetailsListener reads and rebuilds it.
     */
    JPanel itemsPanel = new JPanel(new SpringLayout());
    private JPanel summaryPanel = new JPanel(new SpringLayout());
    /**
     * Stays null unless the rule is a multi-pack, in which case buildLayout adds a third row.
     */
    private JPanel multiPackPanel = null;

    /**
     * False at start because the constructor puts only the header into itemsPanel.
     */
    boolean expanded = false;

    public RuleSummaryPanel(ReceiptAdjustment adjustment, ArrayList<PromotionItem> items, int distinctTriggers, ButtonFactory ctx, SummaryRefresher refresher) {

        RuleItemsTableModel itemsModel = new RuleItemsTableModel(items, adjustment);
        ResultTable itemsTable = new ResultTable(null, 0);
        itemsTable.setModel(itemsModel);
        itemsTable.setRowHeight(16);
        itemsTable.getTableHeader().setReorderingAllowed(false);
        itemsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        for (int i = 0; i < itemsTable.getColumnCount(); ++i) {
            TableColumn column = itemsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(itemsModel.columnWidth(i));

            // Each column gets its own renderer because the alignment is stored in the renderer.
            AlignedCellRenderer tableCellRenderer = new AlignedCellRenderer(this);
            tableCellRenderer.setHorizontalAlignment(itemsModel.columnAlignment(i));

            column.setCellRenderer(tableCellRenderer);
        }

        JLabel pAllTriggers = new JLabel("Produktów w promocji: " + distinctTriggers);

        JPanel pNagTables = new JPanel(new SpringLayout());
        pNagTables.add(pAllTriggers);

        // Wraps the table's scroll pane; it is added to itemsPanel only when details are expanded.
        JPanel navPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JScrollPane itemsScroll = new JScrollPane(itemsTable);

        ToolbarButton bLookDetails = ctx.createSizedButton(ActionKeys.SHOW_DETAILS, IconPosition.ICON_ON_TOP, 70);
        bLookDetails.addActionListener(new ToggleDetailsListener(this, bLookDetails, pNagTables, navPanel, refresher));

        JPanel bLookDetailsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        bLookDetailsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 20, 0, 0));
        bLookDetailsPanel.add(bLookDetails);

        pNagTables.add(bLookDetailsPanel);
        pNagTables.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 5, 0));

        // Lays out the product count label and the button side by side in one row.
        SpringLayoutUtils.makeCompactGrid(pNagTables, 1, pNagTables.getComponentCount(), 35, 0, 0, 0);

        itemsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        itemsScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Sizes the viewport from the model. A default-layout rule with a rate column and 4 items
        // asks for 409 by 87.
        itemsScroll.setPreferredSize(new Dimension(itemsModel.totalWidth(), itemsModel.preferredHeight()));

        navPanel.add(itemsScroll);

        itemsPanel.add(pNagTables);

        SpringLayoutUtils.makeCompactGrid(itemsPanel, itemsPanel.getComponentCount(), 1, 0, 5, 0, 0);

        JLabel pTDiscount = new JLabel("Rabat całkowity: " + adjustment.getTotalDiscount().format("0.00"));
        pTDiscount.setForeground(Color.BLUE);
        summaryPanel.add(pTDiscount);

        JLabel jlExecutions = new JLabel(adjustment.getExecutionCount() + " x użyta promocja");
        jlExecutions.setForeground(new Color(35, 167, 0));

        JPanel executions = new JPanel(new FlowLayout(FlowLayout.RIGHT, 22, 0));
        executions.add(jlExecutions);
        summaryPanel.add(executions);

        SpringLayoutUtils.makeCompactGrid(summaryPanel, 1, summaryPanel.getComponentCount(), 35, 0, 0, 0);

        setBorder(javax.swing.BorderFactory.createTitledBorder(null, adjustment.getName(), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, Color.BLUE));

        if (adjustment.getRuleType() == DiscountReason.Regula_Wielopak) {
            String level1 = "";
            String level2 = "";
            // Only levels 1 and 2 are shown. Other levels are skipped, and a repeated level keeps
            // its last threshold.
            for (RuleThreshold ruleThreshold : adjustment.getThresholds()) {
                switch (ruleThreshold.getLevel()) {
                    case 1:
                        level1 = " I próg: " + ruleThreshold.getThreshold();
                        break;
                    case 2:
                        level2 = ", II próg: " + ruleThreshold.getThreshold();
                        break;
                }
            }

            multiPackPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 22, 0));
            JLabel levelThresholds = new JLabel("w tym: " + level1 + level2);
            levelThresholds.setForeground(new Color(35, 167, 0));
            multiPackPanel.add(levelThresholds);
        }
    }

    public void buildLayout() {

        setLayout(new SpringLayout());

        add(itemsPanel);
        add(summaryPanel);
        if (multiPackPanel != null) {
            add(multiPackPanel);
        }

        // Stacks itemsPanel, summaryPanel and, if present, multiPackPanel in one column.
        SpringLayoutUtils.makeCompactGrid(this, getComponentCount(), 1, 0, 0, 0, 0);
    }

}
