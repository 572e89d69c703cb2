package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class QuantityEntryAction implements ActionHandler3 {

        QuantityEntryAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            try {
                Amount amount = AppContext.getInput().getValue();
                // The value is logged before validation, so rejected amounts are recorded too.
                AuditLog.instance.log(LogCategory.DOCUMENT, ValidationField.QUANTITY, amount.format("0.00"));
                // This NumberFormatException is not caught here and reaches the caller.
                if (amount.isZero()) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa"));
                } else if (amount.isNegative()) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna"));

                } else if (amount.compareTo(Amounts.copyOf(Settings.getInstance().getMaxQuantity())) > 0) {
                    throw new NumberFormatException(Translations.getInstance().getString("ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru"));
                }
                DocumentRow row = editor.getDocumentController().getDocument()
                        .getRow(editor.tableView.getTable().getSelectedRow());
                row.setAmount(amount);
                row.setEditing(true);
                editor.tableView.validate();
                editor.tableView.repaint();
            } catch (ServerException exp) {
                // Communication errors get a plain message. Other server errors open the error
                // dialog with the exception.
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
    }
