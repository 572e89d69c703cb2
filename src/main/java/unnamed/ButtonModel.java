package unnamed;

import java.awt.Dimension;

/**
 * The buttons a button panel shows and how it lays them out.
 */
public interface ButtonModel {

    int getItemCount();

    default int getCount() {
        return getItemCount();
    }

    default int getButtonCount() {
        return getItemCount();
    }

    ButtonItem2 getItem(int index);

    default ButtonItem2 getCell(int index) {
        return getItem(index);
    }

    default ButtonItem2 getButton(int index) {
        return getItem(index);
    }

    /** True lays the text beside the icon, false puts it under the icon. */
    boolean isVisible();

    default boolean isShowText() {
        return isVisible();
    }

    default boolean isHorizontal() {
        return isVisible();
    }

    default boolean isInteractive() {
        return isVisible();
    }

    default boolean isMultipleSelection() {
        return isVisible();
    }

    boolean isFocusable();

    default boolean isMultiLine() {
        return isFocusable();
    }

    default boolean isEnabled() {
        return isFocusable();
    }

    default boolean areButtonsEnabled() {
        return isFocusable();
    }

    /** Columns of the button grid; 0 lets the rows decide. */
    int getColumns();

    default int getGap() {
        return getColumns();
    }

    default int getOffset() {
        return getColumns();
    }

    default int getDisplayMode() {
        return getColumns();
    }

    /** The size of every button, or null for each button's own size. */
    Dimension getPreferredSize();

    default Dimension getSize() {
        return getPreferredSize();
    }

    default Dimension getButtonSize() {
        return getPreferredSize();
    }

}
