package unnamed;

/**
 * The sums of one VAT rate on a fiscal receipt's printout: gross, net and VAT. Ordered by rate,
 * the exempt rate last.
 */
public class VatLine implements Comparable<VatLine> {

    final FiscalReceiptSource owner;
    final VatRate vatRate;
    Amount gross;
    Amount net;
    Amount vat;

    public VatLine(FiscalReceiptSource owner, VatRate vatRate, Amount gross, Amount net, Amount vat) {
        this.owner = owner;
        this.vatRate = vatRate;
        this.gross = gross;
        this.net = net;
        this.vat = vat;
    }

    /** Adds a gross value; the VAT is taken out of the gross sum, to the grosz. */
    void addGross(Amount value) {
        gross = gross.add(value);
        if (vatRate.isExempt()) {
            vat = Amounts.ZERO;
        } else {
            vat = gross.multiply(vatRate.getRate(), 6).divide(Amounts.HUNDRED.add(vatRate.getRate()), 2);
        }
        net = gross.subtract(vat);
    }

    @Override
    public int compareTo(VatLine other) {
        if (vatRate.isExempt() || other.vatRate.isExempt()) {
            return Boolean.compare(vatRate.isExempt(), other.vatRate.isExempt());
        }
        return vatRate.getRate().compareTo(other.vatRate.getRate());
    }
}
