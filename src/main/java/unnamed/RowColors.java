package unnamed;

import java.awt.Color;

/**
 * The colours of a table row, by its selection and the table's focus.
 */
public interface RowColors {

    Color getForeground(int row, boolean selected, boolean focused);

    Color getBackground(int row, boolean selected, boolean focused);
}
