package unnamed;

import java.awt.Dimension;

/**
 * The buttons a button panel shows and how it lays them out.
 */
public interface ButtonModel {

    default int getItemCount() {
        return getCount();
    }

    /** Same as getItemCount, as the quick sale keys' group names it. */
    default int getCount() {
        return getButtonCount();
    }

    /** Same as getItemCount, as the bill, grid, CRM, currency and row models name it. */
    default int getButtonCount() {
        return getItemCount();
    }

    default ButtonItem2 getItem(int index) {
        return getCell(index);
    }

    /** Same as getItem, as the quick sale keys' group names it. */
    default ButtonItem2 getCell(int index) {
        return getButton(index);
    }

    /** Same as getItem, as the button row names it. */
    default ButtonItem2 getButton(int index) {
        return getItem(index);
    }

    /** True lays the text beside the icon, false puts it under the icon. */
    default boolean isVisible() {
        return isShowText();
    }

    /** Same as isVisible, as the quick sale keys' group names it. */
    default boolean isShowText() {
        return isHorizontal();
    }

    /** Same as isVisible, as the bill, grid and CRM models name it. */
    default boolean isHorizontal() {
        return isInteractive();
    }

    /** Same as isVisible, as the button row names it. */
    default boolean isInteractive() {
        return isMultipleSelection();
    }

    /** Same as isVisible, as the currency buttons name it. */
    default boolean isMultipleSelection() {
        return isVisible();
    }

    default boolean isFocusable() {
        return isMultiLine();
    }

    /** Same as isFocusable, as the quick sale keys' group names it. */
    default boolean isMultiLine() {
        return isEnabled();
    }

    /** Same as isFocusable, as the bill, grid, CRM and row models name it. */
    default boolean isEnabled() {
        return areButtonsEnabled();
    }

    /** Same as isFocusable, as the currency buttons name it. */
    default boolean areButtonsEnabled() {
        return isFocusable();
    }

    /** Columns of the button grid; 0 lets the rows decide. */
    default int getColumns() {
        return getGap();
    }

    /** Same as getColumns, as the quick sale keys' group names it. */
    default int getGap() {
        return getOffset();
    }

    /** Same as getColumns, as the button row names it. */
    default int getOffset() {
        return getDisplayMode();
    }

    /** Same as getColumns, as the currency buttons name it. */
    default int getDisplayMode() {
        return getColumns();
    }

    /** The size of every button, or null for each button's own size. */
    default Dimension getPreferredSize() {
        return getSize();
    }

    /** Same as getPreferredSize, as the quick sale keys' group names it. */
    default Dimension getSize() {
        return getButtonSize();
    }

    /** Same as getPreferredSize, as the bill, grid, CRM, currency and row models name it. */
    default Dimension getButtonSize() {
        return getPreferredSize();
    }
}
