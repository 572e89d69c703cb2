package unnamed;

/**
 * The special button that closes the shift: the same operation as the sale window's button of that code
 * (SafeCloseWithoutSaveAction).
 */
class ShiftCloseAction extends SafeCloseWithoutSaveAction {

    ShiftCloseAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
