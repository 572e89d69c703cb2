package unnamed;

/**
 * What a payment handler answers when it starts a payment: the amount it covers, its name and
 * description, whether it is fiscal, the kind of its value, its date and code.
 */
public interface PaymentResult {

    /** The kind of value that a handler's payment carries: an amount, a percentage or a gift. */
    enum Type {
        kwota, procent, upominek
    }

    Amount getAmount();

    String getName();

    String getDescription();

    boolean isFiscal();

    Type getType();

    CalendarDate getDate();

    String getCode();

    /** The handler that made the payment. */
    PaymentHandler getHandler();
}
