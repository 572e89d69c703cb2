package unnamed;

import javax.swing.JTextField;

/**
 * The field in which one loyalty setting is typed; the setting takes the field's text when it is
 * asked for.
 */
public class ParameterEditor {

    private final LoyaltyParameter parameter;
    final JTextField field = new JTextField();

    public ParameterEditor(LoyaltyParameter parameter) {
        this.parameter = parameter;
    }

    public LoyaltyParameter getParameter() {
        parameter.setValue(field.getText());
        return parameter;
    }

    void showValue() {
        field.setText(parameter.getStringValue());
    }
}
