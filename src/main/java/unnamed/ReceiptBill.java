package unnamed;

/** A bill: its items and the VAT of each rate. */
interface ReceiptBill {

    BillItem[] getItems();

    TaxSummary[] getTaxSummaries();
}
