package unnamed;

/**
 * The column layout of a document table, in display order.
 */
public class TableModel2 {

    private LayoutColumn[] columns;
    private String name;

    public TableModel2(LayoutColumn[] columns) {
        this.columns = columns;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public LayoutColumn getColumn(int index) {
        return columns[index];
    }

    /** Names the layout under which save keeps it. */
    public void setName(String name) {
        this.name = name;
    }

    /** Keeps the columns with their widths, "name/width" each, in [Kolumny] under the layout's name. */
    public void save() {
        String[] entries = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            entries[i] = columns[i].getName() + "/" + columns[i].getWidth();
        }
        try {
            pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().writeParamAsString("Kolumny", name, String.join(",", entries));
        } catch (SettingsException ex) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /** Replaces the whole layout. */
    public void setColumns(LayoutColumn[] columns) {
        this.columns = columns;
    }
}
