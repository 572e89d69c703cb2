package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The handler of the online loyalty system of section PCLoyaltyService: the address of its
 * service, the shop's number there, and whether the discount rules are imported from it (1) or
 * not (0). Its test asks the service's address for an answer.
 */
public final class PcLoyaltyFactory {

    static final String SECTION = "PCLoyaltyService";

    private PcLoyaltyFactory() {
    }

    /** With the shop's number that the program keeps, or none. */
    public static LoyaltyHandler create(ConfigStore2 settings, String shopNumber) {
        return create(settings, shopNumber == null ? "" : shopNumber, "");
    }

    /** With the shop's number and the service's address that the back office sets. */
    public static LoyaltyHandler create(ConfigStore2 settings, String shopNumber, String address) {
        final LoyaltyParameter[] parameters = {
            new LoyaltyParameter(SECTION, "PCLAddress", MessagesBundle.getInstance().getString("TLoyaltyPan.Adres_serwisu_PC_Loyalty"), address),
            new LoyaltyParameter(SECTION, "PCLShopNumber", MessagesBundle.getInstance().getString("TLoyaltyPan.Numer_sklepu_w_PC_Loyalty"), shopNumber),
            new LoyaltyParameter(SECTION, "ImportDiscountRules", MessagesBundle.getInstance().getString("TLoyaltyPan.Import_regul_rabatowych_1_tak_0_nie"), "0")
        };
        return new LoyaltyHandler() {
            @Override
            public LoyaltyParameter[] getParameters() {
                return parameters;
            }

            @Override
            public void checkConnection() throws ServiceException {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(parameters[0].getStringValue()).openConnection();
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
