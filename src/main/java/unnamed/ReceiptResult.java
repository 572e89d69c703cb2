package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The product dialog of the sale window (scan, search, price check) and the product it returns; its members come with its callers' part.
 */
public class ReceiptResult extends JDialog {

    private static final long serialVersionUID = 1L;

    /** The sale window the dialog belongs to; its messages are shown there. */
    final MainAppFrame mainWindow;

    /** The main window, as the keypad's keys take it. */
    final MainAppFrame parentFrame;

    /** The product found for the last scanned or searched code, or null. */
    Product scannedItem;

    /** The id of the product chosen with the add button; 0 while none is chosen. */
    int selectedItemId;

    /** The product the dialog returns: null until confirmed, and after a cancel. */
    private Product product;

    /** The area below the product line that shows one of the detail panels (e.g. the stocks). */
    final JPanel detailsContainer = new JPanel(new BorderLayout());

    /** The stock of the scanned item: its code and the quantity in stock. */
    final DefaultTableModel stockModel = new DefaultTableModel(new Object[] {"Kod", "Stan"}, 0);

    /** The panel showing stockModel in the details area. */
    final JPanel stockPanel = new JPanel(new BorderLayout());

    /** The lots of the scanned item: number, quantity, reserved quantity and expiry date. */
    private final DefaultTableModel lotModel = new DefaultTableModel(new Object[] {"Partia", "Ilo\u015b\u0107", "Zarezerwowano", "Data wa\u017cno\u015bci"}, 0);

    /** The panel showing the lots of the scanned item in the details area. */
    final JPanel stockDetailsPanel = new JPanel(new BorderLayout());

    /** The documents of the scanned item by their type and status, with how many there are. */
    final DefaultTableModel statusModel = new DefaultTableModel(new Object[] {"Typ dokumentu", "Status", "Liczba"}, 0);

    /** The panel showing the documents' statuses of the scanned item in the details area. */
    final JPanel statusPanel = new JPanel(new BorderLayout());

    /** The description of the scanned item, in the details area. */
    final JTextArea infoTextArea = new JTextArea(5, 40);
    final JPanel infoPanel = new JPanel(new BorderLayout());

    private final JTextField codeField = new JTextField(20);
    /** The code field, as the scan's refresh takes it up again. */
    final EditField scanInput = new EditField(codeField);

    /** The dialog's content: the product line with its details, the buttons under it. */
    final JPanel contentPanel = new JPanel(new BorderLayout());
    final JPanel productPanel = new JPanel(new BorderLayout());
    final JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /** The component in the centre of the content, which the search view takes the place of. */
    java.awt.Component contentComponent = productPanel;
    /** The search of products by name, shown in place of the product line. */
    final ProductSearchView searchView = new ProductSearchView(this);
    private final JLabel itemLabel = new JLabel(" ");

    public ReceiptResult(MainAppFrame frame) {
        super(frame, true);
        mainWindow = frame;
        parentFrame = frame;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(codeField);
        JButton searchButton = new JButton("Szukaj");
        searchButton.addActionListener(new SearchActionListener(this));
        top.add(searchButton);
        JButton nameSearchButton = new JButton("Szukaj po nazwie");
        nameSearchButton.addActionListener(new ShowPanelListener(this));
        top.add(nameSearchButton);
        codeField.addActionListener(new SearchActionListener(this));
        JPanel buttons = actionPanel;
        JButton stockButton = new JButton("Stany");
        stockButton.addActionListener(new StockRefreshListener(this));
        buttons.add(stockButton);
        JButton infoButton = new JButton("Info");
        infoButton.addActionListener(new ItemInfoListener(this));
        buttons.add(infoButton);
        JButton lotButton = new JButton("Partie");
        lotButton.addActionListener(new StockDetailsListener(this));
        buttons.add(lotButton);
        JButton statusButton = new JButton("Statusy");
        statusButton.addActionListener(new StatusRefreshListener(this));
        buttons.add(statusButton);
        JButton currencyButton = new JButton("Waluty");
        currencyButton.addActionListener(new CurrencyPickListener(this));
        buttons.add(currencyButton);
        JButton addButton = new JButton("Dodaj");
        addButton.addActionListener(new AddItemListener(this));
        buttons.add(addButton);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ScanActionListener(this));
        buttons.add(okButton);
        JButton cancelButton = new JButton("Anuluj");
        cancelButton.addActionListener(e -> cancel());
        buttons.add(cancelButton);
        setContentPane(contentPanel);
        getContentPane().add(top, BorderLayout.NORTH);
        stockPanel.add(new JScrollPane(new JTable(stockModel)), BorderLayout.CENTER);
        stockDetailsPanel.add(new JScrollPane(new JTable(lotModel)), BorderLayout.CENTER);
        statusPanel.add(new JScrollPane(new JTable(statusModel)), BorderLayout.CENTER);
        infoTextArea.setEditable(false);
        infoPanel.add(new JScrollPane(infoTextArea), BorderLayout.CENTER);
        JPanel center = productPanel;
        center.add(itemLabel, BorderLayout.NORTH);
        center.add(detailsContainer, BorderLayout.CENTER);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Looks the code up as a product code or barcode in the product store and shows the product
     * found with its sale price; an unknown code clears the scanned item and shows why.
     */
    void handleScannedCode(String code) {
        codeField.setText(code);
        try {
            ItemKey[] keys = AppContext2.stockManager().findByBarcode(code);
            scannedItem = Product.findById(AppContext.getConnection(), keys[0].getId());
        } catch (ProductNotFoundException | CashierException | SQLException ex) {
            scannedItem = null;
            itemLabel.setText(ex.getMessage());
            return;
        }
        if (scannedItem == null) {
            itemLabel.setText(code);
        } else {
            itemLabel.setText(scannedItem.getCode() + "  " + scannedItem.getName() + "  "
                    + scannedItem.getSalePrice().format("0.00"));
        }
    }

    /** Shows the product of the code picked among the scanned item's linked products (its group's). */
    void selectLinkedItem(String code) {
        handleScannedCode(code);
        refreshLayout();
    }

    /** Looks up the code typed in the code field. */
    void search() {
        handleScannedCode(codeField.getText().trim());
        refreshLayout();
    }

    /**
     * Returns the chosen product (the one of selectedItemId if set, otherwise the scanned item)
     * and closes the dialog.
     */
    void confirm() {
        if (scannedItem != null && (selectedItemId == 0 || selectedItemId == scannedItem.getId())) {
            product = scannedItem;
        } else if (selectedItemId != 0) {
            try {
                product = Product.findById(AppContext.getConnection(), selectedItemId);
            } catch (SQLException ex) {
                mainWindow.showMessage("", ex.getMessage());
                return;
            }
        }
        setVisible(false);
        dispose();
    }

    /** Closes the dialog without a product. */
    void cancel() {
        product = null;
        setVisible(false);
        dispose();
    }

    /** The product returned by the dialog, or null when it was cancelled. */
    public Product getProduct() {
        return product;
    }

    /**
     * Fills the model with the stock of the product of the given id (no Stock row means 0).
     */
    void loadStocks(int productId, DefaultTableModel model) throws ReadException {
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT p.Code, COALESCE(s.Quantity, 0) FROM Product p LEFT JOIN Stock s ON s.ProductId = p.ProductId "
                        + "WHERE p.ProductId = ?")) {
            select.setInt(1, productId);
            model.setRowCount(0);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    model.addRow(new Object[] {rs.getString(1), Amounts.of(rs.getBigDecimal(2)).format("0.###")});
                }
            }
        } catch (SQLException ex) {
            throw new ReadException(NonFoodMessages.getInstance()
                    .getString("TVEPriceCheck.Blad_podczas_odczytu_informacji_o_stanach"), ex);
        }
    }

    /** Fills the lots table with the lots (table ProductLot) of the product of the given id. */
    void loadStockDetails(int productId) throws ReadException {
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT Number, Quantity, Reserved, ExpiryDate FROM ProductLot WHERE ProductId = ? ORDER BY LotId")) {
            select.setInt(1, productId);
            lotModel.setRowCount(0);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    lotModel.addRow(new Object[] {rs.getString(1), Amounts.of(rs.getBigDecimal(2)).format("0.###"),
                            Amounts.of(rs.getBigDecimal(3)).format("0.###"), rs.getDate(4)});
                }
            }
        } catch (SQLException ex) {
            throw new ReadException(NonFoodMessages.getInstance()
                    .getString("TVEPriceCheck.Blad_podczas_odczytu_informacji_o_stanach"), ex);
        }
    }

    /** Fills the statuses table with the documents holding the product of the given id, counted by type and status. */
    void loadStatuses(int productId) throws ReadException {
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT d.DocType, d.Status, COUNT(DISTINCT d.DocId) FROM Document d JOIN DocumentRow r ON r.DocId = d.DocId "
                        + "WHERE r.ProductId = ? GROUP BY d.DocType, d.Status ORDER BY d.DocType, d.Status")) {
            select.setInt(1, productId);
            statusModel.setRowCount(0);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    statusModel.addRow(new Object[] {rs.getInt(1), rs.getInt(2), rs.getInt(3)});
                }
            }
        } catch (SQLException ex) {
            throw new ReadException(NonFoodMessages.getInstance()
                    .getString("TVEPriceCheck.Blad_podczas_odczytu_informacji_o_statusach"), ex);
        }
    }

    /** Prints count shelf labels of the scanned item on the label printer. */
    void printLabels(int count) {
        if (scannedItem != null) {
            LabelPrinter.getInstance().print(scannedItem.getCode(), scannedItem.getName(), scannedItem.getSalePrice(), count, false);
        }
    }

    /** The currency picked on the currency buttons; the scanned item's price is shown in it. */
    DocumentItem2 selectedCurrency;

    /** What a value typed on the keypad does: check a price, show the item, or nothing. */
    PriceCheckMode mode = PriceCheckMode.SHOW_ITEM;

    void setMode(PriceCheckMode mode) {
        this.mode = mode;
    }

    /** Shows the scanned item's sale price in the selected currency, at its rate. */
    void onCurrencySelected() {
        if (scannedItem != null && selectedCurrency != null) {
            itemLabel.setText(scannedItem.getCode() + "  " + scannedItem.getName() + "  "
                    + scannedItem.getSalePrice().divide(selectedCurrency.getRate(), 2).format("0.00") + " " + selectedCurrency.getName());
        }
    }

    /** The key of the currency button at the position: F1 for the first, up to F12; none after it. */
    pl.com.galnolix.keyboard.KeyShortcut getButtonShortcut(int position) {
        return position < 12 ? new pl.com.galnolix.keyboard.KeyShortcut(java.awt.event.KeyEvent.VK_F1 + position, 0) : null;
    }

    /** The product line and the buttons come back in place of the search view. */
    void showProductPanel() {
        contentPanel.remove(searchView.getComponent());
        contentPanel.add(productPanel, BorderLayout.CENTER);
        contentComponent = productPanel;
        productPanel.setVisible(true);
        actionPanel.setVisible(true);
        refreshLayout();
    }

    /** The dialog takes the size of the panels it shows now. */
    void refreshLayout() {
        getContentPane().revalidate();
        getContentPane().repaint();
        pack();
    }
}
