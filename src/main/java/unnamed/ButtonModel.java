package unnamed;

import java.awt.Dimension;

/**
 * The buttons a button panel shows and how it lays them out.
 */
public interface ButtonModel {

    int getItemCount();

    ButtonItem2 getItem(int index);

    /** True lays the text beside the icon, false puts it under the icon. */
    boolean isVisible();

    boolean isFocusable();

    /** Columns of the button grid; 0 lets the rows decide. */
    int getColumns();

    /** The size of every button, or null for each button's own size. */
    Dimension getPreferredSize();
}
