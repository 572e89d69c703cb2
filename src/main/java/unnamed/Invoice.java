package unnamed;

/** A VAT invoice as a printer prints it: its header, parties, items, VAT rates, totals and payment. */
interface Invoice {

    /** A party of the invoice: its name and address lines, NIP, and the recipient's vehicle. */
    interface Party {
        String a();

        String b();

        String d();

        String e();

        String f();

        String g();

        String h();

        String i();

        String j();

        String k();
    }

    /** The title and the number. */
    String a();

    String b();

    CalendarDate c();

    String d();

    /** The day of the delivery, or null. */
    CalendarDate e();

    /** The system numbers of the receipts, separated by commas. */
    String f();

    boolean g();

    /** The register's number. */
    String h();

    /** The issuer. */
    String i();

    /** Paid. */
    Amount j();

    /** To pay. */
    Amount k();

    /** The payment forms. */
    String m();

    DueDateType n();

    CalendarDate o();

    /** The seller. */
    Party q();

    /** The recipient. */
    Party r();

    /** The buyer, or null when the recipient is the buyer. */
    Party s();

    InvoiceItem[] t();

    /** The packagings sold, and their value. */
    PackagingItem[] u();

    Amount v();

    /** The packagings returned, and their value. */
    PackagingItem[] w();

    Amount x();

    VatRate[] y();

    /** Net, VAT and gross of the rates together. */
    Amount z();

    Amount A();

    Amount B();

    /** The comment. */
    String C();

    /** The packagings' total. */
    Amount D();

    /** The discount (negative) or surcharge on the whole invoice. */
    Amount E();

    Amount F();

    /** Net and VAT paid at least by split payment. */
    Amount H();

    Amount I();

    /** Whether prices are gross. */
    boolean J();

    /** The GTU groups. */
    String N();
}
