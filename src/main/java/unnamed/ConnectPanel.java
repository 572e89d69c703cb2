package unnamed;

/**
 * Same as SerialPortPanel, under the name that its callers use.
 */
class ConnectPanel extends SerialPortPanel {

    ConnectPanel(ConfigOwner owner) {
        super(owner);
    }

    /** Same as getComponent. */
    java.awt.Component getPanel() {
        return getComponent();
    }

    /** Same as setEnabled. */
    void setControlsEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
