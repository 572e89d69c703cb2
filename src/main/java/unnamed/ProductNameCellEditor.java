package unnamed;

/**
 * Editor of a product name cell, for products whose name may be changed on the document.
 */
class ProductNameCellEditor extends TextCellEditor {

    ProductNameCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }
}
