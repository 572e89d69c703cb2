package unnamed;

/**
 * The form of a payment as the card payments keep their amounts by it: the form's id as text, and
 * its kind.
 */
public class PaymentFormType {

    private final PaymentForm form;

    PaymentFormType(PaymentForm form) {
        this.form = form;
    }

    public String getId() {
        return String.valueOf(form.getId());
    }

    public PaymentKind getKind() {
        return form.getKind();
    }
}
