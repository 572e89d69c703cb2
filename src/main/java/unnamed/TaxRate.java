package unnamed;

/** A VAT rate as a receipt prints it: its percent, or exempt ("zw"). */
public interface TaxRate {

    Amount getRate();

    boolean isExempt();
}
