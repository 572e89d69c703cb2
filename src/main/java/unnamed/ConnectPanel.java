package unnamed;

/**
 * Same as SerialPortPanel, under the name that its callers use.
 */
class ConnectPanel extends SerialPortPanel {

    ConnectPanel(ConfigOwner owner) {
        super(owner);
    }

    java.awt.Component getPanel() {
        return getComponent();
    }

    void setControlsEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
