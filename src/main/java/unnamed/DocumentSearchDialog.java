package unnamed;

/**
 * The search of a document list by a text of its documents, as the settings of the list give it.
 */
class DocumentSearchDialog {

    final boolean visible;

    DocumentSearchDialog(boolean visible) {
        this.visible = visible;
    }
}
