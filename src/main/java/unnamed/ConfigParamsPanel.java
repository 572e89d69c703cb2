/*
 * Builds a two-column form from the source's parameters, with one label and editor each, keeps the
 * editors in the parameters' order, and fills them at once through loadValues. loadValues and
 * saveValues pair params[i] with editors.get(i), so both need getParams to return the same
 * parameters in the same order as at construction. saveValues hands the source a fresh ConfigParam
 * for each value that changed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;

/**
 * Form with one editor for each parameter of the source: a check box for a flag, a list for an
 * indexed list and a spinner within the bounds for a number.
 */
public class ConfigParamsPanel extends JPanel {

    private final ConfigParamSource source;

    private final List<JComponent> editors = new ArrayList<JComponent>();

    public ConfigParamsPanel(ConfigParamSource source) {
        super(new BorderLayout());
        this.source = source;

        JPanel form = new JPanel(new SpringLayout());
        ConfigParam[] params = source.getParams();
        for (ConfigParam param : params) {
            JComponent editor;
            if (param.getType() == ParamType.vt_Boolean) {
                editor = new JCheckBox();
            } else if (param.getType() == ParamType.vt_IndexedList) {
                editor = new JComboBox<String>(param.getListValues());
            } else {
                // The spinner starts at min and steps by 1 between min and max; the "#" pattern
                // shows whole numbers without grouping.
                JSpinner spinner = new JSpinner(new SpinnerNumberModel(param.getMin(), param.getMin(), param.getMax(), 1));
                spinner.setEditor(new JSpinner.NumberEditor(spinner, "#"));
                editor = spinner;
            }
            editors.add(editor);
            form.add(new JLabel(param.getDescription()));
            form.add(editor);
        }
        // One grid row per parameter and two columns, matching the label and the editor added in
        // each pass.
        SpringLayoutUtils.makeCompactGrid(form, params.length, 2, 10, 10, 10, 10);

        JPanel fp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fp.add(form);
        add(fp, BorderLayout.NORTH);
        // Runs last, once every editor exists, so the form opens with the source's current values.
        loadValues();
    }

    /**
     * Shows the current values of the source.
     */
    protected void loadValues() {
        ConfigParam[] params = source.getParams();
        for (int i = 0; i < params.length; i++) {
            JComponent editor = editors.get(i);
            // A check box is ticked only for the int value 1, so 0 or any other number shows it
            // off; a list index outside the list's items makes setSelectedIndex throw
            // IllegalArgumentException.
            if (editor instanceof JCheckBox) {
                ((JCheckBox) editor).setSelected(params[i].getIntValue() == 1);
            } else if (editor instanceof JComboBox) {
                ((JComboBox<?>) editor).setSelectedIndex(params[i].getIntValue());
            } else {
                ((JSpinner) editor).setValue(params[i].getIntValue());
            }
        }
    }

    /**
     * Hands each changed value to the source.
     */
    protected void saveValues() {
        ConfigParam[] params = source.getParams();
        for (int i = 0; i < params.length; i++) {
            JComponent editor = editors.get(i);
            int value;
            if (editor instanceof JCheckBox) {
                value = ((JCheckBox) editor).isSelected() ? 1 : 0;
            } else if (editor instanceof JComboBox) {
                value = ((JComboBox<?>) editor).getSelectedIndex();
            } else {
                // The spinner model was built from ints, so its value is an Integer.
                value = ((Integer) ((JSpinner) editor).getValue()).intValue();
            }
            // Compares as text: a ticked box gives 1, so against a stored "0" the texts differ and
            // the source is told, while against a stored "1" nothing is sent.
            if (!Integer.toString(value).equals(params[i].getValue())) {
                // The source gets a new object, so it can still read the old value.
                ConfigParam changed = new ConfigParam(params[i].getName(), params[i].getType(), params[i].getDescription(),
                        params[i].getDefaultValue(), params[i].getMin(), params[i].getMax(), params[i].getListValues());
                changed.setValue(value);
                source.updateParam(changed);
            }
        }
    }
}
