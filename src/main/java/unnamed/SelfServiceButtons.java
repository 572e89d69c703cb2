package unnamed;

import java.util.ArrayList;

/**
 * The button panels of the self-service mode before they are stored: the bottom panel calls the
 * service, whose panel ends the self-service mode.
 */
public final class SelfServiceButtons {

    private SelfServiceButtons() {
    }

    public static ArrayList<OperSpec> getDefaultBottomButtons() {
        ArrayList<OperSpec> buttons = new ArrayList<OperSpec>();
        buttons.add(new ActionButtonImpl(null, RcptOperType.RcptOperType_SCOServiceButtons, "", ""));
        return buttons;
    }

    public static ArrayList<OperSpec> getDefaultServiceButtons() {
        ArrayList<OperSpec> buttons = new ArrayList<OperSpec>();
        buttons.add(new ActionButtonImpl(null, RcptOperType.RcptOperType_TurnOffWorkModeSelfService, "", ""));
        return buttons;
    }
}
