package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the top-up operator's service (prepaid top-ups sold on receipts), a host that can't
 * be had here. It takes the top-up of the products that a receipt sells for the operator that the
 * configuration names ([Prepaid] Provider) under a transaction number of its own, and confirms a
 * transaction that it took. Without an operator named (blank or Other) no service is defined, and
 * the top-up is refused; so is the confirmation of a transaction that it does not hold.
 */
final class PrepaidOperator {

    /** The transactions taken and not yet confirmed, by number: their products' codes. */
    private static final Map<String, List<String>> pending = new HashMap<String, List<String>>();
    private static int lastNumber;

    private PrepaidOperator() {
    }

    /** Takes the top-up of the products of the codes for the operator; answers the transaction's number. */
    static synchronized String topUp(String operator, List<String> codes) throws PaymentException {
        if (operator.trim().isEmpty() || operator.equals("Other")) {
            throw new PaymentException(NonFoodMessages.getInstance().getString("TVEReceipt.Nie_zdefiniowano_uslugi_doladowan"));
        }
        String number = operator + "/" + (++lastNumber);
        pending.put(number, codes);
        return number;
    }

    /** Confirms the transaction taken under the number: the top-up is done. */
    static synchronized void confirm(String number) throws PaymentException {
        if (pending.remove(number) == null) {
            throw new PaymentException(NonFoodMessages.getInstance().getString("TVEReceipt.Nieznana_transakcja_doladowania") + ": " + number);
        }
    }
}
