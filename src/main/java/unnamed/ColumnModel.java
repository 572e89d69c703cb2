package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of the sale window's receipt table and their widths, as the settings keep them
 * ("key/width" entries of one list of {@link UiNonFoodSettings#getColumns}). The table offers its
 * column keys; a stored entry whose key it does not offer is left out, and with no stored entry
 * the table shows the default columns.
 */
public class ColumnModel {

    /** The columns shown when the settings hold none, with their widths. */
    private static final String[] DEFAULT_COLUMNS = { "ProductName/300", "Quantity/80", "PriceBrutto/90", "Value/90",
            "Discount/80" };

    private final UiNonFoodSettings settings;
    private final ListColumnType list;
    private String[] columnKeys = new String[0];
    private PresentType documentType = PresentType.SprzedazDet;
    private final List<Column> columns = new ArrayList<Column>();

    public ColumnModel(UiNonFoodSettings settings, ListColumnType list) {
        this.settings = settings;
        this.list = list;
    }

    /** The keys whose values the table can show; the stored columns are read again among them. */
    public void setColumnKeys(String[] keys) {
        columnKeys = keys;
        columns.clear();
        for (String entry : settings.getColumns(list, DEFAULT_COLUMNS)) {
            String[] parts = CharsetCode.split(entry, "/");
            String key = findKey(parts[0].trim());
            if (key != null) {
                int width = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 75;
                columns.add(new Column(key, width));
            }
        }
    }

    /** The key of the name as a key or as a column's title, null when the table has no such column. */
    private String findKey(String name) {
        for (String key : columnKeys) {
            if (key.equalsIgnoreCase(name) || titleOf(key).equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    /** The kind of the document that the table shows. */
    public void setDocumentType(PresentType type) {
        documentType = type;
    }

    public ColumnDef[] getColumns() {
        return columns.toArray(new ColumnDef[0]);
    }

    public ColumnDef getColumn(int index) {
        return columns.get(index);
    }

    public int getWidth(int index) {
        return columns.get(index).width;
    }

    public void setWidth(int index, int width) {
        columns.get(index).width = width;
    }

    /** Writes the columns with their widths back to the settings. */
    public void save() {
        String[] entries = new String[columns.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = columns.get(i).key + "/" + columns.get(i).width;
        }
        settings.setColumns(list, entries);
    }

    /** The sale window's texts of the columns' headers, by key. */
    private static final String[][] TITLES = { { "LineNumber", "Lp" }, { "ProductName", "Nazwa" }, { "Quantity", "Ilosc" },
            { "Value", "Wartosc" }, { "Discount", "Rabat" }, { "UnitName", "Jm" }, { "PriceBrutto", "Cena_brutto" },
            { "PriceBruttoDiscounted", "Cena_po_rabacie" }, { "LoyaltyPointsPrice", "Cena_w_punktach" },
            { "LoyaltyPointsValue", "Wartosc_w_punktach" }, { "Barcode", "Kod_kreskowy" }, { "Markup", "Narzut" },
            { "PriceBruttoBase", "Cena_bazowa" }, { "ProductDescription1", "Opis_1" }, { "ProductDescription2", "Opis_2" },
            { "ProductDescription3", "Opis_3" }, { "ProductDescription4", "Opis_4" } };

    /** The header of a column: the sale window's text for its key, the key itself for one it has none for. */
    static String titleOf(String key) {
        for (String[] title : TITLES) {
            if (title[0].equals(key)) {
                return NonFoodMessages.getInstance().getString("TVEReceipt." + title[1]);
            }
        }
        return key;
    }

    private static final class Column implements ColumnDef {
        final String key;
        int width;

        Column(String key, int width) {
            this.key = key;
            this.width = width;
        }

        @Override
        public String getTitle() {
            return titleOf(key);
        }

        @Override
        public String getLabel() {
            return key;
        }
    }
}
