/*
 * Drives one client session's sale receipt from opening, through adding products and payments, to
 * printing and closing. openReceipt creates the receipt, its item list, a first active line and a
 * coupon manager. addProductByCode and addPayment build ProductRow and PaymentRow views kept in
 * maps keyed by line id. getReceiptStatus turns the receipt and those maps into a status and, once
 * nothing is due, prints, saves and closes the receipt via tryCompleteReceipt. The volatile
 * paymentInProgress and cancelInProgress flags, set under the instance lock, keep a payment and a
 * cancellation from running at the same time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.cardpayment.ICardPaymentServiceInfo;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.TCardPaymentFactory;
import pl.com.galnolix.pcpos7.application.main.AppContext;

public class ReceiptController {

    private ClientSession session;
    private final AppLogger context;
    /**
     * Null whenever no receipt is open; most public methods check it first, and closeSession sets
     * it back to null.
     */
    private ReceiptData2 receipt = null;
    /**
     * Item list of the open receipt; set in openReceipt and nulled in closeSession.
     */
    private FiscalReceipt receiptItems = null;
    /**
     * Line that addProductByCode fills through its product properties, then commits or cancels.
     */
    private ReceiptLine currentItem = null;
    private PaymentManager couponManager;

    // All payment forms
    private PaymentFormList paymentForms = null;

    /**
     * Views of added products keyed by receipt line id; syncItems drops entries whose line no
     * longer exists.
     */
    private Map<Integer, ProductRow> productsByLine = new HashMap<>();
    /**
     * Payments already registered, keyed by the caller's line id; a repeated id returns the stored
     * row instead of paying again.
     */
    private Map<Integer, PaymentRow> paymentsByLine = new HashMap<>();

    /**
     * Set by finishReceipt; makes getReceiptStatus report PAYMENT instead of OPEN.
     */
    private boolean paymentStarted = false;

    /**
     * Set while addPayment runs; closeSession refuses to start while it is true.
     */
    private volatile boolean paymentInProgress = false;
    /**
     * Set while closeSession runs; addPayment refuses to start while it is true.
     */
    private volatile boolean cancelInProgress = false;

    /**
     * Running sum of cash given minus cash applied, added to the change shown in getReceiptStatus.
     */
    private Amount tenderedTotal = Amounts.ZERO;

    ReceiptController(ClientSession session, AppLogger context) {
        this.session = session;
        this.context = context;
        // Decides, with the registered card services and payment service configs, which payment
        // forms are created.
        boolean displayExtendedPaymentForms = AppContext.getPreferences().isExtendedPaymentFormsEnabled();

        ICardPaymentServiceInfo[] registeredServices = AppContext.getCardPaymentRegistry().getRegisteredServices();
        ServiceConfig[] serviceConfigs = AppContext.getPaymentServices().getConfigs();

        try {
            // If this fails, paymentForms stays null and findPaymentForm later reports a missing
            // payment form.
            paymentForms = AppContext2.createPaymentForms(AppContext.getDatabase().getConfiguration(), displayExtendedPaymentForms, registeredServices, serviceConfigs);
        } catch (CashierError e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens a new receipt, cancelling the previous one if there is any.
     *
     * @throws PosException
     */
    public void openReceipt() throws PosException, ReceiptAbortException {
        // Any receipt still held is closed and released, with its coupon sessions, before it is replaced.
        if (receipt != null) {
            // The old receipt is closed with its header flag set before its coupon sessions are
            // released.
            receipt.close(true, null);
            if (couponManager != null) {
                try {
                    // A coupon release failure is only logged so that a new receipt can still be
                    // opened.
                    releaseCoupons();
                } catch (PaymentException2 e) {
                    context.log(Level.WARNING, e.toString());
                }
            }
            receipt.release();
        }

        // Whether the receipt prints comes from Settings; ReceiptCallbacks supplies the limit
        // callbacks.
        receipt = AppContext2.createReceipt(
                true,
                true,
                Settings.get().isReceiptPrintingEnabled(),
                false,
                true,
                true,
                false,
                new ReceiptCallbacks(this),
                false,
                false,
                false,
                Amounts.ZERO,
                Amounts.ZERO,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                PaymentConfig.VDPR_STANDARD,
                0,
                false
        );

        receipt.open();
        receiptItems = receipt.getItems();

        // The first line is created and activated straight away so addProductByCode always has a
        // line to fill.
        currentItem = receiptItems.addLine(true);
        currentItem.setActive(true);

        // A new manager per receipt binds coupon sessions to this receipt's context.
        couponManager = new PaymentManager(AppContext.getPaymentServices(), receipt.getContext());

        receipt.getCustomer();

        // Maps are replaced rather than cleared, so lists already handed out in a status are not
        // touched.
        productsByLine = new HashMap<>();
        paymentsByLine = new HashMap<>();
        tenderedTotal = Amounts.ZERO;
        paymentStarted = false;
    }

    /**
     * Get Receipt Status.
     */
    public ReceiptStatus getReceiptStatus() {
        // Runs first so the product list reflects current prices and quantities and drops removed
        // lines.
        syncItems();
        ReceiptStatus status = new ReceiptStatus();
        if (receipt == null) {
            status.setState(ReceiptState.IDLE);
        } else {
            // Customer name errors are ignored so the status can still be built without a
            // customer.
            status.setReceiptNumber(receipt.getReceiptNumber());

            try {
                status.setCustomerName(receipt.getCustomer().getName());
            } catch (Exception ignore) {
            }
            status.setTotalDiscount(receipt.getTotalDiscount());
            status.setTotalDiscountRate(receipt.getTotalDiscountRate());

            Amount dueAmount = receipt.getPayments().getDueAmount();
            // A negative due amount means overpayment: due -5 with tenderedTotal 40 reports change
            // 45 and due 0.
            if (dueAmount.signum() == -1) {
                status.setChange(dueAmount.negate().add(tenderedTotal));
                status.setDue(Amounts.ZERO);
            } else {
                status.setChange(Amounts.ZERO.add(tenderedTotal));
                status.setDue(dueAmount);
            }
            // Copies are handed out, so callers never see later changes to the maps.
            status.setProducts(new ArrayList<>(productsByLine.values()));
            status.setPayments(new ArrayList<>(paymentsByLine.values()));

            try {
                // Calling this may print, save and close the receipt, so reading the status has
                // side effects; after it returns true, receipt is null.
                if (tryCompleteReceipt()) {
                    status.setState(ReceiptState.COMPLETED);
                } else {
                    if (paymentStarted) {
                        status.setState(ReceiptState.PAYMENT);
                    } else {
                        status.setState(ReceiptState.OPEN);
                    }

                }
            } catch (Exception e) {
                status.setState(ReceiptState.ERROR);
            }
        }

        return status;
    }

    /**
     * Synchronize receipt items and their representations.
     */
    private void syncItems() {
        // Only lines that already have a view are kept; lines added by other means never enter the
        // map.
        if (receipt == null) {
            productsByLine.clear();
        } else {
            Map<Integer, ProductRow> newProductsByLine = new HashMap<>();

            // A line that throws on access is skipped and so dropped from the new map.
            for (int idx = 0; idx < receiptItems.size(); idx++) {
                try {
                    ReceiptLine line = receiptItems.get(idx);
                    ProductRow productRow = productsByLine.get(line.getLineId());
                    if (productRow != null) {
                        productRow.setPrice(line.getPrice());
                        productRow.setQuantity(line.getQuantity());
                        newProductsByLine.put(line.getLineId(), productRow);
                    }
                } catch (PosException ignore) {
                }
            }
            // Swapping in the new map removes rows for deleted lines.
            productsByLine = newProductsByLine;
        }
    }

    /**
     * Add product selected by barcode to the receipt.
     */
    public ProductRow addProductByCode(String barcode, String quantity, String price, String discount) throws Exception {
        // Returns the row for the scanned barcode; special codes return flags only and are never
        // stored in productsByLine.
        if (receipt == null) {
            throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Paragon_nie_jest_otwarty"));
        }

        ProductRow result = new ProductRow();
        ProductRow relatedProduct = new ProductRow();
        ProductProperties productProperties = currentItem.getProductProperties();

        ItemLookup lookup = new ItemLookup(session, barcode, quantity, price, discount);
        // The lookup carries the requested quantity, price and discount into the find call.
        ProductFindResult findResult = productProperties.find(barcode, lookup, BarcodeCardMode.NO, false);

        if (findResult != ProductFindResult.PRODUCT_FOUND) {
            // Not found.
            throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Brak_towaru_o_podanym_kodzie"));
        } else {
            ProductInfo product = currentItem.getProductProperties().getProduct();

            // Special codes only report their edit and discount flags; the active line is
            // cancelled, so nothing is sold on the receipt.
            if (lookup.specialCode) {
                // Special barcodes.
                result.setBarcode(lookup.getBarcode());
                result.setPriceEditable(lookup.isPriceEditable(product));
                result.setQuantityEditable(lookup.isQuantityEditable(product));
                result.setDiscountBlocked(lookup.isDiscountBlocked(product));
                result.setSold(true);

                currentItem.cancel();
                return result;
            } else {
                // Normal barcodes.
                Amount discAmount = Amounts.ZERO;
                Amount charAmount = Amounts.ZERO;

                // A positive line discount counts as a discount unless the product blocks
                // discounts; a reversed line negates it.
                if (currentItem.getDiscountAmount().isPositive() && !lookup.isDiscountBlocked(product)) {
                    discAmount = currentItem.getDiscountAmount();
                    if (currentItem.isReversed()) {
                        discAmount = discAmount.negate();
                    }
                } else {
                    // In every other case the line's discount amount is reported as a surcharge.
                    charAmount = currentItem.getDiscountAmount();
                }

                // When the barcode belongs to a product entry without a positive price, discount
                // is set to one and surcharge to the line discount.
                if (containsProduct(currentItem.getProductProperties().getProduct(), barcode)) {
                    discAmount = Amounts.ONE;
                    charAmount = currentItem.getDiscountAmount();
                }

                result.setLineId(currentItem.getLineId());
                result.setBarcode(lookup.getBarcode());

                result.setCode(ItemLookup.toText(product.getCodeValue()));
                result.setName(product.getName().getText());
                result.setPrice(currentItem.getPrice());
                result.setQuantity(currentItem.getQuantity());
                if (product.getTaxRate().isZero()) {
                    result.setGrossPrice(currentItem.getPrice());
                } else {
                    // Gross price is the line price multiplied by the tax rate, second argument 2;
                    // a zero rate keeps the net price.
                    result.setGrossPrice(currentItem.getPrice().multiply(product.getTaxRate(), 2));
                }
                result.setGroup(product.getGroup().getName());
                result.setDiscount(discAmount);
                result.setSurcharge(charAmount);
                result.setWeighed(lookup.isWeighed(product));
                result.setReturnable(lookup.isReturnable(product));

                try {
                    // A related item, if any, is attached as a child row; any failure while
                    // loading it is ignored and the main product is still added.
                    ItemKey relatedItemKey = product.getRelatedKey();
                    if (!relatedItemKey.isEmpty()) {
                        ProductInfo relatedItemInfo = AppContext2.wrapItem(AppContext2.getInstance().getItemRepository().load(relatedItemKey));

                        // The child row's line id is one above the result's id.
                        relatedProduct.setLineId(result.getId() + 1);
                        relatedProduct.setBarcode(relatedItemInfo.getBarcode());
                        relatedProduct.setCode(ItemLookup.toText(relatedItemInfo.getCodeValue()));
                        relatedProduct.setName(relatedItemInfo.getName().getText());
                        relatedProduct.setPrice(relatedItemInfo.getPrice());

                        if (relatedItemInfo.getTaxRate().isZero()) {
                            relatedProduct.setGrossPrice(relatedItemInfo.getPrice());
                        } else {
                            relatedProduct.setGrossPrice(relatedItemInfo.getPrice().multiply(relatedItemInfo.getTaxRate(), 2));
                        }

                        relatedProduct.setGroup(relatedItemInfo.getGroup().getName());
                        relatedProduct.setDiscount(discAmount);
                        relatedProduct.setSurcharge(charAmount);
                        result.addChild(relatedProduct);
                    }
                } catch (Exception ignore) {
                }

                // The line is committed only after the row is built.
                currentItem.commit();
            }
            // Stored under getId, the same key syncItems later checks against line ids.
            productsByLine.put(result.getId(), result);
        }
        return result;
    }

    /**
     * Checks whether the product has the given barcode without a positive price.
     */
    private boolean containsProduct(ProductInfo product, String barcode) {
        // Returns true on the first barcode entry whose code equals the scanned text and whose
        // price is zero or negative.
        for (ItemRef itemRef : product.getBarcodes()) {
            if (itemRef.getEntry().getCode().equals(barcode) && !itemRef.getEntry().getPrice().isPositive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Select to edit reciept item.
     *
     * @param lineId
     */
    public void selectItem(String lineId) throws PosException {
        FiscalReceipt receiptItems = this.receiptItems;

        // Lines that throw are skipped; the first line whose id matches is selected and the search
        // stops.
        for (int idx = 0; idx < receiptItems.size(); idx++) {
            ReceiptLine line;
            try {
                line = receiptItems.get(idx);
            } catch (PosException pe) {
                continue;
            }
            // An unparseable id becomes -1 and matches only a line with id -1.
            if (line.getLineId() == ByteUtils.parseInt(lineId, -1)) {
                receipt.getItems().select(idx, true);
                break;
            }
        }
    }

    /**
     * Set tax id for verification.
     *
     * @param taxId
     */
    public void setTaxId(String taxId) throws Exception {
        try {
            // A null or empty tax id does nothing and does not open a receipt.
            if (taxId == null || taxId.length() == 0) {
                return;
            }

            // A receipt is opened on demand so the tax id can be stored on its customer.
            if (receipt == null) {
                this.openReceipt();
            }

            if (!Settings.getTaxIdValidator().isValid(taxId)) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.NIP_niepoprawny"));
            }

            // Reached only after the validator accepts the id.
            receipt.getCustomer().setTaxId(taxId);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Finishes the receipt and starts the payment stage.
     */
    public void finishReceipt() {
        // Needs an open receipt; afterwards getReceiptStatus reports PAYMENT until the receipt
        // completes.
        receipt.finish();
        paymentStarted = true;
    }

    /**
     * Set free text.
     *
     * @param text
     */
    public Customer sendText(String text) {
        // Passes the text to the receipt's customer update and returns only the resulting customer
        // name.
        Customer result = new Customer();
        receipt.getCustomer().update(text, null);
        result.setName(receipt.getCustomer().getName());
        return result;
    }

    /**
     * Add payment operation.
     *
     * @param paymentKind
     * @param lineId
     * @param amount
     * @param given
     */
    public PaymentRow addPayment(int paymentKind, int lineId, String amount, String given) throws Exception {
        if (receipt == null) {
            throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Paragon_nie_jest_otwarty"));
        }
        // Check-and-set under the lock so two payments, or a payment and a cancellation, cannot
        // both start.
        synchronized (this) {
            if (paymentInProgress) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Trwa_juz_operacja_platnosci"));
            }
            if (cancelInProgress) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Trwa_operacja_anulowania_paragonu"));
            }
            // Cleared in the finally block on every path, including early returns and exceptions.
            paymentInProgress = true;
        }

        try {

            // A repeated line id returns the earlier row without charging again.
            PaymentRow item = paymentsByLine.get(lineId);
            if (item != null) {
                return item;
            }
            item = new PaymentRow();
            item.setKind(paymentKind);
            item.setLineId(lineId);

            Amount chargeAmount = Amounts.ZERO;
            Amount dueAmount = receipt.getPayments().getDueAmount();
            // Both the applied and the given amounts are parsed and multiplied by Amounts.SCALE,
            // second argument 3.
            Amount amountPayed = Amounts.parse(amount).multiply(Amounts.SCALE, 3);
            Amount amountGiven = Amounts.parse(given).multiply(Amounts.SCALE, 3);

            Amount change;

            PaymentLists payments = receipt.getPayments();

            // Throws if the receipt has no default currency.
            PaymentList currency = getDefaultCurrency();
            // paymentKind is a 1-based index into paymentForms: kind 2 uses the form at index 1.
            Sale payment = findPaymentForm(currency, paymentKind);

            // With nothing due, a card payment returns a row with the requested amount but records
            // nothing and is not stored; every other kind fails.
            if (dueAmount.signum() <= 0) {
                // Nothing left to pay.
                if (payment.getForm().getKind() == PaymentKind.CARD) {
                    item.setAmount(amountPayed);
                    item.setGiven(amountPayed);
                    return item;
                }
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Wartosc_platnosci_pokrywa_wartosc_paragonu"));
            }

            // Card payments always charge exactly the due amount, whatever amount was requested.
            if (payment.getForm().getKind() == PaymentKind.CARD) {
                amountPayed = dueAmount;

                // Throws when the terminal transaction is cancelled or declined, so the amount is
                // then never added to the sale.
                runCardPayment(payment.getForm().getServiceName(), amountPayed);

                payment.setAmount(payment.getAmount().add(amountPayed));

                item.setAmount(amountPayed);
                item.setGiven(amountPayed);
            } else if (payment.getForm().getKind() == PaymentKind.COUPON) {
                // Coupons.
                amountPayed = resolveCouponValue(payment, dueAmount);

                // Only "Spoof" or empty service types add the coupon value to the sale here.
                if (payment.getForm().getServiceType().equals("Spoof") || payment.getForm().getServiceType().length() == 0) {
                    payment.setAmount(payment.getAmount().add(amountPayed));
                }

                item.setAmount(amountPayed);
                item.setGiven(amountPayed);
            } else if (payment.getForm().getKind() == PaymentKind.CASH) {
                // Cash.
                payment.setAmount(payment.getAmount().add(amountPayed));
                // Given minus applied is added to tenderedTotal: 10 applied from 50 given adds 40.
                tenderedTotal = tenderedTotal.add(amountGiven.subtract(amountPayed));

                item.setAmount(amountPayed);
                item.setGiven(amountGiven);
            } else {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Nieobslugiwna_forma_platnosci"));
            }

            // Overpayment becomes positive change: due 30, paid 50 gives -20, recorded as 20;
            // underpayment gives zero change.
            change = dueAmount.subtract(amountPayed);

            if (change.signum() < 0) {
                change = change.negate(); //zmien na + dla reszty
            } else if (change.signum() > 0) {
                change = Amounts.ZERO;
            }

            if (!change.isZero()) {
                currency.addChange(change); //dopisz reszte
            }

            // The sale is applied, then the currency recalculated, then the payments committed.
            payment.apply();
            currency.recalculate();
            payments.commit();

            // Stored only once the payment has been committed.
            paymentsByLine.put(lineId, item);

            return item;
        } finally {
            paymentInProgress = false;
        }
    }

    /**
     * Pobierz formę płatności.
     *
     * @throws Exception
     */
    private Sale findPaymentForm(PaymentList currency, int idx) throws Exception {
        try {
            context.log(Level.INFO, "Lista form płatności: ");
            // Every form is logged with its 1-based number before the lookup.
            for (int j = 0; j < paymentForms.size(); j++) {
                PaymentFormInfo pfi = paymentForms.get(j, false);
                context.log(Level.INFO, (j + 1) + " " + pfi.getName() + " " + paymentForms.getType(j).toString());
            }
            // A kind out of range throws inside the try and is reported as a missing payment form.
            PaymentFormInfo form = paymentForms.get(idx - 1, false);
            for (int j = 0; j < currency.size(); j++) {
                Sale sale;
                try {
                    sale = currency.get(j);
                } catch (Exception ex) {
                    throw new Exception(ex.getMessage());
                }
                // Forms are matched to the currency's sales by name; the first sale with that name
                // wins.
                if (sale.getForm().getName().equals(form.getName())) {
                    return sale;
                }
            }
        } catch (Exception e) {
            context.log(Level.SEVERE, "Błąd wiązania płatności: " + e.toString());
            throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Brak_formy_platnosci"));
        }
        // Reached when no sale in the currency has the selected form's name.
        throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Brak_formy_platnosci"));
    }


    /**
     * Get default currency.
     *
     * @throws Exception
     */
    private PaymentList getDefaultCurrency() throws Exception {
        PaymentLists payments = receipt.getPayments();
        // Entries that throw are skipped; the first default currency is returned.
        for (int i = 0; i < payments.size(); i++) {
            try {
                PaymentList currency = payments.get(i);
                if (!currency.isDefault()) {
                    continue;
                }
                return currency;
            } catch (Exception ignore) {
            }
        }
        throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.W_programie_nie_zdefiniowano_waluty_domyslnej"));
    }

    /**
     * Cancel the current receipt and reset its state.
     */
    public void closeSession(boolean printHeader) throws Exception {
        // Cancellation is refused while a payment runs; cancelInProgress then blocks new payments
        // until the finally block.
        synchronized (this) {
            if (paymentInProgress) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Trwa_juz_operacja_platnosci"));
            }
            cancelInProgress = true;
        }

        try {

            // Closing and coupon release happen only for a receipt that is still open; an already
            // closed one is just released.
            if (receipt != null && !receipt.isClosed()) {
                receipt.close(printHeader, null);

                releaseCoupons();
            }

            // Clearing receipt makes getReceiptStatus report IDLE and later adds fail until
            // openReceipt.
            if (receipt != null) {
                receipt.release();

                receipt = null;
            }
            receiptItems = null;
            currentItem = null;
            productsByLine.clear();
            paymentsByLine.clear();
            tenderedTotal = Amounts.ZERO;
            paymentStarted = false;
        } catch (Exception e) {
            // The error is shown to the assistant before being rethrown, and the state reset above
            // may be only partly done.
            session.ask(MessageType.Error, InputType.None, Target.Assistant, e.getLocalizedMessage(), true);
            throw e;
        } finally {
            cancelInProgress = false;
        }
    }

    /**
     * Cancel payments only.
     *
     * @throws PaymentException2
     */
    public void clearPayments() throws PaymentException2 {
        // Coupons are released before the receipt's payments are removed; the local views and
        // totals are reset even with no open receipt.
        if (receipt != null && !receipt.isClosed()) {
            releaseCoupons();
            receipt.getPayments().removePayments();
        }

        paymentsByLine.clear();
        tenderedTotal = Amounts.ZERO;
        paymentStarted = false;
    }

    /**
     * Run card transaction.
     *
     * @param cardServiceName
     * @param value
     * @throws Exception
     */
    private void runCardPayment(String cardServiceName, Amount value) throws Exception {
        // The service is looked up by the form's service name; its wait-for-swipe feature
        // configures the callback handler.
        ICardPaymentService srv = AppContext.getCardPaymentRegistry().getServiceByName(cardServiceName);
        CardPaymentHandler callbackHandler = new CardPaymentHandler(session, srv.isFeatureWaitForCardSwipe());
        ICardPaymentEditor editor = createEditor(cardServiceName, value);
        ICardPaymentTransaction trx = srv.createTransaction(callbackHandler);

        // Audit entries are written only when an audit log instance exists, before execution and
        // with the acceptance result after it.
        if (AuditLog.instance != null) {
            AuditLog.instance.log(
                    LogCategory.CARD_PAYMENT,
                    TCardPaymentFactory.TMonCardPaymentOperationTypes.ExecutePayment,
                    ""
            );
        }

        trx.executePayment(editor);

        if (AuditLog.instance != null) {
            AuditLog.instance.log(
                    LogCategory.CARD_PAYMENT,
                    TCardPaymentFactory.TMonCardPaymentOperationTypes.IsAcceptance,
                    String.valueOf(editor.isAcceptance())
            );
        }

        // Cancellation is checked before acceptance, so a cancelled transaction reports
        // cancellation and not the decline message.
        if (callbackHandler.isCancelled()) {
            throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Anulowano_platnosc"));
        }

        if (!editor.isAcceptance()) {
            throw new Exception(editor.getDeclinedMessage());
        }
    }

    private ICardPaymentEditor createEditor(String serviceName, Amount value) {
        // These defaults of 0, an empty tag and null owner info are used when the terminal or
        // owner lookups throw.
        int terminalId = 0;
        String terminaLTag = "";
        ReceiptOwnerInfo receiptOwnerInfo = null;

        try {
            terminalId = AppContext.getTerminals().getCurrent().getConfig().getId();
            terminaLTag = AppContext.getTerminals().getCurrent().getConfig().getTag();
            receiptOwnerInfo = AppContext.getDatabase().getConfiguration().getOwnerInfo();
        } catch (Exception ignore) {
        }

        // The editor describes a sale of the given value for the current shift, receipt number and
        // terminal.
        ICardPaymentEditor editor = TCardPaymentFactory.createCardPaymentEditor(
                ICardPaymentEditor.CP_Direction.CPD_Sale,
                false,
                value,
                Amounts.ZERO,
                AppContext.getShift().getNumber(),
                receipt.getReceiptNumber(),
                terminalId,
                terminaLTag,
                receiptOwnerInfo,
                serviceName,
                receipt.getContext(),
                AppContext.getReceiptPrinter(),
                AppContext.getCustomerDisplay(),
                AppContext.getGraphics()
        );

        return editor;
    }

    /**
     * Resolve coupon value.
     *
     * @param paymentItem
     * @param dueAmount
     */
    private Amount resolveCouponValue(Sale paymentItem, Amount dueAmount) throws Exception {
        Amount couponAmount = Amounts.ZERO;
        String couponType = paymentItem.getForm().getServiceType();

        // "Spoof" or empty service types ask the assistant for a value; other types ask the client
        // to scan a coupon number.
        if (couponType.equals("Spoof") || couponType.length() == 0) {
            String message = Messages.of(session.getAssistantLocale()).get("TPosHTSCReceipt.Podaj_wartosc_bonu");
            // A null or empty answer counts as a cancelled payment.
            String answer = (String) session.ask(MessageType.Info, InputType.Double, Target.Assistant, message, true);
            if (answer == null || answer.length() == 0) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Anulowano_platnosc"));
            }
            couponAmount = Amounts.parse(answer);
            // A value above the due amount, where compareTo returns 1, is accepted only if the
            // form allows change.
            if (couponAmount.compareTo(dueAmount) == 1) {
                // A coupon above the due amount is allowed only if the payment form gives change.
                if (!paymentItem.getForm().isChangeAllowed()) {
                    throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Kwota_kuponu_przekracza_wartosc_do_zaplaty_Nie_mozna_wydawac_reszty"));
                }
            }
        } else {
            String message = Messages.of(session.getLocale()).get("TPosHTSCReceipt.Skanuj_bon_w_celu_dodania_do_paragonu");
            String couponNumber = (String) session.ask(MessageType.Info, InputType.String, Target.Client, message, true);
            if (couponNumber == null || couponNumber.length() == 0) {
                throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Anulowano_platnosc"));
            }

            // The coupon session is created first and its value read from the session details.
            PaymentSession2 ps2 = applyCoupon(paymentItem, couponNumber);
            couponAmount = ps2.getDetails().getValue();

            if (couponAmount.compareTo(dueAmount) == 1) {
                // A coupon above the due amount is allowed only if the payment form gives change.
                if (!paymentItem.getForm().isChangeAllowed()) {
                    // The session is released before rejecting so no coupon stays reserved for
                    // this receipt.
                    couponManager.release(ps2);
                    throw new Exception(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Kwota_kuponu_przekracza_wartosc_do_zaplaty_Nie_mozna_wydawac_reszty"));
                }
            }
        }
        return couponAmount;
    }

    /**
     * Registers a coupon payment, evaluating loyalty coupons in the loyalty service.
     */
    public PaymentSession2 applyCoupon(Sale paySale, final String couponNumber) throws PaymentException2 {
        // "PCLCouponsPmtService" coupons go through the loyalty service; any other type makes a
        // simple coupon session.
        if ("PCLCouponsPmtService".equals(paySale.getForm().getServiceType())) {
            if (!AppContext.getLoyaltyModule().isAvailable()) {
                throw new PaymentException2("Brak serwisu PC-Loyalty.", false);
            }
            // The coupon is found for the receipt customer's loyalty account and evaluated against
            // this receipt.
            final LoyaltyService service = AppContext.getLoyaltyModule().getService();
            // Znajdź kupon i przygotuj do dalszej obsługi
            //
            final LoyaltyCoupon extCpn = AppContext.getCouponRegistry().find(couponNumber, service.getAccount(receipt.getCustomerInfo())).getCoupon();
            // Wykonaj (opcjonalnie interaktywny) proces obsługi kuponu.
            //
            final CouponResult result = service.evaluateCoupon(new FiscalContext((ReceiptEditor) receipt), receipt.getCustomerInfo(), extCpn);
            // Jeżeli proces się udał i kupon może zostać użyty, to go zastosuj
            //
            if (result != null) {
                if (result.isAccepted()) {
                    // The session value is the value accepted by the loyalty service.
                    PaymentSession2 couponSession = couponManager.create(null, paySale, extCpn.getNumber(), result.getValue(), receipt.getDocumentId());
                    result.getValue();
                    return couponSession;
                } else /* nie udało się zastosować kuponu */ {
                    throw new PaymentException2("Bon niezaakceptowany. " + result.getMessage(), false);
                }
            } else /* zastosowanie bonu niemożliwe */ {
                throw new PaymentException2("Bon niezaakceptowany. W oparciu o istniejące pozycje transakcji oraz ich wartości, " +
                        "wprowadzony bon nie może zostać wykorzystany na tym paragonie.", false);
            }

            // Simple coupons:
        } else {
            // Simple coupons are registered for the full current due amount.
            return couponManager.create(null, paySale, couponNumber, receipt.getPayments().getDueAmount(), receipt.getDocumentId());
        }
    }

    /**
     * Release all coupon sessions.
     *
     * @throws PaymentException2
     */
    private void releaseCoupons() throws PaymentException2 {
        // Each session is released first; loyalty sessions also make the loyalty service release
        // coupons for this receipt's customer.
        for (PaymentSession2 couponSession : couponManager.getSessions()) {
            couponManager.release(couponSession);
            // Release loyalty coupons in the loyalty service.
            if ("PCLCouponsPmtService".equals(couponSession.getDetails().getServiceName())) {
                final LoyaltyService service = AppContext.getLoyaltyModule().getService();
                if (service != null) {
                    final CustomerInfo customer = receipt.getCustomerInfo();
                    service.releaseCoupons(new FiscalContext((ReceiptEditor) receipt), customer);
                } else {
                    // Throwing here stops the loop, so later sessions stay held and the manager is
                    // not cleared.
                    throw new PaymentException2(Messages.of(session.getLocale()).get("TPosHTSCReceipt.Brak_serwisu_PC-Loyalty"), false);
                }
            }
        }

        // Cleared only after every session has been released.
        couponManager.clear();
    }

    /**
     * Try to complete current receipt, retrying while the user asks for it.
     *
     * @throws Exception
     */
    private boolean tryCompleteReceipt() throws Exception {
        // Returns false while no receipt is open, it has no items, or an amount is still due.
        if (receipt == null) return false;
        if (receiptItems.size() == 0) return false;
        // The due amount is read once, so retries reuse it.
        Amount dueAmount = receipt.getPayments().getDueAmount();
        boolean printed = false;
        // The loop runs until completion, a due amount, or the user choosing to cancel.
        while (true) {
            try {
                if (dueAmount.signum() > 0) {
                    return false;
                }
                // printed keeps a retry after a failed close from printing and saving the receipt
                // again.
                if (!printed) {
                    ReceiptCompletion completion = new ReceiptCompletion();
                    ReceiptListener listener = new ReceiptListener(this, null);
                    receipt.print(completion, listener, DocumentMode.RECEIPT);
                    completion.await();
                    Receipts.save(receipt);
                    // Printing waits on the completion object before the receipt is saved.
                    printed = true;
                }
                // Closing here resets all receipt state, so the caller must not use receipt
                // afterwards.
                closeSession(true);
                return true;
            } catch (Exception e) {
                String label = Messages.of(session.getAssistantLocale()).get("TPosHTSCReceipt.Blad_aplikacji_POS") + e.getMessage();
                String buttons = Messages.of(session.getAssistantLocale()).get("TPosHTSCReceipt.Probuj_ponownie")
                        + ";"
                        + Messages.of(session.getAssistantLocale()).get("TPosHTSCReceipt.Anuluj_paragon");
                // The answer is the index of the chosen button; a null answer counts as 0, meaning
                // retry.
                Object answer = session.ask(MessageType.Info, InputType.List, Target.Assistant, label, buttons, false);
                int i = 0;
                if (answer != null) {
                    i = (int) answer;
                }
                // Choosing the second button cancels the receipt without printing the header and
                // rethrows the original error wrapped.
                if (i == 1) {
                    closeSession(false);
                    throw new Exception(e);
                }
            }
        }
    }
}
