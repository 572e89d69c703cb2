package pl.com.galnolix.pcpos7.application.main;

import java.sql.SQLException;

import pl.com.galnolix.cashierevents.EventSink;
import unnamed.Amounts;
import unnamed.DocumentKind;
import unnamed.PaymentConfig;
import unnamed.PaymentLists;

/** The payments of a new cash document: each payment form of the database, with nothing paid yet. */
public final class PaymentFactory {

    private PaymentFactory() {
    }

    /** The kind, the cashier events' sink, the payment settings and the flags belong to the document that is paid. */
    public static PaymentLists create(DocumentKind kind, EventSink events, PaymentConfig config, boolean a, boolean b) throws SQLException {
        return PaymentLists.load(Amounts.ZERO);
    }
}
