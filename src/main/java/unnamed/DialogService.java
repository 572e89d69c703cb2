/*
 * Declares the dialog operations callers use to talk to the user: building list editors, showing
 * info, warning, error, list and plain messages, asking for confirmation, keyboard input and
 * lookups, embedding a Swing panel, and reporting the screen size as an AWT Dimension.
 */
package unnamed;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;

import pl.com.galnolix.keyboard.KeyboardLayout;

public interface DialogService {

ProgressCounter createListEditor(String selectionTitle, int gridPolicy, boolean canAdd, boolean canEdit, boolean canDelete,
            boolean gridHasHeaders);

    /**
     * Same parameters as createListEditor plus a toolbar button for choosing the source.
     */
    ProgressCounter createListEditorWithSource(String selectionTitle, int gridPolicy, boolean canAdd, boolean canEdit, boolean canDelete,
            boolean gridHasHeaders, ToolbarButton sourceSelection);

    void showInfo(String shortMessage, String detailedMessage);

    /**
     * Only confirmation returns a boolean; the show methods return nothing, so their outcome is
     * not visible to the caller.
     */
    boolean askConfirmation(String shortMessage, String detailedMessage, String bUpdate, boolean delete);

    void showWarning(String firstMessage, String secondmessage);

    void showError(String fMsg, String sMsg, Exception ex);

    void showList(
            String firstMessage, 
            String secondmessage, 
            List<String> messageList
    );

    void showMessage(String fatalError, String cantOpenDocument);

    void showKeyboardDialog(IconSource fakeIcon, KeyboardLayout kl, String message, String title, String prompt,
            String initial);

    Answer createLookup(String selectionTitle, String item);

    Answer createKeyboardLookup(String message, String title, KeyboardLayout keyboard);

    Answer createLookupWithParent(String selectionTitle, String item, IconSource icon, String parentTitle,
            String parentItem, IconSource parentIcon);

    void addPanel(String message, JPanel container);

    Dimension getScreenSize();

}
