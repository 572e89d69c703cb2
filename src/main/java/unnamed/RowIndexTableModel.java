/*
 * Maps visible table rows to underlying row indexes kept in a list, so each column reads and
 * writes data by the underlying index rather than the display position. The list starts from the
 * rows the first column reports as matching; subclasses rebuild it through computeRowIndexes or
 * reload, or extend it with addNewRow. An optional extra row after the mapped ones shows one value
 * in a single column. setValueAt checks format and limits for money and quantity columns before
 * writing, then notifies every registered listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Model tabeli oparty na liście indeksów wierszy
 */
public abstract class RowIndexTableModel implements ExtendedTableModel {

    private ColumnDefinition[] columns;
    private LinkedList<TableModelListener> listeners;
    /**
     * Position in this list is the display row and the stored value is the underlying index;
     * duplicates are not prevented.
     */
    private ArrayList<Integer> rowIndexes = new ArrayList<Integer>();
    /**
     * The extra row exists only while extraRowValue is not null, and its value shows in column
     * extraRowColumn.
     */
    private int extraRowColumn = 0;
    private Object extraRowValue = null;

    public RowIndexTableModel(ColumnDefinition[] columns, Object extraRowValue, int extraRowColumn) {
        this.columns = columns;
        listeners = new LinkedList<TableModelListener>();
        this.extraRowValue = extraRowValue;
        this.extraRowColumn = extraRowColumn;
        // columns must have at least one element; a null first column leaves the model with no
        // mapped rows.
        if (columns[0] == null) {
            return;
        }
        for (int i = 0; i < columns[0].getItemCount(); i++) {
            if (columns[0].isMatching(i)) {
                rowIndexes.add(i);
            }
        }
    }

    protected abstract int findNewRowIndex();

    protected abstract boolean isRowAccepted(int rowIndex);

    protected abstract void clearRows();

    protected abstract ArrayList<Integer> computeRowIndexes();
    public void addNewRow() {
        // -1 from findNewRowIndex means there is no row to add, so nothing changes.
        int idx = findNewRowIndex();
        if (idx != -1) {
            rowIndexes.add(idx);
        }
    }
    
    public void addRowIndex(int rowIndex) {
        rowIndexes.add(rowIndex);
    }

    public void refreshRowIndexes() {
        // Replaces the whole list, dropping rows added earlier through addNewRow or addRowIndex.
        rowIndexes = computeRowIndexes();
    }

    public void refreshIfAccepted(int rowIndex) {
        // rowIndex is a display row, mapped to its underlying index before isRowAccepted is asked;
        // an out-of-range value throws IndexOutOfBoundsException.
        if (isRowAccepted(rowIndexes.get(rowIndex))) {
            refreshRowIndexes();
        }
    }

    public void reload() {
        // clearRows runs first, so computeRowIndexes sees the data after clearing.
        clearRows();
        refreshRowIndexes();
    }

    @Override
    public void addTableModelListener(TableModelListener listener) {
        listeners.add(listener);
    }

    @Override
    public ColumnInfo4 getColumnInfo(int columnIndex) {
        // Indexes past the last column get an info with an empty name instead of an exception.
        if (columnIndex < columns.length) {
            return new ColumnInfoImpl(null, null, getColumnName(columnIndex), false);
        }
        return new ColumnInfoImpl(null, null, "", false);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columns[columnIndex].getValueClass();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public int getFixedColumnCount(int pinnedEnd) {
        return 0;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex].getHeaderName();
    }

    @Override
    public int getRowCount() {
        // Example: 3 mapped rows give 4 rows when extraRowValue is set and 3 when it is null.
        if (extraRowValue != null) {
            return rowIndexes.size() + 1;
        }
        else {
            return rowIndexes.size();
        }
    }
    @Override
    public Object getValueAt(int row, int column) {
        // Rows past the list are the extra row, which holds extraRowValue only in extraRowColumn
        // and null elsewhere.
        if (row < rowIndexes.size()) {
            if (columns[column].isRowNumber()) {
                // Row-number columns show the 1-based display position, not the underlying index.
                return row + 1;
            }
            return columns[column].getCellValue(rowIndexes.get(row));
        }

        if (column == extraRowColumn) {
            return extraRowValue;
        }
        else {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (rowIndex < rowIndexes.size()) {
            return columns[columnIndex].isCellEditable(rowIndexes.get(rowIndex));
        }
        // The extra row's editability comes from the column default.
        return columns[columnIndex].isEditableByDefault();
    }


    public void fireTableChanged( TableModelEvent event ) {
        for (TableModelListener listener : listeners) {
            listener.tableChanged(event);
        }
    }

    @Override
    public void removeTableModelListener( TableModelListener listener ) {
        listeners.remove(listener);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ColumnType column = columns[columnIndex].getColumnId();
        
        // Listed money and quantity columns must parse as an Amount; a failure, including a null
        // value, shows an error and throws NumberFormatException, so nothing is written and no
        // event fires.
        if (column == ColumnType.INCOME ||
            column == ColumnType.BRUTTOAFTERCORRECTIONVALUE ||
            column == ColumnType.BRUTTOVALUE ||
            column == ColumnType.NETTOAFTERCORRECTIONVALUE ||
            column == ColumnType.NETTOVALUE ||
            column == ColumnType.ORGINALBRUTTOVALUE ||
            column == ColumnType.ORGINALNETTOVALUE ||
            column == ColumnType.ORGINALPRICENETTO ||
            column == ColumnType.ORIGINALPRODUCTCOUNT ||
            column == ColumnType.OUTFLOW ||
            column == ColumnType.PRICENETTO ||
            column == ColumnType.PRICENETTOPURCHASE ||
            column == ColumnType.PRODUCTCOUNT ||
            column == ColumnType.PURCHASEBRUTTOAFTERCORRECTIONVALUE ||
            column == ColumnType.PURCHASEBRUTTOVALUE ||
            column == ColumnType.PURCHASENETTOAFTERCORRECTIONVALUE ||
            column == ColumnType.PURCHASENETTOVALUE ||
            column == ColumnType.VALUESBEFORECORRECTION ||
            column == ColumnType.VATVALUE )
        {
           try
           {
              Amounts.parse( value.toString() );
           }
           catch( Exception ex )
           {
              Settings.getDialogs().showError( "Błąd", "Błędny format");
              throw new NumberFormatException();
           }
        }
        
        // Quantity columns are checked against the configured maximum, then against
        // Limits.MAX_QUANTITY; exceeding either shows an error and returns without writing or
        // notifying.
        if (
            column == ColumnType.PRODUCTCOUNT ||
            column == ColumnType.ORIGINALPRODUCTCOUNT ||
            column == ColumnType.INCOME ||
            column == ColumnType.OUTFLOW
            )
        {
            Amount limit;
            limit = Amounts.parse( Settings.getConfig().getMaxItemQuantity() );
            Amount isPossible = Amounts.parse( value.toString() );            
             if( isPossible.compare( limit ) > 0 )
             {
                 Settings.getDialogs().showError( "Błąd", "Wprowadzona ilość przekracza dopuszczalny zakres ilości. Maksymalna ilość w pozycji dokumentu: " + limit.formatDecimals( 0 ) + "." );
                 return;
             }
             if( isPossible.compare( Limits.MAX_QUANTITY ) > 0 )
             {
                 Settings.getDialogs().showError( "Błąd", "Wprowadzona ilość przekracza dopuszczalny zakres ilości. Maksymalna ilość w pozycji dokumentu: " + Limits.MAX_QUANTITY.formatDecimals( 0 ) + "." );
                 return;
             }
        }
        
        if  (
            column == ColumnType.PRICENETTO ||
            column == ColumnType.PRICEBRUTTO ||
            column == ColumnType.PRICENETTOPURCHASE ||
            column == ColumnType.PRICEBRUTTOPURCHASE ||
            column == ColumnType.BRUTTOVALUE ||
            column == ColumnType.NETTOVALUE )
        {
            // Price and value columns above Limits.MAX_VALUE are refused the same way.
            if( Amounts.parse( value.toString() ).compare( Limits.MAX_VALUE ) > 0 )
            {
                Settings.getDialogs().showError( "Błąd", "Wprowadzona wielkośc przekracza dopuszczalny zakres. Maksymalna wielkość w pozycji dokumentu: " + Limits.MAX_VALUE.formatPattern( "0.00" ) + ".");
                return;
            }
        }
        
        // The extra row has no mapped index, so its display row, equal to the list size, is passed
        // to setCellValue as is; with 3 mapped rows, row 3 goes through as 3.
        if (rowIndex == rowIndexes.size() && extraRowValue != null) {
            columns[columnIndex].setCellValue(value, rowIndex);
        }
        else {
            columns[columnIndex].setCellValue(value, rowIndexes.get(rowIndex));
        }
        // Listeners get a whole-table change event after each write that passes the checks.
        fireTableChanged(new TableModelEvent(this));
    }

    public int getRowIndex(int index) {
        return rowIndexes.get(index);
    }

    @Override
    public void selectColumn(int columnIndex) {
    }

    public void setExtraRowValue(String extraText) {
        // Setting null removes the extra row and any other text adds or updates it; listeners are
        // told either way.
        extraRowValue = extraText;
        fireTableChanged(new TableModelEvent(this));
    }

    @Override
    public int getColumnStyle(int column) {
        return getFixedColumnCount(column);
    }

    @Override
    public void sortByColumn(int column) {
        selectColumn(column);
    }
}
