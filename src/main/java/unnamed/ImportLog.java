package unnamed;

/**
 * Where an import writes what it did.
 */
interface ImportLog {

    void write(DialogField type, String message);
}
