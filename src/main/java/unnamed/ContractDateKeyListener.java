package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that its callers use.
 */
class ContractDateKeyListener extends IssueDateKeyListener {

    ContractDateKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
