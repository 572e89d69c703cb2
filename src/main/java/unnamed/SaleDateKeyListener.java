package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that its callers use.
 */
class SaleDateKeyListener extends IssueDateKeyListener {

    SaleDateKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
