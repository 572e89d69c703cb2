package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import lombok.SneakyThrows;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.posvimana.AckPacket;
import pl.com.galnolix.posvimana.AgeVerifyPacket;
import pl.com.galnolix.posvimana.CustomerPacket;
import pl.com.galnolix.posvimana.ItemCodePacket;
import pl.com.galnolix.posvimana.ItemDiscountMessage;
import pl.com.galnolix.posvimana.ItemError;
import pl.com.galnolix.posvimana.ItemSoldPacket;
import pl.com.galnolix.posvimana.OperationType;
import pl.com.galnolix.posvimana.OutboundMessageSource;
import pl.com.galnolix.posvimana.PanelInfoPacket;
import pl.com.galnolix.posvimana.PosException;
import pl.com.galnolix.posvimana.PriceEnquiryResponsePacket;
import pl.com.galnolix.posvimana.PriceOverrideResponsePacket;
import pl.com.galnolix.posvimana.PriceQueryPacket;
import pl.com.galnolix.posvimana.TenderAcceptedPacket;
import pl.com.galnolix.posvimana.TenderEnteredPacket;
import pl.com.galnolix.posvimana.TotalDiscountResponsePacket;
import pl.com.galnolix.posvimana.TotalsPacket;
import pl.com.galnolix.posvimana.TransactionFinishedPacket;
import pl.com.galnolix.posvimana.TransactionStartedPacket;
import pl.com.galnolix.posvimana.TransactionVoidedPacket;

/**
 * Manages a single point-of-sale transaction session, handling item entry,
 * payments, age verification, weighing, discounts, and fiscal printing
 * through the POS protocol interface.
 */
public class PosSaleSession {

  private PaymentHelper helper;
  private AppLogger logger;
  /**
   * Weight-wait timeout in milliseconds; the panel packets send it divided by 1000.
   */
  private int timeout;
  /**
   * Only openReceipt sets receipt, items and sale together, and closeReceipt clears them together;
   * isOpen relies on that.
   */
  private ReceiptData2 receipt = null;
  private FiscalReceipt items = null;
  private ReceiptLine sale = null;
  /**
   * Shared by addItem, waitForWeight, getWeight and reportItemSold. It holds whatever the last of
   * these stored and is not reset when a receipt opens.
   */
  private Amount weight = null;
  private boolean ageVerified = false;
  /**
   * Volatile so that getPaymentInProgress reads the current value while addPayment runs.
   */
  private volatile boolean paymentInProgress = false;

  /**
   * Creates a new POS sale session.
   *
   * @param context the sale context
   * @param logger the application logger
   * @param timeout the weight-wait timeout in milliseconds
   */
  PosSaleSession(SaleContext context, AppLogger logger, int timeout) {
    this.logger = logger;
    this.timeout = timeout;
    helper = new PaymentHelper(context);
  }

  /**
   * Returns whether the session has an open receipt and its item list.
   *
   * @return true if both the receipt and fiscal items are non-null
   */
  public boolean isOpen() {
    if ((this.receipt == null) || (this.items == null)) {
      return false;
    }
    return true;
  }

  /**
   * Returns whether a payment is currently being processed.
   *
   * @return true if a payment is in progress
   */
  public boolean getPaymentInProgress() {
    return this.paymentInProgress;
  }

  /**
   * Starts a new transaction, closing any existing receipt first.
   *
   * @return a transaction-started packet
   * @throws PosException if the receipt cannot be created
   */
  @SneakyThrows
  public OutboundMessageSource openReceipt() {
    try {
      // A receipt still held is closed with commit before being replaced.
      if (receipt != null) {
        receipt.close(true, null);
        receipt.dispose();
      }
      boolean useBatchOutput = Settings.getInstance().isAutoClose();
      // Receipts get a ScaleCallback bound to this session, and automatic closing follows the
      // global setting.
      this.receipt = AppContext2.createReceipt(true, true, useBatchOutput, false, true, true, false, new ScaleCallback(this), false, false, false, Amounts.ZERO, Amounts.ZERO, false, false, false, false, false, false, false, false, PaymentConfig.VDPR_STANDARD, 0, false);
      this.receipt.open();
      this.items = this.receipt.getFiscalReceipt();
      // Every receipt starts with one enabled line, which addItem, checkAge, reportItemSold and
      // recalculateCurrentLine use.
      this.sale = this.items.startLine(true);
      this.sale.setEnabled(true);
      this.receipt.getCustomer();
      // Age verification never carries over from one transaction to the next.
      this.ageVerified = false;
      TransactionStartedPacket startedPacket = new TransactionStartedPacket();
      startedPacket.setStartedOk("true");
      startedPacket.setTxnNumber(Integer.toString(this.receipt.getTransactionNumber()));
      return startedPacket;
    } catch (Exception ex) {
      throw new PosException(ex);
    }
  }

  /**
   * Adds a product item to the current receipt by its barcode.
   *
   * @param itemCode the product barcode
   * @param quantity the quantity
   * @return a price query packet, item code packet, or panel info packet
   * @throws PosException if the product is not found or cannot be added
   */
  @SneakyThrows
  public OutboundMessageSource addItem(String itemCode, String quantity) {
    try {
      if (this.sale == null) {
        // Item operations need the line started by openReceipt; without it they fail as an unfound
        // item.
        throw new Exception("Nieotwarty paragon");
      }
      ProductProperties p = this.sale.getProperties();
      SaleItemPricing itemPricing = new SaleItemPricing(itemCode, quantity, null);
      LookupStatus status = p.lookup(itemCode, itemPricing, BarcodeCardMode.NO, false);
      if (status != LookupStatus.PRODUCT_FOUND) {
        throw new Exception("Nie znaleziono produktu - " + itemCode);
      }
      ProductInfo pi = this.sale.getProperties().getProductInfo();
      // Weighed items answer with the weight. When the lookup already priced the item, the line
      // quantity is used; otherwise the scale is read now.
      if (itemPricing.hasNonIntegralPricing() || itemPricing.isWrItem(pi)) {
        if (itemPricing.hasNonZeroPrice()) {
          this.weight = this.sale.getQuantity();
        } else {
          this.weight = AppContext.getScale().getWeight();
        }
        PriceQueryPacket responsePacket = new PriceQueryPacket();
        responsePacket.setPrice(formatQuantity(this.weight));
        return responsePacket;
      }
      this.weight = itemPricing.getFallbackPrice();
      ItemCodePacket itemCodePacket = new ItemCodePacket();
      itemCodePacket.setItemCode(itemCode);
      return itemCodePacket;
    } catch (ServerException ex) {
      PanelInfoPacket panelInfoPacket = new PanelInfoPacket();
      panelInfoPacket.setShowPanel(true);
      panelInfoPacket.setBlocking(false);
      panelInfoPacket.setTimeout(this.timeout / 1000);
      panelInfoPacket.setInformation("Umie\u015b\u0107 towar na wadze w celu zwa\u017cenia");
      return panelInfoPacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.SellingItem);
      pex.setItemError(ItemError.NotFound);
      // Item failures here also ask for a supervisor, unlike checkAge and sellItem.
      pex.setForceSupervisor(true);
      throw pex;
    }
  }

  /**
   * Returns the most recently recorded weight.
   *
   * @return a price query packet containing the current weight
   */
  public OutboundMessageSource getWeight() {
    PriceQueryPacket responsePacket = new PriceQueryPacket();
    responsePacket.setPrice(formatQuantity(this.weight));
    return responsePacket;
  }

  /**
   * Polls the scale until a weight is detected or the timeout expires.
   *
   * @return a panel info packet hiding the weighing panel
   * @throws PosException if the item is not weighed within the timeout period
   */
  @SneakyThrows
  public OutboundMessageSource waitForWeight() {
    // The timeout counts from the first attempt, not from the previous failure. The scale is
    // retried every 10 ms until a reading arrives or the timeout passes.
    long lastWeightMeasureFailTime = System.currentTimeMillis();
    ServerException exception = null;
    while (true) {
      try {
        this.weight = AppContext.getScale().getWeight();
        PanelInfoPacket panelInfoPacket = new PanelInfoPacket();
        panelInfoPacket.setShowPanel(false);
        panelInfoPacket.setBlocking(false);
        panelInfoPacket.setTimeout(this.timeout / 1000);
        return panelInfoPacket;
      } catch (ServerException ex) {
        long MsSinceLastGet = System.currentTimeMillis() - lastWeightMeasureFailTime;
        if (MsSinceLastGet >= this.timeout) {
          exception = ex;
          break;
        }
        CharsetCode.pause(10);
      }
    }
    String message;
    // The loop leaves only after storing the last scale exception, so the message comes from that
    // exception.
    if (exception == null) {
      message = "Towar nie zosta\u0142 zwa\u017cony";
    } else {
      message = exception.getLocalizedMessage();
    }
    PosException pex = new PosException(message);
    pex.setOperationType(OperationType.SellingItem);
    pex.setItemError(ItemError.NeedWeight);
    throw pex;
  }

  /**
   * Confirms the customer's age verification for the current item.
   */
  public void setAgeVerified() {
    this.ageVerified = true;
  }

  /**
   * Checks whether the product requires age verification.
   *
   * @param itemCode the product barcode
   * @return an age verification packet if required, or an ack packet
   * @throws PosException if the product is not found
   */
  @SneakyThrows
  public OutboundMessageSource checkAge(String itemCode) {
    try {
      if (this.sale == null) {
        throw new Exception("Nieotwarty paragon");
      }
      ProductProperties p = this.sale.getProperties();
      SaleItemPricing itemPricing = new SaleItemPricing(itemCode, "1", null);
      LookupStatus status = p.lookup(itemCode, itemPricing, BarcodeCardMode.NO, false);
      if (status != LookupStatus.PRODUCT_FOUND) {
        throw new Exception("Nie znaleziono produktu - " + itemCode);
      }
      ProductInfo pi = this.sale.getProperties().getProductInfo();
      // Age-restricted items ask for verification until setAgeVerified is called. After that every
      // item in the transaction passes.
      if (itemPricing.isArItem(pi) && !ageVerified) {
        AgeVerifyPacket responsePacket = new AgeVerifyPacket();
        String msg = SaleItemPricing.stripMarkers(pi.getDisplayName());
        responsePacket.setMessage("Weryfikacja wieku dla towaru: " + msg);
        return responsePacket;
      }
      AckPacket responsePacket = new AckPacket();
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.SellingItem);
      pex.setItemError(ItemError.NotFound);
      throw pex;
    }
  }

  /**
   * Looks up a product price, opening a temporary receipt if none is open.
   *
   * @param itemCode the product barcode
   * @return a price enquiry response packet
   * @throws PosException if the product is not found
   */
  @SneakyThrows
  public OutboundMessageSource sellItem(String itemCode) {
    try {
      // With no open line, a receipt is opened just for the lookup and closed with commit after
      // the price is read.
      boolean autoClose = false;
      if (this.sale == null) {
        openReceipt();
        autoClose = true;
      }
      ProductProperties p = this.sale.getProperties();
      SaleItemPricing itemPricing = new SaleItemPricing(itemCode, "1", null);
      LookupStatus status = p.lookup(itemCode, itemPricing, BarcodeCardMode.NO, false);
      if (status != LookupStatus.PRODUCT_FOUND) {
        logger.log(Level.INFO, "Nie znaleziono produktu - " + itemCode);
        if (autoClose) {
          closeReceipt(true);
        }
        throw new Exception("Nie znaleziono produktu - " + itemCode);
      }
      PriceEnquiryResponsePacket responsePacket = new PriceEnquiryResponsePacket();
      responsePacket.setItemCode(itemCode);
      responsePacket.setItemDesc(SaleItemPricing.stripMarkers(this.sale.getProperties().getProductInfo().getDisplayName()));
      responsePacket.setItemPrice(formatAmount(this.sale.getUnitPrice()));
      // The price is read before the temporary receipt is closed, because closing clears sale.
      if (autoClose) {
        closeReceipt(true);
      }
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.SellingItem);
      pex.setItemError(ItemError.NotFound);
      throw pex;
    }
  }

  /**
   * Builds item packets for the product on the current line, including its
   * linked product when one is defined.
   *
   * @param itemCode the product barcode
   * @param quantity the quantity
   * @param confirmed the confirmation flag passed to the item packets
   * @return an array of item sold packets
   * @throws PosException if the product is not found
   */
  @SneakyThrows
  public OutboundMessageSource[] reportItemSold(String itemCode, String quantity, boolean confirmed) {
    try {
      if (this.sale == null) {
        throw new Exception("Nieotwarty paragon");
      }
      List<OutboundMessageSource> retObjects = new ArrayList<>();
      ProductProperties p = this.sale.getProperties();
      // The weight stored by addItem or waitForWeight is passed into pricing here. For a
      // non-weighed item addItem stores the fallback price in that field instead.
      SaleItemPricing itemPricing = new SaleItemPricing(itemCode, quantity, this.weight);
      if (p.lookup(itemCode, itemPricing, BarcodeCardMode.NO, false) != LookupStatus.PRODUCT_FOUND) {
        throw new ReceiptException(ReceiptError.ITEM_NOT_FOUND);
      }
      ProductInfo pi = this.sale.getProperties().getProductInfo();
      // Weighed items report a weight and other items a quantity, using the same test as addItem.
      boolean weighed = itemPricing.isWrItem(this.sale.getProperties().getProductInfo()) || itemPricing.hasNonIntegralPricing();
      ItemSoldPacket itemPacket = new ItemSoldPacket();
      itemPacket.setRcptPos(this.sale.getRcptPos());
      itemPacket.setItemCode(itemCode);
      itemPacket.setItemDesc(SaleItemPricing.stripMarkers(pi.getDisplayName()));
      itemPacket.setLinePrice(formatAmount(this.sale.getPrice()));
      itemPacket.setUnitPrice(formatAmount(pi.getPrice()));
      itemPacket.setConfirmed(confirmed);
      itemPacket.setSaleMode(pi.getSaleMode());
      if (weighed) {
        itemPacket.setWeight(formatQuantity(this.sale.getQuantity()));
      } else {
        // A non-weighed quantity is sent as an int, so any fraction is truncated.
        itemPacket.setQuantity(Integer.toString(this.sale.getQuantity().intValue()));
      }
      retObjects.add(itemPacket);
      try {
        ProductRef linkedRef = pi.getLinkedProductRef();
        if (!linkedRef.isEmpty()) {
          ProductInfo linkedInfo = AppContext2.loadProductInfo(AppContext2.getDataContext().getProductRepository().findByRef(linkedRef));
          ItemSoldPacket linkedPacket = new ItemSoldPacket();
          // The linked item is reported at the position right after the main line and under the
          // main item's barcode.
          linkedPacket.setRcptPos(this.sale.getRcptPos() + 1);
          linkedPacket.setItemCode(itemCode);
          linkedPacket.setItemDesc(SaleItemPricing.stripMarkers(linkedInfo.getDisplayName()));
          // The linked line price is the linked unit price times the main line quantity. For
          // example, 0.50 times 6 gives 3.00.
          linkedPacket.setLinePrice(formatAmount(linkedInfo.getPrice().multiply(this.sale.getQuantity())));
          linkedPacket.setUnitPrice(formatAmount(linkedInfo.getPrice()));
          linkedPacket.setConfirmed(confirmed);
          linkedPacket.setQuantity(Integer.toString(this.sale.getQuantity().intValue()));
          retObjects.add(linkedPacket);
        }
      } catch (Exception ex) {
        // a failing linked-product lookup leaves only the main item
      }
      return retObjects.toArray(new OutboundMessageSource[0]);
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.SellingItem);
      pex.setItemError(ItemError.NotFound);
      throw pex;
    }
  }

  /**
   * Recalculates the current receipt line.
   *
   * @throws PosException if the line cannot be recalculated
   */
  @SneakyThrows
  public void recalculateCurrentLine() {
    try {
      // Needs an open line; with none, the call fails and is reported as a PosException.
      this.sale.recalculate();
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.SellingItem);
      pex.setItemError(ItemError.NotFound);
      throw pex;
    }
  }

  /**
   * Sets the customer NIP on the current receipt, opening one if necessary.
   *
   * @param nip the NIP (Tax Identification Number)
   * @throws PosException if the NIP is invalid or cannot be set
   */
  @SneakyThrows
  public void setNip(String nip) {
    try {
      if (this.receipt == null) {
        openReceipt();
      }
      // A receipt is opened first if needed, and an invalid NIP is rejected before the customer is
      // touched.
      if (!Settings.getNipValidator().isValid(nip)) {
        throw new Exception("NIP niepoprawny");
      }
      this.receipt.getCustomer().setNip(nip);
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.Unknown);
      pex.setItemError(ItemError.Unknown);
      throw pex;
    }
  }

  /**
   * Assigns a customer to the current receipt by the given number.
   *
   * @param customerNumber the customer number
   * @return a customer packet with the result
   * @throws PosException if the customer cannot be found or assigned
   */
  @SneakyThrows
  public OutboundMessageSource setCustomer(String customerNumber) {
    try {
      // Needs an open receipt; with none, the call fails and is reported as a PosException.
      this.receipt.getCustomer().setCustomer(customerNumber, null);
      CustomerPacket responsePacket = new CustomerPacket();
      responsePacket.setNip(customerNumber);
      if (this.receipt.getCustomer().getName() != null) {
        responsePacket.setCustomerName(this.receipt.getCustomer().getName());
      }
      responsePacket.setSuccess(true);
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.Unknown);
      pex.setItemError(ItemError.Unknown);
      throw pex;
    }
  }

  /**
   * Marks a receipt line as selected by its receipt position.
   *
   * @param seqno the sequence number of the item
   * @param rcptPos the receipt position of the line
   */
  public void markItemSelected(String seqno, int rcptPos) throws PosException {
    try {
      FiscalReceipt receipt = this.items;
      // Lines whose lookup throws are skipped. Only the first line at rcptPos is selected, and no
      // match does nothing.
      for (int i = 0; i < receipt.size(); i++) {
        ReceiptLine current;
        try {
          current = receipt.getLine(i);
        } catch (ReceiptException ex) {
          continue;
        }
        if (current.getRcptPos() == rcptPos) {
          this.receipt.getFiscalReceipt().select(i, true);
          break;
        }
      }
    } catch (Exception ex) {
      throw new PosException(ex);
    }
  }

  /**
   * Overrides the price of a receipt line identified by its receipt position.
   *
   * @param seqno the sequence number of the receipt line
   * @param rcptPos the receipt position of the line
   * @param value the new price value as a string
   * @return an array containing a price override response packet
   */
  public OutboundMessageSource[] setItemPrice(String seqno, int rcptPos, String value) {
    List<OutboundMessageSource> retObjects = new ArrayList();
    try {
      boolean found = false;
      FiscalReceipt receipt = this.items;
      for (int i = 0; i < receipt.size(); i++) {
        ReceiptLine current;
        try {
          current = receipt.getLine(i);
        } catch (ReceiptException ex) {
          continue;
        }
        if (current.getRcptPos() == rcptPos) {
          found = true;
          Amount price = Amounts.parse(value);
          // The new price is cut to two decimals before it is set.
          current.setPrice(price.rescale(Amounts.AMOUNT_FORMAT, 2));
          current.recalculate();
          // The line is read again after recalculation so the response carries the recalculated
          // price.
          ReceiptLine newCurrent = receipt.getLine(i);
          PriceOverrideResponsePacket responsePacket = new PriceOverrideResponsePacket();
          responsePacket.setSuccess(true);
          responsePacket.setValue(formatAmount(newCurrent.getPrice()));
          retObjects.add(responsePacket);
          break;
        }
      }
      // When no line matches, a failure packet is followed by an error packet.
      if (!found) {
        PriceOverrideResponsePacket responsePacket = new PriceOverrideResponsePacket();
        responsePacket.setSuccess(false);
        retObjects.add(responsePacket);
        retObjects.add(new PosException("Brak podanej pozycji!").toPacket());
      }
    } catch (Exception ex) {
      // Packets added before the failure are dropped, so the caller always gets a failure packet
      // followed by an error packet.
      retObjects.clear();
      PriceOverrideResponsePacket responsePacket = new PriceOverrideResponsePacket();
      responsePacket.setSuccess(false);
      retObjects.add(responsePacket);
      retObjects.add(new PosException(ex).toPacket());
    }
    return retObjects.toArray(new OutboundMessageSource[0]);
  }

  /**
   * Applies a discount to a specific receipt line.
   *
   * @param seqno the sequence number of the receipt line
   * @param rcptPos the receipt position of the line
   * @param type discount type ("1" for value, "2" for percentage)
   * @param value the discount value as a string
   * @return an array containing an item discount response message
   */
  public OutboundMessageSource[] applyItemDiscount(String seqno, int rcptPos, String type, String value) {
    List<OutboundMessageSource> retObjects = new ArrayList();
    try {
      boolean found = false;
      FiscalReceipt receipt = this.items;
      for (int i = 0; i < receipt.size(); i++) {
        ReceiptLine current;
        try {
          current = receipt.getLine(i);
        } catch (ReceiptException ex) {
          continue;
        }
        if (current.getRcptPos() == rcptPos) {
          found = true;
          if ((type != null) && (type.equals("1"))) {
            Amount v = Amounts.parse(value);
            v = v.rescale(Amounts.AMOUNT_FORMAT, 2);
            // A value discount is turned into a rate of the line's price plus the discount already
            // on it, to five decimals. For example, price 8.00 with 2.00 already off and a value
            // of 1.50 give 1.50 / 10.00 = 0.15000.
            Amount pct = v.divide(current.getPrice().add(current.getDiscount()), 5).withFormat(Amounts.AMOUNT_FORMAT);
            current.applyDiscount(DiscountType.RATE, pct, true, LoyaltyType.NOT_DEFINED);
          } else if ((type != null) && (type.equals("2"))) {
            Amount pct = Amounts.parse(value);
            current.applyDiscount(DiscountType.RATE, pct, true, LoyaltyType.NOT_DEFINED);
          }
          current.recalculate();
          ReceiptLine newCurrent = receipt.getLine(i);
          // If the recalculated line ends up with no discount, the request counts as failed. This
          // includes a type other than "1" or "2" on a line with no earlier discount.
          if (newCurrent.getDiscount().isZero()) {
            throw new Exception("Nie przypisano rabatu do pozycji");
          }
          ItemDiscountMessage responsePacket = new ItemDiscountMessage();
          responsePacket.setSuccess(true);
          responsePacket.setValue(formatAmount(newCurrent.getDiscount()));
          retObjects.add(responsePacket);
          break;
        }
      }
      if (!found) {
        ItemDiscountMessage responsePacket = new ItemDiscountMessage();
        responsePacket.setSuccess(false);
        retObjects.add(responsePacket);
        retObjects.add(new PosException("Brak podanej pozycji!").toPacket());
      }
    } catch (Exception ex) {
      retObjects.clear();
      ItemDiscountMessage responsePacket = new ItemDiscountMessage();
      responsePacket.setSuccess(false);
      retObjects.add(responsePacket);
      retObjects.add(new PosException(ex).toPacket());
    }
    return retObjects.toArray(new OutboundMessageSource[0]);
  }

  /**
   * Applies a discount to the entire receipt.
   *
   * @param type discount type ("1" for value, "2" for percentage)
   * @param value the discount value as a string
   * @return a total discount response packet
   */
  public OutboundMessageSource applyDiscount(String type, String value) {
    TotalDiscountResponsePacket responsePacket = new TotalDiscountResponsePacket();
    try {
      // For a type other than "1" or "2", nothing is applied and the packet is returned without
      // success or value set.
      if ((type != null) && (type.equals("1"))) {
        Amount v = Amounts.parse(value);
        // A value discount is rescaled to three decimals before it is applied.
        v = v.rescale(Amounts.AMOUNT_FORMAT, 3);
        this.receipt.applyDiscount(DiscountType.VALUE, v, LoyaltyType.NOT_DEFINED);
        responsePacket.setValue(formatAmount(this.receipt.getDiscountTotal()));
        responsePacket.setSuccess(true);
      } else if ((type != null) && (type.equals("2"))) {
        Amount pct = Amounts.parse(value);
        this.receipt.applyDiscount(DiscountType.RATE, pct, LoyaltyType.NOT_DEFINED);
        responsePacket.setValue(formatAmount(this.receipt.getDiscountTotal()));
        responsePacket.setSuccess(true);
      }
    } catch (Exception ex) {
      // Failures are reported only through the success flag; no error packet is added.
      responsePacket.setSuccess(false);
    }
    return responsePacket;
  }

  /**
   * Ends tender mode on the current receipt.
   *
   * @return a tender entered packet
   * @throws PosException if no receipt is open
   */
  public OutboundMessageSource endTender() throws PosException {
    if (this.receipt != null) {
      this.receipt.endTender();
      TenderEnteredPacket responsePacket = new TenderEnteredPacket();
      return responsePacket;
    }
    throw new PosException("Nieotwarty paragon");
  }

  /**
   * Processes a payment and applies it to the current receipt.
   *
   * @param tenderStyle the tender style identifier
   * @param tenderType the payment method type
   * @param tenderValue the amount tendered as a string
   * @return a tender accepted packet
   * @throws PosException if the payment cannot be processed
   */
  @SneakyThrows
  public OutboundMessageSource addPayment(String tenderStyle, String tenderType, String tenderValue) {
    try {
      paymentInProgress = true;
      Amount balance = Amounts.ZERO;
      balance = receipt.getSaleState().getBalance();
      Amount tendered = Amounts.parse(tenderValue).rescale(Amounts.AMOUNT_FORMAT, 2);
      // A payment is rejected once earlier payments cover the receipt.
      if (balance.signum() <= 0) {
        throw new Exception("P\u0142atno\u015bci pokrywaj\u0105 ju\u017c warto\u015b\u0107 paragonu");
      }
      SaleState saleState = receipt.getSaleState();
      PaymentList paymentList = helper.createPaymentList(receipt);
      Sale sale = helper.createSale(paymentList, tenderStyle, tenderType);
      // A card payment always charges the whole outstanding balance, whatever tenderValue says;
      // only cash uses the parsed amount, and any other payment kind is rejected.
      if (sale.getMethod().getKind() == PaymentKind.CARD) {
        tendered = balance;
        helper.processCard(sale.getMethod().getTerminal(), tendered, receipt);
        sale.setValue(sale.getValue().add(tendered));
      } else if (sale.getMethod().getKind() == PaymentKind.CASH) {
        sale.setValue(sale.getValue().add(tendered));
      } else {
        throw new Exception("Nieobs\u0142ugiwana forma p\u0142atno\u015bci");
      }
      // Change due is whatever the tender exceeds the balance by, otherwise zero. For example,
      // balance 50.00 and tendered 70.00 give -20.00, negated to 20.00 change; tendered 30.00
      // gives 20.00 still owed, so no change is set.
      Amount cashback = balance.subtract(tendered);
      if (cashback.signum() < 0) {
        cashback = cashback.negate();
      } else if (cashback.signum() > 0) {
        cashback = Amounts.ZERO;
      }
      if (!cashback.isZero()) {
        paymentList.setChange(cashback);
      }
      // The sale is saved before the payment list is finished and the sale state is completed.
      sale.save();
      paymentList.finish();
      saleState.complete();
      TenderAcceptedPacket responsePacket = new TenderAcceptedPacket();
      responsePacket.setRemoved(false);
      responsePacket.setTenderStyle(tenderStyle);
      responsePacket.setTenderType(tenderType);
      responsePacket.setTenderValue(formatAmount(tendered));
      responsePacket.setTenderDescription(sale.getMethod().getName());
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.AddingTender);
      pex.setItemError(ItemError.Unknown);
      throw pex;
    } finally {
      // Cleared on every exit, including failures, so the flag never stays set.
      paymentInProgress = false;
    }
  }

  /**
   * Closes the current receipt and disposes of all transaction state.
   *
   * @param commit the flag passed when closing a receipt that is not closed yet
   * @return a transaction voided packet
   * @throws PosException if the receipt cannot be closed
   */
  @SneakyThrows
  public OutboundMessageSource closeReceipt(boolean commit) {
    try {
      if (this.receipt != null) {
        // A receipt that is already closed is not closed again, but it is still disposed.
        if (!this.receipt.isClosed()) {
          this.receipt.close(commit, null);
        }
      }
      if (this.receipt != null) {
        this.receipt.dispose();
        this.receipt = null;
      }
      // Clearing these makes isOpen false and makes item operations report an unopened receipt.
      this.items = null;
      this.sale = null;
      TransactionVoidedPacket responsePacket = new TransactionVoidedPacket();
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.FiscalError);
      pex.setItemError(ItemError.Unknown);
      throw pex;
    }
  }

  /**
   * Prints the fiscal receipt to the printer and closes it.
   *
   * @return a transaction finished packet, or an ack packet if the receipt is
   *     empty or not fully paid
   * @throws PosException if printing or closing fails
   */
  @SneakyThrows
  public OutboundMessageSource printFiscalReceipt() {
    try {
      if (this.receipt == null) {
        throw new Exception("Nieotwarty paragon");
      }
      Amount balance = receipt.getSaleState().getBalance();
      // An empty receipt, or one with a balance still due, is neither printed nor closed; the
      // caller only gets an ack.
      if ((this.items.size() == 0) || (balance.signum() > 0)) {
        return new AckPacket();
      }
      PrintJob printJob = new PrintJob();
      PrintSettings printSettings = helper.createPrintSettings(null);
      // Printing, executing the job and archiving all happen before the receipt is closed and
      // disposed.
      this.receipt.print(printJob, printSettings, DocumentMode.RECEIPT);
      printJob.execute();
      ReceiptArchive.archive(receipt);
      closeReceipt(true);
      TransactionFinishedPacket responsePacket = new TransactionFinishedPacket();
      return responsePacket;
    } catch (Exception ex) {
      PosException pex = new PosException(ex);
      pex.setOperationType(OperationType.FiscalError);
      pex.setItemError(ItemError.Unknown);
      throw pex;
    }
  }

  /**
   * Formats an amount as a formatted string.
   *
   * @param value the amount to format
   * @return the formatted string
   */
  private String formatAmount(Amount value) {
    return value.withFormat(Amounts.AMOUNT_FORMAT).format(0);
  }

  private String formatAmount(DiscountInfo value) {
    return formatAmount(value.getValue());
  }

  /**
   * Formats a quantity amount as a formatted string.
   *
   * @param value the quantity to format
   * @return the formatted string
   */
  private String formatQuantity(Amount value) {
    return value.withFormat(Amounts.QUANTITY_FORMAT).format(0);
  }

  /**
   * Returns the current balance and total information for the receipt.
   *
   * @return a totals packet
   */
  public OutboundMessageSource getTotals() {
    TotalsPacket totalsPacket = new TotalsPacket();
    // With no receipt, the totals packet goes out with no fields set.
    if (this.receipt != null) {
      totalsPacket.setTransactionTotal(formatAmount(receipt.getTransactionTotal()));
      Amount balance = this.receipt.getSaleState().getBalance();
      // A negative balance means overpayment and is reported as zero due.
      if (balance.signum() == -1) {
        totalsPacket.setBalanceDue(formatAmount(Amounts.ZERO));
      } else {
        totalsPacket.setBalanceDue(formatAmount(balance));
      }
      // Tender total is the transaction total minus the raw balance, so overpayment counts too.
      // For example, total 40.00 and balance -10.00 report 50.00 tendered and 0.00 due.
      totalsPacket.setTenderTotal(formatAmount(receipt.getTransactionTotal().subtract(balance)));
      totalsPacket.setDiscountTotal(formatAmount(receipt.getDiscountTotal()));
      totalsPacket.setLoyaltyTotal(formatAmount(Amounts.ZERO));
    }
    return totalsPacket;
  }
}
