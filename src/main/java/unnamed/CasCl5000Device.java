package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the driver of the CAS CL 5000 label scale, which is not in this build: the device can
 * be listed and set up, and an export to it is refused.
 */
class CasCl5000Device extends AbstractLabelScale {

    CasCl5000Device() {
        super("pl.com.galnolix.labelscale.TLabelScale_CASCL5000", "CAS CL 5000", "CAS CL 5000", "LS_CAS");
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        throw new LabelScaleException("CAS CL 5000: "
                + LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Sterownik_wagi_nie_jest_dostepny"));
    }
}
