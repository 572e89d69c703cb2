/*
 * Tallies fiscal records per FiscalRecordType in separate int counters. It gives their total and a
 * Polish multi-line summary. addCount is the only way the counters change; getCount and describe
 * only read them.
 */
package unnamed;

class FiscalCounters {

    /**
     * All counters start at zero.
     */
    private int receipts = 0; // Paragon
    private int deletedReceipts = 0;
    private int payIns = 0;
    private int payOuts = 0;
    private int shiftOpens = 0; // Otwarcie zmiany
    private int shiftCloses = 0; // Zamknięcie zmiany
    private int refunds = 0; // Zwrot
    private int invoices = 0; // Faktura
    private int formulas = 0;
    private int formulaCorrections = 0;
    private int receiptBills = 0;

    /**
     * The amount is added to the one counter for the type, so a negative amount lowers it. There
     * is no overflow check, so int addition wraps. Each of the eleven FiscalRecordType constants
     * has a case. A null type throws NullPointerException at the switch.
     */
    void addCount(FiscalRecordType type, int amount) {
        switch (type) {
            case Receipt:
                receipts += amount;
                break;
            case DeletedReceipt:
                deletedReceipts += amount;
                break;
            case PayIn:
                payIns += amount;
                break;
            case PayOut:
                payOuts += amount;
                break;
            case ShiftOpen:
                shiftOpens += amount;
                break;
            case ShiftClose:
                shiftCloses += amount;
                break;
            case Refund:
                refunds += amount;
                break;
            case Invoice:
                invoices += amount;
                break;
            case Formula:
                formulas += amount;
                break;
            case FormulaCorrection:
                formulaCorrections += amount;
                break;
            case ReceiptBill:
                receiptBills += amount;
                break;
        }
    }

    /** All the counters together. */
    int getCount() {
        // Plain int sum with no overflow check. For example, 3 receipts plus 2 pay-ins and every
        // other counter at zero gives 5.
        return receipts + deletedReceipts + payIns + payOuts + shiftOpens + shiftCloses + refunds + invoices + formulas + formulaCorrections + receiptBills;
    }

    String describe() {
        // Starts with a line break, then prints one counter per line in field order. For example,
        // receipts = 3 gives the first line "3 paragonów". The last line has no trailing line
        // break.
        return "\n" + String.valueOf(receipts) + " paragonów\n"
                + String.valueOf(deletedReceipts) + " anulowanych paragonów\n"
                + String.valueOf(payIns) + " wpłat\n"
                + String.valueOf(payOuts) + " wypłat\n"
                + String.valueOf(shiftOpens) + " zmian kasjerskich - otwarcia\n"
                + String.valueOf(shiftCloses) + " zmian kasjerskich - zamknięcia\n"
                + String.valueOf(refunds) + " zwrotów do paragonu\n"
                + String.valueOf(invoices) + " faktur do paragonu\n"
                + String.valueOf(formulas) + " receptur\n"
                + String.valueOf(formulaCorrections) + " receptur korygujących\n"
                + String.valueOf(receiptBills) + " wpłat za rachunki";
    }

}
