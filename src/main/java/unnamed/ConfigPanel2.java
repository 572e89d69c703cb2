package unnamed;

import javax.swing.JPanel;

/**
 * One page of the local configuration window.
 */
public interface ConfigPanel2 {

    JPanel getPanel();

    /** Writes the page's values to the configuration. */
    default void save() throws ConfigException, CashierException {
        apply();
    }

    /** Same as save, as the barcode readers' and the customer display's pages name it. */
    default void apply() throws ConfigException, CashierException {
        saveChanges();
    }

    /** Same as save, as the local configuration's and the scales' pages name it. */
    default void saveChanges() throws ConfigException, CashierException {
        applySettings();
    }

    /** Same as save, as the loyalty page and the TVE terminal's dialog name it. */
    default void applySettings() throws ConfigException, CashierException {
    }

    /** Enables and disables the page's fields after a change of its choices. */
    default void applyEnabledState() {
        reset();
    }

    /** Same as applyEnabledState, as the barcode readers' pages name it. */
    default void reset() {
        cancelChanges();
    }

    /** Same as applyEnabledState, as the local configuration's and the scales' pages name it. */
    default void cancelChanges() {
        updateState();
    }

    /** Same as applyEnabledState, as the customer display's page names it. */
    default void updateState() {
        refreshEnabledState();
    }

    /** Same as applyEnabledState, as the loyalty page names it. */
    default void refreshEnabledState() {
        onHide();
    }

    /** Same as applyEnabledState, as the TVE terminal's dialog names it. */
    default void onHide() {
    }
}
