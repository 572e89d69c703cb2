/*
 * Drives the main window after login: attach loads cached dictionaries, then opens the desktop
 * that matches the view mode, mostly by starting one of the UI tasks on a new thread and blocking
 * on its progress counter, and finally refreshes the frame and starts the idle auto-logout once.
 * It also answers the view's queries about readiness and options, locks the session on timeout,
 * loads VAT rates into the discount service before the register dialog, and shows a saved
 * document's rows in a table read directly from the database.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DialogOptions;
import pl.com.galnolix.pcpos7.application.main.MainView;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * Main window UI unit.
 */
class MainFrameController implements MainView, TimeoutListener {

    final MainAppFrame mainFrame;

    /**
     * Creates a new instance of {@link MainFrameController}.
     *
     * @param mainFrame the main application window
     */
    MainFrameController (MainAppFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /** Logs the operator out after [UiNonFood] AutoLogoutTimeoutInMinutes without a key or a mouse event. */
    AutoLogout autoLogout;

    @Override
    public void attach(Operator session, ViewMode viewMode) {
        loadDictionaries();
        // A view mode outside the listed cases opens nothing but still gets the refresh and the
        // auto-logout below.
        switch (viewMode) {
            case CASHIER_SERVICE:
                MainAppFrame.openCashierService(this.mainFrame, session);
                break;
            case SUPERVISOR:
                this.openSupervisorUi(session);
                break;
            case SERVICE:
                this.openServiceUi(session);
                break;
            case CASHIER_FULL:
                // In both cashier modes a separate receipt goes through the cashier login dialog
                // first; otherwise the full cashier builds its desktop with an empty cashier code
                // and the gastro cashier uses the gastro task.
                if (Settings.getInstance().isSeparateReceipt()) {
                    this.openCashierUi(session);
                } else {
                    this.buildCashierUi(session, "");
                }
                break;
            case GASTRO_CASHIER:
                if (Settings.getInstance().isSeparateReceipt()) {
                    this.openCashierUi(session);
                } else {
                    this.openGastroUi(session);
                }
                break;
        }
        this.mainFrame.refreshState();
        this.mainFrame.refreshLayout();
        this.mainFrame.validate();
        this.mainFrame.repaint();
        int minutes = Settings.getUi().getAutoLogoutTimeoutInMinutes();
        // The null check starts only one timer per controller, even if attach runs again; minutes
        // are widened to long before multiplying, so 30 minutes gives 1800000 ms and large
        // settings do not overflow int.
        if (minutes > 0 && this.autoLogout == null) {
            this.autoLogout = new AutoLogout(AppContext.getLogger(), minutes * 60000L);
            this.autoLogout.start(this);
        }
    }

    /** The operator was idle too long: the session locks until a login over the wallpaper. */
    @Override
    public void onTimeout() {
        // setRunning touches Swing components, so it is queued on the event thread rather than run
        // on the caller's thread.
        javax.swing.SwingUtilities.invokeLater(() -> setRunning(true));
    }

    private void openCashierUi(Operator session) {
        CashierLogin login = new CashierLogin(this.mainFrame);
        this.mainFrame.showModal(login, true);
        // An accepted login builds the cashier desktop with the entered code; a cancelled one
        // locks the frame; if neither holds nothing is built.
        if (login.isAccepted()) {
            this.buildCashierUi(session, login.getCode());
        } else if (login.isCancelled()) {
            this.mainFrame.setLocked(true);
        }
    }

    /**
     * Loads currencies, products and contractors into the cache.
     */
    final void loadDictionaries() {

        // Each dictionary follows the same order: create a counter, hand it to the cache, block
        // until it completes, then detach it with null; a failed wait is printed and loading moves
        // on to the next dictionary.
        ProgressCounter loadCurrenciesProgress = mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Ladowanie_walut_do_bufora"), 0, true, true, false, true);
        AppContext.getCore().getCurrencies().setProgress(loadCurrenciesProgress);
        try {
            loadCurrenciesProgress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        AppContext.getCore().getCurrencies().setProgress(null);


        ProgressCounter loadProductsProgress = mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Ladowanie_towarow_do_bufora"), 0, true, true, false, true);
        AppContext.getCore().getProducts().setProgress(loadProductsProgress);
        try {
            loadProductsProgress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        AppContext.getCore().getProducts().setProgress(null);

        ProgressCounter loadContractorsProgress = mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Ladowanie_kontrahentow_do_bufora"), 0, true, true, false, true);
        AppContext.getCore().getContractors().setProgress(loadContractorsProgress);
        try {
            loadContractorsProgress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        AppContext.getCore().getContractors().setProgress(null);
    }

    private void buildCashierUi(Operator session, String cashierCode) {

        // The task runs on its own thread while this thread blocks in waitForCompletion; the task
        // closes the counter in its finally block.
        ProgressCounter progress = this.mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_pulpitu_uzytkownika"), 0, true, false, true, true);

        CashierUiTask createUiTask = new CashierUiTask(this, progress, session, cashierCode);
        new Thread(createUiTask,"TMainAppFrame.createUiInSeparateThread").start();

        try {
            progress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
    }


    private void openSupervisorUi(Operator session) {

        ProgressCounter progress = this.mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_pulpitu_uzytkownika"), 0, true, false, true, true);
        progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Konsola_administratora_kas"));
        progress.update(DialogEvent.PERCENT, 1);
        RemoteDbConnectTask createUiTask = new RemoteDbConnectTask(this, progress, session);
        new Thread(createUiTask,"TMainAppFrame.createUiInSeparateThread").start();

        try {
            progress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
    }

    private void openServiceUi(Operator session) {
        ProgressCounter progress = this.mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_pulpitu_uzytkownika"), 0, true, false, true, true);
        ServiceUiTask createUiTask = new ServiceUiTask(this, progress, session);
        new Thread(createUiTask,"TMainAppFrame.createUiInSeparateThread").start();

        try {
            progress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
    }

    private void openGastroUi(Operator session) {
        ProgressCounter progress = this.mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_pulpitu_uzytkownika"), 0, true, false, true, true);
        // Two counters are created, one for the desktop and one for the receipt; this method waits
        // only on the first.
        ProgressCounter receiptProgress = this.mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_pulpitu_uzytkownika"), 0, true, false, true, true);
        GastroUiTask createUiTask = new GastroUiTask(this, progress, session, receiptProgress);
        new Thread(createUiTask,"TMainAppFrame.createUiInSeparateThread").start();

        try {
            progress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public Options getOptions() {
        // The workspace doubles as the options object.
        return this.mainFrame.workspace;
    }

    @Override
    public void applyOptions(Operator session, Options options) {
        // The options must be a Workspace, otherwise the cast throws ClassCastException; the frame
        // is then refreshed to show it.
        this.mainFrame.workspace = (Workspace) options;
        this.mainFrame.refreshState();
        this.mainFrame.refreshLayout();
        this.mainFrame.validate();
        this.mainFrame.repaint();
    }

    @Override
    public void setRunning(boolean running) {
        // running is passed through to the frame's lock message along with the view; onTimeout
        // calls this with true.
        this.mainFrame.showLockMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Sesja_zablokowana_zeby_odblokowac_kliknij_w_tapete"), this.mainFrame.view, running);
        this.mainFrame.refreshLayout();
        this.mainFrame.validate();
        this.mainFrame.repaint();
    }

    @Override
    public void register(Terminal benefitBrandTerminal, DialogOptions dialogOptions) {

        // VAT rates are loaded and pushed to the discount service before the register dialog is
        // built and shown modally.
        loadVatRates();

        DialogContent registerDialog =
                Settings.getDialogBuilder().create(this.mainFrame,
                        benefitBrandTerminal,
                        dialogOptions);
        this.mainFrame.showDialog(registerDialog, true);
    }

    @Override
    public void setWarnings(List<String> warnings) {
        this.mainFrame.view.setWarnings(warnings);
    }

    /**
     * Download all VAT rates
     */
    private void loadVatRates() {
        ProgressCounter loadVatsProgress = mainFrame.createProgress(NonFoodMessages.getInstance().getString("TMainAppFrame.Ladowanie_stawek_VAT_do_bufora"), 0, true, true, false, true);
        AppContext.getCore().getVatRates().setProgress(loadVatsProgress);
        try {
            loadVatsProgress.waitForCompletion();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        AppContext.getCore().getVatRates().setProgress(null);

        // The cursor is reset and drained into a list, then copied into an array in the same order
        // for setDiscounts.
        List<Discount2> discounts = new ArrayList<>();
        DiscountCursor cursor = AppContext.getCore().getVatRates().getCursor();
        cursor.reset();
        while (cursor.hasNext()) {
            discounts.add(cursor.next());
        }
        Discount2[] ds = new Discount2[discounts.size()];
        for (int i = 0; i < discounts.size(); i++) {
            ds[i] = discounts.get(i);
        }

        try {
            AppContext.getDiscountService().setDiscounts(ds);
        } catch (FiscalException ex) {
            mainFrame.getLogger().log(Level.SEVERE, ex.getMessage());
            mainFrame.showError("", ex.getMessage());
        }
    }

    /**
     * Shows the lines of the saved document of the key (code, quantity, price, value) over the
     * desktop; without a document the operator is told that there is none.
     */
    @Override
    public void openDocument(ItemKey document) {
        if (document == null) {
            mainFrame.showMessage("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_paragonu"));
            return;
        }
        javax.swing.table.DefaultTableModel rows = new javax.swing.table.DefaultTableModel(new Object[] {
            "Kod", "Ilość", "Cena", "Wartość"}, 0);
        // The document id is bound as a parameter and rows come back ordered by row number; both
        // statement and result set are closed by try-with-resources.
        try (java.sql.PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT ItemCode, Quantity, Price, RowValue FROM DocumentRow WHERE DocId = ? ORDER BY RowNo")) {
            st.setInt(1, document.getId());
            try (java.sql.ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    // Rows keep the database types: code as String and quantity, price and value
                    // as BigDecimal.
                    rows.addRow(new Object[] {rs.getString(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)});
                }
            }
        } catch (java.sql.SQLException ex) {
            // On an SQL error the message is shown and no panel opens, even if some rows were
            // read.
            mainFrame.showError("", ex.getMessage(), ex);
            return;
        }
        mainFrame.showPanel(new javax.swing.JScrollPane(new javax.swing.JTable(rows)), false);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isReady() {
        // Without a workspace the view counts as ready; with one, only state 0 counts as ready.
        if (this.mainFrame.workspace != null && this.mainFrame.workspace.getState() != 0) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isStopped() {
        // Stopped only under the PosAdmin startup profile.
        return AppContext.getStartupProfile() == StartupProfile.PosAdmin;
    }
}
