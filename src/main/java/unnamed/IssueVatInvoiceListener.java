/*
 * Turns the current receipt into a VAT invoice through an invoice dialog. First it checks, in
 * order: permission, the receipt's save-mode limits, a customer sales block, special, prepaid and
 * return-package items, payment forms, and online-invoice mode. It returns at the first failure.
 * Next it publishes the fiscal context, loads the invoice template texts, switches the receipt to
 * invoice presentation and shows the dialog. A saved invoice finishes the save, is recorded and
 * may be printed. An unsaved or failed invoice puts the receipt back into receipt presentation.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import pl.com.galnolix.cashierevents.CashierEventListener;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PaymentFactory;
import pl.com.galnolix.pcpos7.application.main.Permission;

class IssueVatInvoiceListener implements ActionListener {
    final ReceiptScreen screen;

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns without any message from this handler when the cash desk refuses the VAT invoice
        // permission.
        if (!Settings.getCashDesk().isAllowed(Permission.ISSUE_VAT_INVOICE, "Wystawianie faktury VAT"))
            return;
        // Receipts limited to another document type are rejected in this order: WZ only, receipt
        // only, receipt with invoice, then fleet transactions.
        if (this.screen.receipt.isWzOnly()) {
            this.screen.host.showError("Błąd", "Dokument może być wyłącznie zapisany jako WZ."); return;
        }
        if (this.screen.receipt.isParagonOnly()) {
            this.screen.host.showError("Błąd", "Dokument może być wyłącznie zapisany jako Paragon."); return;
        }
        if (this.screen.receipt.isParagonWithInvoice()) {
            this.screen.host.showError("Błąd", "Dokument może być wyłącznie zapisany jako Paragon. Po zapisie zostanie też wystawiona faktura do paragonu.");
            return;
        }
        if (this.screen.receipt.isFleetTransaction()) {
            this.screen.host.showError("Błąd", "Transakcję flotową można zapisać tylko jako WZ"); return;
        }
        PaymentList paymentList = null;
        try {
            if (this.screen.receipt.getCustomer().getHolder() != null && this.screen.receipt.getCustomer().getHolder().isTotalSalesBlocked()) {
                this.screen.host.showError("Operacja nie może zostać wykonana", "Nie można wystawić dokumentu dla wybranego odbiorcy ponieważ ma włączoną całkowitą blokadę sprzedaży."); return;
            }
            if (this.screen.receipt.getSpecialItems().size() > 0) {
                this.screen.host.showError("Wystawienie faktury VAT nie jest możliwe", "Faktura VAT nie może zawierać pozycji typu 'Moje rachunki'."); return;
            }
            FiscalReceipt receiptForPrint = this.screen.receipt.getFiscalReceipt();
            boolean prepaid = false;
            boolean isReturnPackage = false;
            // Scans non-void lines and stops at the first prepaid or return-package line. A line
            // that is both counts only as prepaid, because that test runs first.
            for (int i = 0; i < receiptForPrint.count(); i++) {
                if (!receiptForPrint.isVoid(i)) {
                    if (receiptForPrint.getItem(i).isPrepaid()) {
                        prepaid = true;
                        break;
                    }
                    if (receiptForPrint.isReturnPackage(i)) {
                        isReturnPackage = true;
                        break;
                    }
                }
            }
            if (prepaid) {
                this.screen.host.showError("Wystawienie faktury VAT nie jest możliwe", "Faktura VAT nie może zawierać pozycji typu PREPAID."); return;
            }
            if (isReturnPackage) {
                this.screen.host.showError("Wystawienie faktury VAT nie jest możliwe", "Faktura VAT nie może zawierać pozycji typu ZWROT OPAKOWANIA."); return;
            }
            // Builds the pay-in payment setup to read its payment forms. The same list is later
            // passed to the invoice dialog.
            paymentList = PaymentFactory.create(DocumentKind.PAY_IN, AppContext.getCashierEventBus(), Settings.getCurrent().getPaymentConfig(), false, false).getPaymentList();
            boolean okForm = false;
            // Stops at the first form of type cash, credit, card or money transfer. Any other form
            // types leave okForm false.
            for (int i = 0; i < paymentList.size() && !okForm; i++) {
                PaymentForm form = paymentList.get(i).getForm();
                switch (form.getType()) {
                    case CASH:
                    case CREDIT:
                    case CARD:
                    case MONEY_TRANSFER:
                        okForm = true;
                }
            }
            if (!okForm) {
                this.screen.host.showError("Wystawienie faktury VAT nie jest możliwe", "Faktura VAT wymaga skonfigurowania przynajmniej jednej z trzech możliwych form płatności: gotówka, karta płatnicza, przelew."); return;
            }
            boolean online = AppContext.getSettings().isOnlineInvoice();
            // A receipt that already has lines never reaches the dialog below. If online mode is
            // on and the receipt is not printable, it goes to the online invoice flow. Otherwise
            // the handler just returns.
            if (!receiptForPrint.isEmpty()) {
                if (online && !this.screen.receipt.isPrintable()) {
                    AppContext.getOnlineInvoice().setActive(true);
                    this.screen.receipt.setInvoiceMode(true);
                    (new IssueVatInvoiceOnline(this.screen, PresentType.FakturaVATOnline)).actionPerformed((ActionEvent)null);
                    this.screen.refresh();
                }
                return;
            }
            // For an empty receipt in online mode, the receipt must be printable and already in
            // the online VAT invoice presentation.
            if (online) {
                if (!this.screen.receipt.isPrintable()) {
                    this.screen.host.showError("Zapis faktury VAT nie jest możliwy", "Zapis faktury VAT nie jest możliwy jeśli na paragonie znajdują się już pozycję. W trybie online - klawisz 'Zapisz jako faktura VAT' należy użyć przed wprowadzeniem pozycji na paragon. "); return;
                }
                if (this.screen.receipt.getPresentType() != PresentType.FakturaVATOnline) {
                    this.screen.host.showError("Zapis faktury VAT nie jest możliwy", "Paragon jest w innym trybie pracy. Zapis faktury VAT na tym paragonie nie jest możliwy."); return;
                }
            }
        } catch (Exception ex) {
            // Any exception during the checks is only printed, and the action ends without showing
            // a message.
            ex.printStackTrace();
            return;
        }
        // These flags let the catch block undo the switch to invoice presentation, but only if the
        // switch happened and no invoice was saved.
        boolean invoiceSaved = false;
        boolean switchedToInvoice = false;
        try {
            // The fiscal context is posted to the receipt's bus only when the formatter is
            // enabled. It is published to the cashier bus only when that bus exists.
            if (AppContext.getFormatter().isEnabled())
                this.screen.receipt.getEventBus().post(new FiscalContext(this.screen.receipt, DocumentMode.RECEIPT)); 
            if (AppContext.getCashierEventBus() != null) {
                AppContext.getCashierEventBus().publish(new CashierEventListener(new FiscalContext(this.screen.receipt)));
            } 
            String[] texts = new String[0];
            boolean textsObligatory = false;
            // If the invoice template data is missing or cannot be read, the dialog gets no texts
            // and the comment is not obligatory.
            try {
                DataRecord template = AppContext.getDocumentSession().getDocumentTemplates().getRecord(DocumentKind.INVOICE_VAT);
                DbList textList = template.getList("Texts");
                texts = new String[textList.size()];
                for (int i = 0; i < textList.size(); i++)
                    texts[i] = (String)textList.get(i); 
                if (template.hasKey("CommentObligatory"))
                    textsObligatory = template.getBoolean("CommentObligatory"); 
            } catch (Exception ex) {
                texts = new String[0];
                textsObligatory = false;
            } 
            String tableNumber = null;
            // A table number that cannot be read stays null and is passed to the dialog as null.
            try {
                    tableNumber = this.screen.receipt.getTableNumber();
                    } catch (CheckedFault ex) {}
            // The presentation is switched and the screen refreshed before the dialog opens, so
            // the screen shows the invoice state while the dialog is up.
            this.screen.receipt.setPresentType(DocumentSaveMode.JakFakturaVAT);
            switchedToInvoice = true;
            this.screen.refresh();
            InvoiceDocument fakturaParagonowa2 = DocumentLoader.load((DataProvider)AppContext.getDocumentSession(), AppContext.getLogger(), ComponentStyler.create(Settings.getCashDesk(), false), this.screen.receipt, new InvoiceListener(this.screen));
            // The customer is blocked before the dialog opens. The dialog receives the holder's
            // key, or null when no holder is set.
            this.screen.receipt.getCustomer().setBlocked(true);
            CustomerKey customerKey = (this.screen.receipt.getCustomer().getHolder() == null) ? null : this.screen.receipt.getCustomer().getHolder().getItemKey();
            boolean isAllowedInvoice = AppContext.getSettings().isAllowedInvoice();
            VatInvoicePanel fakturaVATPanel = new VatInvoicePanel(this.screen.host, fakturaParagonowa2, isAllowedInvoice, "Faktura VAT", false, texts, textsObligatory, new CashierEventNotifier(this.screen), customerKey, tableNumber, paymentList);
            this.screen.host.showDialog(fakturaVATPanel, true);
            invoiceSaved = fakturaVATPanel.isSaved();
            if (invoiceSaved) {
                this.screen.finishSave();
                SavedDocuments.getInstance().add(fakturaParagonowa2);
                // The receipt is printed after the invoice only when the option is YES or
                // YESSILENT. Once the invoice is saved, the cash box is reset in either case.
                if (this.screen.options.printAfterInvoice == PrintChoice.YES || this.screen.options.printAfterInvoice == PrintChoice.YESSILENT)
                    ReceiptScreen.printReceipt(this.screen, true);
                this.screen.receipt.getCashBox().reset();
            } else {
                // If the dialog was not saved, the receipt fiscal context is posted again and the
                // receipt goes back to receipt presentation.
                if (AppContext.getFormatter().isEnabled())
                    this.screen.receipt.getEventBus().post(new FiscalContext(this.screen.receipt, DocumentMode.RECEIPT)); 
                this.screen.receipt.setPresentType(DocumentSaveMode.JakParagon);
                this.screen.refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (switchedToInvoice && !invoiceSaved) {
                this.screen.receipt.setPresentType(DocumentSaveMode.JakParagon);
                this.screen.refresh();
            }
            this.screen.host.showError("Błąd", "Wystawienie faktury VAT nie powiodło się.");
            return;
        } finally {
            // Online invoice mode is turned off only after an invoice was saved on a printable
            // receipt. This also runs after the catch block's early return.
            if (invoiceSaved && this.screen.receipt.isPrintable()) {
                AppContext.getOnlineInvoice().setActive(false);
                this.screen.receipt.setInvoiceMode(false);
            }
        }
    }

    IssueVatInvoiceListener(ReceiptScreen screen) {
        this.screen = screen;
    }

    /**
     * The argument must actually be a ReceiptScreen, or the cast throws a ClassCastException.
     */
    IssueVatInvoiceListener(ProductListModel screen) {
        this((ReceiptScreen) screen);
    }
}
