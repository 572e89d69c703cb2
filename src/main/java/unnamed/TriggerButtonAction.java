/*
 * Simulates a click on remanentDate's choose button by calling each registered ActionListener
 * directly, in the order returned by getActionListeners.
 */
package unnamed;

import java.awt.event.ActionListener;

class TriggerButtonAction implements ActionHandler3 {

   final /* synthetic */ InventoryDocumentPanel owner;


   TriggerButtonAction( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      ActionListener[ ] listeners = owner.remanentDate.getChooseButton().getActionListeners();
      for ( ActionListener listener : listeners ) {
         // Listeners receive null instead of an ActionEvent.
         listener.actionPerformed( null );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
