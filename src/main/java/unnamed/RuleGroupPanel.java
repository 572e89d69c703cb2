package unnamed;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;


/**
 * One kind of the rules in the loyalty summary: its title, a coupon group's redeemed coupons, and
 * the panel of each rule of the kind, one under another.
 */
class RuleGroupPanel extends JPanel {

    private final String title;
    private final ArrayList<RuleSummaryPanel> panels;
    private final IconSource icon;
    final ButtonFactory buttonFactory;
    final SummaryRefresher refresher;
    final JPanel rules;
    private CouponTracker couponTracker;

    RuleGroupPanel(String title, ArrayList<RuleSummaryPanel> panels, IconSource icon, ButtonFactory buttonFactory, SummaryRefresher refresher, JPanel rules) {
        super(new SpringLayout());
        this.title = title;
        this.panels = panels;
        this.icon = icon;
        this.buttonFactory = buttonFactory;
        this.refresher = refresher;
        this.rules = rules;
    }

    void setCouponTracker(CouponTracker couponTracker) {
        this.couponTracker = couponTracker;
    }

    /** The title, the coupons redeemed (a coupon group's), then the rules: a one-column grid. */
    void buildLayout() {
        JLabel header = new JLabel(title);
        if (icon != null) {
            header.setIcon(icon.getIcon(24, false));
        }
        header.setForeground(Color.BLUE);
        add(header);
        if (couponTracker != null) {
            add(new JLabel("Zrealizowane kupony: " + couponTracker.getRedeemed()));
        }
        for (RuleSummaryPanel panel : panels) {
            add(panel);
        }
        SpringLayoutUtils.makeCompactGrid(this, getComponentCount(), 1, 0, 0, 0, 5);
    }
}
