package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A document of the safe, such as the acceptance of a closed shift's cash: a section for each
 * currency with an item for each payment form and its amount. Saved, it is the safe's operation of
 * its kind (table SafeOperation) with the amount of the safe's currency.
 */
public class SafeDocument {

    private final DocumentKind kind;
    private final Operator user;
    private final String safeCurrency;
    private final List<Section> sections = new ArrayList<Section>();
    private String number = "";

    public SafeDocument(DocumentKind kind, Operator user, String safeCurrency) {
        this.kind = kind;
        this.user = user;
        this.safeCurrency = safeCurrency;
    }

    public int getSectionCount() {
        return sections.size();
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    public void addSection(Section section) {
        sections.add(section);
    }

    /** The number the document got when it was saved; empty before. */
    public String getNumber() {
        return number;
    }

    /** Writes the operation with the items' amounts in the safe's currency, by the document's user. */
    public void save() throws PosException {
        Amount total = Amounts.ZERO;
        for (Section section : sections) {
            if (section.getCurrency().getCode().equals(safeCurrency)) {
                for (int i = 0; i < section.getItemCount(); i++) {
                    total = total.add(section.getItem(i).getAmount());
                }
            }
        }
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "INSERT INTO SafeOperation (Kind, Amount, OperatorLogin) VALUES (?, ?, ?) RETURNING OperationId")) {
            st.setString(1, kind.name());
            st.setBigDecimal(2, total.toBigDecimal());
            st.setString(3, user == null ? "" : user.getName());
            try (ResultSet rs = st.executeQuery()) {
                rs.next();
                number = rs.getString(1);
            }
        } catch (SQLException e) {
            throw new PosException(ErrorCode.CASH_DOCUMENT_DB_SAVE_ERROR, e);
        }
    }

    /** A currency of table Currency. */
    public static class Currency {
        private final ItemKey id;
        private final String code;

        public Currency(ItemKey id, String code) {
            this.id = id;
            this.code = code;
        }

        public ItemKey getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }

    /** The items of one currency. */
    public static class Section {
        private final Currency currency;
        private final List<Item> items = new ArrayList<Item>();

        public Section(Currency currency) {
            this.currency = currency;
        }

        public Currency getCurrency() {
            return currency;
        }

        public int getItemCount() {
            return items.size();
        }

        public Item getItem(int index) {
            return items.get(index);
        }

        public void addItem(Item item) {
            items.add(item);
        }
    }

    /** The amount of one payment form. */
    public static class Item {
        private final PaymentForm paymentForm;
        private Amount amount = Amounts.ZERO;

        public Item(PaymentForm paymentForm) {
            this.paymentForm = paymentForm;
        }

        public PaymentForm getPaymentForm() {
            return paymentForm;
        }

        public Amount getAmount() {
            return amount;
        }

        public void setAmount(Amount amount) {
            this.amount = amount;
        }
    }
}
