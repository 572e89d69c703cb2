package unnamed;

/**
 * The column sets of the contractor lists.
 */
final class ListColumnsFactory {

    private ListColumnsFactory() {
    }

    /** The columns of a list of recipients. */
    static ListColumns createContractorColumns() {
        return new ListColumns(Translations.getBundle().getString("TVEInternalIssue.Nazwa_skrocona"),
                Translations.getBundle().getString("TVEInternalIssue.Odbiorca"), Translations.getBundle().getString("TVEInternalIssue.NIP"));
    }
}
