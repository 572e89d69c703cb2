package unnamed;

import java.util.List;

/**
 * Makes the configuration windows of the document lists.
 */
public class ConfigDialogFactory {

    private ConfigDialogFactory() {
    }

    /**
     * The column window of a list of the owner: the offered columns, with those of current ticked.
     * Accepting it changes current in place.
     */
    public static ColumnConfig a(DocumentEvent owner, List<DocumentRowItem> offered, List<DocumentRowItem> current, String title) {
        return new ColumnConfig(offered, current, title);
    }
}
