/*
 * Routes each incoming message to the ScoEventListener or to an engine reply. dispatch hands this
 * handler and the message to a MessageDispatch task on a new thread. Each handle method reads
 * named fields from the message and passes them to the matching listener call. Requests the POS
 * does not serve get a POSError reply through engine.sendUnsupported instead. Each message gets
 * its own thread, so listener calls can overlap and can finish in any order.
 */
package pl.com.galnolix.posvimana;

import unnamed.AppLogger;
import unnamed.CharsetCode;

public class ProtocolHandler {

    final AppLogger logger;
    private final ScoEventListener listener;
    private final PosEngine engine;

    ProtocolHandler(AppLogger logger, ScoEventListener listener, PosEngine engine) {
        this.logger = logger;
        this.listener = listener;
        this.engine = engine;
    }

    public void dispatch(IncomingMessage message) {
        MessageDispatch task = new MessageDispatch(this, message);
        // There is no queue: two messages received back to back may be handled in either order.
        // The thread name carries the message type.
        new Thread(task, "TPosVimanaProtocol - handelMessage: " + message.getMessageType().toString()) .start();
    }

    final void handleStartTransaction(IncomingMessage message) {
        listener.startTransaction();

    }
    
    final void handleFinishTransaction(IncomingMessage message) {
        listener.finishTransaction();
    }

    final void handleTerminator(IncomingMessage message) {
        // The Terminator field text goes to the listener unchanged.
        String termValue = message.getFieldValue("Terminator");
        listener.setTerminator(termValue);
    }

    
    /**
     * This and the other one-line helpers that call engine.sendUnsupported all have the same body:
     * they ignore the message and send one POSError with the unsupported text.
     */
    final void handleUnsupported(IncomingMessage message) {
        engine.sendUnsupported();
    }
    /**
     * Recall requests are always answered as unsupported.
     */
    final void handleRecallTransaction(IncomingMessage message) { handleUnsupported(message); }

    final void handleLockPos(IncomingMessage message) {
        listener.lockPos();
    }

    final void handlePauseTransaction(IncomingMessage message) {
        listener.pauseTransaction();
    }

    final void handleLogin(IncomingMessage message) {
        // The user id and password are read from fields nested under User. handleAuthoriseFunction
        // reads the same pair from under AuthUser.
        String userId = message.getNestedFieldValue("User", "UserId");
        String password = message.getNestedFieldValue("User", "Password");
        listener.login(userId, password);
    }

    final void handleAddTender(IncomingMessage message) {
        // Style, type and value stay strings; turning the amount into a number is left to the
        // listener.
        String style = message.getFieldValue("Style");
        String tenderType = message.getFieldValue("TenderType");
        String tenderValue = message.getFieldValue("TenderValue");
        listener.addTender(style, tenderType, tenderValue);
    }

    final void handleTotalDiscount(IncomingMessage message) {
        String discNumber = message.getFieldValue("DiscNumber");
        String discValue = message.getFieldValue("DiscValue");
        listener.applyTotalDiscount(discNumber, discValue);
    }

    final void rejectUnsupported(IncomingMessage message) {
        engine.sendUnsupported();
    }
    /**
     * Totalling requests never reach the listener; they only get the unsupported reply.
     */
    final void handleTotalTransaction(IncomingMessage message) { rejectUnsupported(message); }

    final void handleEnterItemCode(IncomingMessage message) {
        String codeNumber = message.getFieldValue("CodeNumber");
        listener.enterItemCode(codeNumber);
    }

    final void handleCancelTransaction(IncomingMessage message) {
        listener.cancelTransaction();
    }

    final void handleHeartbeatRequest(IncomingMessage message) {
        // Answered by the engine with a fresh PosHeartbeat packet; the listener is not involved.
        engine.sendHeartbeat();
    }

    final void refuseUnsupported(IncomingMessage message) {
        engine.sendUnsupported();
    }
    /**
     * Float, cash declaration, card status, customer details, print report and JE report requests
     * all get the same unsupported reply.
     */
    final void handleFloat(IncomingMessage message) { refuseUnsupported(message); }

    final void declineUnsupported(IncomingMessage message) {
        engine.sendUnsupported();
    }
    final void handleCashDeclaration(IncomingMessage message) { declineUnsupported(message); }

    final void handleAccepted(IncomingMessage message) {
        // The Accepted field text goes to the listener unchanged; it is not read as a boolean
        // here.
        String answer = message.getFieldValue("Accepted");
        listener.confirmAccepted(answer);
    }

    final void handleAuthoriseFunction(IncomingMessage message) {
        String userId = message.getNestedFieldValue("AuthUser", "UserId");
        String password = message.getNestedFieldValue("AuthUser", "Password");
        // The function to check is a top-level field, unlike the nested AuthUser credentials.
        String FuncToCheck = message.getFieldValue("FuncToCheck");
        listener.authoriseFunction(userId, password, FuncToCheck);
    }

    final void denyUnsupported(IncomingMessage message) {
        engine.sendUnsupported();

    }
    final void handleCardStatus(IncomingMessage message) { denyUnsupported(message); }

    final void handleVatNumber(IncomingMessage message) {
        String vatNumber = message.getFieldValue("VatNumber");
        listener.setVatNumber(vatNumber);
    }

    final void reportUnsupported(IncomingMessage message) {
        engine.sendUnsupported();

    }
    final void handleCustomerDetails(IncomingMessage message) { reportUnsupported(message); }

    final void answerUnsupported(IncomingMessage message) {
        engine.sendUnsupported();
    }
    final void handlePrintReport(IncomingMessage message) { answerUnsupported(message); }

    final void handleAbortSale(IncomingMessage message) {
        listener.abortSale();
    }

    final void replyUnsupported(IncomingMessage message) {
        engine.sendUnsupported();

    }
    final void handleJEReport(IncomingMessage message) { replyUnsupported(message); }

    final void handleCompleteSale(IncomingMessage message) {
        listener.completeSale();
    }

    final void handleResponse(IncomingMessage message) {
        String response = message.getFieldValue("Response");
        listener.handleResponse(response);
    }

    final void handleEnterItem(IncomingMessage message) {
        String itemCode = message.getFieldValue("ItemCode");
        String enterMode = message.getFieldValue("EnterMode");
        listener.enterItem(itemCode, enterMode);
    }

    final void handleVoidItem(IncomingMessage message) {
        String itemCode = message.getFieldValue("ItemCode");
        // RcptPos is converted by CharsetCode.parseInt with 0 as its second argument.
        // handleItemDiscount and handleChangeItemPrice convert it the same way.
        int receiptPos = CharsetCode.parseInt(message.getFieldValue("RcptPos"), 0);
        listener.voidItem(itemCode, receiptPos);
    }

    final void handleItemDiscount(IncomingMessage message) {
        String itemCode = message.getFieldValue("ItemCode");
        int receiptPos = CharsetCode.parseInt(message.getFieldValue("RcptPos"), 0);
        String DiscNumber = message.getFieldValue("DiscNumber");
        String DiscValue = message.getFieldValue("DiscValue");
        listener.applyItemDiscount(itemCode, receiptPos, DiscNumber, DiscValue);
    }

    final void handleEnterItemQuantity(IncomingMessage message) {
        String itemCode = message.getFieldValue("ItemCode");
        // The quantity stays text, as do the new price in handleChangeItemPrice and the discount
        // value in handleItemDiscount.
        String itemQty = message.getFieldValue("ItemQty");
        listener.enterItemQuantity(itemCode, itemQty);
    }

    final void handleChangeItemPrice(IncomingMessage message) {
        String itemCode = message.getFieldValue("ItemCode");
        int receiptPos = CharsetCode.parseInt(message.getFieldValue("RcptPos"), 0);
        String newPrice = message.getFieldValue("NewPrice");
        listener.changeItemPrice(itemCode, receiptPos, newPrice);
    }

    final void handleScanner(IncomingMessage message) {
        String scanner = message.getFieldValue("Scanner");
        String details = message.getFieldValue("Details");
        listener.reportScanner(scanner, details);
    }

    final void handleEnabled(IncomingMessage message) {
        // Enabled is passed on as text, not parsed into a boolean.
        String enabled = message.getFieldValue("Enabled");
        listener.setEnabled(enabled);
    }

    final void handleStartSale(IncomingMessage message) {
        listener.startSale();

    }

    final void handleStopSale(IncomingMessage message) {
        listener.stopSale();
    }

}
