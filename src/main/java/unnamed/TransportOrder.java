package unnamed;

/**
 * Transport order (customer's delivery data) of a receipt or invoice: the customer card read for
 * it, the customer it names, the card's percentage discount and the customer's points before the
 * transaction.
 */
public class TransportOrder {

    private boolean enabled = true;
    private String cardCode = "";
    private ClientInfo customer;
    private Amount discount = Amounts.ZERO;
    private Amount points = Amounts.ZERO;
    private boolean settled;

    /** Whether customer cards are taken for the document. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes the card of the given code for the customer it belongs to (null: a card of no known customer). */
    public void findCard(String code, ClientInfo owner) {
        this.cardCode = code == null ? "" : code;
        this.customer = owner;
    }

    /** Sets the card's percentage discount and the customer's points. */
    public void setTerms(Amount discount, Amount points) {
        this.discount = discount;
        this.points = points;
    }

    /** True while no card is read. */
    public boolean isEmpty() {
        return cardCode.isEmpty();
    }

    public String getCardCode() {
        return cardCode;
    }

    /** The customer of the card, null when the card names none. */
    public ClientInfo getCustomer() {
        return customer;
    }

    public ClientInfo e() {
        return getCustomer();
    }

    /** The name of the card's customer, null when the card names none. */
    public String getClientName() {
        return customer == null ? null : customer.getName();
    }

    public String c() {
        return getClientName();
    }

    public Amount getDiscount() {
        return discount;
    }

    public Amount getPoints() {
        return points;
    }

    /** True once the document that the order belongs to is paid. */
    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    /** Forgets the card: with card the code and customer, with terms the discount and points. */
    public void clear(boolean card, boolean terms) {
        if (card) {
            cardCode = "";
            customer = null;
        }
        if (terms) {
            discount = Amounts.ZERO;
            points = Amounts.ZERO;
        }
    }

    /** The code of the customer's card, null while none is read. */
    public String getCard() {
        return isEmpty() ? null : cardCode;
    }
}
