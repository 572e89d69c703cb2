package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The products of the catalogue as a table: each product's name, code (its "Barcode") and group
 * name, shown in the columns set, by their keys, filtered and sorted by column.
 */
public class ProductTable extends AbstractTableModel {

    /** The keys of the values each row holds, in their order. */
    private static final String[] KEYS = {"Name", "Barcode", "ProductGroup"};

    private List<String[]> rows = new ArrayList<>();
    private List<String[]> view = new ArrayList<>();
    private ColumnDef[] columns = new ColumnDef[0];
    private final List<Object[]> filters = new ArrayList<>();
    private Comparator<String[]> order;

    /** Reads the products, with their groups' names, anew. */
    void load() throws TableSetupException {
        List<String[]> loaded = new ArrayList<>();
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT p.Name, p.Code, g.Name FROM Product p LEFT JOIN ProductGroup g ON g.ProductGroupId = p.ProductGroupId ORDER BY p.Name");
             ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                loaded.add(new String[]{rs.getString(1), rs.getString(2), rs.getString(3) == null ? "" : rs.getString(3)});
            }
        } catch (SQLException | RuntimeException ex) {
            throw new TableSetupException(ex.getMessage(), ex);
        }
        rows = loaded;
        refresh();
    }

    public void setColumns(ColumnDef[] columns) {
        this.columns = columns;
        fireTableStructureChanged();
    }

    /** Sorts the rows by the column's text. */
    public void sortBy(int column, boolean descending) {
        int index = indexOf(column);
        Comparator<String[]> byText = Comparator.comparing(row -> row[index]);
        order = descending ? byText.reversed() : byText;
        refresh();
    }

    public void clearFilters() {
        filters.clear();
        refresh();
    }

    /** Keeps only the rows whose column's text the binding binds to the value. */
    public void addFilter(int column, Binding binding, String value) {
        filters.add(new Object[]{indexOf(column), binding, value == null ? "" : value});
        refresh();
    }

    private int indexOf(int column) {
        String key = columns[column].getLabel();
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        throw new IllegalArgumentException(key);
    }

    private void refresh() {
        List<String[]> shown = new ArrayList<>();
        for (String[] row : rows) {
            boolean matches = true;
            for (Object[] filter : filters) {
                matches &= ((Binding) filter[1]).matches(row[(Integer) filter[0]], (String) filter[2]);
            }
            if (matches) {
                shown.add(row);
            }
        }
        if (order != null) {
            shown.sort(order);
        }
        view = shown;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return view.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].getTitle();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return view.get(row)[indexOf(column)];
    }

    /**
     * The table's parts: it reads its rows itself; the catalogue's prices, stock, taxes and units
     * are read where a row becomes a product ({@link ProductMapper#toProduct}).
     */
    public static class Builder {

        public ProductTable build() {
            return new ProductTable();
        }
    }
}
