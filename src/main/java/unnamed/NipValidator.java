package unnamed;

/** The checks of a customer's tax number (NIP) and of the customers chosen for an invoice. */
public final class NipValidator {

    private static final int[] WEIGHTS = {6, 5, 7, 2, 3, 4, 5, 6, 7};

    static final NipValidator INSTANCE = new NipValidator();

    private NipValidator() {
    }

    /** A correct Polish tax number, or a foreign one that is not checked. */
    public boolean isValid(String nip) {
        NipValidationResult result = validate(nip);
        return !result.checked || result.correct;
    }

    /**
     * Checks the check digit of a Polish tax number, written with or without dashes, spaces and
     * the prefix PL. A number with other letters (a foreign one) is not checked.
     */
    public static NipValidationResult validate(String nip) {
        String digits = nip.replaceAll("[\\s-]", "").toUpperCase();
        if (digits.startsWith("PL")) {
            digits = digits.substring(2);
        }
        if (!digits.matches("\\d*")) {
            return new NipValidationResult(false, false);
        }
        if (digits.length() != 10) {
            return new NipValidationResult(true, false);
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += WEIGHTS[i] * (digits.charAt(i) - '0');
        }
        return new NipValidationResult(true, sum % 11 == digits.charAt(9) - '0');
    }

    /** True when both are no customer, or the same customer with the same name and address. */
    public static boolean isSameSelection(ClientInfo current, ClientInfo original) {
        if (current == null || original == null) {
            return current == original;
        }
        return java.util.Objects.equals(current.getName(), original.getName())
            && java.util.Objects.equals(current.getAddressLine1(), original.getAddressLine1())
            && java.util.Objects.equals(current.getAddressLine2(), original.getAddressLine2());
    }

    /** Asks the operator to confirm the recipient and the payer printed on the invoice. */
    public static boolean confirmCustomers(TransportOrder recipient, TransportOrder payer, MainAppFrame parent) {
        return parent.ask("Faktura VAT", "Odbiorca: " + recipient.getClientName() + "\nPłatnik: " + payer.getClientName()
            + "\nCzy dane kontrahentów są poprawne?") == Answer.YES;
    }
}
