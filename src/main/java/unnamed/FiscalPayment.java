package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepaid top-ups that the receipt sells: the code of each prepaid product committed on it.
 */
public class FiscalPayment {

    private final List<String> prepaidCodes = new ArrayList<>();

    public void addPrepaid(String code) {
        prepaidCodes.add(code);
    }

    public List<String> getPrepaidCodes() {
        return prepaidCodes;
    }

    void a(String code) {
        addPrepaid(code);
    }
}
