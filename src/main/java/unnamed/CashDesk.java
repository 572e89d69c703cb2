package unnamed;

import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * The cashier's desk: the operations on the sale window's receipt that its buttons run.
 */
public class CashDesk {

    final ProductListModel window;

    CashDesk(ProductListModel window) {
        this.window = window;
    }

    /** True when the window holds receipts frozen to be taken up later. */
    public boolean hasFrozenReceipts() {
        return !window.frozenReceipts.isEmpty();
    }

    /** Opens the payment screen of the open receipt; a failure to read the payment forms is shown. */
    public void openPayment() {
        try {
            window.openPayment();
        } catch (SQLException e) {
            window.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage(), e);
        }
    }

    public void closeReceipt() {
        openPayment();
    }

    /** Ends the program, as its exit button does, for an operator with the right; asked first when ask is true. */
    public void cashIn(boolean ask) {
        if (!Settings.getInstance().checkPermission(pl.com.galnolix.pcpos7.application.main.PrivilegeController.programExitPermission,
                NonFoodMessages.getInstance().getString("TVEReceipt.Zakonczenie_programu"))) {
            return;
        }
        if (!ask || window.frame.ask("", NonFoodMessages.getInstance().getString("TVEReceipt.Czy_zakonczyc_program")) == Answer.YES) {
            AppContext.exitApplication();
        }
    }

    /**
     * Changes the operator: the session is locked and another operator's login unlocks it; a
     * cancelled login leaves it locked until the wallpaper is clicked.
     */
    public void refreshServices() {
        AppServices.getController().setRunning(true);
        window.frame.unlock();
    }

    /** True when the operator may use the function; otherwise he is told that he has no right to it. */
    public boolean isAllowed(ApplicationButton right, String function) {
        return Settings.getInstance().checkPermission(right, function);
    }

    /** No cash drawer is connected to this program: its opening goes to the event log. */
    public void openDrawer() {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS, "OpenDrawer");
    }

    /** No receipt printer is connected to this program: its paper feed goes to the event log. */
    public void feedPaper() {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS, "PaperFeed");
    }

    /** Registers the start or end of the operator's working time (table SafeOperation, kind WORK_START or WORK_STOP). */
    public void registerWorkTime(DocumentKind kind) {
        if (registerOperation(kind)) {
            window.showMessage(NonFoodMessages.getInstance().getString(kind == DocumentKind.WORK_START ? "TVEReceipt.Rozpoczecie_pracy" : "TVEReceipt.Zakonczenie_pracy"));
        }
    }

    /** Makes the fiscal printer that the configuration names, and tells whether it answers. */
    public void testPrinter() {
        try {
            FiscalPrinterFactory.of(AppContext.getConfiguration(), AppContext.getLogger());
            window.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Test_drukarki_zakonczony_poprawnie"));
        } catch (FiscalException e) {
            window.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), e.getMessage(), e);
        }
    }

    /** The drawer's status: the cash in the drawer (getBalance). */
    public void save() {
        try {
            window.frame.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Stan_szuflady"), getBalance().toBigDecimal().toPlainString());
        } catch (IllegalStateException e) {
            window.dialogs.showError("", e.getMessage(), e);
        }
    }

    /**
     * The cash in the drawer: the cash paid in less the cash paid out (kinds PAY_IN, PAY_OUT), with
     * the cash that the saved receipts took, less their change (table DocumentPayment, kind CASH).
     */
    public Amount getBalance() {
        try (java.sql.Statement st = AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COALESCE(SUM(CASE Kind WHEN 'PAY_IN' THEN Amount ELSE -Amount END), 0)"
                        + " + (SELECT COALESCE(SUM(p.Value), 0) FROM DocumentPayment p JOIN Document d ON d.DocId = p.DocId"
                        + " WHERE p.Kind = 'CASH' AND d.Kind = 'RECEIPT' AND d.Status = 1)"
                        + " FROM SafeOperation WHERE Kind IN ('PAY_IN', 'PAY_OUT')")) {
            rs.next();
            return Amounts.fromNumber(rs.getBigDecimal(1));
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Takes the payments off the window's receipt. */
    public void reset() {
        window.receipt.paymentReceipt.removePayments();
    }

    /** The cash desk's functions: the function menu. */
    public void runCashDeskFunction() {
        Settings.getCommands().showFunctionMenu();
    }

    /**
     * The cashier's report: with closeDay the operator's shift is closed (kind SHIFT_CLOSE) and the
     * report is its own; without, today's receipts.
     */
    public void closeShift(boolean print, boolean closeDay) {
        if (closeDay) {
            registerOperation(DocumentKind.SHIFT_CLOSE, print);
        } else if (print) {
            window.showCashierReport();
        }
    }

    /** The fiscal periodic report: no fiscal printer keeps one here, so it goes to the event log. */
    public void closeCashDesk() {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS, "PrintPeriodicReport");
    }

    boolean registerOperation(DocumentKind kind) {
        return registerOperation(kind, false);
    }

    /**
     * Writes an operation of the operator without an amount (table SafeOperation); false when the
     * database refuses it. A shift's close closes the operator's shift through the register's
     * service (ShiftCloseTask), and with print shows its report.
     */
    private boolean registerOperation(DocumentKind kind, boolean print) {
        Operator operator = AppContext.getSession().getOperator();
        try (java.sql.PreparedStatement st = AppContext.getConnection().prepareStatement(
                "INSERT INTO SafeOperation (Kind, Amount, OperatorLogin) VALUES (?, 0, ?)")) {
            st.setString(1, kind.name());
            st.setString(2, operator == null ? "" : operator.getName());
            st.executeUpdate();
        } catch (SQLException e) {
            window.dialogs.showError("", e.getMessage(), e);
            return false;
        }
        if (kind != DocumentKind.SHIFT_CLOSE || operator == null) {
            return true;
        }
        RegisterService register = new RegisterService(AppContext.getConnection());
        ShiftCloseTask close = new ShiftCloseTask(new PosFacade(register), new ImmediateLatch(), operator.getId(), true, null, register,
                null, AppContext.getDatabase(), null, print, false, false);
        close.run();
        if (close.error != null) {
            window.dialogs.showError("", close.error.getMessage(), close.error);
            return false;
        }
        if (close.error2 != null) {
            window.dialogs.showError("", close.error2.getMessage(), close.error2);
        }
        if (print) {
            window.frame.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Raport_kasjera"),
                    NonFoodMessages.getInstance().getString("TVEReceipt.Paragony") + ": " + close.lazyResult.getSummaryCount() + "\n"
                            + NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + ": "
                            + close.lazyResult.getSummaryAmount().format("0.00"));
        }
        return true;
    }

    /** True when the operator may use the function, or another authorises it. */
    public boolean checkAccess(ApplicationButton right, String function) {
        return Settings.getInstance().checkPrivilege(right, function);
    }

    public boolean runAction(ApplicationButton button, String message) {
        return checkAccess(button, message);
    }

    public boolean authorize(ApplicationButton right, String function) {
        return checkAccess(right, function);
    }

    /** Closes the line being edited: the window shows the receipt again. */
    public void closeView() {
        window.refreshView();
    }

    /** Printing an invoice starts from the invoices to receipts, the newest first. */
    public void clearReceipt() {
        Settings.getInstance().runCommand(Settings.getInstance(), 9);
    }

    /** True when the receipt has no line, or its selected line is the first (end 0) or the last (end 1). */
    public boolean isAtLimit(int end) {
        javax.swing.JTable table = window.linesTable.getTable();
        int row = table.getSelectedRow();
        return table.getRowCount() == 0 || (end == 0 ? row <= 0 : row >= table.getRowCount() - 1);
    }

    /** Selects the receipt's line before the selected one. */
    public void movePrevious() {
        selectLine(window.linesTable.getTable().getSelectedRow() - 1);
    }

    /** Selects the receipt's line after the selected one. */
    public void moveNext() {
        selectLine(window.linesTable.getTable().getSelectedRow() + 1);
    }

    private void selectLine(int row) {
        javax.swing.JTable table = window.linesTable.getTable();
        table.getSelectionModel().setSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** The CRM's subscription contract: no CRM system is connected here, the operator is told so. */
    public void recalculateServices() {
        window.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Umowa_abonamentowa"));
    }

    /** The CRM's RTV sale: no CRM system is connected here, the operator is told so. */
    public void handleServicePayment() {
        window.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Sprzedaz_RTV"));
    }

    /** The sale window's key map, which the keys bound in it press. */
    KeyBindings getKeyboard() {
        return window.keys;
    }

    /** The window is worked through the on-screen keyboard ([UiNonFood] UseVirtualKeyboard). */
    public boolean isKeyboardMode() {
        return Settings.getDisplayConfig().isUseVirtualKeyboard();
    }

    /** The fuel dispensers' prices: no dispenser is connected here, the operator is told so. */
    public void setPosMode(boolean on) {
        window.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Dystrybutor_paliwa"));
    }

    /**
     * Changes the payment forms of a saved receipt: the receipt of the number given, else the one whose
     * number is typed in the entry line, else the one saved last. Its payments are taken again on the
     * payment screen over its total, its card payments kept, and replace those saved (table
     * DocumentPayment); with ask the operator confirms the change first.
     */
    public void assignCustomerCard(Integer receipt, boolean ask) {
        String title = NonFoodMessages.getInstance().getString("TVEReceipt.Zmiana_formy_platnosci");
        String number = receipt != null ? receipt.toString() : window.inputPanel.takeItem().trim();
        try {
            int docId;
            String name;
            Amount total;
            try (java.sql.PreparedStatement st = AppContext.getConnection().prepareStatement(
                    "SELECT d.DocId, d.Number, (SELECT COALESCE(SUM(r.RowValue), 0) FROM DocumentRow r WHERE r.DocId = d.DocId) FROM Document d"
                            + " WHERE d.DocType = 1 AND d.Status = 1 AND (? = '' OR d.Number = ?) ORDER BY d.DocId DESC LIMIT 1")) {
                st.setString(1, number);
                st.setString(2, number);
                try (java.sql.ResultSet rs = st.executeQuery()) {
                    if (!rs.next()) {
                        window.dialogs.showError(title, NonFoodMessages.getInstance().getString("TVEReceipt.Brak_paragonu") + ": " + number);
                        return;
                    }
                    docId = rs.getInt(1);
                    name = rs.getString(2);
                    total = Amounts.of(rs.getBigDecimal(3));
                }
            }
            if (ask && window.frame.ask(title, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_zmienic_forme_platnosci_paragonu") + " " + name) != Answer.YES) {
                return;
            }
            PaymentLists payments = PaymentLists.load(total);
            // the payments saved in the program's currency: the payment screen keeps their card operations
            PaymentList saved = payments.getPayments();
            try (java.sql.PreparedStatement st = AppContext.getConnection().prepareStatement(
                    "SELECT FormName, Amount FROM DocumentPayment WHERE DocId = ? AND Currency = ?")) {
                st.setInt(1, docId);
                st.setString(2, saved.getCode());
                try (java.sql.ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        for (int i = 0; i < saved.size(); i++) {
                            if (saved.get(i).getMethod().getName().equals(rs.getString(1))) {
                                saved.get(i).setAmount(Amounts.of(rs.getBigDecimal(2)));
                            }
                        }
                    }
                }
            }
            PaymentDialog dialog = new PaymentDialog(unnamed.AppContext.getInstance(), payments);
            window.frame.showPanel(dialog, true);
            if (dialog.isAccepted()) {
                AppContext.getDatabase().replacePayments(docId, payments);
            } else {
                payments.getSessionHost().clearSessions();
            }
        } catch (SQLException | CashierException e) {
            window.dialogs.showError(title, e.getMessage(), e);
        }
    }

    /** A progress window over the sale window. */
    public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return window.frame.createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    public void refreshView() {
        window.refreshView();
    }

    public boolean checkPermission(ApplicationButton right, String function) {
        return checkAccess(right, function);
    }

    public Answer askQuestion(String title, String question) {
        return AppContext.ask(title, question);
    }

    /** The number of this register. */
    public int getDeviceId() {
        return AppContext.getWorkstation().getId();
    }

    /** Prints the confirmation of the cash payment of an invoice; a failed print is told to the operator. */
    public void printPaymentDocument(Amount amount) {
        try {
            Settings.getInstance().printPayment(amount);
        } catch (java.awt.print.PrinterException e) {
            AppContext.showError("Wydruk wpłaty", e.getLocalizedMessage());
        }
    }

    /** The printer of documents, null when [DocumentPrinter] Enabled=N. */
    public DocumentPrinter getDocumentPrinter() {
        return AppContext.getConfiguration().readParamAsBooleanWithDefault("DocumentPrinter", "Enabled", true) ? new DocumentPrinter() : null;
    }
}
