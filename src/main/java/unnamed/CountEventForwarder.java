/*
 * Forwards each date-change notification unchanged to the owning panel's onDateChanged handler.
 */
package unnamed;

class CountEventForwarder implements DateChangeListener {

   final /* synthetic */ InventoryDocumentPanel owner;


   CountEventForwarder( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void onDateChanged( CalendarDate date ) {
      owner.onDateChanged( date );
   }

}
