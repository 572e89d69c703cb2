package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The gastronomy invoice's items: the positions of the receipts chosen for the invoice (a receipt
 * is a Document row of kind RECEIPT, a position one of its DocumentRow lines), the count of each
 * that goes on the invoice, and the invoice's rows in their order. In the original mode the
 * invoice shows the receipts' items as they were, and the rows can't be rearranged.
 */
class InvoiceItemsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final DocumentEvent host;
    /** The content that the refresh reloads: the panel itself. */
    final InvoiceItemsPanel contentPanel = this;
    final JLabel headerLabel = new JLabel(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Faktura_gastronomiczna"));
    final JTable table = new JTable();
    final JButton selectButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Wybierz_paragon"));
    final JButton addButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Dodaj"));
    final JButton removeButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Usun"));
    final JButton moveUpButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.W_gore"));
    final JButton moveDownButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.W_dol"));
    final JButton refreshButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Odswiez"));
    final JButton confirmButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Zapisz"));
    final JButton modeButton = new JButton(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Faktura_oryginalna"));
    /** The receipts' items and the gastronomy services of the VAT rates. */
    ReceiptItemLookup itemLookup = new ReceiptItemLookup();

    /** The positions of the chosen receipts. */
    final List<ReceiptEntry> receiptEntries = new ArrayList<>();
    /** The invoice's rows in their order: a position of receiptEntries and its count. */
    final List<InvoiceItemRef> itemRefs = new ArrayList<>();
    /** The invoice's rows as the original mode shows them, one group a row. */
    final List<List<InvoiceItemRef>> groupedRows = new ArrayList<>();
    /** The receipts chosen, by their number (the document's id). */
    final List<Integer> receipts = new ArrayList<>();
    /** Quantity and value of each position, by the position's entry. */
    private final Map<ReceiptEntry, BigDecimal[]> positions = new HashMap<>();

    boolean originalMode;
    /** A row of the table may be chosen for the invoice. */
    boolean selectionEnabled = true;
    /** The id of the invoice saved last, 0 before. */
    int invoiceId;

    InvoiceItemsPanel(DocumentEvent host) {
        super(new BorderLayout());
        this.host = host;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton button : new JButton[] { selectButton, addButton, removeButton, moveUpButton, moveDownButton, refreshButton, confirmButton, modeButton })
            buttons.add(button);
        selectButton.addActionListener(new RowActionListener(this));
        addButton.addActionListener(new MethodMActionListener(this));
        removeButton.addActionListener(new MethodLActionListener(this));
        moveUpButton.addActionListener(new MethodOActionListener(this));
        moveDownButton.addActionListener(new MethodPActionListener(this));
        refreshButton.addActionListener(new RefreshActionListener2(this));
        confirmButton.addActionListener(new ConfirmActionListener2(this));
        modeButton.addActionListener(new ToggleModeActionListener(this));
        table.setModel(new InvoiceItemsTableModel(this));
        add(headerLabel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Asks for the number of a receipt and puts its positions in the list. */
    void chooseReceipt() {
        String number = JOptionPane.showInputDialog(this, NonFoodMessages.getInstance().getString("TVEInvoiceItems.Podaj_numer_paragonu"));
        if (number == null || number.trim().isEmpty())
            return;
        try {
            int receipt = Integer.parseInt(number.trim());
            if (!receipts.contains(receipt))
                receipts.add(receipt);
            reloadReceipt();
            if (!receipts.isEmpty() && receipts.get(receipts.size() - 1) == receipt && positionsOf(receipt) == 0) {
                receipts.remove((Integer) receipt);
                host.showError("", NonFoodMessages.getInstance().getString("TVEInvoiceItems.Brak_paragonu") + ": " + number);
            }
        } catch (NumberFormatException ex) {
            host.showError("", NonFoodMessages.getInstance().getString("TVEInvoiceItems.Brak_paragonu") + ": " + number);
        }
        reload();
    }

    private int positionsOf(int receipt) {
        int count = 0;
        for (ReceiptEntry entry : receiptEntries)
            if (entry.getReceiptNumber() == receipt)
                count++;
        return count;
    }

    /** The positions of the chosen receipts read again; the counts chosen stay. */
    void reloadReceipt() {
        Map<String, Amount> counts = new HashMap<>();
        for (ReceiptEntry entry : receiptEntries)
            counts.put(entry.getReceiptNumber() + "/" + entry.getPositionOnReceipt(), entry.getCountOnInvoice());
        List<ReceiptEntry> loaded = new ArrayList<>();
        Map<ReceiptEntry, BigDecimal[]> loadedPositions = new HashMap<>();
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT r.RowNo, r.Quantity, r.RowValue FROM DocumentRow r JOIN Document d ON d.DocId = r.DocId"
                        + " WHERE d.DocId = ? AND d.Kind = ? ORDER BY r.RowNo")) {
            for (int receipt : receipts) {
                st.setInt(1, receipt);
                st.setString(2, DocumentKind.RECEIPT.name());
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        ReceiptEntry entry = new ReceiptEntry(this, receipt, rs.getInt(1));
                        entry.isPosition = false;
                        Amount count = counts.get(receipt + "/" + rs.getInt(1));
                        if (count != null)
                            entry.setCountOnInvoice(count);
                        loaded.add(entry);
                        loadedPositions.put(entry, new BigDecimal[] { rs.getBigDecimal(2), rs.getBigDecimal(3) });
                    }
                }
            }
        } catch (SQLException ex) {
            host.showError("", ex.getMessage(), ex);
            return;
        }
        receiptEntries.clear();
        receiptEntries.addAll(loaded);
        positions.clear();
        positions.putAll(loadedPositions);
        List<InvoiceItemRef> kept = new ArrayList<>();
        for (InvoiceItemRef ref : itemRefs)
            if (ref.rowIndex < receiptEntries.size())
                kept.add(ref);
        itemRefs.retainAll(kept);
    }

    /** The table and the invoice's groups after a change. */
    void reload() {
        groupedRows.clear();
        for (InvoiceItemRef ref : itemRefs) {
            List<InvoiceItemRef> group = new ArrayList<>();
            group.add(ref);
            groupedRows.add(group);
        }
        table.revalidate();
        table.repaint();
    }

    /** A position taken whole, not by its quantity. */
    boolean isPositionEntry(ReceiptEntry entry) {
        return entry.isPosition;
    }

    /** The value of the invoice's row of the index: the value of its positions for their counts. */
    Amount rowTotal(int row) {
        BigDecimal total = BigDecimal.ZERO;
        for (InvoiceItemRef ref : groupedRows.get(row)) {
            BigDecimal[] position = positions.get(receiptEntries.get(ref.rowIndex));
            if (position != null && position[0].signum() != 0)
                total = total.add(position[1].multiply(ref.quantity.toBigDecimal()).divide(position[0], 2, java.math.RoundingMode.HALF_UP));
        }
        return Amounts.of(total);
    }

    /**
     * The count of the position of the row goes on the invoice; asked, the count is typed first,
     * with the given one offered.
     */
    void applyCount(int row, boolean ask, Amount count) {
        if (row < 0 || row >= receiptEntries.size())
            return;
        if (ask) {
            String text = JOptionPane.showInputDialog(this, NonFoodMessages.getInstance().getString("TVEInvoiceItems.Ilosc_na_fakturze"), count.toString());
            if (text == null)
                return;
            try {
                count = Amounts.of(new BigDecimal(text.trim().replace(',', '.')));
            } catch (NumberFormatException ex) {
                host.showError("", ex.getMessage());
                return;
            }
        }
        BigDecimal[] position = positions.get(receiptEntries.get(row));
        if (position != null && count.toBigDecimal().compareTo(position[0]) > 0) {
            host.showError("", NonFoodMessages.getInstance().getString("TVEInvoiceItems.Zbyt_duza_ilosc"));
            return;
        }
        receiptEntries.get(row).setCountOnInvoice(count);
        InvoiceItemRef found = null;
        for (InvoiceItemRef ref : itemRefs)
            if (ref.rowIndex == row)
                found = ref;
        if (count.isZero())
            itemRefs.remove(found);
        else if (found != null)
            found.quantity = count;
        else
            itemRefs.add(new InvoiceItemRef(this, row, count));
        reload();
    }

    /** The selected position goes on the invoice with all its quantity. */
    void addItem() {
        int row = table.getSelectedRow();
        if (row < 0 || row >= receiptEntries.size())
            return;
        BigDecimal[] position = positions.get(receiptEntries.get(row));
        applyCount(row, false, Amounts.of(position == null ? BigDecimal.ONE : position[0]));
    }

    /** The selected position leaves the invoice. */
    void removeItem() {
        int row = table.getSelectedRow();
        if (row >= 0)
            applyCount(row, false, Amounts.ZERO);
    }

    /** The invoice's row of the selected position goes one place up. */
    void moveUp() {
        move(-1);
    }

    void moveDown() {
        move(1);
    }

    private void move(int step) {
        int row = table.getSelectedRow();
        for (int i = 0; i < itemRefs.size(); i++) {
            int to = i + step;
            if (itemRefs.get(i).rowIndex == row && to >= 0 && to < itemRefs.size()) {
                itemRefs.add(to, itemRefs.remove(i));
                reload();
                return;
            }
        }
    }

    /**
     * Saves the invoice: a document of kind INVOICE_VAT (type 31, the VAT invoice's) with a row
     * for each of its rows in their order, linked to the receipts it is made of; confirmed, its
     * window closes.
     */
    void saveInvoice(boolean confirmed) throws DocumentListException {
        if (itemRefs.isEmpty())
            throw new DocumentListException(NonFoodMessages.getInstance().getString("TVEInvoiceItems.Brak_pozycji_na_fakturze"));
        Connection connection = AppContext.getConnection();
        try {
            connection.setAutoCommit(false);
            try (PreparedStatement doc = connection.prepareStatement(
                    "INSERT INTO Document (DocType, Kind, Name, Status) VALUES (?, ?, ?, 0) RETURNING DocId")) {
                doc.setInt(1, DocumentType.tdFakturaVatZwykla.getCode());
                doc.setString(2, DocumentKind.INVOICE_VAT.name());
                doc.setString(3, headerLabel.getText());
                try (ResultSet rs = doc.executeQuery()) {
                    rs.next();
                    invoiceId = rs.getInt(1);
                }
            }
            try (PreparedStatement row = connection.prepareStatement(
                    "INSERT INTO DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, VatRate, RowValue)"
                            + " SELECT ?, ?, ItemCode, ProductId, ?, Price, VatRate, ? FROM DocumentRow WHERE DocId = ? AND RowNo = ?")) {
                for (int i = 0; i < itemRefs.size(); i++) {
                    InvoiceItemRef ref = itemRefs.get(i);
                    ReceiptEntry entry = receiptEntries.get(ref.rowIndex);
                    row.setInt(1, invoiceId);
                    row.setInt(2, i + 1);
                    row.setBigDecimal(3, ref.quantity.toBigDecimal());
                    row.setBigDecimal(4, rowTotal(i).toBigDecimal());
                    row.setInt(5, entry.getReceiptNumber());
                    row.setInt(6, entry.getPositionOnReceipt());
                    row.executeUpdate();
                }
            }
            try (PreparedStatement link = connection.prepareStatement("INSERT INTO DocumentLink (DocId, LinkType, LinkedId) VALUES (?, 0, ?)")) {
                for (int receipt : receipts) {
                    link.setInt(1, invoiceId);
                    link.setInt(2, receipt);
                    link.executeUpdate();
                }
            }
            connection.commit();
        } catch (SQLException ex) {
            try {
                connection.rollback();
            } catch (SQLException ignored) {
            }
            throw new DocumentListException(ex.getMessage(), ex);
        } finally {
            try {
                connection.setAutoCommit(true);
            } catch (SQLException ignored) {
            }
        }
        if (confirmed && getTopLevelAncestor() instanceof java.awt.Window)
            ((java.awt.Window) getTopLevelAncestor()).dispose();
    }
}
