/*
 * Callbacks the POS implements to act on SCO requests. ProtocolHandler makes one call per incoming
 * message, on that message's own thread, so calls can run at the same time. Most arguments are the
 * raw field text from the message.
 */
package pl.com.galnolix.posvimana;

public interface ScoEventListener {

    void login(String userId, String password);

    void pauseTransaction();

    void startTransaction();

    void enterItem(String itemCode, String enterMode);

    void enterItemQuantity(String itemCode, String itemQty);

    /**
     * receiptPos is the only int argument. It comes from the RcptPos field, converted with
     * CharsetCode.parseInt with 0 as its second argument.
     */
    void changeItemPrice(String itemCode, int receiptPos, String newPrice);

    void applyItemDiscount(String itemCode, int receiptPos, String discNumber, String discValue);

    void applyTotalDiscount(String discNumber, String discValue);

    void voidItem(String itemCode, int receiptPos);

    void cancelTransaction();

    void handleResponse(String response);

    void confirmAccepted(String answer);

    void setTerminator(String termValue);

    void finishTransaction();

    void setVatNumber(String vatNumber);

    void reportScanner(String scanner, String Details);

    void lockPos();

    void completeSale();

    void addTender(String tenderStyle,String tenderType, String tenderValue);

    void abortSale();

    void authoriseFunction(String userId, String password,  String FuncToCheck);

    void enterItemCode(String codeNumber);

    void setEnabled(String enable);

    void startSale();
    void stopSale();
    
}
