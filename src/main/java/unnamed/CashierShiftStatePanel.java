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
public class CashierShiftStatePanel extends JPanel implements pl.com.galnolix.pcpos7.application.main.CashierShiftsListener, ShiftStateListener {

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
    final ResetValues settings = new ResetValues(getFont(), shiftTable.getFont(), shiftTable.getTableHeader().getFont(), 6);
    private final TableStyle listStyle = new TableStyle();
    private final ReportSettings reportSettings = new ReportSettings();

    /** The cashiers with their last shifts, as the summary lists them. */
    pl.com.galnolix.pcpos7.application.main.Operator[] cashierData = new pl.com.galnolix.pcpos7.application.main.Operator[0];
    /** The shift parameters: a flag a cashier, whether the summary shows him; null shows all. */
    Boolean[] shiftParameters;
    /** The summary: one shift panel a cashier, under each other. */
    final JPanel cashierPanel = new JPanel(new java.awt.GridLayout(0, 1, 0, 4));
    /** The panel takes the pick of a shift panel itself: the picked cashier's shift becomes the current one. */
    final CashierShiftStatePanel shiftManager = this;
    /** The shift monitor, reading the cashiers' shifts again while the panel is shown; null while it is not. */
    pl.com.galnolix.pcpos7.application.main.CashierShiftsModel shiftsState;
    /** The shift of the cashier picked last, null before the first pick. */
    pl.com.galnolix.pcpos7.application.main.ShiftDetails currentShift;

    /**
     * The summary lists the cashiers with their last shifts, a pick selects one; the buttons below
     * list the selected cashier's closed shifts and partial pickups, or open the partial clearing.
     */
    public CashierShiftStatePanel() {
        super(new BorderLayout());
        layeredPane.add(detailPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.add(summaryPanel, JLayeredPane.DEFAULT_LAYER);
        layeredPane.addComponentListener(new ResizeListener(this));
        add(layeredPane, BorderLayout.CENTER);
        JPanel top = new JPanel(new BorderLayout());
        top.add(cashierPanel, BorderLayout.NORTH);
        shiftTable.setModel(new ShiftTableModel(new Object[] { Messages.getBundle().getString("TVECashierPartClearing.Kasjer"),
                Messages.getBundle().getString("TVECashierShiftStateDialog.Kasa"), Messages.getBundle().getString("TVECashierPartClearing.Stan"),
                pl.com.galnolix.pcpos7.application.main.MessageBundle.getInstance().getString("TCashiersShiftsState.Ilosc_paragonow"),
                Messages.getBundle().getString("TVECashierShiftStateDialog.Wartosc") }));
        shiftTable.setDefaultRenderer(Object.class, new HighlightCellRenderer(this));
        summaryPanel.add(new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT, new javax.swing.JScrollPane(top),
                new javax.swing.JScrollPane(shiftTable)), BorderLayout.CENTER);
        new BringToFrontTask(this, summaryPanel).run();
        JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        buttons.add(button("TVECashierShiftStateDialog.Lista_rozliczonych_zmian", new ClosedShiftsAction(this)));
        buttons.add(button("TVECashierShiftStateDialog.Lista_dokumentow_odbiory_czesciowe", new PartialPickupAction(this)));
        buttons.add(button("TVECashierPartClearing.Odbior_czesciowy", e -> openPartialClearing()));
        buttons.add(button("TVECashierShiftStateDialog.Parametry_zmiany", new ShiftActionListener(this)));
        add(buttons, BorderLayout.SOUTH);
        refreshCashiers();
    }

    private static javax.swing.JButton button(String key, java.awt.event.ActionListener action) {
        javax.swing.JButton button = new javax.swing.JButton(Messages.getBundle().getString(key));
        button.addActionListener(action);
        return button;
    }

    /** Reads the cashiers and their last shifts again; a failure is shown. */
    void refreshCashiers() {
        try {
            new ApplyOperatorsTask(this, shiftService.readCashiers()).run();
        } catch (CashierException e) {
            appContext.showMessage("", e.getMessage());
        }
    }

    /** Shown, the panel starts the shift monitor on the program's database. */
    @Override
    public void addNotify() {
        super.addNotify();
        if (shiftsState == null) {
            shiftsState = new pl.com.galnolix.pcpos7.application.main.CashierShiftsState(shiftService, Settings.getInstance(),
                    pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
            shiftsState.setStateListener(this);
            shiftsState.setListener(this);
        }
    }

    /** No longer shown, the panel stops the shift monitor. */
    @Override
    public void removeNotify() {
        if (shiftsState != null) {
            shiftsState.removeListener(this);
            shiftsState = null;
        }
        super.removeNotify();
    }

    /**
     * The monitor's shifts, hidden cashiers' null: in the event queue the cashiers are listed again
     * and the shift of the cashier picked is shown in the table.
     */
    @Override
    public void shiftsChanged(pl.com.galnolix.pcpos7.application.main.CashierShift[] shifts, ShiftReport combined) {
        shownShifts = shifts;
        java.awt.EventQueue.invokeLater(new ApplyPanelTask(this, cashierData, pickedShift()));
    }

    /** The shifts that the monitor reported last, hidden cashiers' null. */
    volatile pl.com.galnolix.pcpos7.application.main.CashierShift[] shownShifts = new pl.com.galnolix.pcpos7.application.main.CashierShift[0];

    /** The shift of the cashier picked as the monitor reported it last; null before a pick or while he is hidden. */
    ShiftInfo pickedShift() {
        for (pl.com.galnolix.pcpos7.application.main.CashierShift shift : shownShifts) {
            if (shift != null && selectedOperator != null && selectedOperator.getName().equals(shift.getOperatorName())) {
                ShiftInfo info = new ShiftInfo();
                info.setStatus(shift.getStatus());
                info.setOperatorName(shift.getOperatorName());
                info.setPosName(shift.getPosName());
                info.setShift(shift.getShift());
                return info;
            }
        }
        return null;
    }

    /** A cashier closed his shift: the cashiers are read again. */
    @Override
    public void shiftClosed() {
        java.awt.EventQueue.invokeLater(this::refreshCashiers);
    }

    /** Lists the cashiers, each with the number of his last shift. */
    void applyOperators(pl.com.galnolix.pcpos7.application.main.Operator[] operators) {
        cashierData = operators;
        shiftPanels.clear();
        cashierPanel.removeAll();
        for (pl.com.galnolix.pcpos7.application.main.Operator cashier : cashierData) {
            ShiftPanel panel = new ShiftPanel(this, cashier);
            panel.setLayout(new BorderLayout());
            panel.setLightBorder();
            javax.swing.JLabel label = new javax.swing.JLabel(cashier.getName() + " (" + Messages.getBundle().getString("TVECashierPartClearing.Zmiana") + " "
                    + cashier.getDetails().getShiftNumber() + ")");
            label.addMouseListener(new ForwardingMouseAdapter(this, panel));
            panel.add(label, BorderLayout.CENTER);
            if (currentShift != null && panel.isAvailable(currentShift.getShiftKey())) {
                panel.highlight();
            }
            shiftPanels.add(panel);
            cashierPanel.add(panel);
        }
        applyMode(shiftParameters);
    }

    /** The summary shows the cashiers whose flag is set; without flags, or a flag for him, a cashier is shown. */
    void applyMode(Boolean[] flags) {
        for (int i = 0; i < shiftPanels.size(); i++) {
            shiftPanels.get(i).setVisible(flags == null || i >= flags.length || flags[i] == null || flags[i]);
        }
        cashierPanel.revalidate();
        cashierPanel.repaint();
    }

    /**
     * The shift monitor shows the shifts of the cashiers whose flag is set, and keeps them in the
     * configuration; the summary takes the flags in the event queue.
     */
    void applyParameters(Boolean[] parameters) {
        if (shiftsState != null) {
            pl.com.galnolix.pcpos7.application.main.CashierShift[] shifts = shiftsState.getShifts();
            for (int i = 0; i < shifts.length; i++)
                for (int j = 0; j < cashierData.length && j < parameters.length; j++)
                    if (shifts[i] != null && cashierData[j].getName().equals(shifts[i].getOperatorName()))
                        shiftsState.setVisibility(i, parameters[j]);
            shiftsState.publishVisibility();
        }
        java.awt.EventQueue.invokeLater(new ApplyBooleansTask(this, parameters));
    }

    /** Lists the cashiers and shows the shift in the table while the current shift is open. */
    void applyOperatorsAndShift(pl.com.galnolix.pcpos7.application.main.Operator[] operators, ShiftInfo shift) {
        applyOperators(operators);
        if (currentShift != null) {
            new RefreshModelTask(this, shift).run();
        }
    }

    /** The shift with the key becomes the current one, shown in the table while it is open. */
    void selectShift(ItemKey key) {
        for (pl.com.galnolix.pcpos7.application.main.Operator cashier : cashierData) {
            if (key.equals(cashier.getDetails().getShiftKey())) {
                currentShift = cashier.getDetails();
            }
        }
        if (currentShift != null) {
            new RefreshModelTask(this, pickedShift()).run();
        }
    }

    /** The partial clearing of the cashiers' shifts, taken in the name of the operator logged in. */
    void openPartialClearing() {
        Operator operator = pl.com.galnolix.pcpos7.application.main.AppContext.getSession().getOperator();
        pl.com.galnolix.keyboard.KeyShortcut key = new pl.com.galnolix.keyboard.KeyShortcut(java.awt.event.KeyEvent.VK_F2, 0);
        appContext.show(new PartialClearingPanel(appContext, new CashierSession(operator == null ? "" : operator.getName()),
                new DataContext(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), null), cashierData, key, key, key,
                shiftTable.getFont(), shiftTable.getTableHeader().getFont()), false);
        refreshCashiers();
    }

    ResetValues getResetValues() {
        return settings;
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
