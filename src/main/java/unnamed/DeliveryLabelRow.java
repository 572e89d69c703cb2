/*
 * Holds one row's editable label count and print flag, plus the document amount and locked default
 * it started from.
 */
package unnamed;

class DeliveryLabelRow {
    ItemKey product;
    String name;
    int quantity;
    Boolean printFlag;
    
    //default value of the print flag, restored by restorePrintFlags()
    boolean locked;
    Amount source;

    final DeliveryLabelTableModel owner;
    
    DeliveryLabelRow(DeliveryLabelTableModel owner){
    	this.owner=owner;
    	locked=false;
    	source=Amounts.DEFAULT;
    }
}
