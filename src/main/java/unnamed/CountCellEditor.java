package unnamed;

/**
 * Editor of an income, outflow or original count cell: hands back an amount.
 */
class CountCellEditor extends AmountCellEditor {

    CountCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }
}
