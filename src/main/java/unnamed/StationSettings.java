package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The settings of a filling station's till: [Stacja] InformacjeOTankowaniu (Y/N) offers the
 * refuelling information (vehicle, mileage) on a VAT invoice.
 */
public class StationSettings {

    public boolean isFuelInfoEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("Stacja", "InformacjeOTankowaniu", false);
    }
}
