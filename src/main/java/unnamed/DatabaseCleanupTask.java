package unnamed;

import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A task class to perform a database clean-up
 */
class DatabaseCleanupTask implements Runnable {
    
    private ProgressCounter progress;
    private CleanupOptions options;
    private boolean cleaned;
    private boolean backedUpBefore;
    private boolean backedUpAfter;
    final MainAppFrame mainFrame;
    
    
    /**
     * Creates a new instance of {@link DatabaseCleanupTask}.
     * 
     * @param mainFrame the main application window
     * @param updateProgress callback to update progress
     * @param cleanupOptions clean up options
     */
    DatabaseCleanupTask(MainAppFrame mainFrame, ProgressCounter updateProgress, CleanupOptions cleanupOptions) {
        this.mainFrame = mainFrame;
        this.cleaned = false;
        this.backedUpBefore = false;
        this.backedUpAfter = false;
        this.progress = updateProgress;
        this.options = cleanupOptions;
    }

    /**
     * Order: optional backup before, cleaning, optional backup after. Each flag is set only after
     * its step returns, so after an exception the flags show which steps completed. A failed
     * backup before cleaning skips the cleaning.
     */
    @Override
    public void run() {
        try {
            if (this.options.isActive()) {
                progress.setMessage("Backup bazy danych przed czyszczeniem");        
                DatabaseBackup backup = new DatabaseBackup();
                // The two backups differ only in the suffix argument and the last flag:
                // hasAccounts before, isExempt after.
                AppContext.getCore().backupDatabase(backup, options.getStatusText(), "_przed_czyszczeniem", options.hasAccounts());
                backedUpBefore = true;
            }
            progress.setMessage("Czyszczenie danych");
            AppContext.getCore().cleanDatabase(this.progress, this.options.getResult());
            cleaned = true;
            
            if (this.options.isRegistered()) {
                progress.setMessage("Backup bazy danych po czyszczeniu");        
                DatabaseBackup backup = new DatabaseBackup();
                AppContext.getCore().backupDatabase(backup, options.getStatusText(), "_po_czyszczeniu", this.options.isExempt());
                backedUpAfter = true;
            }
        } catch (ServiceException ex) {
            mainFrame.getLogger().log(Level.SEVERE, NonFoodMessages.getInstance().getString("TMainAppFrame.Blad_podczas_Backupu_bazy_danych"), ex);
            mainFrame.showError(
                    NonFoodMessages.getInstance().getString("TMainAppFrame.Blad"),
                    NonFoodMessages.getInstance().getString("TMainAppFrame.Blad_podczas_Backupu_bazy_danych"),
                    ex);
        } catch (CashierException ex) {
            mainFrame.getLogger().log(Level.SEVERE, "Blad podczas czyszczenia bazy: " + ex.getMessage(), ex);
            mainFrame.showError(NonFoodMessages.getInstance().getString("TMainAppFrame.Blad_podczas_czyszczenia_bazy"), ex.getMessage());
        } finally {            
            this.progress.close();
        }
    }

    /**
     * Determines whether the operation was successful.
     *
     * @return true if the database was cleaned successfully
     */
    public boolean isCleaned() {
        // False until cleanDatabase returned without an exception.
        return this.cleaned;
    }

    /**
     * Determines whether database was backed up before cleaning.
     *
     * @return true if the backup was successful
     */
    public boolean isBackedUpBefore() {
        return this.backedUpBefore;
    }

    /**
     * Determines whether database was backed up after cleaning.
     *
     * @return true if the backup was successful
     */
    public boolean isBackedUpAfter() {
        return this.backedUpAfter;
    }
}
