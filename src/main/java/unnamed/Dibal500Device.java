package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the driver of the Dibal 500 label scale, which is not in this build: the device can
 * be listed and set up, and an export to it is refused.
 */
class Dibal500Device extends AbstractLabelScale {

    Dibal500Device() {
        super("pl.com.galnolix.labelscale.TLabelScale_Dibal500", "Dibal 500", "Dibal 500", "LS_Dibal500");
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        throw new LabelScaleException("Dibal 500: "
                + LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Sterownik_wagi_nie_jest_dostepny"));
    }
}
