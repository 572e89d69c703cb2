package unnamed;

/**
 * The header of an order editor (number, status, dates and the recipient of the order): while the
 * order is only viewed, its buttons are off.
 */
class OrderEditorPanelProvider extends CommentPanelProvider {

    OrderEditorPanelProvider(OrderDeliveryEditor editor) {
        super(editor, editor.mainPanel);
    }
}
