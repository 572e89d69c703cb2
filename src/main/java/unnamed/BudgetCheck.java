package unnamed;

import java.util.ArrayList;
import java.util.Collections;

//-----------------------------------------------------------------------
/**
 * Whether a promotion's discount fits the share-out made of it to the grosz.
 */
class BudgetCheck {

  //---------------------------------
  /**
   * When checked and the allocated total is not the required discount, the line that takes the
   * rest of the share-out (the last by ScoreComparator); else null.
   */
  static ItemDescriptor findExceeded(boolean check,Amount allocated,Amount required,ArrayList<ItemDescriptor> items) {
    if (!check || allocated.compareTo(required)==0 || items.isEmpty()) {
      return null;
    }
    return Collections.max(items,new ScoreComparator());
  }

}
