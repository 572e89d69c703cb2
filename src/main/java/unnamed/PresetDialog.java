/*
 * Builds one labelled text field per name, filled from values at the same index; getValues reads
 * the fields back in that order.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The product's attributes on the line: a field for each, filled with the line's values. */
class PresetDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField[] fields;

    PresetDialog(AppContext host, String[] names, String[] values) {
        // The array is sized by names and filled by form during the super call, so the static
        // builder and the instance share the same fields.
        this(names, values, new JTextField[names.length]);
    }

    private PresetDialog(String[] names, String[] values, JTextField[] fields) {
        super("", form(names, values, fields));
        this.fields = fields;
    }

    private static JPanel form(String[] names, String[] values, JTextField[] fields) {
        JPanel panel = new JPanel(new GridLayout(names.length, 2));
        for (int i = 0; i < names.length; i++) {
            // A missing value leaves the field empty: values is null, shorter than names, or holds
            // null there.
            fields[i] = new JTextField(values != null && i < values.length && values[i] != null ? values[i] : "", 20);
            panel.add(new JLabel(names[i]));
            panel.add(fields[i]);
        }
        return panel;
    }

    String[] getValues() {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i].getText();
        }
        return values;
    }
}
