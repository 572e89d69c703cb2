package unnamed;

import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DialogOptions;
import pl.com.galnolix.pcpos7.application.main.MainModel;
import pl.com.galnolix.pcpos7.application.main.MainView;
import pl.com.galnolix.pcpos7.application.main.ProgressDialogFactory;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * Session-based login view that integrates with the POS MainView framework.
 * 
 * This class implements MainView interface to perform authentication through
 * the LoginService. It handles credential storage, preloads data when 
 * attached, and provides access to the current session model.
 * 
 * @see pl.com.galnolix.pcpos7.application.main.MainView
 */
public class SessionLogin implements MainView {
    
    /**
     * Progress dialog factory for creating dialog instances during data loading.
     */
    private static ProgressDialogFactory context;
    
    /**
     * Singleton instance of this controller.
     */
    private static SessionLogin instance = null;
    
    /**
     * Stored username credential.
     */
    private String username = null;
    
    /**
     * Stored password credential.
     */
    private String password = null;
    
    /**
     * Result of the last login attempt.
     */
    LoginStatus loginResult;

    /**
     * Obtains or creates the singleton instance of this controller.
     * 
     * @param factory the factory for creating progress dialogs
     * @return the singleton SessionLogin instance
     */
    static SessionLogin getInstance(ProgressDialogFactory factory) {
        // The factory is used only on the first call. Later calls return the existing instance and
        // ignore their argument. The check and the assignment are not synchronized.
        if (instance == null) {
            instance = new SessionLogin(factory);
        }
        return instance;
    }

    /**
     * Private constructor for singleton pattern.
     * 
     * @param factory the factory for creating progress dialogs
     */
    private SessionLogin(ProgressDialogFactory factory) {
        // The factory is kept in a static field. Every instance and call path therefore shares the
        // factory given on first creation.
        this.context = factory;
    }

    /**
     * Preloads currencies, items, and contractors data into the buffer.
     * 
     * This method creates a progress dialog for each data type, hands it to
     * the matching service and waits for the load to complete.
     */
    private void preloadData() {
        // Currencies, items and contractors load one after another. Each await blocks until that
        // load ends, so a type never starts before the previous one has finished.
        ProgressCounter progress = context.createDialog("Ładowanie walut do bufora", 0, true, true, false, false);
        // Handing the dialog to the service lets it report progress and complete the counter that
        // await waits on.
        AppContext.getServices().getCurrencies().setProgress(progress);
        try {
            // A failed wait is only printed. Loading then carries on to the next data type, so
            // attach still returns normally.
            progress.await();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        
        // The progress is detached after the wait, so later loads by this service no longer report
        // to the finished dialog.
        AppContext.getServices().getCurrencies().setProgress(null);
        
        // The same variable is reused for each dialog. It is reassigned only after the previous
        // service has been detached.
        progress = context.createDialog("Ładowanie towarów do bufora", 0, true, true, false, false);

        AppContext.getServices().getItems().setProgress(progress);
        try {
            progress.await();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        
        // The items service is detached before the contractors dialog is created.
        AppContext.getServices().getItems().setProgress(null);
        
        progress = context.createDialog("Ładowanie kontrahentów do bufora", 0, true, true, false, false);
        AppContext.getServices().getContractors().setProgress(progress);
        try {
            progress.await();
        } catch (ProgressException ex) {
            ex.printStackTrace();
        }
        
        // After this line none of the three services holds a progress object.
        AppContext.getServices().getContractors().setProgress(null);
    }

    /**
     * Called when the view is attached to the framework.
     * Triggers data preloading as part of the attachment process.
     * 
     * @param session the cashier session being attached
     * @param info attachment information
     */
    @Override
    public void attach(Operator session, ViewMode info) {
        // Attaching blocks the caller until all three preloads have finished or failed.
        preloadData();
        return;
    }

    /**
     * Returns options for the view.
     * 
     * @return always null
     */
    @Override
    public Options getOptions() {
        // No options are offered, so applyOptions receives whatever the framework passes for a
        // null result.
        return null;
    }

    /**
     * Applies options to the view.
     * No-op in this implementation.
     * 
     * @param session the active cashier session
     * @param options the options
     */
    @Override
    public void applyOptions(Operator session, Options options) {
    }

    /**
     * Notifies the view about running state changes.
     * No-op in this implementation.
     * 
     * @param state the new state
     */
    @Override
    public void setRunning(boolean state) {
    }

    /**
     * Performs authentication with the stored credentials and keeps the result.
     * 
     * @param service the login service for authentication
     * @param host the registry
     */
    @Override
    public void register(Terminal service, DialogOptions host) {
        // setCredentials must be called first. With a null password, toCharArray throws
        // NullPointerException and loginResult keeps its previous value.
        loginResult = service.login(username, password.toCharArray());
    }

    /**
     * Checks if the view is currently active.
     * 
     * @return always true in this implementation
     */
    @Override
    public boolean isActive() {
        // These fixed answers keep the framework treating the view as active, ready and never
        // stopped.
        return true;
    }

    /**
     * Checks if the view is ready for operation.
     * 
     * @return always true in this implementation
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Checks if the view is stopped.
     * 
     * @return always false in this implementation
     */
    @Override
    public boolean isStopped() {
        return false;
    }

    /**
     * Sets warnings.
     * No-op in this implementation.
     * 
     * @param warnings list of warning identifiers
     */
    @Override
    public void setWarnings(List<String> warnings) {
    }

    // ========================================================================
    // Public API Methods
    // ========================================================================

    /**
     * Sets the credentials for the next login attempt.
     * 
     * @param username the username
     * @param password the password
     */
    public void setCredentials(String username, String password) {
        // The values are stored as given, with no null or empty check. The next register call uses
        // them.
        this.username = username;
        this.password = password;
    }

    /**
     * Checks the result of the login operation and throws an exception
     * if the login was unsuccessful.
     * 
     * @throws Exception if the login result indicates failure
     */
    public void checkLoginResult() throws Exception {
        // OK is the only status that returns without throwing.
        if (loginResult == LoginStatus.OK) {
            // No action needed for success case
        } else if (loginResult == LoginStatus.ACCESS_ERROR) {
            throw new Exception("Błąd dostępu");
        } else if (loginResult == LoginStatus.LOGIN_ERROR) {
            throw new Exception("Brak użytkownika");
        } else {
            // Any other status lands here, including null when register has not run yet.
            throw new Exception("Nieznany błąd");
        }
    }

    /**
     * Obtains the current session model.
     * 
     * @return the current model, or null if it is not available
     */
    public MainModel getCurrentUser() {
        try {
            // When no configuration is available the method returns null instead of propagating
            // the exception. Callers must handle null.
            return AppContext.getSession().getModel();
        } catch (NoConfigException ex) {
            return null;
        }
    }
}
