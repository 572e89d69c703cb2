package unnamed;

/** The column of a list by its code and title. */
final class ColumnDefFactory {

    private ColumnDefFactory() {
    }

    /** The column's label is its code. */
    static ColumnDef create(String name, String title) {
        return new ColumnDef() {

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getLabel() {
                return name;
            }
        };
    }
}
