package unnamed;

/**
 * Told when an editor has saved its document (the internal issue of an order tells the order's
 * list).
 */
interface MainModel {

    void onSaved();
}
