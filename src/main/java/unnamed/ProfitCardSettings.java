/*
 * Declares six configuration parameters, loads their stored values from ConfigStore2 when
 * constructed, and writes edited values back through applyParameter, all under the section name
 * returned by getServiceName. COM_Host, priv_key and pos_id are the same keys ProfitCardClient
 * reads. defineParameters must run before loadValues, because loadValues only fills the parameters
 * already in the list.
 */
package unnamed;

import java.util.ArrayList;

class ProfitCardSettings implements LoyaltyServiceSettings {
    /**
     * Kept in definition order, which is also the order getParameters returns.
     */
    protected final ArrayList<ServiceParameter> settings = new ArrayList<>();
    private ConfigStore2 store;

    /**
     * The store must be assigned first because loadValues reads from it. Parameters added by an
     * override of defineParameters are loaded too, provided their type is one loadValues handles.
     */
    ProfitCardSettings(ConfigStore2 configStore) {
        store = configStore;
        defineParameters();
        loadValues();
    }

    protected void defineParameters() {
        ServiceParameter param = ParameterFactory.create(
                "COM_Host",
                ParameterType.vt_String,
                "Adres serwera",
                "0.0.0.0",
                0, 0);
        settings.add(param);

        param = ParameterFactory.create(
                "priv_key",
                ParameterType.vt_StringPassword,
                "Klucz prywatny",
                "",
                0, 0);
        settings.add(param);

        param = ParameterFactory.create(
                "pos_id",
                ParameterType.vt_String,
                "POS ID",
                "",
                0, 0);
        settings.add(param);

        param = ParameterFactory.create(
                "ResendTimerSec",
                ParameterType.vt_Integer,
                "Częstość eksportu nieudanych transakcji (sek.)",
                "60",
                60, 999999);
        settings.add(param);

        param = ParameterFactory.create(
                "ResendRetries",
                ParameterType.vt_Integer,
                "Ile razy ponawiać nieudane transmisje transakcji?",
                "10",
                0, 100);
        settings.add(param);

        // Created through the three-argument overload with a boolean default. loadValues throws
        // during construction if the resulting type is not one of its handled cases.
        param = ParameterFactory.create(
                "AuthCode",
                "Czy pytać o kod autoryzacji przed wydaniem bonu?",
                false);
        settings.add(param);
    }

    @Override
    public String getId() {
        return "ProfitCardLoyaltyService";
    }

    @Override
    public String getDescription() {
        return "Serwis lojalnościowy ProfitCard";
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public ServiceParameter[] getParameters() {
        return settings.toArray(new ServiceParameter[settings.size()]);
    }

    /**
     * For integers, the value is parsed with the parameter's default passed as the fallback.
     * Strings, string lists and passwords are stored exactly as entered, while indexed lists store
     * the selected index. Any other type throws a RuntimeException, and a SettingsException from
     * the store is rethrown wrapped in a RuntimeException.
     */
    @Override
    public void applyParameter(ServiceParameter param) {
        try {
            switch (param.getType()) {
                case vt_Integer:
                    int intValue = CharsetCode.parseInt(param.getValue(), Integer.valueOf(param.getDefaultValue()));
                    store.writeInt(getServiceName(), param.getName(), intValue);
                    break;
                case vt_String:
                case vt_StringList:
                case vt_StringPassword:
                    store.writeString(getServiceName(), param.getName(), param.getValue());
                    break;
                case vt_IndexedList:
                    intValue = Integer.valueOf(param.getSelectedIndex());
                    store.writeInt(getServiceName(), param.getName(), intValue);
                    break;
                default:
                    throw new RuntimeException ("Taki typ parametru nie jest obsługiwany: " + param.getType().toString());
            }
        } catch (SettingsException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getNote() {
        return "";
    }

    /**
     * Reads each parameter from the store, falling back to its declared default. An integer
     * default is parsed with Integer.valueOf, which throws NumberFormatException if it is not
     * numeric.
     */
    private void loadValues() {
        for (ServiceParameter param : settings) {
            switch (param.getType()) {
                case vt_Integer:
                    int defaultValue = Integer.valueOf(param.getDefaultValue ());
                    param.setValue (String.valueOf(store.readInt(getServiceName(), param.getName(), defaultValue)));
                    break;
                case vt_String:
                case vt_StringList:
                case vt_StringPassword:
                    param.setValue (store.readString(getServiceName(), param.getName(), param.getDefaultValue ()));
                    break;
                case vt_IndexedList:
                    int defaultIndex = findValueIndex(param);
                    param.setSelectedIndex (store.readInt(getServiceName(), param.getName(), defaultIndex));
                    break;
                default:
                    throw new RuntimeException ("Taki typ parametru nie jest obsługiwany: " + param.getType().toString());
            }
        }
    }

    /**
     * Returns the same string as getId. It is protected, so a subclass can change the store
     * section.
     */
    protected String getServiceName() {
        return "ProfitCardLoyaltyService";
    }

    /**
     * Returns the first option equal to the default, or 0 when none matches. For example, options
     * ["a","b"] with default "b" give 1, and with default "c" give 0.
     */
    private int findValueIndex(ServiceParameter param) {
        String[] vals = param.getOptions();
        for (int i = 0; i < vals.length; i++) {
            if (vals[i].equals(param.getDefaultValue ()))
                return i;
        }
        return 0;
    }
}
