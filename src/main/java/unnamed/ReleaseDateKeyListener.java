package unnamed;

/**
 * Same as DeliveryDateKeyListener, under the name that its callers use.
 */
class ReleaseDateKeyListener extends DeliveryDateKeyListener {

    ReleaseDateKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
