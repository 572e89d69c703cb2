package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * One button of a button panel: the command it sends, its parameters and its look.
 */
public interface ButtonItem2 {

    /** The command handed to the panel's action handler; it also names the button. */
    default String getName() {
        return getText();
    }

    /** Same as getName, as the quick sale key's cell names it. */
    default String getText() {
        return getName();
    }

    /** The parameters handed on with the command. */
    default String[] getValues() {
        return getLines();
    }

    /** Same as getValues, as the quick sale key's cell names it. */
    default String[] getLines() {
        return getParams();
    }

    /** Same as getValues, as the sale window's button items name it. */
    default String[] getParams() {
        return getValues();
    }

    Color getBackground();

    /** The tooltip text. */
    default String getDescription() {
        return getTooltip();
    }

    /** Same as getDescription, as the sale window's button items name it. */
    default String getTooltip() {
        return getDescription();
    }

    Color getForeground();

    ImageIcon getIcon();

    /** The text shown on the button. */
    default String getCode() {
        return getLabel();
    }

    /** Same as getCode, as the quick sale key's cell names it. */
    default String getLabel() {
        return getCode();
    }

    default ImageIcon getSelectedIcon() {
        return getSecondaryIcon();
    }

    /** Same as getSelectedIcon, as the quick sale key's cell names it. */
    default ImageIcon getSecondaryIcon() {
        return getSelectedIcon();
    }
}
