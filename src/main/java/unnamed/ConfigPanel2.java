package unnamed;

import javax.swing.JPanel;

/**
 * One page of the local configuration window.
 */
public interface ConfigPanel2 {

    JPanel getPanel();

    /** Writes the page's values to the configuration. */
    void save() throws ConfigException, CashierException;

    default void apply() throws ConfigException, CashierException {
        save();
    }

    default void saveChanges() throws ConfigException, CashierException {
        save();
    }

    default void applySettings() throws ConfigException, CashierException {
        save();
    }

    /** Enables and disables the page's fields after a change of its choices. */
    void applyEnabledState();

    default void reset() {
        applyEnabledState();
    }

    default void cancelChanges() {
        applyEnabledState();
    }

    default void updateState() {
        applyEnabledState();
    }

    default void refreshEnabledState() {
        applyEnabledState();
    }

    default void onHide() {
        applyEnabledState();
    }
}
