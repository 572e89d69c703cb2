/*
 * Implements CardHandler for a single customer card inside a ProfitCardContext. It holds the
 * entered card number, a display name and the CardInfo found for that number. Most interface
 * methods are empty or return fixed values. The working paths are openCard, which wraps the card
 * in a ProfitCardProvider; verifyTransaction, which checks that a transaction can be sent to the
 * loyalty service; and createMessage, which creates a ProfitCardPrintSession from the owner, the
 * receipt and the card.
 */
package unnamed;

import java.util.logging.Level;

class ProfitCardHandler implements CardHandler {

    private final ProfitCardContext owner;
    /**
     * Reported by isRegistered. Both openCard and verifyTransaction branch on it.
     */
    private final boolean customerPresent;
    private final String customerCard;
    private CardInfo card;
    /**
     * getCardNumber returns this name, not customerCard.
     */
    private String cardName = "";

    ProfitCardHandler(ProfitCardContext parent, boolean customer, String cardNumber, final CardInfo temporaryCard, String generatedName) {
        owner = parent;
        customerPresent = customer;
        customerCard = cardNumber;
        card = temporaryCard;
        cardName = generatedName;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public boolean isRegistered() {
        return customerPresent;
    }

    @Override
    public String getCardNumber() {
        return cardName;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public PaymentResult[] getInputs() {
        return new PaymentResult[0];
    }

    @Override
    public PaymentResult[] getOutputs() {
        return new PaymentResult[0];
    }

    @Override
    public CardSource getCard() {
        return card;
    }

    /**
     * An existing CardInfo takes priority. Without one, a present customer gets a provider built
     * on a CardInfo with an empty number; otherwise a LoyaltyException is thrown.
     */
    @Override
    public Device openCard() throws LoyaltyException {
        if (card != null) {
            return new ProfitCardProvider(card);
        }
        if (customerPresent) {
            return new ProfitCardProvider(new CardInfo(""));
        } else {
            throw new LoyaltyException("Karta klienta nie została poprawnie przypisana.");
        }
    }

    @Override
    public Amount getValue() {
        return Amounts.ZERO;
    }

    @Override
    public void applyItems(Basket basket, int[] ints) {

    }

    @Override
    public void prepare(Basket basket) {

    }

    /**
     * Passes the card through as it is, which may be null if none was found.
     */
    @Override
    public FiscalPrintSession createMessage(ItemKey itemKey, Configuration receipt) {
        return new ProfitCardPrintSession(owner, receipt, card);
    }

    @Override
    public void setDiscount(boolean earn, Configuration receipt) {

    }

    @Override
    public ValidationResult createTicket(Basket basket) {
        return new BasicValidationResult(false, false, "");
    }

    /**
     * Checks run in a fixed order: customer and card number first, then refund, then whether a
     * card was found, then the card's error code. A positive error code is reported using the
     * card's own message.
     */
    @Override
    public void verifyTransaction(Configuration transaction) throws LoyaltyException {
        owner.logger.log(Level.FINER, "-> transactionVerify()");
        if (!customerPresent || customerCard == null || customerCard.isEmpty())
            throw new LoyaltyException("Nie wprowadzono karty klienta lub karta nie została zaakceptowana.");
        if (transaction.isRefund())
            throw new LoyaltyException("Zwroty do paragonów nie są obsługiwane przez serwis lojalnościowy ProfitCard.");
        if (card == null) {
            throw new LoyaltyException("Karta klienta nie została poprawnie przypisana.");
        }
        if (card.getErrorCode() > 0) {
            throw new LoyaltyException(card.getMessage());
        }
        owner.logger.log(Level.FINER, "<- transactionVerify()");
    }

    @Override
    public void printSlip(PaymentKind metodaPlatnosci, String numerTrymayaceGo, Basket receipt) {

    }

    @Override
    public void finish(Basket basket) {

    }

    @Override
    public void cancel(Basket basket) {

    }

    @Override
    public boolean accepts(DiscountType metodaPlatnosci, Amount kwota) {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setActive(boolean aktywny) {

    }

    @Override
    public void setEditable(boolean odblokowany) {

    }

    @Override
    public void setHandler(Handler obsluga) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void addItem(DiscountInfo metoda) {

    }

    @Override
    public DiscountInfo getPaymentMethod() {
        return DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public void insertItem(int indexS, DiscountInfo metoda, DiscountSource ds) {

    }

    @Override
    public void setAmount(Amount kwota) {

    }
}
