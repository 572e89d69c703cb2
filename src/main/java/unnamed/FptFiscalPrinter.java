/*
 * Drives a fiscal printer through the base class helpers printField, printCommand and printLines
 * to print receipt summaries, fiscal receipts and card terminal slips. printReceipt prints form 61
 * with totals, then form 22 with the payment breakdown. printFiscalReceipt sends header, payment,
 * header field, item and footer commands, then checks that a close counter went up by one. The
 * printRT methods fill form 45 in a fixed field order, end with printLines("N") in a finally block
 * and wrap FiscalException in ECardPaymentPrinterException. The sales, returns, discount, total,
 * footerLines and currentHeader state comes from the base class.
 */
package unnamed;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.serialport.ISerialPort;

public class FptFiscalPrinter extends FptPrinterBase {

    FptFiscalPrinter(PrinterOutput output, PrinterOutput log, AppLogger appLogger,
                     ISerialPort serial) {
        super(output, log, appLogger, serial);
    }

    @Override
    public void printReceipt(ReceiptData receipt) throws FiscalException {
        // The header form goes out before the payment form, and each ends with its own
        // printLines("N").
        printHeader(receipt);
        printPaymentTotals(receipt);
    }

    /**
     * drukuje formularz 61 z zestawieniem kwot
     */
    public void printHeader(ReceiptData receipt) throws FiscalException {

        Amount change = receipt.getChange();
        // A negative change is printed as zero; zero or positive change is printed as it is.
        if (change.signum() == -1)
            change = Amounts.ZERO;

        String title = receipt.getTitle();
        title = encodeText(title);
        title = encodeText(title);
        title = CharsetCode.pad(title, 32);

        // Fields 1 and 2 go out empty first, and the other fields of form 61 follow in ascending
        // number order.
        printField(61, 1, "");
        printField(61, 2, "");
        printField(61, 18, title);

        // Each total is sent as text in the two-decimal pattern used throughout this class.
        printField(61, 19, receipt.getSales().format("0.00"));
        printField(61, 20, receipt.getCard().format("0.00"));
        printField(61, 33, receipt.getCheck().format("0.00"));
        printField(61, 34, receipt.getVoucher().format("0.00"));
        printField(61, 35, receipt.getTransfer().format("0.00"));
        printField(61, 36, receipt.getCredit().format("0.00"));
        printField(61, 37, receipt.getTickets().format("0.00"));

        printField(61, 64, "");
        printField(61, 65, change.format("0.00"));
        printField(61, 66, Integer.toString(receipt.getReceiptNumber()));
        printField(61, 67, Integer.toString(receipt.getReceiptCount()));
        printField(61, 69, Integer.toString(receipt.getRefundCount()));
        // Open and close times are sent as a two-digit year, month and day, then hour and minute.
        printField(61, 81, receipt.getOpenedAt().format("yy-MM-dd HH:mm"));
        printField(61, 82, receipt.getClosedAt().format("yy-MM-dd HH:mm"));

        printLines("N");
    }

    /**
     * drukuje formularz platniczy
     */
    protected void printPaymentTotals(ReceiptData receipt) throws FiscalException {

        // Form 22 is built in three passes over the receipt lines: the payment amounts of the
        // first sale line, then every non-sale line with its PLN value and quantity, then every
        // sale line with the card total minus that PLN sum.
        printField(22, 1, "");
        printField(22, 2, "");

        String cashCommand = "";
        // Each non-zero payment kind becomes its own field 4 row: five spaces, the label
        // right-aligned to 12 characters, then the amount right-aligned to 7 (e.g. "5.00" becomes
        // "   5.00"). %s widths pad but never cut, so a longer label shifts the amount.
        for (PrinterPaymentLine line : receipt.getLines()) {
            if (line.isSale()) {
                if (!line.getCash().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.k._platnicze"));
                    cashCommand += String.format("%7s", line.getCash().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }

                if (!line.getCheck().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.czeki"));
                    cashCommand += String.format("%7s", line.getCheck().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }

                if (!line.getVoucher().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.bony"));
                    cashCommand += String.format("%7s", line.getVoucher().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }
                if (!line.getTransfer().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.przelewy"));
                    cashCommand += String.format("%7s", line.getTransfer().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }
                if (!line.getOther().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.inne"));
                    cashCommand += String.format("%7s", line.getOther().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }
                if (!line.getCredit().isZero()) {
                    cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.k._kredytowe"));
                    cashCommand += String.format("%7s", line.getCredit().format("0.00"));

                    printField(22, 4, "     " + cashCommand);
                }

                // Only the first sale line is listed here; later sale lines add nothing to this
                // section.
                break;
            }
        }

        // sum gathers the PLN values of all non-sale lines and is used by the third pass.
        Amount sum = Amounts.of(0);
        for (PrinterPaymentLine line : receipt.getLines()) {

            if (!line.isSale()) {
                cashCommand = String.format("%12s", Messages.get().getString("TFiscalPrinterUposFPT88FVA.w_PLN"));
                cashCommand += String.format("%7s", line.getPln().format("0.00"));

                sum = sum.add(line.getPln());

                // Non-sale rows use a two-space prefix and the line name in front of the label and
                // PLN amount.
                printField(22, 4, "  " + line.getName() + cashCommand);

                // ilosc
                cashCommand = CharsetCode.pad(String.format("%5s", line.getQuantity().format("0.00")), 5);
                // A second row in field 6 holds the name right-aligned to 5 characters and the
                // quantity, which is also formatted to width 5.
                printField(22, 6, String.format("%5s", line.getName())
                        + cashCommand);
            }
        }

        for (PrinterPaymentLine line : receipt.getLines()) {
            if (line.isSale()) {
                cashCommand = String.format("%12s", line.getName());
                // card and sum do not change inside this loop, so every sale line prints the same
                // value, e.g. card 100.00 with non-sale PLN totals of 30.00 prints 70.00 on each.
                cashCommand += String.format("%7s", receipt.getCard().subtract(sum).format("0.00"));

                printField(22, 4, "     " + cashCommand);
            }
        }

        printLines("N");
    }

    @Override
    public void printFiscalReceipt(ReceiptHeader header, Amount payment, ReceiptPart part,
            PrinterPaymentLine[] lines, ReceiptField[] fields) throws FiscalException {

        // This name is replaced by each sale line in turn, so exchange rows later get the name of
        // the last sale line, or "PLN" when there is none.
        String lastItemName = "PLN";

        printReceiptHeader(header);
        // header must be a ReceiptRequest, or the cast throws ClassCastException. A cancelled
        // header stops the receipt right after printReceiptHeader and clears currentHeader, and
        // nothing else is sent.
        if (header != null && ((ReceiptRequest) header).cancelled) {
            currentHeader = null;
            return;
        }

        if (part.getKind() == ValueKind.VALUE) {
            printLines("fa", "a" + part.getAmount());
        }
        // The close counter is read before anything that closes the receipt, so that it can be
        // compared at the end.
        int lastCloseNo = readCounter("day_n.rcpt_clos");


        // Items are printed only when they are not suppressed and there is at least one sale or
        // return.
        boolean sold = !suppressItems && sales.size() + returns.size() != 0;

        // A payment passed in takes the place of the running total.
        Amount totalAmount = (payment == null)? total : payment;

        printLines("T", "a" + totalAmount.format("0.00"));

        // naglowki i stopki ----------------------------------------
        printCommand('f', "");
        // A non-zero discount and a non-zero part amount each go as a 'k' amount command, the
        // discount first.
        if (!discount.isZero()) {
            printAmountCommand('k', discount);
        }

        if (!part.getAmount().isZero()) {
            printAmountCommand('k', part.getAmount());
        }

        // Each header field type maps to its own command letter, and types not listed in the
        // switch are skipped. BDO text keeps only digits and dots, e.g. "BDO-123.45x" becomes
        // "123.45", and is sent only when bdoEnabled is set.
        for (ReceiptField field : fields) {
            switch (field.getType()) {
            case NIP_NUMBER:
                printCommand('L', "NIP " + field.getText());
                break;
            case BDO_NUMBER:
                if (bdoEnabled)
                    printCommand('L', "BDO "+field.getText().replaceAll("[^\\d.]", ""));
                break;
            case CUSTOMER_CARD:
                printCommand('o', field.getText());
                break;
            case LS_POINTS_TOTAL:
                printCommand('n', field.getText());
                break;
            case LS_POINTS:
                printCommand('q', field.getText());
                break;
            case TRANSACTION_NUMBER:
                printCommand('R', field.getText());
                break;
            }
        }

        printCommand('f', ""); // koniec naglowka

        // Each sale line sends its sale amount with 'E', then one command for each non-zero
        // payment kind. Transfer and other share the letter 'a'. The voucher goes as a raw "R+A"
        // line using the amount's string form, not the two-decimal pattern.
        for (PrinterPaymentLine line : lines) {
            if (line.isSale()) {
                lastItemName = line.getName();

                printAmountCommand('E', line.getSaleAmount());
                if (!line.getCash().isZero()) {
                    printAmountCommand('t', line.getCash());
                }
                if (!line.getCheck().isZero()) {
                    printAmountCommand('F', line.getCheck());
                }
                if (!line.getVoucher().isZero()) {
                    printLines("R+A" + line.getVoucher());
                }
                if (!line.getCredit().isZero()) {
                    printAmountCommand('G', line.getCredit());
                }
                if (!line.getTransfer().isZero()) {
                    printAmountCommand('a', line.getTransfer());
                }
                if (!line.getOther().isZero()) {
                    printAmountCommand('a', line.getOther());
                }
                if (!line.getExtra().isZero()) {
                    printAmountCommand('B', line.getExtra());
                }
            }
        }

        // Non-sale lines with a non-zero quantity print the unit price to four decimals and a name
        // joined to the last sale name, e.g. sale "A" and line "B" give "A-B".
        for (PrinterPaymentLine line : lines) {
            if (!line.isSale() && !line.getQuantity().isZero()) {

                String unitPLN = line.getUnitPrice().format("0.0000");
                String name = lastItemName + "-" + line.getName();

                printLines("c" + unitPLN + "\n" + name);
            }
        }

        if (sold) {

            if (sales.size() + returns.size() != 0) {
                printCommand('f', "");
                // oznaczenie poczatku sprzedazy
            }

            // Sales go as "ra" lines and returns as "rc" lines, each with "price x quantity" and
            // the line total.
            for (int i = 0; i < sales.size(); i++) {
                ItemLine item = sales.get(i);

                String price = item.getPrice().format("0.00");
                String quantity = item.getQuantity().format("0.00");
                printLines("ra", price + " x " + quantity, item
                        .getTotal().format("0.00"));

            }

            for (int i = 0; i < returns.size(); i++) {
                ItemLine item = returns.get(i);

                String price = item.getPrice().format("0.00");
                String quantity = item.getQuantity().format("0.00");
                printLines("rc", price + " x " + quantity, item
                        .getTotal().format("0.00"));
            }

        }

        // Only non-empty footer lines are sent, in order; footerLines must hold at least three
        // entries.
        if (!footerLines[0].isEmpty()) {
            printCommand('h', footerLines[0]);
        }
        if (!footerLines[1].isEmpty()) {
            printCommand('h', footerLines[1]);
        }
        if (!footerLines[2].isEmpty()) {
            printCommand('h', footerLines[2]);
        }


        printLines("E");

        // sprawdzenie poprawnosci wykonania operacji -------------------
        int closeNo = readCounter("day_n.rcpt_clos");
        // Exactly one more close must be counted, e.g. 41 before needs 42 after. Any other value,
        // including no change, throws, and currentHeader stays set.
        if (closeNo != lastCloseNo + 1) {
            throw new FiscalException(
                    Messages
                            .get()
                            .getString(
                                    "TFiscalPrinterUposFPT88FVA.Blad_podczas_drukowania_zakonczenia_transakcji"));
        }

        printMessage("",Messages.get().getString("TFiscalPrinterUposFPT88FVA.###_Zakonczono_poprawnie"), 0);
		// currentHeader is cleared only on the success path, after the counter check passed.
		currentHeader = null;
    }

    @Override
    public void printRTAP(IEFTPrintableData data, boolean saleBasedReturn) throws ECardPaymentPrinterException {
        // The inner finally sends "N" even when a field fails. The outer catch rewraps any
        // FiscalException, including one thrown by that final printLines, as
        // ECardPaymentPrinterException.
        try {
            try {
                printField(45, 1, "");
                printTransactionData(data);

                // wartosc transakcji
                Amount amount = Amounts.of(data.getAmountTransaction())
                        .setScale(Amounts.ROUNDING, 2);
                // The amount is rounded to two decimals and goes to field 39 for transaction type
                // "R" and to field 35 for any other type.
                printField(45, data.getTransactionType().equals(
                        "R") ? 39 : 35, amount
                        .format("0.00"));

                // When cashback is present, field 37 gets the cashback and field 38 the amount
                // plus cashback, e.g. 50.00 and 20.00 give 70.00.
                if (data.getCashbackAmountAuthorized().hasValue()) {

                    Amount cashbackAmount =
                            data.getCashbackAmountAuthorized();
                    Amount transactionAmount = amount.add(cashbackAmount);

                    // wartosc wyplat z gotowki
                    printField(45, 37, cashbackAmount.format("0.00"));
                    // wartosc transakcji z wyplata gotowki
                    printField(45, 38, transactionAmount.format("0.00"));
                }

                printField(45, 44, "");
                // kurs i wartosc DCC
                if (data.getDCC_CurrencyAmount().hasValue())
                    printDccAmount(data);

                // This method sends empty fields 80 to 88. printRTAN leaves out 82 to 84, and
                // printRTAS sends 80 and 85 to 92.
                printField(45, 80, "");
                printField(45, 81, "");
                printField(45, 82, "");
                printField(45, 83, "");
                printField(45, 84, "");
                printField(45, 85, "");
                printField(45, 86, "");
                printField(45, 87, "");
                printField(45, 88, "");

                // Here the card details come before the 97/98 flag; printRTAN and printRTAS send
                // the flag first.
                printCardDetails(data);

                // czy duplikat
                if (saleBasedReturn) {
                    printField(45, 98, "");
                } else {
                    printField(45, 97, "");
                }
                printField(45, 119, "");

                // wiersze opisu DCC
                if (data.getDCC_CurrencyAmount().hasValue()) {
                    // DCC description rows come last, after field 119, and only when a DCC
                    // currency amount is present.
                    printDccDetails(data);
                }
            } finally {
                printLines("N");
            }
        } catch (FiscalException ex) {
            throw new ECardPaymentPrinterException(ex.getMessage(), ex);
        }
    }

    @Override
    public void printRTAN(IEFTPrintableData data, boolean saleBasedReturn) throws ECardPaymentPrinterException {
        // Follows the printRTAP flow with a smaller set of empty fields, and sends the card
        // details after the 97/98 flag.
        try {
            try {
                printField(45, 1, "");
                printTransactionData(data);

                // wartosc transakcji
                Amount amount = Amounts.of(data.getAmountTransaction()).setScale(Amounts.ROUNDING, 2);
                printField(45, data.getTransactionType().equals(
                        "R") ? 39 : 35, amount
                        .format("0.00"));

                if (data.getCashbackAmountAuthorized().hasValue()) {

                    Amount cashbackAmount = data.getCashbackAmountAuthorized();
                    Amount transactionAmount = amount.add(cashbackAmount);

                    // wartosc wyplat z gotowki
                    printField(45, 37, cashbackAmount.format("0.00"));
                    // wartosc transakcji z wyplata gotowki
                    printField(45, 38, transactionAmount.format("0.00"));
                }

                printField(45, 44, "");
                // kurs i wartosc DCC
                if (data.getDCC_CurrencyAmount().hasValue())
                    printDccAmount(data);

                printField(45, 80, "");
                printField(45, 81, "");
                printField(45, 85, "");
                printField(45, 86, "");
                printField(45, 87, "");
                printField(45, 88, "");

                // czy duplikat
                if (saleBasedReturn) {
                    printField(45, 98, "");
                } else {
                    printField(45, 97, "");
                }
                printCardDetails(data);

                printField(45, 119, "");

                // wiersze opisu DCC
                if (data.getDCC_CurrencyAmount().hasValue())
                    printDccDetails(data);
            } finally {
                printLines("N");
            }
        } catch (FiscalException ex) {
            throw new ECardPaymentPrinterException(ex.getMessage(), ex);
        }
    }

    @Override
    public void printRTAS(IEFTPrintableData data, boolean saleBasedReturn) throws ECardPaymentPrinterException {
        // Follows the printRTAP flow, but uses empty fields 80 and 85 to 92, and sends the card
        // details after the 97/98 flag.
        try {
            try {
                printField(45, 1, "");
                printTransactionData(data);

                // wartosc transakcji
                Amount amount = Amounts.of(data.getAmountTransaction())
                        .setScale(Amounts.ROUNDING, 2);
                printField(45, data.getTransactionType().equals(
                        "R") ? 39 : 35, amount
                        .format("0.00"));

                if (data.getCashbackAmountAuthorized().hasValue()) {

                    Amount cashbackAmount = data
                            .getCashbackAmountAuthorized();
                    Amount transactionAmount = amount.add(cashbackAmount);

                    // wartosc wyplat z gotowki
                    printField(45, 37, cashbackAmount.format("0.00"));
                    // wartosc transakcji z wyplata gotowki
                    printField(45, 38, transactionAmount.format("0.00"));
                }

                printField(45, 44, "");
                // kurs i wartosc DCC
                if (data.getDCC_CurrencyAmount().hasValue())
                    printDccAmount(data);

                printField(45, 80, "");
                printField(45, 85, "");
                printField(45, 86, "");
                printField(45, 87, "");
                printField(45, 88, "");
                printField(45, 89, "");
                printField(45, 90, "");
                printField(45, 91, "");
                printField(45, 92, "");

                // czy duplikat
                if (saleBasedReturn) {
                    printField(45, 98, "");
                } else {
                    printField(45, 97, "");
                }

                printCardDetails(data);

                printField(45, 119, "");

                // wiersze opisu DCC
                if (data.getDCC_CurrencyAmount().hasValue())
                    printDccDetails(data);
            } finally {
                printLines("N");
            }
        } catch (FiscalException ex) {
            throw new ECardPaymentPrinterException(ex.getMessage(), ex);
        }
    }

    @Override
    public void printRTC(IEFTPrintableData data, boolean flagDuplicate) throws ECardPaymentPrinterException {
        // The letter passed to printRtCode selects the message printed in field 42.
        printRtCode(data, 'C', flagDuplicate);
    }

    @Override
    public void printRTD(IEFTPrintableData data, boolean flagDuplicate) throws ECardPaymentPrinterException {
        printRtCode(data, 'D', flagDuplicate);
    }

    @Override
    public void printRTE(IEFTPrintableData data, boolean flagDuplicate) throws ECardPaymentPrinterException {
        printRtCode(data, 'E', flagDuplicate);
    }

    /**
     * Shared by the C, D and E slips. It sends the amount like the approval slips but no cashback,
     * DCC or 80-range fields, and it wraps errors and finishes with "N" in the same way.
     */
    protected void printRtCode(IEFTPrintableData data, char type, boolean flagDuplicate) throws ECardPaymentPrinterException {
        try {
            try {
                printField(45, 1, "");
                printTransactionData(data);

                // wartosc transakcji
                Amount amount = Amounts.of(data.getAmountTransaction())
                        .setScale(Amounts.ROUNDING, 2);
                printField(45, data.getTransactionType().equals(
                        "R") ? 39 : 35, amount
                        .format("0.00"));

                // komunikat
                switch (type) {
                // 'C' prints only the interrupted message. 'D' and 'E' also put the terminal's
                // receipt message, encoded and padded to width 29, in field 43. Any other letter
                // sends no field 42.
                case 'C':
                    printField(45, 42, Messages.get().getString("TFiscalPrinterUposFPT260FV2.OPERACJA_PRZERWANA"));
                    break;
                case 'D':
                    printField(45, 42, Messages.get().getString("TFiscalPrinterUposFPT260FV2.ODMOWA!"));
                    printField(45, 43, CharsetCode.pad(encodeText(data
                            .getMessageReceipt()), 29));
                    break;
                case 'E':
                    printField(45, 42, Messages.get().getString("TFiscalPrinterUposFPT260FV2.OPERACJA_NIEWYKONALNA"));
                    printField(45, 43, CharsetCode.pad(encodeText(data
                            .getMessageReceipt()), 29));
                    break;
                }
                printField(45, 44, "");

                // czy duplikat
                if (flagDuplicate) {
                    // flagDuplicate picks field 98, otherwise field 97 is sent.
                    printField(45, 98, "");
                } else {
                    printField(45, 97, "");
                }

                printCardDetails(data);

                printField(45, 119, "");
            } finally {
                printLines("N");
            }
        } catch (FiscalException ex) {
            throw new ECardPaymentPrinterException(ex.getMessage(), ex);
        }
    }
}
