/*
 * Describes one table column: value class, type id, header, width, default value, editor and
 * renderer, plus per-row read, write and editability keyed by an underlying row index.
 */
package unnamed;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
* Definicja kolumny tabeli
*/
public interface ColumnDefinition {
    
    public Class<?> getValueClass();
    
    public ColumnType getColumnId();
    
    /**
     * Zwraca wartość komórki
     */
    public Object getCellValue( int rowId );
    
    public void setCellValue( Object value, int rowId );
    
    public boolean isCellEditable( int rowId );
    
    public boolean isEditableByDefault();
    
    public String getHeaderName();
    
    public int getPreferredWidth();
    
    public Object getDefaultValue();
    
    public TableCellEditor getCellEditor();

    public TableCellRenderer getCellRenderer();
    
    public int getItemCount();

    /**
     * RowIndexTableModel asks the first column for getItemCount and isMatching to choose which
     * underlying rows it shows.
     */
    public boolean isMatching( int idx );
    /**
     * Komórka z numerem wiersza
     */
    public boolean isRowNumber();
}
