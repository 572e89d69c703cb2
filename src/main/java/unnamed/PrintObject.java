package unnamed;

/**
 * The parameters of a printer: a section of the configuration, read by key.
 */
class PrintObject extends PrinterOutput {

    PrintObject(ConfigStore2 store, String section) {
        super(store, section);
    }
}
