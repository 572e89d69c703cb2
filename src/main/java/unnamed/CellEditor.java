package unnamed;

import java.awt.Color;

/**
 * Gives the background colour of a cell of a document column.
 */
public interface CellEditor {

    default Color colorAt(int row, int column) {
        return getColor(row, column);
    }

    /** Same as colorAt, as the internal delivery correction's colours name it. */
    default Color getColor(int row, int column) {
        return colorAt(row, column);
    }
}
