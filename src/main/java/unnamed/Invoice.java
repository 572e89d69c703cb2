package unnamed;

/** A VAT invoice as a printer prints it: its header, parties, items, VAT rates, totals and payment. */
interface Invoice {

    /** A party of the invoice: its name and address lines, NIP, and the recipient's vehicle. */
    interface Party {
        String getName();

        String getAddress();

        String d();

        String e();

        String f();

        String g();

        String h();

        String getOdometerReading();

        String getVehicleType();

        String getRemarks();
    }

    /** The title and the number. */
    String getTitle();

    String getNumber();

    CalendarDate getIssueDate();

    String d();

    /** The day of the delivery, or null. */
    CalendarDate getDeliveryDate();

    /** The system numbers of the receipts, separated by commas. */
    String getSystemNumbers();

    boolean isDuplicate();

    /** The register's number. */
    String getRegisterNumber();

    /** The issuer. */
    String getIssuer();

    /** Paid. */
    Amount getPaid();

    /** To pay. */
    Amount getToPay();

    /** The payment forms. */
    String getPaymentForms();

    DueDateType getDueDateType();

    CalendarDate getDueDate();

    /** The seller. */
    Party getSeller();

    /** The recipient. */
    Party getRecipient();

    /** The buyer, or null when the recipient is the buyer. */
    Party getBuyer();

    InvoiceItem[] getItems();

    /** The packagings sold, and their value. */
    PackagingItem[] getSoldPackagings();

    Amount getSoldPackagingsValue();

    /** The packagings returned, and their value. */
    PackagingItem[] getReturnedPackagings();

    Amount getReturnedPackagingsValue();

    VatRate[] getVatRates();

    /** Net, VAT and gross of the rates together. */
    Amount getNetTotal();

    Amount getVatTotal();

    Amount getGrossTotal();

    /** The comment. */
    String getComment();

    /** The packagings' total. */
    Amount getPackagingsTotal();

    /** The discount (negative) or surcharge on the whole invoice. */
    Amount getDiscount();

    Amount getTotal();

    /** Net and VAT paid at least by split payment. */
    Amount getSplitPaymentNet();

    Amount getSplitPaymentVat();

    /** Whether prices are gross. */
    boolean hasGrossPrices();

    /** The GTU groups. */
    String getGtuGroups();
}
