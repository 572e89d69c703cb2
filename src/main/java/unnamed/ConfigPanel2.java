package unnamed;

import javax.swing.JPanel;

/**
 * One page of the local configuration window.
 */
public interface ConfigPanel2 {

    JPanel getPanel();

    /** Writes the page's values to the configuration. */
    void save() throws ConfigException, CashierException;

    /** Enables and disables the page's fields after a change of its choices. */
    void applyEnabledState();
}
