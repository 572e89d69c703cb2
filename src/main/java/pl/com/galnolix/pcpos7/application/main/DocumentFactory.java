package pl.com.galnolix.pcpos7.application.main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DocumentKind;
import unnamed.KeyFactory;
import unnamed.Operator;
import unnamed.PaymentForm;
import unnamed.PaymentKind;
import unnamed.SafeDocument;

/** Makes the register's safe documents. */
public final class DocumentFactory {

    private DocumentFactory() {
    }

    /**
     * A new safe document of the kind for the user, made with the safe's setting (its currency):
     * a section for each currency of table Currency, or only the safe's without allCurrencies, each
     * with an item of amount zero for each payment form of table PaymentForm, or only the cash
     * forms without allForms.
     */
    public static SafeDocument create(DocumentKind kind, Operator user, String safeCurrency, boolean allCurrencies, boolean allForms)
            throws SQLException {
        SafeDocument document = new SafeDocument(kind, user, safeCurrency);
        List<PaymentForm> forms = new ArrayList<PaymentForm>();
        for (PaymentForm form : unnamed.PaymentLists.readForms(AppContext.getConnection())) {
            if (allForms || form.getKind() == PaymentKind.CASH) {
                forms.add(form);
            }
        }
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT CurrencyId, Code FROM Currency WHERE ? OR Code = ? ORDER BY CurrencyId")) {
            st.setBoolean(1, allCurrencies);
            st.setString(2, safeCurrency);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    SafeDocument.Section section = new SafeDocument.Section(
                            new SafeDocument.Currency(KeyFactory.getInstance().key(rs.getInt(1)), rs.getString(2)));
                    for (PaymentForm form : forms) {
                        section.addItem(new SafeDocument.Item(form));
                    }
                    document.addSection(section);
                }
            }
        }
        return document;
    }
}
