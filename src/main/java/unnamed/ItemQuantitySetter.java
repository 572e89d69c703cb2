/*
 * Reads a quantity from the application's quantity input, logs it, and writes it onto the document
 * row selected in the editor's table. Zero, negative or too-large values throw
 * NumberFormatException, which is not caught here, so it reaches the caller and the row is left
 * unchanged.
 */
package unnamed;

class ItemQuantitySetter implements ActionHandler3 {
   final DeliveryVisualEditor panel;

    ItemQuantitySetter(DeliveryVisualEditor panel) {
        this.panel = panel;
    }

    @Override
    public void apply(DocumentEvent dle) {
        try {
            Amount quantity = pl.com.galnolix.pcpos7.application.main.AppContext.getQuantityInput().readAmount();
            AuditLog.INSTANCE.log(LogCategory.DOCUMENT, ValidationField.QUANTITY, quantity.format("0.00"));
            
            if(quantity.isZero())
                throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa"));

            if(quantity.isNegative())
                throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna"));

            // The limit comes from Settings and the check is strictly greater, so with a maximum
            // of 1000 an input of 1000 passes and 1000.01 is rejected.
            if(quantity.compareTo(Amounts.of(Settings.getInstance().getMaxQuantity())) > 0)
                throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru"));
        
            // The table's selected row index is passed as is to the document's item list.
            DocumentRow row = panel.getDocument().getItems().getRow(panel.tablePanel.getTable().getSelectedRow());
            row.setQuantity(quantity);
            row.setModified(true);
            panel.tablePanel.validate();
            panel.tablePanel.repaint();
        }
        catch (ServerException ex) {
            // Communication errors show only the message; other server errors also pass the
            // exception to the error dialog.
            if (ex.getType() == ErrorType.COMMUNICATION_ERROR) {
                panel.dialogHost.showError("", ex.getMessage());
            }
            else {
                panel.dialogHost.showError("", ex.getMessage(), ex);
            }
        }
        catch (DocumentException ex) {
            panel.dialogHost.showError("", ex.getMessage(), ex);
            ex.printStackTrace();
        }
    }
    @Override public void perform(DocumentEvent dle) { apply(dle); }
   }
