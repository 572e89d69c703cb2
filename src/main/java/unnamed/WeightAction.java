/*
 * Reads a weight from the scale and writes it as the quantity of the row selected in the editor's
 * table. The weight is audited first, then checked against zero, negative values and the
 * configured maximum. perform calls execute, and the event is not used.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class WeightAction
    implements ActionHandler3
{

    private final DeliveryVisualEditor form;

    WeightAction( DeliveryVisualEditor form1 )
    {
        super();
        form = form1;
    }

    @Override
    public void execute( DocumentEvent documentEvent )
    {
        try
        {
            Amount weight = AppContext.getScale().readWeight();
            AuditLog.INSTANCE.log(LogCategory.SCALE, ValidationField.WEIGHT, weight.format("0.00"));
            // A zero, negative or above-maximum weight raises NumberFormatException, which is not
            // caught here and so passes out of execute to the caller.
            if(weight.isZero())
                throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa"));
            if(weight.isNegative())
            	 throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna"));
            Amount maxQuantity = Amounts.valueOf(Settings.getConfig().getMaxQuantity());
            int j = weight.compareTo(maxQuantity);
            if(j > 0) {
                throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru"));
            } else {
                // A valid weight replaces the selected row's quantity, marks the row modified and
                // redraws the table.
                DocumentRow documentrow = form.getDocument().getItems().getRow(form.itemsView.getTable().getSelectedRow());
                documentrow.setQuantity(weight);
                documentrow.setModified(true);
                form.itemsView.validate();
                form.itemsView.repaint();
                return;
            }
        }
        catch(ServerException serverexception)
        {
            // Scale server errors are shown in the window: a plain message for communication
            // errors, and a detailed error for any other type.
            if(serverexception.getType() == ErrorType.COMMUNICATION_ERROR)
                form.mainWindow.showMessage("", serverexception.getMessage());
            else
                form.mainWindow.showErrorDetails("", serverexception.getMessage(), serverexception);
        }
    }
    @Override public void perform( DocumentEvent documentEvent ) { execute(documentEvent); }
}
