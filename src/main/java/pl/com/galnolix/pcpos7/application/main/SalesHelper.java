package pl.com.galnolix.pcpos7.application.main;

import java.sql.SQLException;

import unnamed.Amounts;
import unnamed.DocumentKind;
import unnamed.PaymentList;
import unnamed.PaymentLists;

/**
 * A sale of the back office that a document is issued for: its kind, the register it is made on
 * and its payments, one of each payment form of table PaymentForm, in the currency of the given
 * code at rate 1.
 */
public final class SalesHelper {

    final DocumentKind kind;
    final String registerName;
    final boolean fiscal;
    final boolean printed;
    private final PaymentList payments;

    private SalesHelper(DocumentKind kind, String currencyCode, String registerName, boolean fiscal, boolean printed) throws SQLException {
        this.kind = kind;
        this.registerName = registerName;
        this.fiscal = fiscal;
        this.printed = printed;
        this.payments = new PaymentList(currencyCode, Amounts.ONE, true);
        PaymentList forms = PaymentLists.load(Amounts.ZERO).getPayments();
        for (int i = 0; i < forms.size(); i++) {
            payments.add(forms.get(i));
        }
    }

    public static SalesHelper create(DocumentKind kind, String currencyCode, String registerName, boolean fiscal, boolean printed)
            throws SQLException {
        return new SalesHelper(kind, currencyCode, registerName, fiscal, printed);
    }

    /** The price level that the back office sells at (MiniMarket/SalePriceLevel, 1 the retail price). */
    public static int getSalePriceLevel() {
        return AppContext.getConfigStore().readParamAsIntWithDefault("MiniMarket", "SalePriceLevel", 1);
    }

    /** The decimals that the sale prices are shown with (MiniMarket/PriceDecimals). */
    public static int getPriceDecimals() {
        return AppContext.getConfigStore().readParamAsIntWithDefault("MiniMarket", "PriceDecimals", 2);
    }

    /** The payments of the sale. */
    public PaymentList getPayments() {
        return payments;
    }
}
