/*
 * Exposes the panel's wrapperPanel and ties its enabled and editable state to the date field and
 * choose button of remanentDate; setEditable simply delegates to setEnabled.
 */
package unnamed;

import javax.swing.JPanel;

class ButtonsPanelAdapter implements PanelProvider {

   final /* synthetic */ InventoryDocumentPanel owner;


   ButtonsPanelAdapter( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void setEnabled( boolean enabled ) {
      owner.remanentDate.getDateField().setEnabled( enabled );
      owner.remanentDate.getChooseButton().setEnabled( enabled );
   }
   @Override public void setEditable( boolean enabled ) { setEnabled(enabled); }


   @Override
   public JPanel getPanel() {
      return owner.wrapperPanel;
   }
}
