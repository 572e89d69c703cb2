package pl.com.galnolix.pcpos7.application.main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import unnamed.CompletionLatch;
import unnamed.DialogEvent;

/**
 * A dictionary of the database (the currencies) kept in memory.
 * Handing it a progress loads it again from its query, reports the rows read and counts the
 * progress down at the end, also when the load fails; null detaches the progress.
 */
public class DictionaryBuffer {

    private final String query;
    private volatile List<Object[]> rows = new ArrayList<>();
    private CompletionLatch progress = null;

    DictionaryBuffer(String query) {
        this.query = query;
    }

    public synchronized void setProgress(CompletionLatch progress) {
        this.progress = progress;
        if (progress == null) {
            return;
        }
        try {
            load();
        } catch (SQLException e) {
            AppContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
            progress.onError(e.getMessage());
        } finally {
            progress.onDone();
        }
    }

    private void load() throws SQLException {
        List<Object[]> loaded = new ArrayList<>();
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(query);
             ResultSet rs = st.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Object[] row = new Object[meta.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                loaded.add(row);
                progress.onProgress(DialogEvent.COUNT, loaded.size());
            }
        }
        rows = loaded;
    }

    /** The rows read by the last load, each with the columns of the query. */
    List<Object[]> getRows() {
        return rows;
    }
}
