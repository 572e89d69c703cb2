/*
 * Deletes the selected item on whichever tab of the owner's tabbed pane is active: plates, bank
 * accounts, authorized persons, or cards as the fallback. The card branch is also taken when
 * tabbedPane is null. Each branch reads the selected row of its table and builds a confirmation
 * from a localized prefix plus the item's text. It changes owner.customer only on a YES answer,
 * then revalidates and repaints that table so its model re-reads the data. In card mode plates are
 * invalidated rather than removed, and cards pass extra status checks before removal.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

    final TVECustomer owner;

    DeleteActionListener(TVECustomer owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The tab is identified by comparing the selected component by identity with the owner's
        // panel fields.
        if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.platePanel) {
            String message = Messages5.getResourceBundle().getString("TVECustomer.Czy_na_pewno_usunac_numer_rejestracyjny");

            // getSelectedRow is -1 when nothing is selected; then no question is asked and only
            // the refresh below runs.
            if (owner.plateTable.getSelectedRow() >= 0) {

                // The permission check comes after a row is known to be selected and before the
                // user is asked anything.
                if (!owner.canDeletePlate()) {
                    return;
                }

                try {
                    message += owner.customer.getPlates().getNumber(owner.plateTable.getSelectedRow());
                    message += " ?";
                    if (owner.mainFrame.askQuestion(Messages5.getResourceBundle().getString("TVECustomer.Pytanie"),
                            message) != Answer.YES) {
                        return;
                    }

                    // In card mode the plate stays in the list and is only marked invalidated;
                    // otherwise it is removed, and later rows shift up by one.
                    if (owner.cardMode) {
                        owner.customer.getPlates().invalidate(owner.plateTable.getSelectedRow());
                    } else {
                        owner.customer.getPlates().remove(owner.plateTable.getSelectedRow());
                    }

                } catch (DataAccessException e1) {
                    // A data error here is only printed, and the refresh below still runs.
                    e1.printStackTrace();
                }
            }
            // Reached when no row is selected or a data error occurred, but skipped by the early
            // returns for a refused permission or a non-YES answer.
            owner.updatePlateActions();
            owner.plateTable.revalidate();
            owner.plateTable.repaint();

        } else if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.bankAccountPanel) {
            String message = Messages5.getResourceBundle().getString("TVECustomer.Czy_na_pewno_usunac_konto_bankowe");
            if (owner.bankAccountTable.getSelectedRow() >= 0) {
                try {
                    // Unlike the plate and person prompts, the account number is placed on its own
                    // line.
                    message += "\n";
                    message += owner.customer.getBankAccounts().getNumber(owner.bankAccountTable.getSelectedRow());
                    message += " ?";
                    if (owner.mainFrame.askQuestion(Messages5.getResourceBundle().getString("TVECustomer.Pytanie"),
                            message) != Answer.YES) {
                        return;
                    }

                    owner.customer.getBankAccounts().remove(owner.bankAccountTable.getSelectedRow());

                } catch (DataAccessException e1) {
                    e1.printStackTrace();
                }
            }

            owner.bankAccountTable.revalidate();
            owner.bankAccountTable.repaint();

        } else if (owner.tabbedPane != null && owner.tabbedPane.getSelectedComponent() == owner.authorizedPersonPanel) {
            String message = Messages5.getResourceBundle().getString("TVECustomer.Czy_na_pewno_usunac_osobeupowazniona");
            if (owner.authorizedPersonTable.getSelectedRow() >= 0) {
                try {
                    message += owner.customer.getDriver(owner.authorizedPersonTable.getSelectedRow());
                    message += " ?";
                    if (owner.mainFrame.askQuestion(Messages5.getResourceBundle().getString("TVECustomer.Pytanie"),
                            message) != Answer.YES) {
                        return;
                    }

                    owner.customer.removeDriver(owner.authorizedPersonTable.getSelectedRow());

                } catch (DataAccessException e1) {
                    e1.printStackTrace();
                }
            }

            owner.authorizedPersonTable.revalidate();
            owner.authorizedPersonTable.repaint();

        } else {

            // Fallback branch for the card tab, and also the branch taken whenever tabbedPane is
            // null.
            if (owner.cardTable.getSelectedRow() >= 0) {
                try {

                    if (owner.cardMode) {

                        // A card that is already invalidated, or is pending invalidation, cannot
                        // be invalidated again; the user gets an error and nothing changes.
                        if (owner.customer.getCards().isInvalidated(
                                owner.cardTable.getSelectedRow())
                                || owner.customer.getCards().isMarkedForInvalidation(owner.cardTable.getSelectedRow())) {
                            owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Karta_nie_moze_zostac_powtornie_uniewazniona2"),
                                    Messages5.getResourceBundle().getString("TVECustomer.Karta_nie_moze_zostac_powtornie_uniewazniona"));
                            return;
                        }

                        // In card mode the question is asked only when card settings are disabled
                        // and the card's status is not new. For example, a new card, or any card
                        // while the settings are enabled, is removed without confirmation.
                        if (!owner.customer.getCardSettings().isEnabled()
                                && !owner.customer.getCards().getStatus(
                                owner.cardTable.getSelectedRow())
                                .isNew()) {
                            String message = Messages5.getResourceBundle().getString("TVECustomer.Czy_napewno_chcesz_uniewaznic_karte")
                                    + owner.customer.getCards().get(
                                    owner.cardTable.getSelectedRow()).getCode() + "]. ";
                            message += Messages5.getResourceBundle().getString("TVECustomer.Operacja_nieodwracalna_i_nastapi_po_zapisaniu_kontrahenta");
                            if (owner.mainFrame.askQuestion(Messages5.getResourceBundle().getString("TVECustomer.Pytanie"),
                                    message) != Answer.YES) {
                                return;
                            }

                        }
                    } else {
                        // Outside card mode, every card removal asks for confirmation.
                        String message = Messages5.getResourceBundle().getString("TVECustomer.Czy_na_pewno_usunac_kod");
                        message += owner.customer.getCards().get(owner.cardTable.getSelectedRow()).getCode();

                        if (owner.mainFrame.askQuestion(Messages5.getResourceBundle().getString("TVECustomer.Pytanie"),
                                message) != Answer.YES) {
                            return;

                        }

                    }

                    // loguj kartę
                    if (owner.cardLog != null) {
                        // The card id is read for the log before remove, because after removal the
                        // same row index points to another card or to none.
                        owner.cardLog.add(owner.customer.getCards().getId(owner.cardTable.getSelectedRow()), "",
                                LogType.CARD_REMOVED);
                    }
                    owner.customer.getCards().remove(owner.cardTable.getSelectedRow());

                } catch (RecordNotFoundException e1) {
                    e1.printStackTrace();
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of passing null to the dialog.
                    owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"), String.valueOf(e1.getLocalizedMessage()));
                } catch (DataAccessException e1) {
                    e1.printStackTrace();
                    owner.mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Blad"), String.valueOf(e1.getLocalizedMessage()));
                }
            }
            // Data errors are printed and shown to the user, and the table is refreshed either way.
            owner.cardTable.revalidate();
            owner.cardTable.repaint();
        }

    }

}
