package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel of the cashiers' shifts: the summary of the shifts and the details of the selected one lie
 * over each other in a layered pane, each covering it whole, and the one in front is shown.
 */
public class CashierShiftStatePanel extends JPanel {

    final JLayeredPane layeredPane = new JLayeredPane();
    final JPanel summaryPanel = new JPanel(new BorderLayout());
    final JPanel detailPanel = new JPanel(new BorderLayout());
    /** The program's context that shows the panel's lists, dialogs and messages. */
    AppContext appContext = AppContext.getInstance();
    /** The cashier whose shift panel was picked last, null before the first pick. */
    pl.com.galnolix.pcpos7.application.main.Operator selectedOperator;
    /** One panel a cashier with an open shift, in the summary. */
    final List<JPanel> shiftPanels = new ArrayList<JPanel>();
    /** The values of the selected cashier's current shift, in the details. */
    final JTable shiftTable = new JTable();
    /** The shifts and partial pickups of the cashiers, which the lists of closed shifts and pickups read. */
    CashierShiftService shiftService = new CashierShiftService(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection());
    /** The fonts and the buttons' style of the lists that the panel opens. */
    private final FontSettings listFonts = new FontSettings(getFont(), shiftTable.getFont(), shiftTable.getTableHeader().getFont(), 6);
    private final TableStyle listStyle = new TableStyle();
    private final ReportSettings reportSettings = new ReportSettings();

    public CashierShiftStatePanel() {
        super(new BorderLayout());
        layeredPane.add(detailPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.add(summaryPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.addComponentListener(new ResizeListener(this));
        add(layeredPane, BorderLayout.CENTER);
    }

    FontSettings getResetValues() {
        return listFonts;
    }

    TableStyle getFilter() {
        return listStyle;
    }

    ReportSettings getReportSettings() {
        return reportSettings;
    }

    /** The lists of the panel show the day's documents with the day buttons to move on. */
    void configureListPanel(DocumentListPanel listPanel) {
        listPanel.setShowFilter(true);
    }
}
