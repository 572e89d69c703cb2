package unnamed;

/**
 * The row of a picker's document list that was chosen last, kept for each document type in the
 * settings store, so that the picker opens on it again.
 */
public class DocumentSelection {

    private static final String GROUP = "DocumentSelection";

    private final int documentType;
    private final ConfigStore2 store;

    public DocumentSelection(int documentType, ConfigStore2 store) {
        this.documentType = documentType;
        this.store = store;
    }

    /** The row chosen last, or -1 when none was. */
    public int getRow() {
        return store == null ? -1 : store.readParamAsIntWithDefault(GROUP, String.valueOf(documentType), -1);
    }

    /** Keeps the chosen row; a failing store only keeps nothing. */
    public void setRow(int row) {
        if (store == null) {
            return;
        }
        try {
            store.writeParamAsInt(GROUP, String.valueOf(documentType), row);
        } catch (SettingsException e) {
            e.printStackTrace();
        }
    }
}
