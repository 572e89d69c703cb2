package unnamed;

/**
 * A payment form of the program (cash, card, transfer...): its id, name, kind, whether change is
 * given, and the card service that it goes through.
 */
public class PaymentForm {

    private final int id;
    private final String name;
    private final PaymentKind kind;
    private final boolean changeAllowed;
    private final String serviceName;
    private final boolean authorizationRequired;

    public PaymentForm(int id, String name, PaymentKind kind, boolean changeAllowed, String serviceName) {
        this(id, name, kind, changeAllowed, serviceName, false);
    }

    public PaymentForm(int id, String name, PaymentKind kind, boolean changeAllowed, String serviceName, boolean authorizationRequired) {
        this.authorizationRequired = authorizationRequired;
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.changeAllowed = changeAllowed;
        this.serviceName = serviceName == null ? "" : serviceName;
    }

    public ItemKey getId() {
        return getKey();
    }

    public Integer getPaymentFormId() {
        return id;
    }

    public ItemKey getKey() {
        return KeyFactory.getInstance().key(id);
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return getName();
    }

    /** The card terminal that the form's card payments go through: the program's one. */
    CardTerminal getTerminal() {
        return Settings.getTerminal();
    }

    public PaymentKind getKind() {
        return kind;
    }

    public PaymentKind getType() {
        return getKind();
    }

    public boolean isChangeAllowed() {
        return changeAllowed;
    }

    /** Paying in this form needs another operator's authorisation. */
    public boolean requiresAuthorization() {
        return authorizationRequired;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceId() {
        return getServiceName();
    }

    public String getCode() {
        return getServiceName();
    }
}
