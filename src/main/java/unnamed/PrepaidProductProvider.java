/*
 * Supplies the interactive steps of adding a product to a sale: settling a price, asking for a
 * quantity, editing a line, choosing lots, preset attribute values and price groups, and running a
 * prepaid top-up. Each step builds a dialog and shows it modally through the shared AppContext.
 * The prices and discount given at construction seed every ItemSaleState it creates, and
 * beginItemSale or addPrepaidItem then overwrite those seeds with what the operator entered.
 * quantityPrice is the one mutable price: selectPriceGroup replaces it, and later line states and
 * dialogs read the new value. Product images are looked up by barcode under a configured base URL
 * and read on a daemon thread while a progress dialog waits.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.Keyboard;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pcpos7.application.main.PermissionKeys;
import pl.com.galnolix.pcpos7.application.main.Privileges;

public class PrepaidProductProvider implements LotSelector {

    /**
     * The price, quantity, discount and value fields are package-private so that the ItemSaleState
     * constructor can copy them as the starting state of each sale line.
     */
    final Amount unitPrice;
    /**
     * Not final because selectPriceGroup replaces it. When it is null, editPosition and
     * fetchInventoryRows use Amounts.ONE instead.
     */
    Amount quantityPrice;
    final DiscountInfo discount;
    final Amount valuePrice;
    /**
     * When non-null, fillPresetValues applies these values to every line and shows no attribute
     * dialog.
     */
    private final String[] presetValues;
    private final DbList config;
    private final AppContext dialogHost;
    private final boolean priceEditable;
    private final Keyboard numericKeyboard;
    private final Keyboard barcodeKeyboard;
    private final Keyboard functionKeyboard;
    private final ReceiptData2 documentSettings;
    private final boolean fiscalMode;
    /**
     * When true, a zero-priced item needs the ZERO_PRICE_SALE authorization and keeps its zero
     * price without a prompt. When false, the operator is asked to type a price.
     */
    private final boolean restricted;
    /**
     * Lets a zero-priced item with a closed price pass beginItemSale without any authorization.
     */
    private boolean zeroPriceAllowed = false;

    /** The prompts of a line put on the receipt from a dialog over the sale window. */
    public PrepaidProductProvider(MainAppFrame frame, Amount quantityPrice, Amount valuePrice, DiscountInfo discount, Amount unitPrice,
                                  String[] presetValues, boolean priceEditable, Keyboard numericKeyboard, Keyboard barcodeKeyboard, Keyboard functionKeyboard,
                                  ReceiptData2 documentSettings, boolean fiscalMode, boolean restricted, String[] imageSettings,
                                  boolean zeroPriceAllowed, DbList config) {
        this(AppContext.getInstance(), quantityPrice, valuePrice, discount, unitPrice, presetValues, priceEditable, numericKeyboard, barcodeKeyboard,
                functionKeyboard, documentSettings, fiscalMode, restricted, imageSettings, zeroPriceAllowed, config);
    }

    public PrepaidProductProvider(AppContext dialogHost, Amount quantityPrice, Amount valuePrice, DiscountInfo discount, Amount unitPrice,
                                  String[] presetValues, boolean priceEditable, Keyboard numericKeyboard, Keyboard barcodeKeyboard, Keyboard functionKeyboard,
                                  ReceiptData2 documentSettings, boolean fiscalMode, boolean restricted, String[] imageSettings,
                                  boolean zeroPriceAllowed, DbList config) {
        this.unitPrice = unitPrice;
        this.quantityPrice = quantityPrice;
        this.discount = discount;
        this.valuePrice = valuePrice;
        this.presetValues = presetValues;
        this.dialogHost = dialogHost;
        this.fiscalMode = fiscalMode;
        this.priceEditable = priceEditable;
        this.numericKeyboard = numericKeyboard;
        this.barcodeKeyboard = barcodeKeyboard;
        this.functionKeyboard = functionKeyboard;
        this.documentSettings = documentSettings;
        this.restricted = restricted;
        this.zeroPriceAllowed = zeroPriceAllowed;
        this.config = config;
        // Needs at least two entries: the base URL first, then the extension. With fewer, both
        // fields stay empty and hasImageUrl returns false. Field initializers run before this
        // constructor body, so these assignments are not reset to empty afterwards.
        if (imageSettings != null && imageSettings.length > 1) {
            imageUrl = imageSettings[0];
            imageExtension = imageSettings[1];
        }
    }

    /**
     * loadImage joins this prefix directly to a file name with no separator in between, so it
     * needs its own trailing slash. A prefix that starts with http is treated as remote.
     */
    private String imageUrl = "";
    private String imageExtension = "";

    /**
     * Returns true for any non-empty imageUrl. That happens only when the constructor received at
     * least two image settings.
     */
    @Override
    public boolean hasImageUrl() {
        if (this.imageUrl.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Shows the product image found for the barcode and lets the operator confirm it. When no
     * image can be loaded the answer is YES, so a missing picture does not stop the sale. Any
     * failure, including a LoyaltyException from loading, is rethrown as
     * ITEM_SET_PRODUCT_BY_BARCODE_ERROR.
     */
    @Override
    public Answer confirmImageBarcode(String barcode, String name) throws PosException {
        try {

            // The progress dialog doubles as the completion callback. loadImage therefore reads
            // the image on a separate thread and waits on this dialog.
            BufferedImage image = loadImage(barcode, dialogHost.createProgress("Odczyt zdjęcia", 0, true, false, true, true));
            if (image == null) {
                return Answer.YES;
            } else {
                ProductImageDialog imageDialog = new ProductImageDialog(dialogHost, numericKeyboard, barcodeKeyboard, name, image);
                dialogHost.showDialog(imageDialog, true);
                if (imageDialog.isConfirmed()) {
                    return Answer.YES;
                } else {
                    return Answer.NO;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, throwable);
        }
    }

    /**
     * First resolves a file name for the barcode, then reads imageUrl plus that name. For an http
     * prefix the name is barcode.extension. Otherwise it looks in the folder given by the URL path
     * for barcode.jpg, then barcode.png, then any file whose name before the first dot matches the
     * barcode. For example, with imageUrl file:/img/ and barcode 590123, it checks /img/590123.jpg
     * first. If nothing matches, urlImg stays empty and the loader reads imageUrl itself. Returns
     * null when no image results.
     */
    private BufferedImage loadImage(String barcode, CompletionCallback callback) throws LoyaltyException {

        String urlImg = "";
        ImageLoader imgLoader = null;
        if (this.imageUrl != null) {
            urlImg = "";
            try {
                // The prefix is lowercased before the test, so HTTP and https prefixes also take
                // the remote branch.
                if (imageUrl.toLowerCase().startsWith("http")) {

                    urlImg = barcode + "." + this.imageExtension;

                } else {
                    // local folder: try .jpg, then .png, then any file named after the barcode
                    String myurlImg = new URL(this.imageUrl).getPath() + barcode + ".jpg";
                    if (new File(myurlImg).exists()) {
                        urlImg = barcode + ".jpg";
                    }
                    if (urlImg.length() == 0) {
                        myurlImg = new URL(this.imageUrl).getPath() + barcode + ".png";
                        if (new File(myurlImg).exists()) {
                            urlImg = barcode + ".png";
                        }
                    }
                    if (urlImg.length() == 0) {
                        String path = new URL(this.imageUrl).getPath();

                        // File.list returns null when the path is not a readable directory, which
                        // the null check covers. The list has no defined order, so with several
                        // matching files any one of them may be taken.
                        String[] fileNames = new File(path).list(new FileNamePrefixFilter(barcode));
                        if (fileNames != null && fileNames.length > 0) {
                            urlImg = fileNames[0];
                        }
                    }
                }
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                throw new LoyaltyException(ex.getMessage(), ex);
            }
            // For a local match the final URL is the prefix plus the file found, for example
            // file:/img/ plus 590123.png.
            imgLoader = new ImageLoader(this.imageUrl + urlImg, callback);
            // With a callback, the read runs on a daemon thread so it cannot keep the JVM alive,
            // and this thread waits in waitFor. ImageLoader releases its callback in a finally
            // block whatever the outcome. Without a callback, the read runs on the calling thread.
            if (callback != null) {
                Thread thread = new Thread(imgLoader);
                thread.setDaemon(true);
                thread.start();
                // Progress is set to a fixed 50 percent once the thread has started. No other
                // percentage is reported here.
                callback.update(DialogEvent.PERCENT, 50);
                try {
                    callback.waitFor();
                } catch (ProgressException ex) {
                    // A failed wait is only logged. The method then returns whatever image the
                    // loader has set so far, which may be null.
                    this.dialogHost.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
                }
            } else {
                imgLoader.run();
            }
        }
        // The loader's loadError is not examined here, so a failed read simply shows up as a null
        // image.
        if (imgLoader != null && imgLoader.image != null) {
            return imgLoader.image;
        }
        return null;
    }

    /**
     * Builds the line state and settles its price. The gross price is tested for retail,
     * debit-note, fiscal-gift and the listed online documents, and the net price for every other
     * document type. A zero price on a non-set item goes through the authorization and price-entry
     * path. Otherwise, when the item has price levels and level selection is configured, the
     * operator picks one of the positive levels.
     */
    @Override
    public ItemSale beginItemSale(ProductInfo item) throws PosException {

        ItemSaleState itemSaleState = new ItemSaleState(this);
        Amount itemPrice = Amounts.ZERO;
        switch (documentSettings.getDocumentType()) {
            case SprzedazDet: {
                itemPrice = item.getGrossPrice();
                break;
            }
            case NotaObciazeniowa:
            case WydaniePrezentuFiskalnego: {
                itemPrice = item.getGrossPrice();
                break;
            }
            case FakturaVATOnline:
            case WZOnline:
            case WZParOnline:
            case RWOnline: {
                itemPrice = item.getGrossPrice();
                break;
            }
            default: {
                itemPrice = item.getNetPrice();
                break;
            }
        }
        // A non-null seeded price skips this zero-price branch, but the price-level choice below
        // can still run. GASTROSET items are never asked for a price here.
        if (itemPrice.isZero() && itemSaleState.price == null && item.getType() != ProductType.GASTROSET) {

            // A zero price is accepted when the item has an open price, when zero prices are
            // allowed, or when a restricted provider gets the ZERO_PRICE_SALE authorization.
            // authorize is called only if the first two tests fail and restricted is set. Every
            // other case ends in ITEM_CLOSED_AND_ZERO_PRICE.
            if (item.isOpenPrice() || zeroPriceAllowed || (restricted && (restricted && Settings.getAuthorization().authorize(Privileges.ZERO_PRICE_SALE, "")))) {
                if (!restricted) {
                    // Without the price-change permission the operator cannot supply a price, so
                    // the sale is refused.
                    if (Settings.getAuthorization().getState(PermissionKeys.PRICE_CHANGE) == AuthorizationState.UNAAVAILABLEE) {

                        throw new PosException(ErrorCode.ITEM_PRICE_IS_ZERO_CHANGE_NOT_ALLOWED);
                    } else {
                        // The listener writes the typed price into itemSaleState only after
                        // PRICE_CHANGE authorization succeeds. It also records that an answer
                        // arrived.
                        PriceChangeListener2 listener = new PriceChangeListener2(itemSaleState, item);

                        Settings.getDialogs().enterAmount(dialogHost, item.getName(), NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Cena_towaru"),
                                                          Amounts.ZERO, listener, 2, 6, false, false, false, true, true);
                        if (!listener.wasAnswered()) {
                            throw new PosException(ErrorCode.OPERATOR_CANCELLED_OPERATION);
                        }
                        if (!listener.isChanged()) {
                            throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                        }
                        // The typed price is capped by the configured maximum item price. For
                        // example, with a maximum of 1000 a typed 1200 is rejected with
                        // ENTERED_ITEM_PRICE_TOO_BIG.
                        Amount enteredPrice = Amounts.valueOf(Settings.getConfig().getMaxItemPrice());
                        if (itemSaleState.price.compareTo(enteredPrice) > 0) {
                            throw new PosException(ErrorCode.ENTERED_ITEM_PRICE_TOO_BIG);
                        } else {
                            enteredPrice = itemSaleState.price;
                        }
                    }
                }
            } else {
                throw new PosException(ErrorCode.ITEM_CLOSED_AND_ZERO_PRICE);
            }
        } else if (item.hasPriceLevels() && Settings.getConfig().isPriceLevelSelection()) {

            // Maps each table row to the price level it shows. Levels with non-positive prices are
            // left out, so row numbers can differ from level numbers. For example, if only levels
            // 1 and 3 are positive, row 0 is level 1 and row 1 is level 3.
            ArrayList<Integer> availablePrices = new ArrayList<Integer>();
            PriceTable priceTable = new PriceTable();
            priceTable.setTitle(NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Cena_towaru"));
            priceTable.setColumnWidth(0, 2);
            priceTable.setColumnWidth(1, 4);
            PriceLabels priceLabels = Settings.getDialogs().getPriceLabels();
            int row = 0;
            // row moves on only after both cells of a row are filled, because it is
            // post-incremented in the second setValue.
            if (item.getPrice(1).isPositive()) {
                availablePrices.add(1);
                priceTable.setValue(row, 0, priceLabels.getPrice1Name());
                priceTable.setValue(row++, 1, item.getPrice(1).format("0.00"));
            }
            if (item.getPrice(2).isPositive()) {
                availablePrices.add(2);
                priceTable.setValue(row, 0, priceLabels.getPrice2Name());
                priceTable.setValue(row++, 1, item.getPrice(2).format("0.00"));
            }
            if (item.getPrice(3).isPositive()) {
                availablePrices.add(3);
                priceTable.setValue(row, 0, priceLabels.getPrice3Name());
                priceTable.setValue(row++, 1, item.getPrice(3).format("0.00"));
            }
            if (item.getPrice(4).isPositive()) {
                availablePrices.add(4);
                priceTable.setValue(row, 0, priceLabels.getPrice4Name());
                priceTable.setValue(row++, 1, item.getPrice(4).format("0.00"));
            }
            // When no level is positive, no dialog is shown and the line keeps its seeded price.
            if (priceTable.getRowCount() > 0) {
                PriceDialog pricediag = new PriceDialog(dialogHost, priceTable, 0, MainConstants.SECONDARY_STYLE, MainConstants.PRIMARY_STYLE,
                                                        MainConstants.LIST_STYLE, MainConstants.VALUE_STYLE);
                dialogHost.showDialog(pricediag, true);
                int selectedItem = priceTable.getSelectedRow();
                // A negative or out-of-range selected row is treated as a cancel.
                if (selectedItem < 0 || selectedItem >= availablePrices.size()) {
                    throw new PosException(ErrorCode.OPERATOR_CANCELLED_OPERATION);
                }

                // Stores both the level's price and its level number; getSelectedPosition later
                // exposes the level number.
                itemSaleState.price = item.getPrice(availablePrices.get(selectedItem));
                itemSaleState.selectedPosition = availablePrices.get(selectedItem);

            }
        }
        return itemSaleState;
    }

    /**
     * Prompts for a quantity and uses the signed-amount dialog only when canBeNegative is true. A
     * null or zero result fails with ITEM_SET_QUANTITY_ERROR, so a caller that gets a return value
     * always gets a non-zero amount.
     */
    @Override
    public Amount askQuantity(boolean canBeNegative, Amount defaultQuantity) throws PosException {

        Object pionowy = null;
        Amount quantity;
        if (canBeNegative) {

            quantity = Settings.getDialogs().enterSignedAmount(dialogHost, "Wprowadź ilość produktu", NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"), defaultQuantity, null, 3,
                                                               6,
                                                               false, false, false, true, true);

        } else {

            quantity = Settings.getDialogs().enterAmount(dialogHost, "Wprowadź ilość produktu", NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"), defaultQuantity, null, 3,
                                                         6,
                                                         false, false, false, true, true);

        }
        if (quantity == null || quantity.isZero()) {
            throw new PosException(ErrorCode.ITEM_SET_QUANTITY_ERROR);
        }
        return quantity;
    }

    /**
     * Lets the operator change the quantity or the value of a line in EditDialog, which receives
     * quantityPrice, or one when that is null. It throws ITEM_CLOSED_AND_ZERO_PRICE both when
     * valuePrice is unset and when the dialog is not confirmed.
     */
    @Override
    public ItemAdjustmentResult editPosition(ProductInfo item, Amount priceLimit, Amount initialQuantity, EditRequest editRequest) throws PosException {

        if (valuePrice != null) {
            EditDialog editDialog = new EditDialog(dialogHost, item, priceLimit, (quantityPrice == null) ? Amounts.ONE : quantityPrice, initialQuantity, editRequest,

                                                   numericKeyboard,
                                                   barcodeKeyboard, fiscalMode);
            dialogHost.showDialog(editDialog, true);
            if (editDialog.isConfirmed()) {

                Amount finalQuantity = editDialog.getQuantity();
                Amount finalPrice = editDialog.getPrice();
                // Edit modes other than 0 and 1 keep this default Quantity type.
                AdjustmentType qType = AdjustmentType.Quantity;

                // 0 = quantity edited, 1 = value edited
                switch (editDialog.getEditMode()) {
                    case 0:
                        qType = AdjustmentType.Quantity;
                        break;
                    case 1:
                        qType = AdjustmentType.Value;
                        break;
                    default:
                        break;
                }
                return new ItemAdjustment(finalQuantity, finalPrice, qType);

            } else {
                throw new PosException(ErrorCode.ITEM_CLOSED_AND_ZERO_PRICE);
            }
        } else {
            throw new PosException(ErrorCode.ITEM_CLOSED_AND_ZERO_PRICE);
        }
    }

    /**
     * Only prepaid items go through the top-up flow. For any other item, the returned line carries
     * just the seeded values.
     */
    @Override
    public ItemSale addPrepaidItem(ProductInfo item, String name, FiscalPayment payment) throws PosException {

        ItemSaleState itemSaleState = new ItemSaleState(this);
        if (item.isPrepaid()) {
            addPrepaidPosition(itemSaleState, item, name, payment);
        }
        return itemSaleState;
    }

    @Override
    public boolean isPriceEditable() {
        return priceEditable;
    }

    /**
     * The document mode defaults to 1 when no document settings were given. The dialog's chosen
     * count is returned unchanged.
     */
    @Override
    public int chooseItemsCount(ProductInfo[] items) {
        int documentMode = 1;
        if (documentSettings != null) {
            documentMode = documentSettings.getDocumentMode().ordinal();
        }

        ItemsChooser itemsDiag = new ItemsChooser(dialogHost, items, barcodeKeyboard, numericKeyboard, documentMode);
        dialogHost.showDialog(itemsDiag, true);
        return itemsDiag.getChosenCount();
    }

    /**
     * Wraps the single product in a one-element array for the top-up dialog. The dialog is opened,
     * then process runs, and the result is read only after process returns.
     */
    private PrepaidResult runPrepaidTopUp(AppContext dialogHost, PrepaidProduct product, PrepaidRequestInfo prepaidRequest) throws PaymentException {
        String name = NonFoodMessages.getInstance().getString("TProductInteractiveProvider.VIA_Moje_doladowania");
        PrepaidProduct prepaidProducts[] = new PrepaidProduct[1];
        prepaidProducts[0] = product;
        PrepaidTopUpDialog vgpf = new PrepaidTopUpDialog(dialogHost, prepaidProducts, prepaidRequest, name, MainConstants.HEADER_STYLE,
                                                         MainConstants.SECONDARY_STYLE, MainConstants.PRIMARY_STYLE);
        this.dialogHost.openDialog(vgpf, true);
        vgpf.process();
        return vgpf.getResult();
    }

    /**
     * Validation runs first, so a top-up that is not allowed fails before any dialog opens. A
     * provider whose name is exactly Other skips the dialog and keeps the seeded price. Every
     * prepaid line gets a quantity of one.
     */
    private void addPrepaidPosition(ItemSaleState itemSaleState, ProductInfo product, String name, FiscalPayment payment) throws PosException {

        validatePrepaid(payment);
        if (!payment.getProvider().getName().equals("Other")) {
            PrepaidRequest prepaidRequest = new PrepaidRequest(product, name);
            PrepaidResult prepaidResult;
            try {
                prepaidResult = runPrepaidTopUp(dialogHost, payment, prepaidRequest);
            } catch (PaymentException ex) {
                // Only the PaymentException message is carried into the PosException.
                throw new PosException(ErrorCode.PREPAID_ADD_POSITION_ERROR, ex.getMessage());
            }
            itemSaleState.setPrice(prepaidResult.getPrice());
            itemSaleState.setNote(prepaidResult.getNote());
        }
        itemSaleState.setQuantity(Amounts.ONE);
    } // addPrepaidPosition

    /**
     * Throws whenever canAddPrepaid is false. The message depends on the case: one text when the
     * session is in st_Bill state, another when the payment already holds prepaid items, and none
     * otherwise. A PaymentException thrown by these checks is converted to the same error code.
     */
    private void validatePrepaid(FiscalPayment payment) throws PosException {
        try {

            if (!(payment.canAddPrepaid())) {
                if (payment.getState() == SessionState.st_Bill) {
                    throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED,
                                           NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Nie_mozna_mieszac_doladowan_z_rachunkami"));

                } else {
                    if (payment.getPrepaidItems().length != 0) {
                        throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED,
                                               NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Tylko_jedno_doladowanie_na_paragonie"));

                    }
                }
                // Reached when neither specific case matched, so this refusal carries no message.
                throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED);
            }
        } catch (PaymentException e) {
            throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED, e, e.getMessage());
        } // catch
    } // validatePrepaid

    /**
     * The dialog gets global transit as true only when the GLOBAL_TRANSIT privilege is AVAILABLE.
     * Returns the selected lots when confirmed and null on cancel, so callers must check for null.
     */
    @Override
    public LotChoice[] selectLots(Lot[] dvs) {

        boolean transitIsGlobal =
            pl.com.galnolix.pcpos7.application.main.PosApplication.getAuthorization().getState(Privileges.GLOBAL_TRANSIT) == AuthorizationState.AVAILABLE;
        InventoryRowsFetcher fvrs = new InventoryRowsFetcher(dialogHost, dvs, (quantityPrice == null) ? Amounts.ONE : quantityPrice, barcodeKeyboard,
                                                             functionKeyboard, true, transitIsGlobal);
        dialogHost.showDialog(fvrs, true);
        if (fvrs.isConfirmed()) {
            return fvrs.getSelectedLots();
        }
        return null;
    }

    /**
     * Returns true only for an explicit YES; any other answer gives false.
     */
    @Override
    public boolean isProductAvailable(String uuid, String name, boolean bk) {
        if (dialogHost.ask(name, uuid, bk) == Answer.YES) {
            return true;
        }
        return false;
    }

    @Override
    public boolean runInventoryDialog(InventoryDialogRequest request) {
        InventoryDialog invd = new InventoryDialog(dialogHost, request);
        dialogHost.showDialog(invd, true);
        return invd.isConfirmed();
    }

    /**
     * Preset values given at construction take priority and are applied without asking. Otherwise
     * the dialog opens prefilled with the line's current values, and a cancel returns false and
     * leaves the line unchanged.
     */
    @Override
    public boolean fillPresetValues(ProductInfo item, ReceiptItem pos) {
        if (presetValues != null) {
            pos.setValues(presetValues);
            return true;
        } else {
            PresetDialog predval = new PresetDialog(dialogHost, item.getAttributeNames(), pos.getValues());
            dialogHost.showDialog(predval, true);
            if (!predval.isConfirmed()) {
                return false;
            }
            String[] vals = predval.getValues();
            pos.setValues(vals);
            return true;
        }
    }

    @Override
    public DbList getConfig() {
        return this.config;
    }

    /**
     * On confirmation, the chosen group value replaces quantityPrice for the rest of this
     * provider's life. That affects later line states and the dialogs that read it. On cancel
     * nothing changes.
     */
    @Override
    public boolean selectPriceGroup(ProductInfo item) {

        PriceGroupDialog pgd = new PriceGroupDialog(this.dialogHost, pl.com.galnolix.pcpos7.application.main.PosApplication.getSession().getPriceGroups(),
                                                    item);
        dialogHost.showDialog(pgd, true);
        if (pgd.isCancelled()) {
            return false;
        } else {
            this.quantityPrice = pgd.getSelectedValue();
            return true;
        }
    }

}
