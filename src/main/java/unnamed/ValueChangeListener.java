/*
 * Passes each change of the net, VAT and gross totals unchanged to the owning panel's
 * updateTotals, keeping the three amounts in the same order.
 */
package unnamed;

class ValueChangeListener implements TotalsListener {

   final /* synthetic */ InventoryDocumentPanel owner;
   
   
   ValueChangeListener( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }
   
   
   @Override
   public void onValuesChanged( Amount netSum, Amount vatSum, Amount grossSum ) {
      owner.updateTotals( netSum, vatSum, grossSum );
   }

}
