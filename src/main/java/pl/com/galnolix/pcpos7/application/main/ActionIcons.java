/*
 * Gives a second set of names to ten of the ActionKeys images: each field holds the very
 * IconSource object of its ActionKeys namesake, so both names show one image. Reading ActionKeys
 * here initialises that class first, so these fields are never null.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.IconSource;

/**
 * The images of the buttons under the name the internal issue uses (same as ActionKeys).
 */
public final class ActionIcons {

    public static final IconSource CALENDAR = ActionKeys.CALENDAR;
    public static final IconSource CANCEL = ActionKeys.CANCEL;
    public static final IconSource EDI = ActionKeys.EDI;
    public static final IconSource MENU = ActionKeys.MENU;
    public static final IconSource NOTE = ActionKeys.NOTE;
    public static final IconSource PRINT = ActionKeys.PRINT;
    public static final IconSource RECIPIENT = ActionKeys.RECIPIENT;
    public static final IconSource REMOVE = ActionKeys.REMOVE;
    public static final IconSource SAVE = ActionKeys.SAVE;
    public static final IconSource WEIGHT = ActionKeys.WEIGHT;

    private ActionIcons() {
    }
}
