package pl.com.galnolix.retail.loyalty.nmv;

import unnamed.ConfigStore2;
import unnamed.LoyaltyHandler;

/**
 * Stand-in for the maker's NMV loyalty module: the NMV service is not here, so its handler has no
 * settings of its own.
 */
public final class NmvLoyaltyFactory {

    private NmvLoyaltyFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
