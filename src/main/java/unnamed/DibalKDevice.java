package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the driver of the Dibal K label scale, which is not in this build: the device can
 * be listed and set up, and an export to it is refused.
 */
class DibalKDevice extends AbstractLabelScale {

    DibalKDevice() {
        super("pl.com.galnolix.labelscale.TLabelScale_DibalK", "Dibal K", "Dibal K", "LS_DibalK");
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        throw new LabelScaleException("Dibal K: "
                + LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Sterownik_wagi_nie_jest_dostepny"));
    }
}
