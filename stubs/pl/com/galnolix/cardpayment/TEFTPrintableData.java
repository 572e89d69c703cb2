/*
 * Holds the data of one transaction slip as plain fields, each with a setter for whoever fills it
 * and the getter a printer reads through the interface. Nothing is checked or derived, so a field
 * that is never set reads as null or 0, and the authorization method reads as null rather than
 * UNKNOWN. The two date setters take a Date and wrap it in a new GregorianCalendar set to that
 * instant, and the getters return that calendar object.
 */
package pl.com.galnolix.cardpayment;

import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.Amount;
import unnamed.ShopInfo;

/**
 * Stand-in for the maker's card payment library: the data of one transaction slip, as its callers
 * put it in.
 */
public class TEFTPrintableData implements ICardPaymentPrinter.IEFTPrintableData {
    private String transactionType;
    private int transactionNumber;
    private int STAN;
    private String responseCode;
    private String primaryAccountNumber_Receipt;
    private int POSTransactionNumber;
    private ShopInfo POSShopInfo;
    private int POSNumber;
    private String POSCashierName;
    private String service;
    private String messageReceipt;
    private String EMV_TC;
    private String EMV_ARQC;
    private String EMV_AAC;
    private String EMV_AID;
    private String EMV_ATC;
    private GregorianCalendar dateTimeTransaction;
    private GregorianCalendar dateExpiration;
    private String DCC_CurrencyShortcut;
    private Amount DCC_CurrencyAmount;
    private Amount DCC_ConversionRate;
    private String DCC_ConversionMarkUp;
    private String DCC_ConversionMarkUpText;
    private Amount DCC_ConversionCommision;
    private String commercialCode;
    private String DCC_Statement;
    private String DCC_Service;
    private Amount cashbackAmountAuthorized;
    private String cardName;
    private String cardHolderVerificationIndicator;
    private String cardDataInputModeIndicator;
    private String cardAcceptorTerminalIdentification;
    private String cardAcceptorIdentificationCodeMID;
    private int batchNumber;
    private String authorizationSourceCode;
    private String approvalCode;
    private int amountTransaction;
    private AUTORIZATION_METHOD authorizationMethod;
    private String authorizationText;
    private String referenceCode;

    @Override
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public int getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(int transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    @Override
    public int getSTAN() {
        return STAN;
    }

    public void setSTAN(int STAN) {
        this.STAN = STAN;
    }

    @Override
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String getPrimaryAccountNumber_Receipt() {
        return primaryAccountNumber_Receipt;
    }

    public void setPrimaryAccountNumber_Receipt(String primaryAccountNumber_Receipt) {
        this.primaryAccountNumber_Receipt = primaryAccountNumber_Receipt;
    }

    @Override
    public int getPOSTransactionNumber() {
        return POSTransactionNumber;
    }

    public void setPOSTransactionNumber(int POSTransactionNumber) {
        this.POSTransactionNumber = POSTransactionNumber;
    }

    @Override
    public ShopInfo getPOSShopInfo() {
        return POSShopInfo;
    }

    public void setPOSShopInfo(ShopInfo POSShopInfo) {
        this.POSShopInfo = POSShopInfo;
    }

    @Override
    public int getPOSNumber() {
        return POSNumber;
    }

    public void setPOSNumber(int POSNumber) {
        this.POSNumber = POSNumber;
    }

    @Override
    public String getPOSCashierName() {
        return POSCashierName;
    }

    public void setPOSCashierName(String POSCashierName) {
        this.POSCashierName = POSCashierName;
    }

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Override
    public String getMessageReceipt() {
        return messageReceipt;
    }

    public void setMessageReceipt(String messageReceipt) {
        this.messageReceipt = messageReceipt;
    }

    @Override
    public String getEMV_TC() {
        return EMV_TC;
    }

    public void setEMV_TC(String EMV_TC) {
        this.EMV_TC = EMV_TC;
    }

    @Override
    public String getEMV_ARQC() {
        return EMV_ARQC;
    }

    public void setEMV_ARQC(String EMV_ARQC) {
        this.EMV_ARQC = EMV_ARQC;
    }

    @Override
    public String getEMV_AAC() {
        return EMV_AAC;
    }

    public void setEMV_AAC(String EMV_AAC) {
        this.EMV_AAC = EMV_AAC;
    }

    @Override
    public String getEMV_AID() {
        return EMV_AID;
    }

    public void setEMV_AID(String EMV_AID) {
        this.EMV_AID = EMV_AID;
    }

    @Override
    public String getEMV_ATC() {
        return EMV_ATC;
    }

    public void setEMV_ATC(String EMV_ATC) {
        this.EMV_ATC = EMV_ATC;
    }

    @Override
    public GregorianCalendar getDateTimeTransaction() {
        return dateTimeTransaction;
    }

    public void setDateTimeTransaction(Date date) {
        dateTimeTransaction = new GregorianCalendar();
        dateTimeTransaction.setTime(date);
    }

    @Override
    public GregorianCalendar getDateExpiration() {
        return dateExpiration;
    }

    public void setDateExpiration(Date date) {
        dateExpiration = new GregorianCalendar();
        dateExpiration.setTime(date);
    }

    @Override
    public String getDCC_CurrencyShortcut() {
        return DCC_CurrencyShortcut;
    }

    public void setDCC_CurrencyShortcut(String DCC_CurrencyShortcut) {
        this.DCC_CurrencyShortcut = DCC_CurrencyShortcut;
    }

    @Override
    public Amount getDCC_CurrencyAmount() {
        return DCC_CurrencyAmount;
    }

    public void setDCC_CurrencyAmount(Amount DCC_CurrencyAmount) {
        this.DCC_CurrencyAmount = DCC_CurrencyAmount;
    }

    @Override
    public Amount getDCC_ConversionRate() {
        return DCC_ConversionRate;
    }

    public void setDCC_ConversionRate(Amount DCC_ConversionRate) {
        this.DCC_ConversionRate = DCC_ConversionRate;
    }

    @Override
    public String getDCC_ConversionMarkUp() {
        return DCC_ConversionMarkUp;
    }

    public void setDCC_ConversionMarkUp(String DCC_ConversionMarkUp) {
        this.DCC_ConversionMarkUp = DCC_ConversionMarkUp;
    }

    @Override
    public String getDCC_ConversionMarkUpText() {
        return DCC_ConversionMarkUpText;
    }

    public void setDCC_ConversionMarkUpText(String DCC_ConversionMarkUpText) {
        this.DCC_ConversionMarkUpText = DCC_ConversionMarkUpText;
    }

    @Override
    public Amount getDCC_ConversionCommision() {
        return DCC_ConversionCommision;
    }

    public void setDCC_ConversionCommision(Amount DCC_ConversionCommision) {
        this.DCC_ConversionCommision = DCC_ConversionCommision;
    }

    @Override
    public String getCommercialCode() {
        return commercialCode;
    }

    public void setCommercialCode(String commercialCode) {
        this.commercialCode = commercialCode;
    }

    @Override
    public String getDCC_Statement() {
        return DCC_Statement;
    }

    public void setDCC_Statement(String DCC_Statement) {
        this.DCC_Statement = DCC_Statement;
    }

    @Override
    public String getDCC_Service() {
        return DCC_Service;
    }

    public void setDCC_Service(String DCC_Service) {
        this.DCC_Service = DCC_Service;
    }

    @Override
    public Amount getCashbackAmountAuthorized() {
        return cashbackAmountAuthorized;
    }

    public void setCashbackAmountAuthorized(Amount cashbackAmountAuthorized) {
        this.cashbackAmountAuthorized = cashbackAmountAuthorized;
    }

    @Override
    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public String getCardHolderVerificationIndicator() {
        return cardHolderVerificationIndicator;
    }

    public void setCardHolderVerificationIndicator(String cardHolderVerificationIndicator) {
        this.cardHolderVerificationIndicator = cardHolderVerificationIndicator;
    }

    @Override
    public String getCardDataInputModeIndicator() {
        return cardDataInputModeIndicator;
    }

    public void setCardDataInputModeIndicator(String cardDataInputModeIndicator) {
        this.cardDataInputModeIndicator = cardDataInputModeIndicator;
    }

    @Override
    public String getCardAcceptorTerminalIdentification() {
        return cardAcceptorTerminalIdentification;
    }

    public void setCardAcceptorTerminalIdentification(String cardAcceptorTerminalIdentification) {
        this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
    }

    @Override
    public String getCardAcceptorIdentificationCodeMID() {
        return cardAcceptorIdentificationCodeMID;
    }

    public void setCardAcceptorIdentificationCodeMID(String cardAcceptorIdentificationCodeMID) {
        this.cardAcceptorIdentificationCodeMID = cardAcceptorIdentificationCodeMID;
    }

    @Override
    public int getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(int batchNumber) {
        this.batchNumber = batchNumber;
    }

    @Override
    public String getAuthorizationSourceCode() {
        return authorizationSourceCode;
    }

    public void setAuthorizationSourceCode(String authorizationSourceCode) {
        this.authorizationSourceCode = authorizationSourceCode;
    }

    @Override
    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    @Override
    public int getAmountTransaction() {
        return amountTransaction;
    }

    public void setAmountTransaction(int amountTransaction) {
        this.amountTransaction = amountTransaction;
    }

    @Override
    public AUTORIZATION_METHOD getAuthorizationMethod() {
        return authorizationMethod;
    }

    public void setAuthorizationMethod(AUTORIZATION_METHOD authorizationMethod) {
        this.authorizationMethod = authorizationMethod;
    }

    @Override
    public String getAuthorizationText() {
        return authorizationText;
    }

    public void setAuthorizationText(String authorizationText) {
        this.authorizationText = authorizationText;
    }

    @Override
    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }
}
