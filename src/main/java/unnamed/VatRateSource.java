package unnamed;

import java.util.List;

/**
 * The VAT rates that a product may be given.
 */
public interface VatRateSource {

    List<Discount2> getVatRates() throws ExtensionException;
}
