package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that its callers use.
 */
class DeadlineKeyListener extends IssueDateKeyListener {

    DeadlineKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
