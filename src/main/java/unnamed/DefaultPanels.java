package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The functional panel of the self-service mode before one is stored: every button.
 */
public final class DefaultPanels {

    private DefaultPanels() {
    }

    public static ArrayList<FunctionalPanelButton> getDefaultButtons() {
        return new ArrayList<FunctionalPanelButton>(Arrays.asList(FunctionalPanelButton.values()));
    }
}
