/*
 * Shows the progress of a data exchange as engine callbacks arrive: a start/stop toggle, a
 * StatusPanel matching the engine's database type, and grids of product and receipt counters built
 * by the owner dialog. Receipt counters go up by one per exported document, while product counters
 * are overwritten with the count passed in. Totals and state changes are passed on to statusView.
 * Several listener methods only delegate to a twin under another name. rebuildTypeView installs
 * statusView and must have run before any callback that uses it.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import unnamed.ExchangeProgressListener;
import unnamed.ExchangeStatus;
import unnamed.ExchangeStatusListener;
import unnamed.ExportDocumentType;
import unnamed.ImportTable;

class DatabaseCountersPanel extends JPanel implements ExchangeProgressListener, ExchangeStatusListener {
  /**
   * Replaced by every rebuildTypeView call; the instance shown is the one inside filler.
   */
  StatusPanel statusView;
  /**
   * Thirteen fields each, with index 12 catching every type that has no slot of its own.
   */
  private JTextField[] receiptCounters;
  private JTextField[] productCounters;

  private JPanel receiptCountsPanel;
  private JPanel productCountsPanel;
  private JTextField[] totalFields;

  /**
   * Holds the current statusView, so a rebuild only swaps this panel's contents.
   */
  private JPanel filler = new JPanel();

  JToggleButton startStopButton;
  final DataExchangeDialog owner;

  DatabaseCountersPanel(DataExchangeDialog owner) {
    super(new GridBagLayout());
    this.owner = owner;
    // Fields come from the owner and start at "0", which the increments below parse.
    totalFields = new JTextField[3];
    for (int i = 0; i < totalFields.length; i++) {
      totalFields[i] = owner.createCounterField("0");
    }
    receiptCounters = new JTextField[13];
    for (int i = 0; i < receiptCounters.length; i++) {
      receiptCounters[i] = owner.createCounterField("0");
    }
    productCounters = new JTextField[13];
    for (int i = 0; i < productCounters.length; i++) {
      productCounters[i] = owner.createCounterField("0");
    }
    receiptCountsPanel = new JPanel();
    productCountsPanel = new JPanel();
    startStopButton = new JToggleButton();

    // Called in the constructor so statusView exists before callbacks arrive; it reads
    // owner.exchangeEngine, which must already be set.
    rebuildTypeView();
    startStopButton.setFont(new java.awt.Font("Tahoma", 0, 14));
    startStopButton.setText(ServerMessages.getInstance().getString("TWindowDataExchange.Start_Stop"));
    startStopButton.addActionListener(new ExchangeToggleListener(this, owner, this));

    // These replace the empty panels created above with the owner's panels holding the counter
    // fields.
    productCountsPanel = owner.createProductCountsPanel(productCounters);
    receiptCountsPanel = owner.createReceiptCountsPanel(receiptCounters);

    // Two-by-two grid: status filler and toggle in row 0, product and receipt counts in row 1.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    add(filler, c);

    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx = 1;
    c1.gridy = 0;
    add(startStopButton, c1);

    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 0;
    c2.gridy = 1;
    add(productCountsPanel, c2);
    GridBagConstraints c3 = new GridBagConstraints();
    c3.gridx = 1;
    c3.gridy = 1;
    add(receiptCountsPanel, c3);
  }

  @Override
  public void onDocumentCount(ExportDocumentType type) {
    switch (type) {
    case Receipt:
      receiptCounters[0].setText("" + (Integer.parseInt(receiptCounters[0].getText()) + 1));
      break;
    case Deleted_Receipt:
      receiptCounters[1].setText("" + (Integer.parseInt(receiptCounters[1].getText()) + 1));
      break;
    case PayIn:
      receiptCounters[2].setText("" + (Integer.parseInt(receiptCounters[2].getText()) + 1));
      break;
    case PayOut:
      receiptCounters[3].setText("" + (Integer.parseInt(receiptCounters[3].getText()) + 1));
      break;
    case ShiftStart:
      receiptCounters[4].setText("" + (Integer.parseInt(receiptCounters[4].getText()) + 1));
      break;
    case ShiftStop:
      receiptCounters[5].setText("" + (Integer.parseInt(receiptCounters[5].getText()) + 1));
      break;
    case Invoice:
      receiptCounters[6].setText("" + (Integer.parseInt(receiptCounters[6].getText()) + 1));
      break;
    case Refund:
      receiptCounters[7].setText("" + (Integer.parseInt(receiptCounters[7].getText()) + 1));
      break;
    case Formula:
      receiptCounters[8].setText("" + (Integer.parseInt(receiptCounters[8].getText()) + 1));
      break;
    case Formula_Correction:
      receiptCounters[9].setText("" + (Integer.parseInt(receiptCounters[9].getText()) + 1));
      break;
    case FiscalReport:
      receiptCounters[10].setText("" + (Integer.parseInt(receiptCounters[10].getText()) + 1));
      break;
    case CashierClearing:
      receiptCounters[11].setText("" + (Integer.parseInt(receiptCounters[11].getText()) + 1));
      break;
    default:
      receiptCounters[12].setText("" + (Integer.parseInt(receiptCounters[12].getText()) + 1));
      break;
    }
  }
  @Override public void incrementReceiptCounter(ExportDocumentType type) { onDocumentCount(type); }

  @Override
  public void onProductCount(ImportTable productType, int aInt) {
    int counterIndex = -1;
    switch (productType) {
    case PRODUCT:
      counterIndex = 0;
      break;
    case PRODUCT_GROUP:
      counterIndex = 1;
      break;
    case CATEGORY:
      counterIndex = 2;
      break;
    case CUSTOMER:
      counterIndex = 3;
      break;
    case OPERATOR:
      counterIndex = 4;
      break;
    case CURRENCY:
      counterIndex = 5;
      break;
    case PAYMENT_FORM:
      counterIndex = 6;
      break;
    case VAT_RATE:
      counterIndex = 7;
      break;
    case UNIT_NAME:
      counterIndex = 8;
      break;
    case INGREDIENT:
      counterIndex = 9;
      break;
    case CUSTOMER_FORMAT_CARD:
      counterIndex = 10;
      break;
    case BARCODE_FORMAT:
      counterIndex = 11;
      break;
    default:
      counterIndex = 12;
      break;
    }
    if (counterIndex != -1 && counterIndex < productCounters.length) {
      productCounters[counterIndex].setText("" + aInt);
    }
    productCountsPanel.repaint();
  }
  @Override public void setProductCounter(ImportTable productType, int aInt) { onProductCount(productType, aInt); }

  @Override
  public void onImportStarted() {
  }
  @Override public void onModuleStarted() { onImportStarted(); }

  @Override
  public void onImportFinished() {
  }
  @Override public void onModuleStopped() { onImportFinished(); }

  @Override
  public void onExportFinished() {
  }
  @Override public void onRefresh() { onExportFinished(); }

  /**
   * Each total setter writes its field, then asks statusView to refresh its totals.
   */
  @Override
  public void setTotal2(Integer val) {
    totalFields[2].setText("" + val);
    statusView.updateTotals();
  }

  @Override
  public void setTotal1(Integer val) {
    totalFields[1].setText("" + val);
    statusView.updateTotals();
  }

  @Override
  public void setTotal0(Integer val) {
    totalFields[0].setText("" + val);
    statusView.updateTotals();
  }

  @Override
  public void resetCounters() {
    for (int i = 0; i < productCounters.length; i++) {
      productCounters[i].setText("0");
    }
    statusView.clearCounters();
  }

  @Override
  public void onStateChanged(ExchangeStatus aEngineStatus, String aMessage) {
    if (ExchangeStatus.WORKING == aEngineStatus) {
      statusView.showWorking();
    }
    if (ExchangeStatus.STOPPED == aEngineStatus) {
      statusView.showStopped();
    }
    if (ExchangeStatus.IMPORT_WORNING == aEngineStatus) {
    }
  }

  /**
   * Start and stop both just make statusView refresh its state.
   */
  @Override
  public void onStarted() {
    statusView.refreshState();
  }

  @Override
  public void onStopped() {
    statusView.refreshState();
  }

  /**
   * Symulacja kliknięcia przycisku Start/Stop
   */
  public void toggleStart() {
    // Presses the button for 200 ms and fires its action listener, so a programmatic toggle
    // follows the same path as a real click.
    startStopButton.doClick(200);
  }

  void rebuildTypeView() {
    // The engine's database type picks the border title; any type not listed falls through to the
    // last message key.
    String typeString = "";
    DatabaseType type = owner.exchangeEngine.getDatabaseType();
    if (DatabaseType.PCM72_PREMIUM == type) {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Jedna_kasa_premium");
    } else if (DatabaseType.PCM72_PREMIUM_MULTIPOS == type) {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Wiele_kas_premium");
    } else if (DatabaseType.PCM72_ONLINE == type) {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Kasy_Online");
    } else if (DatabaseType.POS3 == type) {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Format_PC_POS_3");
    } else if (DatabaseType.EUROPOSSM == type) {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Format_EuroPos_SM");
    } else {
      typeString = ServerMessages.getInstance().getString("TWindowDataExchange.Format_Nie_Wybrano");
    }
    setBorder(DataExchangeDialog.createTitledBorder(typeString));

    // A new StatusPanel for the type's format replaces the old one inside filler, and revalidate
    // lays filler out again.
    statusView = new StatusPanel(type.getFormat());
    filler.removeAll();
    filler.add(statusView);
    filler.revalidate();

  }
}
