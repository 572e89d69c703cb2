package unnamed;

/**
 * Same as SerialPortPanel, under the name that its callers use.
 */
class SerialPortEditor extends SerialPortPanel {

    SerialPortEditor(ConfigOwner owner) {
        super(owner);
    }
}
