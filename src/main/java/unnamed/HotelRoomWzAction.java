/*
 * Saves the open sale document as a receipt-type WZ charged to a hotel room. It refuses documents
 * that are already WZ, receipts with an invoice, unsavable documents, or a missing hotel system.
 * It then asks for a room number, finds the reservation for that room and gets the operator's
 * confirmation. If the item list is closed, it may switch the document to WZParOnline and stop.
 * Otherwise it saves through ProductListModel.saveDocument and records the WZ with
 * ReservationService. The receipt and document locks are set during the type switch and released
 * only after a successful save of a new document.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DialogInputMode;
import pl.com.galnolix.pcpos7.application.main.DialogInputType;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class HotelRoomWzAction implements ActionListener {

    /**
     * Shared sale model whose document, panelHost, view settings and save methods this action
     * reads and drives.
     */
    final ProductListModel owner;

    HotelRoomWzAction(final ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (owner.document.isWz()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako WZ.");
            return;
        }

        if (owner.document.isReceiptWithInvoice()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako Paragon. Po zapisie zostanie też wystawiona faktura do paragonu.");
            return;
        }

        // An unsavable document is rejected silently, with no message.
        if (!owner.document.isSavable()) {
            return;
        }

        if (!Settings.current().hasHotelSystem()) {
            owner.panelHost.showMessage("Błąd", "Nie znaleziono aktywnego systemu hotelowego.");
            return;
        }

        // Prompts for the room number, with the configured room prefix and the default date; the
        // dialog is shown modally before its result is read below.
        DocumentNumberDialog dialog = new DocumentNumberDialog(
                owner.panelHost,
                DialogInputType.PRIMARY, DialogInputMode.PRIMARY, DialogInputType.SECONDARY, DialogInputMode.SECONDARY, Settings.current().getRoomPrefix(),
                "Wprowadź numer pokoju na który ma zostać zapisany rachunek", "Wprowadź numer pokoju", "", Settings.current().getDefaultDate());
        owner.panelHost.showDialog(dialog, true);

        try {
            // A cancelled dialog, or a room number that is blank after trimming, ends the action
            // with no message.
            if (dialog.isConfirmed() && dialog.getValue().trim().length() > 0) {
                Reservation r = ReservationService.findByRoom(dialog.getValue().trim());
                if (r == null) {
                    owner.panelHost.showMessage("Błąd", "Nie znaleziono rezerwacji na podany numer pokoju.");
                    return;
                }
                // The confirmation shows the room, the guest name and the reservation end so the
                // operator can check the match; any answer other than YES or NO also does nothing.
                Answer answer = owner.panelHost.askYesNo("Czy aby napewno?", String.format(
                        "Numer pokoju: %s\nImię nazwisko: %s\nCzas Rezerwacji: do %s",
                        r.getRoomNumber(), r.getGuestName(), r.getValidUntil()));
                if (answer == Answer.NO) {
                    return;
                }

                if (answer == Answer.YES) {
                    // Items, number and date are read before saveDocument runs, so saveWz gets the
                    // values the document had when the operator confirmed.
                    ArrayList skladniki = owner.document.getItems();
                    String docNumber = String.valueOf(owner.document.getNumber());
                    CalendarDate created = owner.document.getDate();

                    // The guest id is set before the open-list and online checks, so it stays on
                    // the document even when one of the returns below ends the action.
                    owner.document.setGuestId(r.getGuestId());
                    boolean online = AppContext.getOnlineSettings().isOnline();

                    // With a closed item list, an online document that is not new is locked and
                    // switched to WZParOnline; the operator then has to run the action again, and
                    // in every case nothing is saved on this pass.
                    if (!owner.document.getItemList().isOpen()) {
                        if ((online) && (!owner.document.isNew())) {
                            AppContext.getReceiptLock().setLocked(true);
                            owner.document.setLocked(true);
                            new DocumentTypeChangeListener(owner, PresentType.WZParOnline).actionPerformed(null);
                            owner.refreshView();
                        }
                        return;
                    }

                    // In online mode a WZ can only be saved on a new document that is already of
                    // type WZParOnline, which the type switch above produces.
                    if (online) {
                        if (!owner.document.isNew()) {
                            owner.panelHost.showMessage("Zapis WZ nie jest możliwy", "Zapis WZ nie jest możliwy jeśli na paragonie znajdują się już pozycję. W trybie online - klawisz 'Zapisz WZ paragonową'  należy użyć przed wprowadzeniem pozycji na paragon. ");
                            return;
                        }
                        if (owner.document.getType() != PresentType.WZParOnline) {
                            owner.panelHost.showMessage("Zapis WZ nie jest możliwy", "Paragon jest w innym trybie pracy. Zapis WZ na tym paragonie nie jest możliwy. ");
                            return;
                        }
                    }

                    if (Settings.app().checkPermission(Permissions.WZ_RECEIPT, "Możliwośc wystawienia WZ paragnowej")) {
                        if (owner.viewSettings.layout.tabbed) {
                            owner.tabbedPane.setSelectedComponent(owner.saleTab);
                        }

                        // A snapshot of the document is stored in pendingState before saving.
                        owner.pendingState = owner.document.snapshot();

                        // Starts as false so the finally block does not unlock anything if
                        // saveDocument throws.
                        boolean saved = false;
                        try {
                            saved = owner.saveDocument(DocumentMode.WZ_PARAGONOWA, null);
                            if (saved) {
                                // The reservation is updated only after the document itself saved
                                // successfully.
                                ReservationService.saveWz(r, docNumber, skladniki, created);
                            }
                            if (owner.view != null && owner.document != null) {
                                owner.refreshView();
                            }
                            // finishSave runs only for the YES and YESSILENT confirm modes.
                            if (saved && (owner.viewSettings.confirmMode == ConfirmMode.YES || owner.viewSettings.confirmMode == ConfirmMode.YESSILENT)) {
                                owner.finishSave(true);
                            }

                        } finally {
                            // Locks are released only when the save succeeded and the document
                            // reports itself new again; otherwise they stay set.
                            if (saved && owner.document.isNew()) {
                                AppContext.getReceiptLock().setLocked(false);
                                owner.document.setLocked(false);
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            // A FileNotFoundException from any step in the try is reported to the operator as a
            // missing reservation list file.
            owner.panelHost.showMessage("Błąd", "Nie znaleziono pliku z listą rezerwacji.");
        } catch (Exception ex) {
            // Any other exception is printed and reported to the operator.
            ex.printStackTrace();
            owner.panelHost.showMessage("Błąd", "Nie udało się zapisać rachunku na pokój: " + ex.getMessage());
        }
    }
}
