package unnamed;

/**
 * The serial connect string editor under the name that the card payment page uses.
 */
class SerialConfigEditor extends SerialPortPanel {

    SerialConfigEditor(ConfigOwner owner) {
        super(owner);
    }
}
