package unnamed;

import java.awt.Color;

/**
 * Background colour of a table cell, worked out from the row's item.
 */
public interface CellColorProvider {

    Color getColor(int row, int column);
}
