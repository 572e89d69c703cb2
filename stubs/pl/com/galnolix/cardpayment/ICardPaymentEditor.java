package pl.com.galnolix.cardpayment;

import unnamed.Amount;
import unnamed.ShopInfo;

/**
 * Stand-in for the maker's card payment library: one card operation as the cashier asked for it,
 * and its outcome as the transaction wrote it.
 */
public interface ICardPaymentEditor {

    enum CP_Direction {
        CPD_Sale, CPD_Refund, CPD_DayReport, CPD_LastTransaction
    }

    CP_Direction getDirection();

    boolean getManualSale();

    Amount getAmount();

    int getPOSNumber();

    int getPOSTransactionNumber();

    int getCashierNumber();

    String getCashierName();

    ShopInfo getShopInfo();

    boolean isAcceptance();

    void setAcceptance(boolean acceptance);

    String getDeclinedMessage();

    void setDeclinedMessage(String message);

    void setAccountNumber(String accountNumber);

    void setAmountCashback(Amount cashback);

    void setSessionFinished(boolean finished);
}
