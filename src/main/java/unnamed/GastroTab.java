package unnamed;

import javax.swing.JPanel;

/**
 * The gastro tab of the cashier's workspace: rooms and tables, as the gastro licence grants them.
 */
class GastroTab extends JPanel implements SalesPanel {

    private static final long serialVersionUID = 1L;

    GastroTab(MainAppFrame mainFrame) {
        setName(NonFoodMessages.getInstance().getString("TMainAppFrame.Gastro"));
    }
}
