package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the driver of the Digi SM label scale, which is not in this build: the device can
 * be listed and set up, and an export to it is refused.
 */
class DigiSmDevice extends AbstractLabelScale {

    DigiSmDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_DigiSM", "Digi SM", "Digi SM", "LS_DigiSM");
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        throw new LabelScaleException("Digi SM: "
                + LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Sterownik_wagi_nie_jest_dostepny"));
    }
}
