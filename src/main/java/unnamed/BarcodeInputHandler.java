/*
 * Handles a scanned or typed code for the receipt panel. It refuses input once the receipt is
 * closed and splits off any text after '#' as the name of the next document. It then looks the
 * code up in the product cache and either adds the item directly or hands the code back to the
 * input field as ordinary input. For a direct-entry code, the quantity is set first: the scale is
 * read in scale mode when the product requires weight, otherwise the default quantity is applied.
 * When a '#' was present and the receipt was still unfinished, a new receipt document is opened
 * afterwards under that name and the views are refreshed.
 */
package unnamed;

import java.awt.EventQueue;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class BarcodeInputHandler
        implements TextInputListener {

    BarcodeInputHandler(ProductListModel panel) {
        this.panel = panel;
    }

    public void onCancel(String barcode) {
    }

    public void onInput(String barcode) {

        // Checked before any parsing, so a closed receipt gets neither a new item nor a new
        // document.
        if (panel.receipt.isClosed()) {

            panel.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
            return;
        }

        // tempBarcode becomes the code part only, while barcode keeps the full text so the suffix
        // can still be read from it.
        String tempBarcode = barcode;

        // Obsluga OneClickPayment - po znaku # moze nastepowac nazwa kolejnego dokumentu
        String nextDocumentName = Settings.getOptions().getDefaultDocumentName();

        Boolean refreshTree = false;

        // Example: "590123#DOC2" gives tempBarcode "590123" and nextDocumentName "DOC2"; "590123#"
        // keeps the default name because '#' is the last character.
        if (tempBarcode.contains("#")) {

            tempBarcode = tempBarcode.substring(0, tempBarcode.indexOf("#"));

            try {
                if (barcode.indexOf("#") != barcode.length() - 1) {
                    nextDocumentName = barcode.substring(barcode.indexOf("#") + 1, barcode.length());
                }
            } catch (Exception e) {
                AppContext.getLogger().log(Level.INFO, "Błąd przetwarzania OneClickPayment: " + barcode, e);
            }

            // Captured before the item is added, so the later isFinished() call shows whether
            // adding this item finished the receipt.
            refreshTree = panel.receipt != null && !panel.receipt.isFinished();

        }

        try {

            // Any failure of the lookup, Errors included, is treated the same as finding no
            // product.
            ItemKey[] items = new ItemKey[0];
            try {
                // Search for the item by barcode
                items = AppContext2.getInstance().getProductCache().findByBarcode(tempBarcode);
            } catch (Throwable ex) {
                items = new ItemKey[0];
            }

            // An unknown code is written into the input field and an action is posted, so the
            // field's own action listener processes it as normal input.
            if (items.length == 0) {
                panel.inputPanel.getInputField().setText(tempBarcode);
                panel.inputPanel.getInputField().postActionEvent();
                return;
            } else {

                // Only the first matching key is used when several products share the code.
                DataRecord productKeyInfo = AppContext2.getInstance().getProductCache().getProductInfo(items[0]);
                DataContext dataContext = pl.com.galnolix.pcpos7.application.main.DataContextProvider.getContext();

                Barcode searched = null;

                
                // Looks for the exact scanned code in the product's barcode list to get that
                // code's multiplier and direct-entry flag.
                DbList barcodeTab = productKeyInfo.getList("BarCodeTab");
                for (int i = 0; i < barcodeTab.size(); i++) {
                    Barcode vBarcode = ProductMapper.toBarcode((DataRecord) barcodeTab.get(i), dataContext);
                    if (vBarcode.getCode().equals(tempBarcode)) {
                        searched = vBarcode;
                        break;
                    }
                }
               
                // A zero multiplier rejects the item with an error, and nothing is added.
                if (searched.getMultiplier().compareTo(Amounts.ZERO) == 0) {

                    panel.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_wprowadzic_towaru"), NonFoodMessages.getInstance().getString("TVEReceipt.Mnoznik_dla_kodu_kreskowego_przypisanego_do_tego_towaru_jest_rowny_0"));
                    return;
                }

                if (searched.isDirectEntry()) {

                    // A quantity already typed on the input panel wins; the weight or default
                    // quantity is applied only when there is none.
                    if (!panel.inputPanel.hasQuantity()) {
                        boolean success = false;

                        if (panel.scaleMode) {
                            // Weight is read only when the product record has the field and it is
                            // true; a ServerException from the scale shows a message and ends the
                            // whole input with nothing added.
                            if (productKeyInfo.hasField("isweightrequired")) {

                                if (productKeyInfo.getBoolean("isweightrequired")) {
                                    try {
                                        Amount weight = AppContext.getScale().readWeight();
                                        panel.applyWeight(weight, true);
                                        success = true;
                                    } catch (ServerException ex) {
                                        panel.dialogs.showError("Napierw połóż towar na wadzę i następnie go wybierz",
                                                "Napierw połóż towar na wadzę i następnie go wybierz.");
                                        return;
                                    }
                                }
                            }
                        }

                        // Falls back to the default quantity whenever no weight was applied,
                        // including outside scale mode.
                        if (!success) {
                            panel.applyDefaultQuantity();
                        }
                    }

                    // The item is queued on the input panel first, and processInput then commits
                    // it with the quantity set above.
                    panel.inputPanel.addItem(tempBarcode, BarcodeCardMode.NO, false);
                    panel.processInput();
                } else {

                    // Codes without direct entry go through the same input-field path as unknown
                    // codes.
                    panel.inputPanel.getInputField().setText(tempBarcode);
                    panel.inputPanel.getInputField().postActionEvent();
                }
            }
        } catch (Exception ex) {
            // The error is shown but not rethrown, so the new-document step below still runs when
            // refreshTree is set.
            panel.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), NonFoodMessages.getInstance().getString("TVEReceipt.Wystapil_blad_podczas_wprowadzania_pozycji"), ex);
        }

        // Runs only for a '#' suffix on a receipt that was open and unfinished before this input.
        if (refreshTree) {

            // Read before newDocument replaces panel.receipt, so it describes the receipt that was
            // just worked on.
            final boolean refreshItemView = panel.receipt.isFinished();

            if (!panel.scaleMode && panel.config.tabOptions.selectMainTab) {
                panel.tabs.setSelectedComponent(panel.mainTab);
            }

            // The snapshot of the current receipt is kept before newDocument opens the next one.
            panel.lastSnapshot = panel.receipt.getSnapshot();

            panel.newDocument(DocumentMode.RECEIPT, nextDocumentName);

            if (panel.infoPanel != null && panel.receipt != null) {
                panel.refreshReceipt();
            }

            // The after-receipt action runs for both YES and YESSILENT.
            if (panel.config.afterReceiptMode == Answer2.YES
                    || panel.config.afterReceiptMode == Answer2.YESSILENT) {
                panel.runAfterReceiptAction(true);
            }

            // invokeLater defers the settings refresh until the current event has finished
            // processing.
            if (refreshItemView && Settings.getOptions().isAutoRefreshEnabled()) {

                EventQueue.invokeLater(new ReceiptRefreshRunnable(this));

            }
        }
    }

    /**
     * Shared receipt panel whose receipt, dialogs and input panel every step above reads and
     * changes.
     */
    final ProductListModel panel;

}
