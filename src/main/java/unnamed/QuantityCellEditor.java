package unnamed;

/**
 * Editor of a row's quantity cell: hands back an amount.
 */
class QuantityCellEditor extends AmountCellEditor {

    QuantityCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }
}
