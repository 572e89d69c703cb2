package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the driver of the Elzab label scale, which is not in this build: the device can
 * be listed and set up, and an export to it is refused.
 */
class ElzabDevice extends AbstractLabelScale {

    ElzabDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_Elzab", "Elzab", "Elzab", "LS_Elzab");
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        throw new LabelScaleException("Elzab: "
                + LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Sterownik_wagi_nie_jest_dostepny"));
    }
}
