package unnamed;

/**
 * Same as DocumentRowEntry, under the name that its callers use.
 */
class DocumentRow2 extends DocumentRowEntry {

    DocumentRow2(String name, String code, int quantity, int value) {
        super(name, code, quantity, value);
    }
}
