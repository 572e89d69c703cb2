package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The products of the catalogue (table Product) that a document's row picks from: code, name and
 * price; the picked product is put on the row of the slot, and the row takes it over.
 */
class ProductPicker extends ProductTableConfig {

    final DocumentEvent owner;
    final LineEditor slot;
    private final List<Object[]> products = new ArrayList<>();

    ProductPicker(DocumentEvent owner, LineEditor slot) throws DocumentListException {
        this.owner = owner;
        this.slot = slot;
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT ProductId, Code, Name, SalePrice FROM Product ORDER BY Name");
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                products.add(new Object[] {rs.getInt(1), rs.getString(2), rs.getString(3), Amounts.of(rs.getBigDecimal(4))});
            }
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public int getRowCount() {
        return products.size();
    }

    @Override
    public String getTableDescription() {
        return Translations.getBundle().getString("ADeliveryVisualEditor.Lista_produktow");
    }

    @Override
    public String getValueAt(int row, int column) {
        Object value = products.get(row)[column + 1];
        return value instanceof Amount ? ((Amount) value).format(2) : String.valueOf(value);
    }

    /** Puts the product of the picked row on the slot's row. */
    @Override
    public void setSelectedRow(int row) {
        selected = row;
        try {
            if (slot.addProduct((Integer) products.get(row)[0])) {
                slot.commit();
            }
        } catch (Exception e) {
            owner.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
