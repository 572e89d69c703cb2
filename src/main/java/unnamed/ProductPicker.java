package unnamed;

import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The products of the catalogue (table Product) that a document's row picks from: code, name and
 * price; the picked product is put on the row of the slot, and the row takes it over.
 */
class ProductPicker implements ItemTableConfig {

    final DocumentEvent owner;
    final LineEditor slot;
    private final List<Object[]> products = new ArrayList<>();
    private int selected = -1;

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
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int[] getAlignments() {
        return new int[] {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT};
    }

    @Override
    public String[] getColumnTitles() {
        return new String[] {Translations.getBundle().getString("ADeliveryVisualEditor.Kod"),
            Translations.getBundle().getString("ADeliveryVisualEditor.Nazwa"), Translations.getBundle().getString("ADeliveryVisualEditor.Cena")};
    }

    @Override
    public int[] getColumnWidths() {
        return new int[] {120, 300, 100};
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {"Code", "Name", "Price"};
    }

    @Override
    public int getRowCount() {
        return products.size();
    }

    @Override
    public String getSelectButtonText() {
        return Translations.getBundle().getString("ADeliveryVisualEditor.Wybierz");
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

    @Override
    public int getSelectedRowIndex() {
        return selected;
    }

    @Override
    public void handleKey(String key) {
    }

    @Override
    public boolean isLegendVisible() {
        return false;
    }

    @Override
    public Dimension getLegendSize() {
        return new Dimension(0, 0);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public void setEditing(boolean editing) {
    }
}
