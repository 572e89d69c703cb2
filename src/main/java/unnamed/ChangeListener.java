package unnamed;

/**
 * Hears that the sale window's receipt has changed.
 */
interface ChangeListener {

    void onChange();
}
