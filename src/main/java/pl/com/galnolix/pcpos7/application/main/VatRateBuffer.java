package pl.com.galnolix.pcpos7.application.main;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.Discount2;
import unnamed.DiscountCursor;
import unnamed.KeyFactory;

/**
 * The VAT rates of the database kept in memory, read as the rates that receipts are taxed with.
 */
public class VatRateBuffer extends DictionaryBuffer {

    VatRateBuffer() {
        super("SELECT VatRateId, Symbol, Rate, Name, ExternalId, IsActive FROM VatRate WHERE NOT IsDeleted ORDER BY Symbol");
    }

    /** The rates of the last load, one after another. */
    public DiscountCursor getCursor() {
        List<Discount2> rates = new ArrayList<>();
        for (Object[] row : getRows()) {
            rates.add(new Discount2(KeyFactory.getInstance().key(((Number) row[0]).intValue()), (String) row[1],
                    (BigDecimal) row[2], (String) row[3], (String) row[4], (Boolean) row[5]));
        }
        return new DiscountCursor(rates);
    }
}
