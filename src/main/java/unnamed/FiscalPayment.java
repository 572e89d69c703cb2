package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepaid top-ups that the receipt sells: the code of each prepaid product committed on it.
 */
public class FiscalPayment implements PrepaidProduct {

    /** The service that carries out the receipt's top-ups ([Prepaid] Provider); Other: none, the product's price stands. */
    static final class Provider {

        private final String name;

        Provider(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }

    private SessionState state = SessionState.NOT_IN_TRANSACTION;

    private final List<String> prepaidCodes = new ArrayList<>();

    public void addPrepaid(String code) {
        prepaidCodes.add(code);
    }

    public List<String> getPrepaidCodes() {
        return prepaidCodes;
    }

    Provider getProvider() {
        return new Provider(pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().readParamAsStringWithDefault("Prepaid", "Provider", "Other"));
    }

    SessionState getState() throws PaymentException {
        return state;
    }

    /** One top-up a receipt, and none on a bill. */
    boolean canAddPrepaid() throws PaymentException {
        return state != SessionState.st_Bill && prepaidCodes.isEmpty();
    }

    String[] getPrepaidItems() throws PaymentException {
        return prepaidCodes.toArray(new String[0]);
    }

    /** The transaction under which the top-up operator's service took the top-up; none before. */
    private String transaction;

    /** Has the top-up operator's service (PrepaidOperator) take the top-up of the products committed. */
    @Override
    public void execute() throws PaymentException {
        transaction = PrepaidOperator.topUp(getProvider().getName(), new ArrayList<>(prepaidCodes));
    }

    /** Where the receipt's top-up stands: waiting until it is processed, then accepted or cancelled. */
    private PaymentStatus status = PaymentStatus.ss_2Active;

    PaymentStatus getStatus() {
        return status;
    }

    /** Carries out the top-up once the receipt is saved, unless it was taken as its line was entered; a refusal cancels it. */
    void process(ProgressTask progress, int receiptNumber, PaymentType[] paymentTypes) throws PaymentException {
        try {
            if (transaction == null) {
                execute();
            }
            status = PaymentStatus.ss_3Accepted;
        } catch (PaymentException e) {
            status = PaymentStatus.ss_4Cancelled;
            throw e;
        }
    }

    /** The accepted top-up is confirmed with the operator once the receipt is printed: the cashier is told its codes. */
    void confirm(ProgressTask progress) throws PaymentException {
        PrepaidOperator.confirm(transaction);
        progress.showInfo(String.join(", ", prepaidCodes));
    }

    void apply(ProgressTask progress) throws PaymentException {
        confirm(progress);
    }
}
