package unnamed;

/**
 * Position of a changed entry in a loaded list, as sent to the listeners.
 */
interface ChangeToken {

    int getValue();
}
