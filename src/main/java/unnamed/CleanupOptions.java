package unnamed;

/**
 * What a database clean-up ({@link DatabaseCleanupTask}) is told: the documents dated before which
 * day are deleted, and whether the database is backed up before and after, into which directory,
 * each backup packed into an archive or not.
 */
public class CleanupOptions {

    private final CalendarDate deleteBefore;
    private final boolean backupBefore;
    private final boolean archiveBefore;
    private final boolean backupAfter;
    private final boolean archiveAfter;
    private final String backupDirectory;

    public CleanupOptions(CalendarDate deleteBefore, String backupDirectory, boolean backupBefore, boolean archiveBefore,
            boolean backupAfter, boolean archiveAfter) {
        this.deleteBefore = deleteBefore;
        this.backupDirectory = backupDirectory;
        this.backupBefore = backupBefore;
        this.archiveBefore = archiveBefore;
        this.backupAfter = backupAfter;
        this.archiveAfter = archiveAfter;
    }

    /** The documents dated before this day are deleted. */
    public CalendarDate getResult() {
        return deleteBefore;
    }

    /** The directory the backups are written to. */
    public String getStatusText() {
        return backupDirectory;
    }

    /** Whether the database is backed up before the clean-up. */
    public boolean isActive() {
        return backupBefore;
    }

    /** Whether the backup before the clean-up is packed into an archive. */
    public boolean hasAccounts() {
        return archiveBefore;
    }

    /** Whether the database is backed up after the clean-up. */
    public boolean isRegistered() {
        return backupAfter;
    }

    /** Whether the backup after the clean-up is packed into an archive. */
    public boolean isExempt() {
        return archiveAfter;
    }
}
