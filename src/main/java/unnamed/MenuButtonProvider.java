package unnamed;

/**
 * The buttons of a window's menu, made once and handed out by their place.
 */
public interface MenuButtonProvider {

    ExtraComponent getLeftButton();

    ExtraComponent getPrimaryButton();

    ExtraComponent getQuaternaryButton();

    ExtraComponent getTertiaryButton();

    ExtraComponent getSeptenaryButton();

    ExtraComponent getOctonaryButton();

    ExtraComponent getQuinaryButton();

    ExtraComponent getSenaryButton();

    ExtraComponent getSecondaryButton();

    ExtraComponent getNonaryButton();

    ExtraComponent getLeftAltButton();

    ExtraComponent getLeftEdgeButton();
}
