package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Lists the documents of the database, or those of one type, the newest first: date, kind, number
 * and name.
 */
class DocumentListAction implements ActionListener {

    final ProductListModel owner;

    /** The document type listed (FunctionKeyListener), 0 for all. */
    final int type;

    DocumentListAction(MainWindow owner) {
        this(owner, 0);
    }

    DocumentListAction(MainWindow owner, int type) {
        this.owner = (ProductListModel) owner;
        this.type = type;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (type != 0) {
            // the documents of the type, as the function keys list them (10: the recipes)
            new FunctionKeyListener(owner, type).actionPerformed(e);
            return;
        }
        DefaultTableModel rows = new DefaultTableModel(new Object[] {"Data", "Rodzaj", "Numer", "Nazwa"}, 0);
        try (Statement st = AppContext.getConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT DocDate, Kind, Number, Name FROM Document ORDER BY DocDate DESC, DocId DESC")) {
            while (rs.next()) {
                rows.addRow(new Object[] {rs.getTimestamp(1), rs.getString(2), rs.getString(3), rs.getString(4)});
            }
        } catch (SQLException ex) {
            owner.dialogs.showError("", ex.getMessage(), ex);
            return;
        }
        owner.frame.showPanel(new JScrollPane(new JTable(rows)), false);
    }
}
