package unnamed;

/**
 * The column sets of the contractor lists, as the recipient list names them: those of ListColumnsFactory.
 */
final class ListColumnSets {

    private ListColumnSets() {
    }

    static ListColumns createDefault() {
        return ListColumnsFactory.createContractorColumns();
    }
}
