/*
 * Lists the operators in order of their Name column, read once in the constructor, and keeps the
 * one the user picked when the dialog closes accepted. The constructor fills two parallel lists,
 * the shown names and the Operator objects, so a list index maps straight to its operator.
 * buildContent puts the list and the OK/Cancel buttons into the host it is given. close records
 * the choice before closing that host, so isConfirmed and getDriver are read after it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The driver of a phone order, chosen from the operators (table Operator) by name. OK with an
 * operator chosen confirms him; a database error is shown over the owner.
 */
class DriverDialog extends DialogBase {

    final DefaultListModel<String> names = new DefaultListModel<>();
    final JList<String> list = new JList<>(names);
    private final java.util.List<Operator> drivers = new java.util.ArrayList<>();
    private Operator driver;
    private PanelHost host;

    DriverDialog(MainAppFrame owner) {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        OperatorLogin operators = new OperatorLogin();
        try (PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT Login FROM Operator ORDER BY Name");
                ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                Operator operator = operators.findOperator(rs.getString(1));
                drivers.add(operator);
                names.addElement(operator.getName());
            }
        } catch (SQLException | UserNotFoundException | ItemFormatException | CashierException e) {
            // A failure part way through keeps the operators read so far and reports the error
            // over the owner.
            owner.showError("", e.getMessage(), e);
        }
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        // Cancel or no selection leaves driver null, which isConfirmed reports as false.
        driver = accepted && list.getSelectedIndex() >= 0 ? drivers.get(list.getSelectedIndex()) : null;
        if (host != null) {
            host.close();
        }
    }

    boolean isConfirmed() {
        return driver != null;
    }

    Operator getDriver() {
        return driver;
    }
}
