package unnamed;

/**
 * An editor of a delivery's correction, as its save button saves it.
 */
interface DeliveryCorrectionEditor {

    void save() throws SaveException, DocumentException, DataException2;
}
