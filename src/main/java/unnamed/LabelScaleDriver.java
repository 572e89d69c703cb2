package unnamed;

import java.util.HashMap;

/**
 * The work of one model of label scale: its settings and its export.
 */
interface LabelScaleDriver {

    void addSettings(HashMap<String, SettingDefinition> settings);

    void exportData(OperationType operation) throws LabelScaleException;
}
