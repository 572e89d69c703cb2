package unnamed;

/**
 * Same as InternalDeliveryCorrectionPicker, under the name that its callers use.
 */
class DeliveryCorrectionPicker extends InternalDeliveryCorrectionPicker {

    DeliveryCorrectionPicker(EditorPanel documents, DocumentEvent window) {
        super(documents, window);
    }
}
