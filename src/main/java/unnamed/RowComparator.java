/*
 * Orders document views by their sort key first. Ties are broken by the second number that the
 * KeyFactory matcher splits out of each key, and any failure in that tie-break counts as equal.
 */
package unnamed;

import java.util.Comparator;

public class RowComparator implements Comparator {


    public int compareItems(DocumentView o1, DocumentView o2) {


        if(o1.getSortKey().compare(o2.getSortKey()) != 0) return o1.getSortKey().compare(o2.getSortKey());

        try {

            KeyMatcher matcher = KeyFactory.getMatcher();

            // Subtraction gives the order: parts 7 and 3 yield 4, so the first view sorts after
            // the second.
            return matcher.split(o1.getKey())[1] - matcher.split(o2.getKey())[1];

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }


        return 0;

    }
 
    
    @Override
    public int compare(Object o1, Object o2) {

        // Raw Comparator: any argument that is not a DocumentView throws ClassCastException.
        return compareItems((DocumentView)o1, (DocumentView)o2);

    }

    protected RowComparator(DeliveryVisualEditor owner) {

        this.owner = owner;

    }

   

    private final DeliveryVisualEditor owner;
}
