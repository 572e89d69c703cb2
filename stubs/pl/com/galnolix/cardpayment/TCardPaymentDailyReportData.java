/*
 * Keeps a terminal's day report as header fields and a list that addTransaction fills, and works
 * out each count and amount when asked: the inner printable view made by getAsPrintableData reads
 * the outer object's fields and list directly, so transactions added after it is made still show
 * in its totals. Counts and sums pick entries by type, and the DCC variants also keep just those
 * whose currency amount is not zero; the total amount is sales minus sale cancellations minus
 * refunds plus refund cancellations, so sales of 100.00, a cancellation of 20.00 and a refund of
 * 30.00 give 50.00. saveXML writes a DailyReport element with one Transaction child per entry and
 * an empty Date attribute where a date is null.
 */
package pl.com.galnolix.cardpayment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.Amount;
import unnamed.Amounts;
import unnamed.CalendarDate;

/**
 * Stand-in for the maker's card payment library: a terminal's day report, the transactions its
 * caller adds, with the totals worked out from them.
 */
public class TCardPaymentDailyReportData {

    public enum TransactionType {
        UNKNOWN, SALE, SALE_CANCEL, REFUND, REFUND_CANCEL
    }

    /** One transaction of the report. */
    public static class TDailyReportTransaction {
        private TransactionType type = TransactionType.UNKNOWN;
        private String transactionNumber = "";
        private CalendarDate date;
        private String cardNumber = "";
        private String cardName = "";
        private Amount amount = Amounts.ZERO;
        private Amount cashback = Amounts.ZERO;
        private String authorizationCode = "";
        private String authorizationMethod = "";
        private String cardReadMethod = "";
        private String currencyName = "";
        private Amount currencyAmount = Amounts.ZERO;
        private Amount currencyConversionRate = Amounts.ZERO;

        public TransactionType getType() {
            return type;
        }

        public void setType(TransactionType type) {
            this.type = type;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            this.transactionNumber = transactionNumber;
        }

        public CalendarDate getDate() {
            return date;
        }

        public void setDate(CalendarDate date) {
            this.date = date;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public Amount getAmount() {
            return amount;
        }

        public void setAmount(Amount amount) {
            this.amount = amount;
        }

        public Amount getCashback() {
            return cashback;
        }

        public void setCashback(Amount cashback) {
            this.cashback = cashback;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }

        public void setAuthorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
        }

        public String getAuthorizationMethod() {
            return authorizationMethod;
        }

        public String getCardReadMethod() {
            return cardReadMethod;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public Amount getCurrencyAmount() {
            return currencyAmount;
        }

        public Amount getCurrencyConversionRate() {
            return currencyConversionRate;
        }
    }

    /** The report as a printer reads it. */
    public class TEFTDailyReportPrintableData implements ICardPaymentPrinter.IEFTDailyReportPrintableData {

        @Override
        public CalendarDate getDate() {
            return date;
        }

        @Override
        public String getTID() {
            return tid;
        }

        @Override
        public String getMID() {
            return mid;
        }

        @Override
        public String getReceiptBegin() {
            return receiptBegin;
        }

        @Override
        public String getReceiptEnd() {
            return receiptEnd;
        }

        @Override
        public int getSaleNumber() {
            return count(TransactionType.SALE, false);
        }

        @Override
        public Amount getSaleAmount() {
            return sum(TransactionType.SALE, false);
        }

        @Override
        public int getSaleCancelNumber() {
            return count(TransactionType.SALE_CANCEL, false);
        }

        @Override
        public Amount getSaleCancelAmount() {
            return sum(TransactionType.SALE_CANCEL, false);
        }

        @Override
        public int getRefundNumber() {
            return count(TransactionType.REFUND, false);
        }

        @Override
        public Amount getRefundAmount() {
            return sum(TransactionType.REFUND, false);
        }

        @Override
        public int getRefundCancelNumber() {
            return count(TransactionType.REFUND_CANCEL, false);
        }

        @Override
        public Amount getRefundCancelAmount() {
            return sum(TransactionType.REFUND_CANCEL, false);
        }

        @Override
        public int getTotalNumber() {
            return getSaleNumber() + getSaleCancelNumber() + getRefundNumber() + getRefundCancelNumber();
        }

        /** Sales less refunds, cancellations taken back. */
        @Override
        public Amount getTotalAmount() {
            return getSaleAmount().subtract(getSaleCancelAmount()).subtract(getRefundAmount()).add(getRefundCancelAmount());
        }

        @Override
        public int getCashBackNumber() {
            int n = 0;
            for (TDailyReportTransaction t : transactions)
                if (!t.getCashback().isZero())
                    n++;
            return n;
        }

        @Override
        public Amount getCashBackAmount() {
            Amount total = Amounts.ZERO;
            for (TDailyReportTransaction t : transactions)
                total = total.add(t.getCashback());
            return total;
        }

        @Override
        public int getDCCSaleNumber() {
            return count(TransactionType.SALE, true);
        }

        @Override
        public Amount getDCCSaleAmount() {
            return sum(TransactionType.SALE, true);
        }

        @Override
        public int getDCCRefundNumber() {
            return count(TransactionType.REFUND, true);
        }

        @Override
        public Amount getDCCRefundAmount() {
            return sum(TransactionType.REFUND, true);
        }

        @Override
        public List<TDailyReportTransaction> getTransactions() {
            return transactions;
        }
    }

    private CalendarDate date;
    private String tid = "";
    private String mid = "";
    private String receiptBegin = "";
    private String receiptEnd = "";
    private final List<TDailyReportTransaction> transactions = new ArrayList<>();

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    public void setTID(String tid) {
        this.tid = tid;
    }

    public void setMID(String mid) {
        this.mid = mid;
    }

    public void setReceiptBegin(String receiptBegin) {
        this.receiptBegin = receiptBegin;
    }

    public void setReceiptEnd(String receiptEnd) {
        this.receiptEnd = receiptEnd;
    }

    public void addTransaction(TDailyReportTransaction transaction) {
        transactions.add(transaction);
    }

    public TEFTDailyReportPrintableData getAsPrintableData() {
        return new TEFTDailyReportPrintableData();
    }

    /** Writes the report and its transactions to an XML file. */
    public void saveXML(String fileName) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element report = doc.createElement("DailyReport");
        doc.appendChild(report);
        report.setAttribute("Date", date == null ? "" : date.format("yyyy-MM-dd HH:mm:ss"));
        report.setAttribute("TID", tid);
        report.setAttribute("MID", mid);
        report.setAttribute("ReceiptBegin", receiptBegin);
        report.setAttribute("ReceiptEnd", receiptEnd);
        for (TDailyReportTransaction t : transactions) {
            Element e = doc.createElement("Transaction");
            e.setAttribute("Type", t.getType().name());
            e.setAttribute("Number", t.getTransactionNumber());
            e.setAttribute("Date", t.getDate() == null ? "" : t.getDate().format("yyyy-MM-dd HH:mm:ss"));
            e.setAttribute("CardNumber", t.getCardNumber());
            e.setAttribute("CardName", t.getCardName());
            e.setAttribute("Amount", t.getAmount().format("0.00"));
            e.setAttribute("Cashback", t.getCashback().format("0.00"));
            e.setAttribute("AuthorizationCode", t.getAuthorizationCode());
            e.setAttribute("CurrencyName", t.getCurrencyName());
            report.appendChild(e);
        }
        Transformer out = TransformerFactory.newInstance().newTransformer();
        out.setOutputProperty(OutputKeys.INDENT, "yes");
        out.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
    }

    private int count(TransactionType type, boolean dccOnly) {
        int n = 0;
        for (TDailyReportTransaction t : transactions)
            if (t.getType() == type && (!dccOnly || !t.getCurrencyAmount().isZero()))
                n++;
        return n;
    }

    private Amount sum(TransactionType type, boolean dccOnly) {
        Amount total = Amounts.ZERO;
        for (TDailyReportTransaction t : transactions)
            if (t.getType() == type && (!dccOnly || !t.getCurrencyAmount().isZero()))
                total = total.add(t.getAmount());
        return total;
    }
}
