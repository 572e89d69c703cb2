package unnamed;

import javax.swing.event.ChangeListener;

public interface DatabaseConnection {

    /** The listener is told when the settings kept in the database change. */
    void addChangeListener(ChangeListener listener);

    /** The queries of the document lists. */
    DataProvider getDocumentQueries();
}
