package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * One button of a button panel: the command it sends, its parameters and its look.
 */
public interface ButtonItem2 {

    /** The command handed to the panel's action handler; it also names the button. */
    String getName();

    default String getText() {
        return getName();
    }

    /** The parameters handed on with the command. */
    String[] getValues();

    default String[] getLines() {
        return getValues();
    }

    default String[] getParams() {
        return getValues();
    }

    Color getBackground();

    /** The tooltip text. */
    String getDescription();

    default String getTooltip() {
        return getDescription();
    }

    Color getForeground();

    ImageIcon getIcon();

    /** The text shown on the button. */
    String getCode();

    default String getLabel() {
        return getCode();
    }

    ImageIcon getSelectedIcon();

    default ImageIcon getSecondaryIcon() {
        return getSelectedIcon();
    }

}
