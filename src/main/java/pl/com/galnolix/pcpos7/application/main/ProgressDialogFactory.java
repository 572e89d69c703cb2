package pl.com.galnolix.pcpos7.application.main;

import unnamed.ProgressCounter;

/**
 * Makes the progress windows of the jobs that a view starts: title, maximum, and the flags of how
 * the window is shown.
 */
public interface ProgressDialogFactory {

    ProgressCounter createDialog(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal);
}
