package unnamed;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * The connection of a database as a table of its parameters and their values, read from and
 * written to the configuration section of its kind: the JDBC driver (one of the options' drivers,
 * or typed), the connect string, the user, the serial number and the register's number in that
 * database (PCM72_PosAdminNumber).
 */
class ExchangeTablePanel {

    private static final String[] KEYS = { "Drivers", "ConnectString", "UserName", "SerialNo", "PCM72_PosAdminNumber" };

    private static final String[] DEFAULTS = { "", "", "", "", "1" };

    private static final String[] LABELS = { "TDatabaseTabs.Sterownik", "TDatabaseTabs.Polaczenie", "TDatabaseTabs.Uzytkownik",
            "TDatabaseTabs.Numer_seryjny", "TDatabaseTabs.Numer_stanowiska_w_bazie" };

    private final JPanel panel = new JPanel(new BorderLayout());
    private final DefaultTableModel model;
    private final JTable table;
    private final TableKind kind;

    /**
     * @param title the text above the table, or null for none
     * @param rows the rows shown without scrolling, or 0 for all of them
     */
    ExchangeTablePanel(ExchangeHost host, JDialog dialog, ConfigStore2 config, String title, int rows, TableKind kind, ExchangeOptions options) {
        this.kind = kind;
        model = new DefaultTableModel(new Object[] { MessagesBundle.getInstance().getString("TDatabaseTabs.Parametr"),
                MessagesBundle.getInstance().getString("TDatabaseTabs.Wartosc") }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (String label : LABELS) {
            model.addRow(new Object[] { MessagesBundle.getInstance().getString(label), "" });
        }
        final TableCellEditor driverEditor = new DefaultCellEditor(new JComboBox<String>(options.drivers));
        ((JComboBox<?>) ((DefaultCellEditor) driverEditor).getComponent()).setEditable(true);
        table = new JTable(model) {
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                return row == 0 && column == 1 ? driverEditor : super.getCellEditor(row, column);
            }
        };
        table.getColumnModel().getColumn(0).setPreferredWidth(150);
        table.getColumnModel().getColumn(1).setPreferredWidth(450);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(600, table.getRowHeight() * (rows > 0 ? rows : KEYS.length)));
        if (title != null) {
            panel.add(new JLabel(title), BorderLayout.NORTH);
        }
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    JPanel getPanel() {
        return panel;
    }

    void setTableEnabled(boolean enabled) {
        if (!enabled && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        table.setEnabled(enabled);
    }

    void loadSettings(ConfigStore2 config) {
        for (int row = 0; row < KEYS.length; row++) {
            model.setValueAt(config.getString(kind.section, KEYS[row], DEFAULTS[row]), row, 1);
        }
    }

    /** Writes the values as they are typed, the one being edited too. */
    void saveTable(ConfigStore2 config) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        for (int row = 0; row < KEYS.length; row++) {
            try {
                config.setString(kind.section, KEYS[row], String.valueOf(model.getValueAt(row, 1)).trim());
            } catch (SettingsException ignored) {
                // the key keeps its stored value, as the page's own fields do
            }
        }
    }
}
