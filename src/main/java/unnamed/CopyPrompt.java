package unnamed;

/** The number of copies that a document's printout is printed in: one. */
class CopyPrompt {

    private int copies = 1;

    int getCopies() {
        return copies;
    }
}
