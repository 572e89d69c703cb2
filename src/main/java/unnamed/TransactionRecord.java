package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.TTag;

/**
 * A card transaction on the terminal as its slips print it (ReceiptData3): what the editor asked
 * for, then what the terminal answered. The terminal's messages fill it by their fields: the
 * transaction number (0x00020000), the result (0x0002000E), the card (0x00020011, 0x00020062),
 * its number (0x00020012), the approval code (0x00020015), the total and the cashback in grosze
 * (0x0002001B, 0x0002001C), the merchant and the terminal (0x00010002, 0x00010008). A field
 * the slip reads by its tag comes from getTag.
 */
class TransactionRecord {

    private final ICardPaymentEditor editor;
    private final List<DataElement> fields = new ArrayList<>();

    int transactionNumber;
    TransactionResult result = TransactionResult.tr02_NoConection;
    String cardNumber = "";
    String cardName = "";
    String inputMode = "";
    String verificationIndicator = "";
    String cryptogram = "";
    String approvalCode = "";
    String authorizationSourceCode = "";
    String aid = "";
    String terminalId = "";
    String merchantId = "";
    String dccCurrencyShortcut = "";
    String conversionRate = "";
    String dccStatement = "";
    String dccStatementExtra = "";
    Amount amount;
    Amount localAmount = Amounts.ZERO;
    Amount cashbackAmount = Amounts.ZERO;
    CalendarDate dateTime = CalendarDates.now();

    TransactionRecord(ICardPaymentEditor editor) {
        this.editor = editor;
        this.amount = editor.getAmount();
    }

    /** Takes the fields of a terminal message that describe the transaction. */
    void update(TerminalMessage message) {
        dateTime = CalendarDates.now();
        for (DataElement field : message.getFields()) {
            fields.add(0, field);
            switch (field.getTag()) {
                case 0x00020000:
                    transactionNumber = field.intValue();
                    break;
                case 0x0002000E:
                    result = TransactionResult.fromCode(field.intValue());
                    break;
                case 0x00020011:
                case 0x00020062:
                    cardName = field.getStringValue();
                    break;
                case 0x00020012:
                    cardNumber = field.getStringValue();
                    break;
                case 0x00020015:
                    approvalCode = field.getStringValue();
                    break;
                case 0x0002001B:
                    amount = Amounts.of(field.intValue()).divide(Amounts.HUNDRED, 2);
                    break;
                case 0x0002001C:
                    cashbackAmount = Amounts.of(field.intValue()).divide(Amounts.HUNDRED, 2);
                    break;
                case 0x00010002:
                    merchantId = field.getStringValue();
                    break;
                case 0x00010008:
                    terminalId = field.getStringValue();
                    break;
                default:
                    break;
            }
        }
    }

    /** The latest field of the tag that the terminal sent, or null. */
    TTag getTag(int tag) {
        for (DataElement field : fields) {
            if (field.getTag() == tag) {
                return new TTag(tag, CharsetCode.toBytes(field.getStringValue()));
            }
        }
        return null;
    }

    void setCashback(Amount cashback) {
        cashbackAmount = cashback;
    }

    IEFTPrintableData getPrintData() {
        return new ReceiptData3(this, editor);
    }
}
