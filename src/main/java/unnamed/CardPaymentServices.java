package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.com.galnolix.cardpayment.ICardPaymentService;

/**
 * The card payment services of the till's terminals, by name. The terminals' library is a
 * stand-in here and registers no service, so a card payment is confirmed by the operator
 * (a manual sale, see CardPaymentPanel).
 */
public class CardPaymentServices {

    private final Map<String, ICardPaymentService> services = new LinkedHashMap<String, ICardPaymentService>();

    /** The service of the name, or null when the till has none of it. */
    public ICardPaymentService getServiceByName(String name) {
        return services.get(name);
    }
}
