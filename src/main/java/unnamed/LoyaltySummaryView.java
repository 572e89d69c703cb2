/*
 * Builds and runs the PC Loyalty summary dialog for one receipt. The constructor groups the
 * receipt's applied rules through RuleGroups and picks singular or plural header and description
 * texts. initView, called with the host panel, then builds one RuleGroupPanel for each non-empty
 * rule category, each holding one RuleSummaryPanel per rule whose items come from
 * PromotionItemFactory. The shared rules column and SummaryRefresher are handed to every group and
 * rule panel, and the OK button ends the dialog through onClose.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.Keyboard;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;

public class LoyaltySummaryView implements ConfigPanel {

    /**
     * Host panel set by initView. onClose closes it and sets it back to null, so a second close
     * skips view.close.
     */
    PanelHost view = null;
    /**
     * Created only in initView, so unregisterHandle does nothing if the view was never
     * initialised. It is also passed when the confirm key is bound to the OK button.
     */
    private ButtonAction dialogHandle;
    private ButtonFactory buttonFactory = null;
    private ToolbarButton okButton = null;
    private Keyboard keyboard = null;
    private String headerText = "";
    private IconSource context = null;
    private RuleGroups summaryData = null;
    private ReceiptData2 receiptData;
    /**
     * Maps a receipt line key string to its zero-based index in the receipt's item list.
     * PromotionItemFactory uses it to find each discounted line.
     */
    private HashMap<String, Integer> indexByKey = new HashMap<>();
    private String descriptionText = "";
    /**
     * Single column of rule group panels. The same panel is passed to each RuleGroupPanel and is
     * laid out as a compact grid at the end of initView.
     */
    private JPanel rules = new JPanel(new SpringLayout());
    /**
     * One refresher shared by every group and rule panel built here, so they all refresh through
     * this view.
     */
    private SummaryRefresher refresher = new SummaryRefresher(this);

    public LoyaltySummaryView(ButtonFactory buttonFactory, Keyboard keyboard, IconSource context, ReceiptData2 receiptData, HashMap<String, Integer> indexByKey) {
        this.buttonFactory = buttonFactory;
        this.keyboard = keyboard;
        this.summaryData = new RuleGroups(LoyaltySummaryView.this, receiptData.getAppliedRules());
        this.context = context;
        this.receiptData = receiptData;
        this.indexByKey = indexByKey;

        // An applied-rule count of exactly 1 selects the singular texts; any other count,
        // including 0, selects the plural ones.
        if (summaryData.getAppliedRuleCount() == 1) {
            descriptionText = ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Pozycje_paragonu_zostaly_objete_nastepujaca_regula_PC_loyalty");
            headerText = ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Paragon_objety_regula_systemu_PC_Loyalty");
        } else {
            descriptionText = ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Pozycje_paragonu_zostaly_objete_nastepujacymi_regulami_PC_Loyalty");
            headerText = ResourceStrings.getBundle().getString("TVEReceiptPCLoyaltySummary.Paragon_objety_regulami_systemu_PC_Loyalty");
        }
    }

    @Override
    public java.awt.Dimension getPreferredSize() {
        return null;
    }

    @Override
    public java.awt.Point getLocation() {
        return null;
    }

    @Override
    public java.awt.Component getFocusComponent() {
        return null;
    }

    /**
     * The dialog reports itself as non-modal, non-cancelable and non-resizable, and the overrides
     * around it return no preferred size, location or focus component.
     */
    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isResizable() {
        return false;
    }

    @Override
    public java.awt.Component getDefaultComponent() {
        return null;
    }

    @Override
    public void unregisterHandle() {
        if (dialogHandle != null) {
            AppContext.getDialogManager().unregister(dialogHandle);
        }
    }

    @Override
    public void hideDialog() {
        AppContext.getDialogManager().closeActiveDialog();
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {

    }

    /**
     * Closes the host view first and then the active dialog. The flag is not read, so OK and any
     * other caller close the same way.
     */
    @Override
    public void onClose(boolean ok) {
        if (view != null) {
            view.close();
        }
        view = null;
        hideDialog();
    }

    @Override
    public void initView(PanelHost view) {
        this.view = view;

        // BorderLayout is set here because mainPanel is added at the end without a constraint,
        // which places it in the center region.
        this.view.getContentPanel().setLayout(new BorderLayout());
        this.view.setTitle(headerText);

        dialogHandle = new ButtonAction();

        JPanel mainPanel = new JPanel(new BorderLayout());

        JPanel northPanel = new JPanel();
        JLabel mainLabel = new JLabel(descriptionText);
        mainLabel.setForeground(new Color(35, 167, 0));
        mainLabel.setFont(new Font(mainLabel.getFont().getName(), Font.BOLD, 12));
        northPanel.add(mainLabel);
        northPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

        mainPanel.add(northPanel, BorderLayout.NORTH);

        // Groups are added in this fixed order, which is their top-to-bottom order on screen. An
        // empty category adds no group.
        if (summaryData.giftRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.giftRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Towary + gratis", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.quantityRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.quantityRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Rabat od ilości towarów", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.multiPackRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.multiPackRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Wielopak", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.setPriceRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.setPriceRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Zestaw za kwotę", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.receiptValueRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.receiptValueRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Rabat od wartości paragonu", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.cheapestRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.cheapestRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Rabat na najtańsze", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.pointsRules.size() > 0) {
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.pointsRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Rabat za punkty", panel, context, buttonFactory, refresher, rules);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.amountCouponRules.size() > 0) {
            // Each coupon category gets its own tracker. It is prepared before the rule panels are
            // built and attached before buildLayout runs.
            final CouponTracker couponTracker = new CouponTracker(summaryData.amountCouponRules, DiscountReason.Regula_KuponKwotowyRealizacja);
            couponTracker.prepare();
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.amountCouponRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Kupon kwotowy", panel, context, buttonFactory, refresher, rules);
            ruleGroup.setCouponTracker(couponTracker);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.percentCouponRules.size() > 0) {
            final CouponTracker couponTracker = new CouponTracker(summaryData.percentCouponRules, DiscountReason.Regula_KuponProcentowyRealizacja);
            couponTracker.prepare();
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.percentCouponRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Kupon procentowy", panel, context, buttonFactory, refresher, rules);
            ruleGroup.setCouponTracker(couponTracker);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        if (summaryData.discountCouponRules.size() > 0) {
            final CouponTracker couponTracker = new CouponTracker(summaryData.discountCouponRules, DiscountReason.Regula_KuponKwotowyRealizacja);
            couponTracker.prepare();
            ArrayList<RuleSummaryPanel> panel = buildRuleViews(summaryData.discountCouponRules);
            RuleGroupPanel ruleGroup = new RuleGroupPanel("Kupon rabatowy", panel, context, buttonFactory, refresher, rules);
            ruleGroup.setCouponTracker(couponTracker);
            ruleGroup.buildLayout();
            rules.add(ruleGroup);
        }

        // Stacks the group panels in a single column, one row per group added above.
        SpringLayoutUtils.makeCompactGrid(rules, rules.getComponentCount(), 1, 0, 10, 0, 5);

        JScrollPane jScrollPane1 = new JScrollPane(rules);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Only more than 5 rules in total fix the scroll viewport at 400 by 450 pixels. With 5 or
        // fewer rules, the scroll pane takes its content's preferred size.
        if (summaryData.getRuleCount() > 5) {
            jScrollPane1.setPreferredSize(new Dimension(400, 450));
        }

        mainPanel.add(jScrollPane1, BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 0));

        okButton = buttonFactory.createButton(ActionKeys.OK, IconPosition.ICON_ON_LEFT);
        okButton.bindShortcut(keyboard.getConfirmKey(), dialogHandle, keyboard.getConfirmModifiers());
        okButton.setText("OK");

        okButton.addActionListener(new OkButtonListener(this));

        bottomPanel.add(okButton);

        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        this.view.getContentPanel().add(mainPanel);
    }

    /**
     * Builds one laid-out RuleSummaryPanel per adjustment, in list order. If item building throws,
     * the stack trace is printed and the rule is still shown with an empty item list and a product
     * count of 0.
     */
    private ArrayList<RuleSummaryPanel> buildRuleViews(ArrayList<ReceiptAdjustment> ruleList) {
        ArrayList<RuleSummaryPanel> panels = new ArrayList<>();

        for (ReceiptAdjustment adjustment : ruleList) {
            ArrayList<PromotionItem> items = new ArrayList<>();

            try {
                items = PromotionItemFactory.buildItems(indexByKey, receiptData, adjustment.getDiscountLines());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Counts distinct product keys by their string form: items with keys A, A and B give
            // 2.
            HashSet<String> uniqueTriggers = new HashSet<>();
            for (PromotionItem item : items) {
                uniqueTriggers.add(item.getProductKey().toString());
            }

            panels.add(buildRuleView(adjustment, items, uniqueTriggers.size()));
        }
        return panels;
    }

    /**
     * Construction and buildLayout go together here because RuleSummaryPanel adds its subpanels
     * only in buildLayout.
     */
    private RuleSummaryPanel buildRuleView(ReceiptAdjustment adjustment, ArrayList<PromotionItem> items, int distinctTriggers) {

        RuleSummaryPanel panel = new RuleSummaryPanel(adjustment, items, distinctTriggers, buttonFactory, refresher);
        panel.buildLayout();

        return panel;
    }

}
