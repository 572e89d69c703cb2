/*
 * Holds the item names of one promotion group, one entry per unit.
 */
package unnamed;

import java.util.ArrayList;

class ItemIdGroup {
   ArrayList<String> itemIds = new ArrayList();
}
