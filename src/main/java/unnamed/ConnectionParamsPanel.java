package unnamed;

/**
 * Same as SerialPortPanel, under the name that its callers use.
 */
class ConnectionParamsPanel extends SerialPortPanel {

    ConnectionParamsPanel(ConfigOwner owner) {
        super(owner);
    }
}
