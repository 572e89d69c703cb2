/*
 * Presents one TransactionRecord, together with the POS editor, as printable receipt data. Each
 * getter reads the record or editor at call time and caches nothing. The single cryptogram field
 * is reported as TC, ARQC or AAC according to input mode and result, and the AID getter depends on
 * those answers. Several receipt fields are fixed numbers or empty text.
 */
package unnamed;

import java.util.GregorianCalendar;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.TTag;

/**
 * 
 * Przygotowanie danych do wydruku raportów, potwierdzeń transakcji
 * 
 */
class ReceiptData3 implements IEFTPrintableData {

    final TransactionRecord transaction;

    private final ICardPaymentEditor editor;

    ReceiptData3(TransactionRecord transaction, ICardPaymentEditor editor) {
        super();

        this.transaction = transaction;
        this.editor = editor;
    }
    

    @Override
    public String getTransactionType() {
        // Any direction other than sale or refund prints as "-".
        switch (editor.getDirection()) {
            case CPD_Sale :
                return "S";
                
            case CPD_Refund :
                return "R";
            
            default:
                return "-";
        }
    }

    @Override
    public int getTransactionNumber() {

        return transaction.transactionNumber;
    }

    @Override
    public int getSTAN() {
        return 0;
    }

    @Override
    public String getResponseCode() {

        return String.valueOf(transaction.result.getCode());
    }

    @Override
    public String getPrimaryAccountNumber_Receipt() {
        // Tag text is preferred to the record's card number. A value of exactly 9 characters has
        // its first three hidden, e.g. "123456789" becomes "***456789"; other lengths print
        // unchanged.
        TTag tag = transaction.getTag(57090);
        
        if(tag != null) {
            String cardNumber = tag.getValueAsAN();
            if (cardNumber.length() == 9) {
                // maskowanie pierwszych trzech znaków
                cardNumber = "***" + cardNumber.substring(3, cardNumber.length());
            }        
            return cardNumber;
        } else 
            return transaction.cardNumber;
    }

    @Override
    public int getPOSTransactionNumber() {

        return editor.getPOSTransactionNumber();
    }

    @Override
    public ShopInfo getPOSShopInfo() {

        return editor.getShopInfo();
    }

    @Override
    public int getPOSNumber() {

        return editor.getPOSNumber();
    }

    @Override
    public String getPOSCashierName() {
        return editor.getCashierName();
    }


    @Override
    public String getService() {
        return "eService";
    }

    @Override
    public String getMessageReceipt() {

        // TODO: Co ma zawierac MessageReceipt

        return "";
    }

    /**
     * Input mode "P" reports the cryptogram as TC whenever the result is accepted. Mode "B" does
     * so only when the result is accepted and the approval code is empty, the case that
     * getEMV_ARQC leaves out. Anything else gives empty text.
     */
    @Override
    public String getEMV_TC() {

        // TODO: sprawdzic czy tylko EMV chip ?

        if (transaction.inputMode.equals("P")) {
            if (transaction.result == TransactionResult.tr00_Accepted)
                return transaction.cryptogram;
                        
        } else if (transaction.inputMode.equals("B")) {
            if (transaction.result == TransactionResult.tr00_Accepted && transaction.approvalCode.isEmpty())
                return transaction.cryptogram;
            
        }

        return "";
    }

    /**
     * Only mode "B" yields an ARQC: the cryptogram of an accepted transaction with a non-empty
     * approval code, or of a refused one.
     */
    @Override
    public String getEMV_ARQC() {

        if (transaction.inputMode.equals("B")) {
            if (transaction.result == TransactionResult.tr00_Accepted) {
                if (!transaction.approvalCode.isEmpty())
                    return transaction.cryptogram;
                else 
                    return "";
            } else if (transaction.result == TransactionResult.tr01_Refused) {
                return transaction.cryptogram;
            }
        } 

        return "";
    }

    /**
     * Mode "P" reports a refused transaction's cryptogram as AAC, and mode "B" a no-connection
     * one's. For a given record, at most one of the TC, ARQC and AAC getters returns the
     * cryptogram.
     */
    @Override
    public String getEMV_AAC() {

        if (transaction.inputMode.equals("P")) {
            if (transaction.result == TransactionResult.tr01_Refused)
                return transaction.cryptogram;
        } else if (transaction.inputMode.equals("B")) {
            if (transaction.result == TransactionResult.tr02_NoConection)
                return transaction.cryptogram;
        } 

        return "";
    }

    @Override
    public String getEMV_AID() {

        // In mode "B" the AID is hidden whenever TC or AAC text is non-empty, so it prints
        // alongside an ARQC or with no cryptogram. Other modes always return the stored AID.
        if (transaction.inputMode.equals("B")) {
            if (getEMV_TC().length() > 0 || getEMV_AAC().length() > 0) 
                return "";
        } 

        return transaction.aid;
    }

    @Override
    public GregorianCalendar getDateTimeTransaction() {

        return transaction.dateTime.toCalendar();
    }

    @Override
    public GregorianCalendar getDateExpiration() {
        // Returns the same constant date for every transaction; if CalendarDates rejects it, the
        // result is null.
        try {
            return CalendarDates.of(2000, 1, 1).toCalendar();
        }
        catch (DescriptorParseException e) {
            //Nie powinno sie wydarzyc
            return null;
        }
    }

    @Override
    public String getDCC_CurrencyShortcut() {

        return transaction.dccCurrencyShortcut;
    }

    @Override
    public Amount getDCC_CurrencyAmount() {  

        // The record's amount counts as the DCC amount only when a local amount is present;
        // otherwise the result is zero.
        if (!transaction.localAmount.isZero())
            return transaction.amount;
        
        return Amounts.ZERO;
    }

    @Override
    public Amount getDCC_ConversionRate() {

        // An unparsable rate prints as one instead of failing the receipt.
        try {
            return Amounts.parse(transaction.conversionRate);
        } catch (NumberFormatException nfe) {
            return Amounts.ONE;
        }
    }

    @Override
    public String getDCC_ConversionMarkUp() {

        TTag tag = transaction.getTag(57108);
        // A missing tag gives empty text; a present value is parsed and formatted with format(2).
        return (tag != null) ? Amounts.parse(tag.getValueAsAN()).format(2) : "";
    }

    @Override
    public String getDCC_ConversionMarkUpText() {

        TTag tag = transaction.getTag(57109);
        // The label gets a trailing colon, e.g. "Margin" prints as "Margin:"; a missing tag gives
        // empty text.
        return (tag != null) ? tag.getValueAsAN() + ":" : "";
    }

    @Override
    public Amount getDCC_ConversionCommision() {

        return Amounts.ZERO;
    }

    @Override
    public String getCommercialCode() {
        return "";
    }

    @Override
    public String getDCC_Statement() {

        // The statement is built in this order: the base text; the extra text, only when it is not
        // blank after trimming; a fixed rate-source line with the transaction date in yyyy-MM-dd
        // form from %1$tF; then up to two tag texts. Blank lines separate the blocks.
        String statement = transaction.dccStatement + "\n";
        if (transaction.dccStatementExtra.trim().length() > 0) {
            statement += "\n" + transaction.dccStatementExtra + "\n";
        }

        statement += "\nExchange rate is based on eService\n"
                + "as at DATE: " + String.format("%1$tF", getDateTimeTransaction());

        TTag tag = transaction.getTag(57110);
        if (tag != null)
            statement += "\n\n" + tag.getValueAsAN();

        tag = transaction.getTag(57111);
        if (tag != null)
            statement += "\n\n" + tag.getValueAsAN();

        return statement;
    }

    @Override
    public String getDCC_Service() {
        return "eService";
    }    
    
    
    @Override
    public Amount getCashbackAmountAuthorized() {
        return transaction.cashbackAmount;
    }

    @Override
    public String getCardName() {
        return transaction.cardName;
    }

    @Override
    public String getCardHolderVerificationIndicator() {
        return transaction.verificationIndicator;
    }

    @Override
    public String getCardDataInputModeIndicator() {
        return transaction.inputMode;
    }

    @Override
    public String getCardAcceptorTerminalIdentification() {
        return transaction.terminalId;
    }

    @Override
    public String getCardAcceptorIdentificationCodeMID() {
        return transaction.merchantId;
    }

    @Override
    public int getBatchNumber() {
         //TODO: musimy wymyślic co tutaj wstawić ?
        return 0;
    }

    @Override
    public String getAuthorizationSourceCode() {
        return transaction.authorizationSourceCode;
    }

    @Override
    public String getApprovalCode() {
        // The source code is appended in parentheses, e.g. approval "123456" with source "1" gives
        // "123456(1)".
        return transaction.approvalCode + "(" + transaction.authorizationSourceCode + ")";
    }
    

    @Override
    public int getAmountTransaction() {
        // A zero local amount means amount plus cashback is printed; otherwise the local amount
        // is. The result is in hundredths: 12.34 plus 5.00 gives 1734.
        Amount amount = (transaction.localAmount.isZero()) ? transaction.amount.add(transaction.cashbackAmount) : transaction.localAmount;
        return amount.multiply(Amounts.HUNDRED).intValue();
    }
    

    @Override
    public IEFTPrintableData.AUTORIZATION_METHOD getAuthorizationMethod() {
        
        // The verification indicator is checked before the input mode, so a mode "B" transaction
        // with indicator "A" prints as PIN, not contactless.
        if(transaction.verificationIndicator.equals("@") )  
            return IEFTPrintableData.AUTORIZATION_METHOD.SIGNATURE;
        else 
        if(transaction.verificationIndicator.equals("A") )  
            return IEFTPrintableData.AUTORIZATION_METHOD.PIN;
        else 
            if(transaction.inputMode.equals("B") )  
                return IEFTPrintableData.AUTORIZATION_METHOD.CONTACTLESS;
                            
        return IEFTPrintableData.AUTORIZATION_METHOD.UNKNOWN;         
    }
    

    @Override
    public String getAuthorizationText() {
        return "";
    }
    
    @Override
    public String getEMV_ATC(){
        return "";
    }

    @Override
    public String getReferenceCode() {

        // A missing reference tag gives empty text.
        TTag tag = transaction.getTag(57089);
        return (tag != null) ? tag.getValueAsAN() : "";
    }
}
