package unnamed;

/**
 * The editor of the auxiliary data that a ProductSubModel holds.
 */
class AuxEditorImpl implements AuxEditor {

    final ProductSubModel model;

    AuxEditorImpl(ProductSubModel model) {
        this.model = model;
    }
}
