/*
 * Edits a bill's description, table number and customer label: callers fill the fields with the
 * setters, show the dialog, then read isAccepted and the getters once it closes. When formats are
 * given, a combo box above the text area replaces the area's text with the chosen format. OK sets
 * accepted to true; Cancel and the settings' escape key set it to false; each of them hides and
 * disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The gastronomy bill's description over the sale window: its text, the number of its table and
 * the customer's label. The formats are offered as ready descriptions; OK (the form's enter key)
 * accepts, the leave key cancels.
 */
class DescriptionDialog extends JDialog {

    private final JTextArea descriptionArea = new JTextArea(5, 30);
    private final JTextField tableField = new JTextField(4);
    private final JTextField customerField = new JTextField(20);
    /**
     * One object is reused: each getCustomerInfo call overwrites its value with the trimmed field
     * text and returns this same instance.
     */
    private final RevertableString customerInfo = new RevertableString();
    /**
     * Stays false unless OK runs, so closing the window any other way reads as not accepted.
     */
    private boolean accepted;

    DescriptionDialog(MainAppFrame host, DialogSettings settings, String[] formats) {
        super(host, NonFoodMessages.getInstance().getString("TVEReceipt.Opis_rachunku"));
        NonFoodMessages texts = NonFoodMessages.getInstance();
        descriptionArea.setFont(settings.getTextFont());
        descriptionArea.setLineWrap(true);
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(title(texts.getString("TVEReceipt.Numer_stolika"), settings));
        fields.add(tableField);
        fields.add(title(texts.getString("TVEReceipt.Klient"), settings));
        fields.add(customerField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(new CloseAction(texts.getString("TMainAppFrame.OK"), true));
        buttons.add(ok);
        buttons.add(new JButton(new CloseAction(texts.getString("TMainAppFrame.Anuluj"), false)));
        JPanel south = new JPanel(new BorderLayout());
        south.add(fields, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout(5, 5));
        // With an empty formats array no combo box is added and the text area is the only source
        // of the description.
        if (formats.length > 0) {
            JComboBox<String> formatBox = new JComboBox<>(formats);
            formatBox.addActionListener(e -> descriptionArea.setText((String) formatBox.getSelectedItem()));
            getContentPane().add(formatBox, BorderLayout.NORTH);
        }
        getContentPane().add(new JScrollPane(descriptionArea), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // As the default button, OK is pressed by Enter anywhere in the dialog.
        getRootPane().setDefaultButton(ok);
        JComponent root = getRootPane();
        // Bound for the whole focused window, so the configured escape key, with its modifiers,
        // cancels whichever field has focus.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(settings.getEscKey().getKeyCode(), settings.getEscKey().getModifiers()), "cancel");
        // The name is empty because this action has no button of its own.
        root.getActionMap().put("cancel", new CloseAction("", false));
        pack();
    }

    private static JLabel title(String text, DialogSettings settings) {
        JLabel label = new JLabel(text);
        label.setFont(settings.getTitleFont());
        return label;
    }

    void setDescription(String description) {
        descriptionArea.setText(description);
    }

    /** The description as its record keeps it, padded to the record's length. */
    void setDescriptionEncoded(String description) {
        // For example, "Table 5   " shows as "Table 5".
        setDescription(description.trim());
    }

    String getDescription() {
        return descriptionArea.getText();
    }

    void setTableNumber(String number) {
        tableField.setText(number);
    }

    /** The table's number typed; 0 when none or no number is. */
    int getTableNumber() {
        // The text is trimmed first, so " 12 " is read as "12".
        return CharsetCode.toInt(tableField.getText().trim(), 0);
    }

    /** The customer's label typed. */
    RevertableString getCustomerInfo() {
        customerInfo.setValue(customerField.getText().trim());
        return customerInfo;
    }

    boolean isAccepted() {
        return accepted;
    }

    /** Closes the dialog, accepted or not. */
    final class CloseAction extends AbstractAction {

        final boolean accept;

        CloseAction(String name, boolean accept) {
            super(name);
            this.accept = accept;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Set before the dialog is disposed, so a caller reads the answer once the window is
            // gone.
            accepted = accept;
            setVisible(false);
            dispose();
        }
    }
}
