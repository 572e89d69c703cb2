package unnamed;

/**
 * The special button that shows the drawer status: the same operation as the sale window's button of that code
 * (ResetDisplayAction).
 */
class DrawerStatusAction extends ResetDisplayAction {

    DrawerStatusAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
