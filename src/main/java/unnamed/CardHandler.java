package unnamed;

/**
 * A loyalty service's handler of the customer card read for a receipt: the card, what it gives
 * the receipt (discounts, payments, messages) and the receipt's steps that it takes part in.
 */
interface CardHandler {

    String getLabel();

    /** The handler's place among the receipt's card handlers, -1 for none. */
    int getIndex();

    /** Whether the card's holder is a registered customer. */
    boolean isRegistered();

    String getCardNumber();

    boolean isAvailable();

    PaymentResult[] getInputs();

    PaymentResult[] getOutputs();

    /** The card as the service describes it. */
    CardSource getCard();

    /** Opens the card for the receipt. */
    Device openCard() throws LoyaltyException;

    Amount getValue();

    void applyItems(Basket basket, int[] lines);

    void prepare(Basket basket);

    /** The session that takes part in printing the receipt of the document. */
    FiscalPrintSession createMessage(ItemKey documentKey, Configuration receipt);

    void setDiscount(boolean earn, Configuration receipt);

    ValidationResult createTicket(Basket basket);

    /** Checks that the receipt may be reckoned with the card; a refusal comes as a LoyaltyException. */
    void verifyTransaction(Configuration transaction) throws LoyaltyException;

    void printSlip(PaymentKind paymentKind, String number, Basket receipt);

    void finish(Basket basket);

    void cancel(Basket basket);

    boolean accepts(DiscountType discountType, Amount amount);

    boolean isLocked();

    void setActive(boolean active);

    void setEditable(boolean editable);

    void setHandler(Handler handler);

    boolean isReady();

    void addItem(DiscountInfo discount);

    DiscountInfo getPaymentMethod();

    boolean isRequired();

    void insertItem(int index, DiscountInfo discount, DiscountSource source);

    void setAmount(Amount amount);
}
