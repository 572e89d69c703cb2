package unnamed;

import pl.com.galnolix.pcpos7.application.main.MessageBundle;

/**
 * A document window, as the actions of its action bar see it.
 */
public interface DocumentEvent extends ApplicationFrame, EditorHost, DocumentWindow {

    /** Shows the view among the window's views; activate brings it to the front. */
    void showView(ConfigPanel view, boolean activate);

    int getViewCount();

    /** Brings the view at the index, counted from 0 in the order they were shown, to the front. */
    void activateView(int index);

    /** Shows a list or dialog over the window; a modal one returns when it is closed. */
    void showWindow(ConfigPanel window, boolean modal);


    /** The window that the user works in: the parent of the file choosers of its editors. */
    default java.awt.Window getWindow() {
        return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /** Shows a dialog of its own; a modal one returns when it is closed. */
    default void showModal(java.awt.Dialog dialog, boolean modal) {
        dialog.setModal(modal);
        dialog.setVisible(true);
    }

    void showError(String title, String message);

    void showError(String title, String message, Throwable cause);

    default void showErrorDetails(String title, String message, Throwable cause) {
        showError(title, message, cause);
    }

    void showInfo(String title, String message);

    /** Shows a message to the operator. */
    void showMessage(String title, String message);

    default void show(String title, String message) {
        showMessage(title, message);
    }

    /** A progress window over this one for a job on another thread. */
    ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal);

    /**
     * True when the operator may use the function; otherwise this window tells him that he has no
     * right to it.
     */
    default boolean checkPermission(AuthorityItem right, String function) {
        if (Settings.getInstance().isPermitted(right)) {
            return true;
        }
        showError(MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"), function);
        return false;
    }

    default void addView(ConfigPanel view, boolean activate) {
        showView(view, activate);
    }

    default void addDocumentView(ConfigPanel view, boolean activate) {
        showView(view, activate);
    }

    default int getRowCount() {
        return getViewCount();
    }

    default void selectView(int index) {
        activateView(index);
    }

    default void selectRow(int index) {
        activateView(index);
    }

    default void setRowIndex(int index) {
        activateView(index);
    }

    default void showDialog(DocumentNumberDialog content, boolean modal) {
        show(content, modal);
    }


    default void showDialog(ConfigPanel window, boolean modal) {
        showWindow(window, modal);
    }

    default void a(String title, String message) {
        showError(title, message);
    }

    default void showErrorMessage(String title, String message) {
        showError(title, message);
    }

    default ProgressCounter showProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    default ProgressCounter startProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }
    /** Shows the panel in a dialog of its own over the window; a modal one returns when it is closed. */
    default void show(java.awt.Component content, boolean modal) {
        javax.swing.JDialog dialog = new javax.swing.JDialog((java.awt.Window) null,
                modal ? java.awt.Dialog.ModalityType.APPLICATION_MODAL : java.awt.Dialog.ModalityType.MODELESS);
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(content);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    default Answer askConfirmation(String title, String question) {
        return confirm(title, question);
    }

    /** Asks the question with Yes and No buttons. */
    default Answer confirm(String title, String question) {
        return javax.swing.JOptionPane.showConfirmDialog(null, question, title, javax.swing.JOptionPane.YES_NO_OPTION)
                == javax.swing.JOptionPane.YES_OPTION ? Answer.YES : Answer.NO;
    }

    /** A button of the window with the icon at the given side of its text. */
    default ToolbarButton createButton(IconSource icon, IconPosition position) {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getInstance().createButton(icon, position);
    }

    /** A button of the given width. */
    default ToolbarButton createButton(IconSource icon, IconPosition position, int size) {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getInstance().createSizedButton(icon, position, size);
    }

    /** A progress dialog whose cancel button, when given, cancels the operation. */
    default ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal, ToolbarButton cancelButton) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable || cancelButton != null, modal);
    }
    default void showPanel(ConfigPanel window, boolean modal) {
        showWindow(window, modal);
    }

    default void showPanel(javax.swing.JComponent panel, boolean modal) {
        show(panel, modal);
    }

    default Answer askYesNo(String title, String question) {
        return confirm(title, question);
    }

    default Answer ask(String title, String question) {
        return confirm(title, question);
    }

    /** Asks the question with the given texts on its yes and no buttons. */
    default Answer ask(String title, String question, IconSource yesIcon, String yesText, String noText, IconSource icon) {
        return javax.swing.JOptionPane.showOptionDialog(null, question, title, javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null, new Object[] {yesText, noText}, yesText) == 0 ? Answer.YES : Answer.NO;
    }

    default Answer askQuestion(String title, String question) {
        return confirm(title, question);
    }

    default void showWarning(String title, String message) {
        showMessage(title, message);
    }

    default void showException(String title, String message, Throwable cause) {
        showError(title, message, cause);
    }

    default CompletionCallback createTaskProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }
    /** Shows the message with the given items below it, one a line. */
    default void showItemList(String title, String message, java.util.List<?> items) {
        StringBuilder text = new StringBuilder(message);
        for (Object item : items) {
            text.append('\n').append(item);
        }
        showMessage(title, text.toString());
    }

    /** The program's log, where the window's errors are written. */
    default AppLogger getLogger() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLogger();
    }
}
