package unnamed;

import java.util.ArrayList;

/** The columns of a record list, in the order shown. */
public class ColumnLayout2 {

    private final ArrayList<ColumnEntry> entries = new ArrayList<ColumnEntry>();

    public ArrayList<ColumnEntry> getEntries() {
        return entries;
    }

    /** The entry of the model's column name, or null. */
    public ColumnEntry find(String name) {
        for (ColumnEntry entry : entries) {
            if (entry.getName().equalsIgnoreCase(name)) {
                return entry;
            }
        }
        return null;
    }
}
