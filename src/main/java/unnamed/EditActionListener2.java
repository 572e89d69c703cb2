/*
 * Opens an edit dialog for the selected row of whichever tab is active: plates, bank accounts,
 * authorized persons, or cards as the fallback. The card branch is also taken when tabbedPane is
 * null. Each dialog is shown modally through mainFrame.showDialog with true. The text dialogs
 * write their result back only when accepted, while the plate, bank account and card dialogs are
 * handed the live lists or record. Afterwards the tab's table is revalidated and repainted so its
 * model re-reads owner.customer. editMode, fixed at construction, is passed only to CardDialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener2 implements ActionListener {

    private boolean editMode = false;
    final TVECustomer owner;

    public EditActionListener2(TVECustomer owner, boolean editMode) {
        super();
        this.owner = owner;
        this.editMode = editMode;
    }

    public void actionPerformed(ActionEvent e) {
        if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.platePanel) {
            if (owner.plateTable.getSelectedRow() >= 0) {
                // In card mode the plate is edited in PlateDialog, which gets both the card and
                // plate lists and the row index, after canEditPlate allows it; otherwise only the
                // number text is edited.
                if (owner.cardMode) {
                    if (!owner.canEditPlate()) {
                        return;
                    }

                    PlateDialog plateDialog = new PlateDialog(owner.mainFrame, owner.settings, owner.customer.getCards(),
                            owner.customer.getPlates(), false,
                            owner.plateTable.getSelectedRow());
                    owner.mainFrame.showDialog(plateDialog, true);

                } else {

                    try {
                        // The current plate number is the dialog's initial text. The keyboard
                        // type, size, layout, font, colors and touch mode come from the owner and
                        // its settings.
                        DocumentNumberDialog documentNumberDialog = new DocumentNumberDialog(owner.mainFrame,
                                owner.keyboardType, owner.settings.getKeyboardSize(), owner.keyboardLayout,
                                owner.settings.getFont(), owner.settings.getColors(),
                                Messages5.getResourceBundle().getString("TVECustomer.Podaj_numer_rejestracyjny"), "",
                                owner.customer.getPlates().getNumber(owner.plateTable.getSelectedRow()),
                                owner.settings.isTouchMode());
                        owner.mainFrame.showDialog(documentNumberDialog, true);
                        // A cancelled dialog leaves the plate number unchanged; the table is still
                        // refreshed below.
                        if (documentNumberDialog.isAccepted()) {
                            owner.customer.getPlates().setNumber(owner.plateTable.getSelectedRow(),
                                    documentNumberDialog.getText());
                        }

                    } catch (DataAccessException e2) {
                        e2.printStackTrace();
                        owner.mainFrame.showInfo(Messages5.getResourceBundle().getString("TVECustomer.Informacja"), e2.getMessage());
                    }
                }
                // Runs after both the card-mode and text paths, including after a
                // DataAccessException was reported, but not when canEditPlate refused.
                owner.updatePlateActions();
                owner.plateTable.revalidate();
                owner.plateTable.repaint();
            }
        } else if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.bankAccountPanel) {
            // > -1 is the same test as >= 0 in the other branches: a row must be selected.
            if (owner.bankAccountTable.getSelectedRow() > -1) {
                BankAccount ba = owner.customer.getBankAccounts().get(owner.bankAccountTable.getSelectedRow());

                BankAccountList baList = owner.customer.getBankAccounts();
                // startEditing is called on the customer before the dialog is built. The dialog
                // gets the whole account list, the selected account, EditMode.EDIT and the card
                // mode flag.
                owner.customer.startEditing();
                BankAccountDialog dialog = new BankAccountDialog(owner, owner.mainFrame,
                        baList, EditMode.EDIT, owner.cardMode, ba);
                owner.mainFrame.showDialog(dialog, true);

                owner.bankAccountTable.revalidate();
                owner.bankAccountTable.repaint();
            }

        } else if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.authorizedPersonPanel) {
            if (owner.authorizedPersonTable.getSelectedRow() >= 0) {
                try {
                    DocumentNumberDialog documentNumberDialog = new DocumentNumberDialog(owner.mainFrame,
                            owner.keyboardType, owner.settings.getKeyboardSize(), owner.keyboardLayout,
                            owner.settings.getFont(), owner.settings.getColors(),
                            Messages5.getResourceBundle().getString("TVECustomer.Podaj_osobe_upowazniona"), "",
                            owner.customer.getDriver(owner.authorizedPersonTable.getSelectedRow()),
                            owner.settings.isTouchMode());

                    owner.mainFrame.showDialog(documentNumberDialog, true);
                    // Only an accepted dialog replaces the person's text at the selected index.
                    if (documentNumberDialog.isAccepted()) {
                        owner.customer.setDriver(owner.authorizedPersonTable.getSelectedRow(),
                                documentNumberDialog.getText());
                    }
                    owner.authorizedPersonTable.revalidate();
                    owner.authorizedPersonTable.repaint();

                } catch (DataAccessException e2) {
                    e2.printStackTrace();
                    owner.mainFrame.showInfo(Messages5.getResourceBundle().getString("TVECustomer.Informacja"), e2.getMessage());
                }
            }
        } else {
            if (owner.cardTable.getSelectedRow() >= 0) {
                try {
                    // If fetching the record throws RecordNotFoundException, no dialog opens and
                    // the exception message is shown as information.
                    CardRecord c = owner.customer.getCards().get(owner.cardTable.getSelectedRow());

                    // The card type passed to the dialog comes from the card list, not from the
                    // record.
                    CardDialog cardDialog = new CardDialog(owner, owner.mainFrame, c, editMode,
                            EditMode.EDIT, owner.cardMode, owner.customer.getCards().getType());
                    owner.mainFrame.showDialog(cardDialog, true);
                    owner.cardTable.revalidate();
                    owner.cardTable.repaint();
                } catch (RecordNotFoundException rnf) {
                    owner.mainFrame.showInfo(Messages5.getResourceBundle().getString("TVECustomer.Informacja"), rnf.getMessage());
                }
            }
        }
    }
}
