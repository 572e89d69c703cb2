package unnamed;

/**
 * The VAT invoice that {@link MultiReceiptPanel} turns into receipts: its recipient and its
 * payment forms, one or several.
 */
public class ReceiptSelection {

    private final Client client;
    private final Payment[] payments;

    /** The invoice's recipient (an empty address while it names none) and its payment forms. */
    public ReceiptSelection(ContractorAddress recipient, PaymentForm[] forms) {
        client = new Client(recipient);
        payments = new Payment[forms.length];
        for (int i = 0; i < forms.length; i++) {
            payments[i] = new Payment(forms[i]);
        }
    }

    /** All the payment forms of table PaymentForm, for a recipient that is still to be chosen. */
    public static ReceiptSelection load() throws java.sql.SQLException {
        java.util.List<PaymentForm> forms = PaymentLists.readForms(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection());
        return new ReceiptSelection(new ContractorAddress(), forms.toArray(new PaymentForm[0]));
    }

    public Client getClient() {
        return client;
    }

    /** The invoice's payment forms; null when it has a single one, which getPayment gives. */
    public Payment[] getPayments() {
        return payments.length == 1 ? null : payments;
    }

    public Payment getPayment() {
        return payments[0];
    }

    /** The invoice's recipient, a contractor of table Contractor. */
    public static class Client {

        final ContractorAddress address;

        Client(ContractorAddress address) {
            this.address = address;
        }

        /** The recipient as the receipts' customer; null while the invoice names none. */
        public Client getCustomer() {
            return address.isEmpty() ? null : this;
        }

        /** The recipient's name and address, one line each; empty while it names none. */
        public String getDescription() {
            if (address.isEmpty())
                return "";
            return address.getName() + "\n" + address.getStreet() + " " + address.getBuildingNumber()
                    + (address.getApartmentNumber().isEmpty() ? "" : "/" + address.getApartmentNumber()) + "\n"
                    + address.getPostalCode() + " " + address.getCity();
        }

        /** Reads the recipient's data again from the database; reload reads it even when it is kept. */
        public void load(boolean reload) throws DataException2 {
            if (!address.isEmpty())
                address.setContractor(address.getKey(), null, !reload);
        }

        public ItemKey getKey() throws DataException2 {
            return address.getKey();
        }
    }

    /** One payment form of the invoice. */
    public static class Payment {

        final PaymentForm form;

        Payment(PaymentForm form) {
            this.form = form;
        }

        public String getName() {
            return form.getName();
        }

        public ItemKey getKey() throws DataException2 {
            return form.getKey();
        }
    }
}
