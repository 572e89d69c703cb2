package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * An inventory (stocktaking) document: the counted rows of the products of the store.
 */
public class InventoryView extends DocumentView {

    /** A new inventory of type 1005. */
    public InventoryView() {
        this(1005);
    }

    public InventoryView(int typeCode) {
        super(typeCode, DocumentKind.INVENTORY);
    }

    /** The listeners of the inventory's surplus, shortage and balance. */
    private final List<TotalsListener> listeners = new ArrayList<TotalsListener>();

    public void addListener(TotalsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TotalsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the rows of a saved inventory from the program's database when it has none yet; an
     * error of the reading is written to the event log and leaves the inventory empty.
     */
    public void loadItems() {
        if (!getItems().isEmpty() || getKey() == null || getKey().isEmpty()) {
            return;
        }
        try {
            StructValue record = DocumentLoader.readRecord(AppContext.getConnection(), getKey().getId());
            if (record != null) {
                DocumentLoader.readRows(record, this);
                readBookQuantities();
            }
        } catch (DocumentException e) {
            AppContext.getLogger().log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        prepareChange();
    }

    /** Tells the listeners the totals before the rows change, so that they show the current ones. */
    public void prepareChange() {
        Amount surplus = getSurplus();
        Amount shortage = getShortage();
        Amount balance = surplus.subtract(shortage);
        for (TotalsListener listener : new ArrayList<TotalsListener>(listeners)) {
            listener.onValuesChanged(surplus, shortage, balance);
        }
    }

    /** The gross value of the counted quantities above the book stock. */
    public Amount getSurplus() {
        Amount sum = Amounts.ZERO;
        for (DocumentRow row : getItems()) {
            Amount difference = row.getQuantity().subtract(row.getOriginalQuantity());
            if (difference.isPositive()) {
                sum = sum.add(difference.multiply(row.getGrossPrice()));
            }
        }
        return sum;
    }

    /** The gross value of the book stock missing from the counted quantities. */
    public Amount getShortage() {
        Amount sum = Amounts.ZERO;
        for (DocumentRow row : getItems()) {
            Amount difference = row.getOriginalQuantity().subtract(row.getQuantity());
            if (difference.isPositive()) {
                sum = sum.add(difference.multiply(row.getGrossPrice()));
            }
        }
        return sum;
    }

    /** The surplus less the shortage: negative when more is missing than was found. */
    public Amount getBalance() {
        return getSurplus().subtract(getShortage());
    }

    /**
     * Accepts the count: the inventory is saved as accepted (status 1), so that its counted
     * quantities become the stock of its products; the progress hears the saving.
     */
    public void updateStocks(CompletionCallback progress) throws DocumentException {
        progress.onStage(getNumber());
        DocumentLoader.acceptCount(AppContext.getConnection(), this);
    }

    /**
     * The book stock of the row's product (table Stock, 0 without a row there) becomes the row's
     * original quantity, which the column "Stan w bazie" shows and the surplus and shortage count
     * from; the count typed over it is the row's quantity.
     */
    void readBookQuantity(DocumentRow row) throws SQLException {
        try (java.sql.PreparedStatement select = AppContext.getConnection().prepareStatement("SELECT Quantity FROM Stock WHERE ProductId = ?")) {
            select.setInt(1, row.getProductRef().getKey().getId());
            try (java.sql.ResultSet rs = select.executeQuery()) {
                Amount book = rs.next() ? Amounts.of(rs.getBigDecimal(1)) : Amounts.ZERO;
                row.setOriginalQuantity(book);
            }
        }
    }

    /** Reads the book stock of each row's product, see readBookQuantity. */
    void readBookQuantities() throws DocumentException {
        try {
            for (DocumentRow row : getItems()) {
                readBookQuantity(row);
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Adds a row of the product of the code at its sale price, VAT rate and purchase price, with
     * its book stock; null, and no row, when no product has the code.
     */
    private DocumentRow addRow(Connection connection, String code) throws SQLException {
        DocumentRow row = getItems().createRow(getTypeCode());
        if (!row.getProductRef().loadProduct(connection, code)) {
            getItems().remove(row);
            return null;
        }
        row.setCode(code);
        row.setPrice(row.getProduct().getSalePrice());
        row.setVatRate(row.getProduct().getVatRate());
        row.setPurchaseNetPrice(row.getProduct().getCostPrice());
        readBookQuantity(row);
        return row;
    }

    /** The count as a count file holds it: each row's code with its counted quantity. */
    TveDocument getTveDocument() {
        TveDocument document = new TveDocument();
        for (DocumentRow row : getItems()) {
            document.addLine(row.getCode(), row.getQuantity());
        }
        return document;
    }

    /**
     * Adds the counted quantities of a count file: to the row of the same product, else to a new
     * row of the product of the code. Codes of no product go to notAdded. With rounding, the
     * quantities are rounded to whole units.
     */
    void importDocument(TveDocument document, List<String> notAdded, ProgressCounter progress, boolean rounding) throws SQLException {
        Connection connection = AppContext.getConnection();
        for (int i = 0; i < document.getLineCount(); i++) {
            String code = document.getCode(i);
            Amount quantity = rounding ? document.getQuantity(i).round(0) : document.getQuantity(i);
            DocumentRow row = findRow(code);
            if (row == null) {
                row = addRow(connection, code);
                if (row == null) {
                    notAdded.add(code);
                    progress.step();
                    continue;
                }
            }
            row.setQuantity(row.getQuantity().add(quantity));
            progress.step();
        }
        prepareChange();
    }

    /** The final state of the last automatic count, which the next one starts from. */
    private FinalStateDialog.FinalState countSettings = FinalStateDialog.FinalState.StanKoncowyZerowy;

    FinalStateDialog.FinalState getCountSettings() {
        return countSettings;
    }

    /**
     * Counts automatically the products of the filter (a part of their code or name) and of the
     * code range (blank ends are open): with addMissing, each product of the store that has no
     * row gets one first. A row counted as zero then takes the final state: zero, or its book
     * stock with negative stocks zeroed; with rounding in whole units. Codes that could not be
     * added go to notAdded. The counted quantities of the other rows stay.
     */
    void runAutomaticCount(String filter, ProgressCounter progress, FinalStateDialog.FinalState finalState, boolean addMissing,
            boolean rounding, boolean lockQuantities, AppLogger logger, List<String> notAdded, String from, String to)
            throws SQLException {
        countSettings = finalState;
        Connection connection = AppContext.getConnection();
        if (addMissing) {
            Map<String, String> codes = new LinkedHashMap<String, String>();
            try (java.sql.PreparedStatement statement = connection.prepareStatement("SELECT Code, Name FROM Product ORDER BY Code");
                    java.sql.ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    codes.put(result.getString(1), result.getString(2));
                }
            }
            for (Map.Entry<String, String> code : codes.entrySet()) {
                if (findRow(code.getKey()) == null && isCounted(code.getKey(), code.getValue(), filter, from, to) && addRow(connection, code.getKey()) == null) {
                    notAdded.add(code.getKey());
                }
            }
        }
        int counted = 0;
        for (DocumentRow row : getItems()) {
            if (row.getQuantity().isZero() && isCounted(row.getCode(), row.getProductRef().getName(), filter, from, to)) {
                Amount quantity = finalState == FinalStateDialog.FinalState.StanKoncowyZerowy || row.getOriginalQuantity().isNegative()
                        ? Amounts.ZERO : row.getOriginalQuantity();
                row.setQuantity(rounding ? quantity.round(0) : quantity);
                counted++;
            }
            progress.step();
        }
        logger.log(Level.INFO, "Remanent|Automat|policzone pozycje: " + counted);
        prepareChange();
    }

    /** Whether the product of the code and name passes the filter and the code range. */
    private static boolean isCounted(String code, String name, String filter, String from, String to) {
        String part = filter == null ? "" : filter.toLowerCase();
        return (code.toLowerCase().contains(part) || (name != null && name.toLowerCase().contains(part)))
                && (from == null || from.isEmpty() || code.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || code.compareTo(to) <= 0);
    }

    /** The first row of the product of the code, or null. */
    private DocumentRow findRow(String code) {
        for (DocumentRow row : getItems()) {
            if (row.getCode().equals(code)) {
                return row;
            }
        }
        return null;
    }

    /** Whether two rows count the same product. */
    public boolean hasDuplicateItems() {
        Set<String> codes = new HashSet<String>();
        for (DocumentRow row : getItems()) {
            if (!codes.add(row.getCode())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDuplicates() {
        return hasDuplicateItems();
    }

    /**
     * Joins the rows of one product into its first row, adding up their counted quantities; the
     * progress counts the rows and ends the operation.
     */
    public void groupItems(ProgressCounter progress) {
        Map<String, DocumentRow> first = new HashMap<String, DocumentRow>();
        for (DocumentRow row : new ArrayList<DocumentRow>(getItems())) {
            DocumentRow kept = first.get(row.getCode());
            if (kept == null) {
                first.put(row.getCode(), row);
            } else {
                kept.setQuantity(kept.getQuantity().add(row.getQuantity()));
                getItems().remove(row);
            }
            progress.step();
        }
        progress.finish();
        prepareChange();
    }

    /** The settings of the count: this inventory. */
    public InventoryView getInventoryView() {
        return this;
    }
}
