package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The settings of the issues made for orders, read from the program's configuration (section
 * Zamowienia).
 */
public class OrderSettings {

    /**
     * The stage an issue for an order starts at (EtapWydania): null or 0 when issues have no
     * stage, 2 while the goods are on their way, another value when they are confirmed.
     */
    public Integer getDeliveryStage() {
        int stage = AppContext.getConfigStore().readParamAsIntWithDefault("Zamowienia", "EtapWydania", 0);
        return stage == 0 ? null : stage;
    }
}
