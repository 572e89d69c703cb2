/*
 * Two independent uses share this class, and each constructor leaves the other reference null.
 * perform works only on an object built from the correction panel, and actionPerformed works only
 * on one built from the ProductListModel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Sets the quantity for the next item from the input field. With dialog input enabled and an empty
 * field, it instead opens quantity entry for the selected line. On the internal delivery
 * correction panel's action bar it sets the selected row's quantity to the value typed.
 */
class QuantityEntryAction implements CommandHandler, ActionListener {
    final ProductListModel owner;
    
    QuantityEntryAction(final ProductListModel owner) {
        this.owner = owner;
        this.editor = null;
    }

        QuantityEntryAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
            this.owner = null;
        }

        @Override
        public void perform(CommandEvent e) {
            try {
                // The amount comes from the application's global input, not from a field held
                // here.
                Amount amount = AppContext.getInput().getValue();
                // Logged before validation, so rejected amounts are logged too.
                AuditLog.instance.log(LogCategory.DOCUMENT, ValidationField.QUANTITY, amount.format("0.00"));
                // Zero, negative and above-maximum values are rejected in that order, so with a
                // maximum of 100, 150 fails the third check. These NumberFormatExceptions are not
                // caught here and go to the caller.
                if (amount.isZero()) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa"));
                } else if (amount.isNegative()) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna"));

                } else if (amount.compareTo(Amounts.copyOf(Settings.getInstance().getMaxQuantity())) > 0) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru"));
                }
                // The document row is looked up by the table's selection index, so table rows and
                // document rows must line up.
                DocumentRow row = editor.getDocumentController().getDocument()
                        .getRow(editor.tableView.getTable().getSelectedRow());
                row.setAmount(amount);
                // The row is marked as editing, and the table is revalidated and repainted so the
                // new amount shows.
                row.setEditing(true);
                editor.tableView.validate();
                editor.tableView.repaint();
            } catch (ServerException exp) {
                // Communication errors get a plain message dialog, and other server errors get an
                // error dialog with the exception.
                if (exp.getErrorType() == ErrorType.COMMUNICATION_ERROR) {
                    editor.dialogs.show("", exp.getMessage());
                } else {
                    editor.dialogs.showError("", exp.getMessage(), exp);
                }
            } catch (DocumentException exp) {
                editor.dialogs.showError("", exp.getMessage(), exp);
                exp.printStackTrace();
            }

        }

        final InternalDeliveryCorrectionPanel editor;
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        // A locked document stops the action before the input field is read.
        if (this.owner.document.isEditingLocked()) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
            return;
        }
        final JTextField field = this.owner.inputPanel.getInputField();
        boolean value = false;
        // If looking up the selected product fails, value stays false and the action goes on as if
        // the line were not voided.
        try {
            value = this.owner.document.getReceipt().getProduct(this.owner.linesTable.getTable().getSelectedRow()).isVoided();
        }
        catch (PosException ex) {}
        if (value) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Operacja_niedozwolona"));
        }
        else if (this.owner.inputPanel.getPendingQuantity().compareTo(Amounts.ONE) != 0 && field.getText().length() == 0) {
            this.owner.setQuantity(Amounts.ONE, true);
            this.owner.refreshSummary();
        }
        else if (AppContext.getInputSettings().isDialogInputEnabled()) {
            if (field.getText().length() == 0) {
                if (!Settings.getCommands().checkPermission(Permission.CHANGE_QUANTITY, "")) {
                    return;
                }
                if (this.owner.hasSelectedLine()) {
                    this.owner.enterQuantityForLine(this.owner.linesTable.getTable().getSelectedRow());
                }
            }
            else {
                try {
                    // Parsed text must pass checkQuantity before it is set. A
                    // NumberFormatException from either step shows the text with its message, and
                    // the field is cleared in both cases.
                    final Amount value2 = Amounts.parse(field.getText());
                    this.owner.checkQuantity(value2);
                    this.owner.setQuantity(value2, true);
                }
                catch (NumberFormatException ex2) {
                    this.owner.dialogs.showError("", field.getText() + NonFoodMessages.getInstance().getString("TVEReceipt.nie_jest_poprawna_iloscia") + ex2.getMessage());
                }
                field.setText("");
            }
        }
        else if (field.getText().length() == 0) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_wpisz_ilosc_towaru"));
        }
        else {
            try {
                final Amount value3 = Amounts.parse(field.getText());
                this.owner.checkQuantity(value3);
                this.owner.setQuantity(value3, true);
            }
            catch (NumberFormatException ex3) {
                this.owner.dialogs.showError("", field.getText() + NonFoodMessages.getInstance().getString("TVEReceipt.nie_jest_poprawna_iloscia") + ex3.getMessage());
            }
            field.setText("");
        }
        // Runs on every path except the locked-document and permission returns, including after
        // errors.
        this.owner.updateView();
    }
}
