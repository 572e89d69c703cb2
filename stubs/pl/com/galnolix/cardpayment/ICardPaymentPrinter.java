package pl.com.galnolix.cardpayment;

import java.util.GregorianCalendar;
import java.util.List;

import unnamed.Amount;
import unnamed.CalendarDate;
import unnamed.ShopInfo;

/**
 * Stand-in for the maker's card payment library: the printer of card payment slips (a fiscal or
 * receipt printer of the program) and the data it prints.
 */
public interface ICardPaymentPrinter {

    /** How many slips a transaction prints. */
    enum PRINT_MODE {
        NONE, ORIGINAL_AND_COPY, ORIGINAL_AND_ASK_FOR_COPY, SCO
    }

    /** Which slip a transaction prints. */
    enum PRINT_TYPE {
        SIGNATURE, PIN, NON_APPROVAL, DECLINE
    }

    /** How much of the day report is printed. */
    enum REPORT_MODE {
        UNKNOWN, SIMPLIFIED, NORMAL, EXTENDED
    }

    /** The data of one transaction slip. */
    interface IEFTPrintableData {

        enum AUTORIZATION_METHOD {
            UNKNOWN, PIN, SIGNATURE, CONTACTLESS, BLIK, MOBILE
        }

        String getTransactionType();

        int getTransactionNumber();

        int getSTAN();

        String getResponseCode();

        String getPrimaryAccountNumber_Receipt();

        int getPOSTransactionNumber();

        ShopInfo getPOSShopInfo();

        int getPOSNumber();

        String getPOSCashierName();

        String getService();

        String getMessageReceipt();

        String getEMV_TC();

        String getEMV_ARQC();

        String getEMV_AAC();

        String getEMV_AID();

        String getEMV_ATC();

        GregorianCalendar getDateTimeTransaction();

        GregorianCalendar getDateExpiration();

        String getDCC_CurrencyShortcut();

        Amount getDCC_CurrencyAmount();

        Amount getDCC_ConversionRate();

        String getDCC_ConversionMarkUp();

        String getDCC_ConversionMarkUpText();

        Amount getDCC_ConversionCommision();

        String getCommercialCode();

        String getDCC_Statement();

        String getDCC_Service();

        Amount getCashbackAmountAuthorized();

        String getCardName();

        String getCardHolderVerificationIndicator();

        String getCardDataInputModeIndicator();

        String getCardAcceptorTerminalIdentification();

        String getCardAcceptorIdentificationCodeMID();

        int getBatchNumber();

        String getAuthorizationSourceCode();

        String getApprovalCode();

        int getAmountTransaction();

        AUTORIZATION_METHOD getAuthorizationMethod();

        String getAuthorizationText();

        String getReferenceCode();
    }

    /** The data of a terminal's day report. */
    interface IEFTDailyReportPrintableData {

        CalendarDate getDate();

        String getTID();

        String getMID();

        String getReceiptBegin();

        String getReceiptEnd();

        int getSaleNumber();

        Amount getSaleAmount();

        int getSaleCancelNumber();

        Amount getSaleCancelAmount();

        int getRefundNumber();

        Amount getRefundAmount();

        int getRefundCancelNumber();

        Amount getRefundCancelAmount();

        int getTotalNumber();

        Amount getTotalAmount();

        int getCashBackNumber();

        Amount getCashBackAmount();

        int getDCCSaleNumber();

        Amount getDCCSaleAmount();

        int getDCCRefundNumber();

        Amount getDCCRefundAmount();

        List<TCardPaymentDailyReportData.TDailyReportTransaction> getTransactions();
    }

    /** Prepares the printer for card slips. */
    void freePrinter(boolean cut, boolean accepted, String text) throws ECardPaymentPrinterException;

    void printCardPaymentDailyReport(IEFTDailyReportPrintableData report, REPORT_MODE mode)
            throws ECardPaymentPrinterException;

    /** Slip of an accepted transaction that the cardholder signs. */
    void printRTAS(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    /** Slip of an accepted transaction confirmed with the PIN. */
    void printRTAP(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    /** Slip of a transaction that was not approved. */
    void printRTAN(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    /** Slip of a declined or voided transaction. */
    void printRTD(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    /** Slip of a transaction that was broken off. */
    void printRTC(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    /** Slip of a transaction that could not be carried out. */
    void printRTE(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;
}
