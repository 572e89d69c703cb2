/*
 * Builds the editor that a card operation reads its input from and writes its outcome into. The
 * first method copies the direction, amount, register and cashier data into a private Editor and
 * then sets its cashback. The second method calls the first with register number 0. Acceptance and
 * the declined message can be set and read back through the interface.
 */
package pl.com.galnolix.cardpayment;

import unnamed.Amount;
import unnamed.ShopInfo;

/**
 * Stand-in for the maker's card payment library: makes the editor of a card operation, which
 * holds what the caller puts in and what the transaction writes back.
 */
public final class TCardPaymentFactory {

    /** The card operations that the audit log names. */
    public enum TMonCardPaymentOperationTypes {
        ExecutePayment, IsAcceptance
    }

    private TCardPaymentFactory() {
    }

    /**
     * The last four arguments are the caller's environment (printers, displays, logs); this
     * stand-in has no visual editor that would use them.
     */
    public static ICardPaymentEditor createCardPaymentEditor(ICardPaymentEditor.CP_Direction direction,
            boolean manualSale, Amount amount, Amount cashback, int posNumber, int posTransactionNumber,
            int cashierNumber, String cashierName, ShopInfo shopInfo, String serviceName, Object context,
            Object environment1, Object environment2, Object environment3) {
        Editor editor = new Editor(direction, manualSale, amount, posNumber, posTransactionNumber, cashierNumber,
                cashierName, shopInfo);
        editor.cashback = cashback;
        return editor;
    }

    /** A terminal's operation that no register's sale makes (its report, its last transaction): in the currency given. */
    public static ICardPaymentEditor createCardPaymentEditor(ICardPaymentEditor.CP_Direction direction,
            boolean manualSale, Amount amount, Amount cashback, String currency, int posTransactionNumber,
            int cashierNumber, String cashierName, ShopInfo shopInfo, String serviceName, Object context,
            Object environment1, Object environment2, Object environment3) {
        return createCardPaymentEditor(direction, manualSale, amount, cashback, 0, posTransactionNumber, cashierNumber,
                cashierName, shopInfo, serviceName, context, environment1, environment2, environment3);
    }

    private static final class Editor implements ICardPaymentEditor {
        private final CP_Direction direction;
        private final boolean manualSale;
        private final Amount amount;
        private final int posNumber;
        private final int posTransactionNumber;
        private final int cashierNumber;
        private final String cashierName;
        private final ShopInfo shopInfo;
        private boolean acceptance;
        private String declinedMessage = "";
        /** What the transaction wrote back: the card's account, the cash paid back, the session's end. */
        private String accountNumber = "";
        private Amount cashback;
        private boolean sessionFinished;

        Editor(CP_Direction direction, boolean manualSale, Amount amount, int posNumber,
                int posTransactionNumber, int cashierNumber, String cashierName, ShopInfo shopInfo) {
            this.direction = direction;
            this.manualSale = manualSale;
            this.amount = amount;
            this.posNumber = posNumber;
            this.posTransactionNumber = posTransactionNumber;
            this.cashierNumber = cashierNumber;
            this.cashierName = cashierName;
            this.shopInfo = shopInfo;
        }

        @Override
        public CP_Direction getDirection() {
            return direction;
        }

        @Override
        public boolean getManualSale() {
            return manualSale;
        }

        @Override
        public Amount getAmount() {
            return amount;
        }

        @Override
        public int getPOSNumber() {
            return posNumber;
        }

        @Override
        public int getPOSTransactionNumber() {
            return posTransactionNumber;
        }

        @Override
        public int getCashierNumber() {
            return cashierNumber;
        }

        @Override
        public String getCashierName() {
            return cashierName;
        }

        @Override
        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        @Override
        public boolean isAcceptance() {
            return acceptance;
        }

        @Override
        public void setAcceptance(boolean acceptance) {
            this.acceptance = acceptance;
        }

        @Override
        public String getDeclinedMessage() {
            return declinedMessage;
        }

        @Override
        public void setDeclinedMessage(String message) {
            declinedMessage = message;
        }

        @Override
        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        @Override
        public void setAmountCashback(Amount cashback) {
            this.cashback = cashback;
        }

        @Override
        public void setSessionFinished(boolean finished) {
            sessionFinished = finished;
        }
    }
}
