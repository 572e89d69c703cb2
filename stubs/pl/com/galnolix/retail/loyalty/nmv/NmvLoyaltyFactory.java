package pl.com.galnolix.retail.loyalty.nmv;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ConfigStore2;
import unnamed.LoyaltyHandler;
import unnamed.LoyaltyParameter;
import unnamed.MessagesBundle;
import unnamed.ServiceException;

/**
 * Stand-in for the maker's NMV loyalty module, whose service is not here: its one setting is the
 * address of the service (section NMVLoyalty), and its test asks that address for an answer.
 */
public final class NmvLoyaltyFactory {

    static final String SECTION = "NMVLoyalty";

    private NmvLoyaltyFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings) {
        final LoyaltyParameter address = new LoyaltyParameter(SECTION, "Address",
                MessagesBundle.getInstance().getString("TLoyaltyPan.Adres_serwisu_NMV"), "");
        return new LoyaltyHandler() {
            @Override
            public LoyaltyParameter[] getParameters() {
                return new LoyaltyParameter[] { address };
            }

            @Override
            public void checkConnection() throws ServiceException {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address.getStringValue()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException | IllegalArgumentException e) {
                    throw new ServiceException(e.getMessage(), e);
                }
            }
        };
    }
}
