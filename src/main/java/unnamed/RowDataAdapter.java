/*
 * Supplies per-row data to a DeliveryColumn from its editor's document. Each method first
 * translates the table row into the item id and then reads that item's product or row. Both
 * methods swallow lookup failures and return fallbacks.
 */
package unnamed;

import java.util.HashSet;

class RowDataAdapter implements RowValueSource {
  
  
    @Override
    public Integer[] getDistinctIds(int row) {

        Integer[] out = new Integer[0];

        try {

            Integer ID = owner.editor.document.getItems().getRowId(row);
            int quant = owner.editor.document.getItems().getRow(ID).getItem().getProduct().getEntryCount();

            // The HashSet drops repeated entry ids, so each id appears once, in no fixed order.
            HashSet<Integer> set = new HashSet<Integer>();

            for (int j = 0; j < quant; j++) {
                set.add(owner.editor.document.getItems().getRow(ID).getItem().getProduct().getEntry(j).getId());

            }

            out = set.toArray(new Integer[set.size()]);

        } catch (Exception ex) {

            // Any failure, of any exception type, yields an empty array after logging.
            out = new Integer[0];
            ex.printStackTrace();

        }

        return out;
    }

    
    @Override
    public int getQuantity(int row) {

        try {

            Integer ID = owner.editor.document.getItems().getRowId(row);

            // Returns the row's unit precision; 1 is returned when the lookup throws
            // DocumentException.
            return owner.editor.document.getItems().getRow(ID).getUnitPrecision();
        } catch (DocumentException ex) {

            ex.printStackTrace();

        }

        return 1;
    }
    
   RowDataAdapter(DeliveryColumn owner) {
        this.owner = owner;
    }
   
    private final DeliveryColumn owner;
}
