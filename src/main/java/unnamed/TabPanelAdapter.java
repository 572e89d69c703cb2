/*
 * Supplies the panel's reasonPanel. Requests to enable it or make it editable change nothing,
 * because setEnabled has an empty body.
 */
package unnamed;

import javax.swing.JPanel;

class TabPanelAdapter implements PanelProvider {

   final /* synthetic */ InventoryDocumentPanel owner;


   TabPanelAdapter( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void setEnabled( boolean enabled ) {
   }
   @Override public void setEditable( boolean enabled ) { setEnabled(enabled); }


   @Override
   public JPanel getPanel() {
      return owner.reasonPanel;
   }
}
