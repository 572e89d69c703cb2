package unnamed;

/** The printer of documents ([DocumentPrinter]): the system's printer, which prints a document's template. */
public class DocumentPrinter {

    /** How the printer prints a document. */
    public PrintMode getMode() {
        return PrintMode.NORMAL;
    }
}
