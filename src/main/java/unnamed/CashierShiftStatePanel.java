package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Panel of the cashiers' shifts: the summary of the shifts and the details of the selected one lie
 * over each other in a layered pane, each covering it whole, and the one in front is shown.
 */
public class CashierShiftStatePanel extends JPanel {

    final JLayeredPane layeredPane = new JLayeredPane();
    final JPanel summaryPanel = new JPanel(new BorderLayout());
    final JPanel detailPanel = new JPanel(new BorderLayout());

    public CashierShiftStatePanel() {
        super(new BorderLayout());
        layeredPane.add(detailPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.add(summaryPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.addComponentListener(new ResizeListener(this));
        add(layeredPane, BorderLayout.CENTER);
    }
}
