/*
 * Builds a five-row label and field grid: a port text field, then combos for speed, parity, stop
 * bits and data bits. getConnectString writes all five parts in a fixed order. setConnectString
 * accepts parts in any order, skips unknown names, and relies on select() to add values the lists
 * lack, so a string read in can be written back.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Editor of a serial connect string, "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8":
 * the port's name and its line settings. A setting that the lists do not hold is added to them
 * as it is read, so that a connect string is written back as it came.
 */
class SerialPortPanel {

    private static final String[] SPEEDS = { "BR__1200", "BR__2400", "BR__4800", "BR__9600", "BR__19200", "BR__38400", "BR__57600", "BR__115200" };
    private static final String[] PARITIES = { "PARITY_NONE", "PARITY_ODD", "PARITY_EVEN", "PARITY_MARK", "PARITY_SPACE" };
    private static final String[] STOP_BITS = { "STOPBITS_1", "STOPBITS_2" };
    private static final String[] DATA_BITS = { "DATABITS_7", "DATABITS_8" };

    private final JPanel panel = new JPanel(new SpringLayout());
    private final JTextField portField = new JTextField(8);
    private final JComboBox<String> speedCombo = new JComboBox<String>(SPEEDS);
    private final JComboBox<String> parityCombo = new JComboBox<String>(PARITIES);
    private final JComboBox<String> stopBitsCombo = new JComboBox<String>(STOP_BITS);
    private final JComboBox<String> dataBitsCombo = new JComboBox<String>(DATA_BITS);

    SerialPortPanel(ConfigOwner owner) {
        // The starting port name depends on the owner's windows flag. Speed and data bits get
        // explicit defaults, while parity and stop bits keep the first entry of their lists.
        portField.setText(owner.windows ? "COM1" : "/dev/ttyS0");
        speedCombo.setSelectedItem("BR__9600");
        dataBitsCombo.setSelectedItem("DATABITS_8");
        addRow("SerialPortPanel.Port", portField);
        addRow("SerialPortPanel.Predkosc", speedCombo);
        addRow("SerialPortPanel.Parzystosc", parityCombo);
        addRow("SerialPortPanel.Bity_stopu", stopBitsCombo);
        addRow("SerialPortPanel.Bity_danych", dataBitsCombo);
        // The 5 rows and 2 columns must match the five addRow calls, each of which adds a label
        // and then its field.
        SpringLayoutUtils.makeCompactGrid(panel, 5, 2, 5, 5, 5, 5);
    }

    private void addRow(String key, Component field) {
        panel.add(new JLabel(MessagesBundle.getInstance().getString(key)));
        panel.add(field);
    }

    Component getComponent() {
        return panel;
    }

    Component getPanel() {
        return getComponent();
    }

    String getConnectString() {
        return "Port:" + portField.getText().trim()
            + "|Speed:" + speedCombo.getSelectedItem()
            + "|Parity:" + parityCombo.getSelectedItem()
            + "|StopBits:" + stopBitsCombo.getSelectedItem()
            + "|DataBits:" + dataBitsCombo.getSelectedItem();
    }

    /** Reads the parts that the text holds; the others keep their values. */
    void setConnectString(String text) {
        // Example: "Speed:BR__19200|Port: COM3" sets the speed, then the port to "COM3" after the
        // trim, and leaves parity, stop and data bits as they were. The split limit of 2 keeps any
        // further colons in the value. A part without a colon gets an empty value, which clears
        // the port field but leaves a combo unchanged.
        for (String part : text.split("\\|")) {
            String[] pair = part.split(":", 2);
            String value = pair.length > 1 ? pair[1].trim() : "";
            switch (pair[0].trim()) {
            case "Port":
                portField.setText(value);
                break;
            case "Speed":
                select(speedCombo, value);
                break;
            case "Parity":
                select(parityCombo, value);
                break;
            case "StopBits":
                select(stopBitsCombo, value);
                break;
            case "DataBits":
                select(dataBitsCombo, value);
                break;
            default:
                break;
            }
        }
    }

    private static void select(JComboBox<String> combo, String value) {
        if (value.isEmpty()) {
            return;
        }
        combo.setSelectedItem(value);
        // A non-editable combo ignores setSelectedItem for a value it does not hold, so a
        // differing selection means the value is missing. It is then appended and selected; for
        // example, "BR__250000" becomes one more speed entry.
        if (!value.equals(combo.getSelectedItem())) {
            combo.addItem(value);
            combo.setSelectedItem(value);
        }
    }

    void setEnabled(boolean enabled) {
        portField.setEnabled(enabled);
        speedCombo.setEnabled(enabled);
        parityCombo.setEnabled(enabled);
        stopBitsCombo.setEnabled(enabled);
        dataBitsCombo.setEnabled(enabled);
    }
}
