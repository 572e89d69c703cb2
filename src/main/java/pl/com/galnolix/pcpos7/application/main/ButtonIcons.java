/*
 * Gives the external order's button names to the images of ActionKeys. Each constant is the very
 * ActionKeys object, not a copy, so ButtonIcons.SAVE == ActionKeys.SAVE holds.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.IconSource;

/**
 * The images of the buttons under the name the external order uses (same as ActionKeys).
 */
public final class ButtonIcons {

    /**
     * Three names differ from their ActionKeys source: ADD_FROM_PANEL is PANEL, GENERATE_ORDER is
     * GENERATE and IMPORT_ORDER is IMPORT.
     */
    public static final IconSource ADD_FROM_PANEL = ActionKeys.PANEL;
    public static final IconSource CANCEL = ActionKeys.CANCEL;
    public static final IconSource COMMENT = ActionKeys.COMMENT;
    public static final IconSource EDI_EXPORT = ActionKeys.EDI_EXPORT;
    public static final IconSource GENERATE_ORDER = ActionKeys.GENERATE;
    public static final IconSource IMPORT_ORDER = ActionKeys.IMPORT;
    public static final IconSource ISSUE_DATE = ActionKeys.ISSUE_DATE;
    public static final IconSource MENU = ActionKeys.MENU;
    public static final IconSource PRINT = ActionKeys.PRINT;
    public static final IconSource REMOVE = ActionKeys.REMOVE;
    public static final IconSource SAVE = ActionKeys.SAVE;

    private ButtonIcons() {
    }
}
