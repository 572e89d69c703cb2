package unnamed;

/**
 * Layout for the rows of a formula (recipe): the ingredients with their quantities.
 */
class FormulaColumns extends ColumnLayout {

    ColumnType[] columns = new ColumnType[] {

            ColumnType.LP,
            ColumnType.PRODUCTNAME,
            ColumnType.UNITNAME,
            ColumnType.PRODUCTCOUNT
        };


    final FormulaDocument document;


    FormulaColumns(FormulaDocument document) {

        this.document = document;
    }


    @Override
    public ColumnType[] getColumns() {

        return columns;
    }
}
