/*
 * Provides public entry points for label-scale support: a factory method that builds a new
 * controller from the given settings, environment, transport, base directory and logger, and a
 * lookup that turns a device class name into a display name.
 */
package unnamed;

public class LabelScaleFactory {
    public LabelScaleFactory() {
    }

    public static LabelScaleController createController(OperatorSettings settings, Environment env, DeviceTransport deviceTransport, String baseDir, AppLogger parentLogger) {
        LabelScaleControllerImpl result = new LabelScaleControllerImpl(settings, env, deviceTransport, baseDir, parentLogger);
        return result;
    }

    public static String getDeviceName(String deviceClassName) {
        String result = "";
        // Names must match exactly; two display names come from the message bundle and the others
        // are fixed, while any other class name returns the initial empty result.
        if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_CASCL5000")) {
            result = "CAS CL 5000";
        } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_DibalK")) {
            result = LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Dibal_Seria_K");
        } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_Dibal500")) {
            result = LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Dibal_Seria_500");
        } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_DigiSM")) {
            result = "Digi SM";
        } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_Elzab")) {
            result = "Elzab";
        } else if (deviceClassName.equals("pl.com.galnolix.labelscale.TLabelScale_MedesaBasic")) {
            result = "Medesa Basic USB";
        }

        return result;
    }
}
