/*
 * Applies the quantity typed in the shared quantity input to the document row selected in the
 * table. The value is logged first and must be positive and not above the configured maximum.
 * Server and document errors are shown in dialogs; the NumberFormatException thrown by the checks
 * is not caught by this method.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ApplyQuantityAction implements ActionHandler3 {

   final /* synthetic */ InventoryDocumentPanel owner;


   ApplyQuantityAction( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      try {
         Amount newQuantity = AppContext.getQuantityInput().getValue();
         // The value is written to the audit log before validation, so rejected quantities are
         // logged too.
         AuditLog.INSTANCE.record( LogCategory.QUANTITY, ValidationField.QUANTITY, newQuantity.format( "0.00" ) );
         if ( newQuantity.isZero() ) {
            throw new NumberFormatException( Translations.get().getString( "ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa" ) );
         }
         else if ( newQuantity.isNegative() ) {
            throw new NumberFormatException( Translations.get().getString( "ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna" ) );
         }
         else if ( newQuantity.compareTo( Amounts.valueOf( Settings.getParameters().getMaxQuantity() ) ) > 0 ) {
            // Thrown only for a quantity strictly greater than the maximum; a quantity equal to it
            // is accepted.
            throw new NumberFormatException( Translations.get().getString( "ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru" ) );
         }

         // Pobranie obiektu dokumentu na którym rzeczywiście wykonana zostanie korekta ilości
         DocumentRow row = this.owner.getDocument().getItems().getItem( this.owner.tablePanel.getTable().getSelectedRow() );

         // Ustawienie ilości
         row.setQuantity( newQuantity );

         // Ustawienie flagi, że pozycja jest aktualna
         row.setCurrent( true );

         this.owner.tablePanel.validate();
         this.owner.tablePanel.repaint();
      }
      catch ( ServerException ex ) {
         // Communication errors get a plain error dialog; every other server error type shows the
         // exception with its details.
         if ( ex.getErrorType() == ErrorType.COMMUNICATION_ERROR ) {
            this.owner.dialogs.showError( "", ex.getMessage() );
         }
         else {
            this.owner.dialogs.showException( "", ex.getMessage(), ex );
         }
      }
      catch ( DocumentException ex ) {
         this.owner.dialogs.showException( "", ex.getMessage(), ex );
         ex.printStackTrace();
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
