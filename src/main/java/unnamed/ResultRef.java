package unnamed;

/**
 * Position of a loaded rule in the store's rule list, as sent to the listeners.
 */
interface ResultRef extends ChangeToken {

    default int index() {
        return getValue();
    }
}
