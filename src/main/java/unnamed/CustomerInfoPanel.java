/*
 * Builds the customer tab of a receipt: a button panel at the bottom, a two-column label/value
 * table at the top and a read-only, word-wrapping notes area in the centre. refresh() rebuilds the
 * table from the receipt editor's transport order and its device, adding optional rows by display
 * flags and device capabilities. It then fills the notes from the order's print items. Rows are
 * staged in CustomerInfoTableModel and appear only when fillTable runs. createButtons also stores
 * the button panel on the shared receipt model, so other code reaching receipt.buttonPanel sees
 * the same component.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CustomerInfoPanel extends JPanel {
  
  CustomerInfoPanel(ProductListModel receipt, Color backgroundColor) {

    super(new BorderLayout());
    
    this.receipt = receipt;
    
    super.setName("TReceiptCustomerTab");
    super.setBackground(backgroundColor);

    JPanel panSouth = new JPanel(new BorderLayout());

    // Must come after the receipt assignment, because createButtons reads receipt fields and
    // writes receipt.buttonPanel.
    buttons = createButtons();

    panSouth.add(buttons, BorderLayout.CENTER);
    panSouth.setBackground(backgroundColor);

    super.add(panSouth, BorderLayout.SOUTH);

    JTable table = new JTable();

    // The model keeps the table so that fillTable can revalidate and repaint it after the rows
    // change.
    tableModel = new CustomerInfoTableModel(this, table);
    table.setModel(tableModel);

    table.setBackground(super.getBackground());

    super.add(table, BorderLayout.NORTH);

    notesArea = new JTextArea(6, 30);
    JScrollPane scrollPane = new JScrollPane(notesArea);

    // Read-only and not focusable, so the notes never take keyboard focus from the receipt
    // controls.
    notesArea.setEditable(false);
    notesArea.setFocusable(false);
    notesArea.setForeground(Color.BLUE);
    notesArea.setBackground(super.getBackground());

    notesArea.setLineWrap(true);
    notesArea.setWrapStyleWord(true);
    notesArea.setFont(new Font(Settings.getFontSettings().getFontName(), Font.PLAIN, Settings.getFontSettings().getSize()));
    notesArea.setBorder(BorderFactory.createTitledBorder(""));

    super.add(scrollPane, BorderLayout.CENTER);

    // This border is replaced by the debug titles below when debugLayout is set.
    super.setBorder(BorderFactory.createTitledBorder(NonFoodMessages.getInstance().getString("TVEReceipt.Dane_stalego_klienta")));

    if (receipt.debugLayout) {
      super.setBorder(BorderFactory.createTitledBorder("panMain"));
      panSouth.setBorder(BorderFactory.createTitledBorder("panSouth"));
    }
  }
  
  private ButtonPanel createButtons() {

    ButtonMouseAdapter mouseAdapter = null;

    // Without customer buttons the adapter stays null; AWT ignores a null listener, so the
    // addMouseListener call below then adds nothing.
    if (receipt.hasCustomerButtons) {
      mouseAdapter = new ButtonMouseAdapter(new ButtonConfigMenu(
              receipt,
              new RcptPanel[]{RcptPanel.RcptPanel_CustomerButtons},
              false,
              false,
              false,
              false));
    }

    // The created panel is kept on the shared receipt model and is also returned as this panel's
    // buttons field.
    receipt.buttonPanel = ButtonFactory.create(
            receipt,
            receipt.config.buttonSet,
            Settings.getButtonLayout(),
            Settings.getOptions().isCustomerRefresh(),
            receipt.panelSize,
            receipt.colorScheme,
            null,
            mouseAdapter);

    receipt.buttonPanel.addMouseListener(mouseAdapter);

    return receipt.buttonPanel;
  }
  
  public void refresh() {

    // Without an editor the panel keeps whatever it showed before.
    if (receipt.editor == null) {
      return;
    }

    TransportOrder order = receipt.editor.getTransportOrder();

    if (
            order.isEmpty()
            ) {
      // Clearing and then filling with no staged rows sets the table to zero rows, and the notes
      // are emptied too.
      tableModel.clearRows();
      tableModel.fillTable();
      notesArea.setText("");
      return;
    }

    Device device = order.getDevice();

    // Rows appear in the order they are added here, top to bottom.
    tableModel.clearRows();
    tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Centrum_autoryzacji"), device.getCenter());
    tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Kod_karty"), order.getCardCode());

    if (receipt.showClientName) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Nazwa_klienta"), order.getClientName());
    }

    // Both address rows are added even without a client record; they then show empty strings.
    if (receipt.showClientAddress) {

      OfficeRecord client = order.getClient();
      String city = "";
      String address = "";

      if (client != null) {
        city = client.getCity();
        address = client.getAddress();
      }

      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Miasto_klienta"), city);
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Adres"), address);
    }

    if (device.isFleet()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Nazwa_floty"), device.getFleetName());
    }

    if (device.hasDriver()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Nazwisko_kierowcy"), device.getDriverName());
    }

    if (device.hasContract()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Umowa"), device.getContractNumber());
    }

    if (device.hasPlate()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Nr_rejestracyjny"), device.getPlate());
    }

    if (device.hasMileage()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Przebieg"), device.getMileage());
    }

    if (device.hasLimit()) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Limit_zakupow"), device.getLimit().format("0.00"));
    }

    // A percentage discount row is only shown when the discount is non-zero, formatted with two
    // decimals.
    if (!(order.getDiscount().isZero())) {
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Rabat_procentowy"), order.getDiscount().format(2));
    }

    if (device.hasPoints()) {
      
      String pointsBefore = "";
      
      // Detailed loyalty shows the balance formatted with four decimals; otherwise it is rounded
      // down first, so 12.75 points shows as 12.
      if (AppContext.getLoyaltyContext().isDetailed()) {
        pointsBefore = order.getPoints().format(4);
      } else {
        // whole points only, fractions are cut off
        pointsBefore = order.getPoints().round(0, RoundMode.DOWN).format(0);
      }
      
      tableModel.addRow(NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc_punktow_przed_transakcja"), pointsBefore);
    }
    
    // Each of the three rows shows limit and usage joined by a slash, for example 500.00/120.50.
    if (device.hasLimits()) {
      tableModel.addRow(
              NonFoodMessages.getInstance().getString("TVEReceipt.Dzienny_limit_wykorzystanie"),
              device.getLimits().dailyLimit().format("0.00") + "/" + device.getLimits().dailyUsed().format("0.00"));
      tableModel.addRow("Tygodniowy limit/wykorzystanie", 
              device.getLimits().weeklyLimit().format("0.00") + "/" + device.getLimits().weeklyUsed().format("0.00"));
      tableModel.addRow(
              NonFoodMessages.getInstance().getString("TVEReceipt.Miesieczny_limit_wykorzystanie"),
              device.getLimits().monthlyLimit().format("0.00") + "/" + device.getLimits().monthlyUsed().format("0.00"));
    }

    // Pushes the staged rows into the visible table.
    tableModel.fillTable();
    notesArea.setText("");

    // Each visible item adds one text line per entry; every item, visible or not, then adds a
    // blank line.
    for (PrintItem item : receipt.editor.getTransportOrder().getItems()) {
      if (item.isVisible()) {
        for (String line : item.getLines()) {
          notesArea.setText(notesArea.getText() + line + "\n");
        }
      }
      notesArea.setText(notesArea.getText() + "\n");
    }
  }
  
  final JPanel buttons;
  final ProductListModel receipt;
  private final CustomerInfoTableModel tableModel;
  private JTextArea notesArea;
}
