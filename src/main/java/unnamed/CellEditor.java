package unnamed;

import java.awt.Color;

/**
 * Gives the background colour of a cell of a document column.
 */
public interface CellEditor {

    Color colorAt(int row, int column);

    default Color getColor(int row, int column) {
        return colorAt(row, column);
    }

}
