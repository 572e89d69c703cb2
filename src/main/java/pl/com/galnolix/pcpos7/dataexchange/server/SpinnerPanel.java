/*
 * Abstract panel that pairs a number spinner with a select button. Subclasses supply getValues,
 * and addButtonListener connects the button to a SelectButtonListener holding this panel and a
 * parent window.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

import unnamed.CashierException;
import unnamed.DataExchangeException;
import unnamed.SettingsException;

abstract class SpinnerPanel extends JPanel {

    private JButton button;
    /**
     * Package-visible so that subclasses can read the spinner directly.
     */
    JSpinner spinner;

    SpinnerPanel() {
        super(new BorderLayout());
        button = new JButton(ActionKeys.SELECT.getIcon(20, false));
        // The spinner ranges from 0 to 1000 in steps of 1, starting at 0.
        spinner = new JSpinner(new SpinnerNumberModel(0, 0, 1000, 1));

        add(spinner, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    abstract List<Integer> getValues() throws CashierException, DataExchangeException, SettingsException;

    /**
     * The button has no listener until this is called, and each call adds one more.
     */
    public void addButtonListener(Window parent) {
        button.addActionListener(new SelectButtonListener(this, parent));
    }

    public void setValue(int value) {
        spinner.setValue(value);
    }

    /**
     * Returns the spinner's current value as an Object, an Integer for values set through
     * setValue.
     */
    public Object getValue() {
        return spinner.getValue();
    }
}
