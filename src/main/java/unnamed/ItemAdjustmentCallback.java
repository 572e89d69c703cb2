package unnamed;

/**
 * The receipt line under adjustment, as the line's edit dialog gets it.
 */
class ItemAdjustmentCallback implements EditRequest {

    final ItemEditorFactory line;

    ItemAdjustmentCallback(ItemEditorFactory line) {
        this.line = line;
    }
}
