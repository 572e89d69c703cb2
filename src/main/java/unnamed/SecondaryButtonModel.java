package unnamed;

import java.awt.Dimension;

/**
 * The buttons of a panel of two rows, the main row and the secondary one, and how they are laid
 * out.
 */
interface SecondaryButtonModel {

    /** True lays the two rows side by side, false one over the other. */
    boolean isHorizontal();

    ButtonItem2 getButton(int i);

    int getButtonCount();

    ButtonItem2 getSecondaryButton(int i);

    int getSecondaryButtonCount();

    boolean isEnabled();

    /** Columns of each row's grid; 0 lets the row decide. */
    int getColumns();

    /** The size of every button, or null for each button's own size. */
    Dimension getButtonSize();
}
