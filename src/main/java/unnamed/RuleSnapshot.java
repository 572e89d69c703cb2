package unnamed;

import java.util.HashMap;

//-----------------------------------------------------------------------
/**
 * A promotion rule's lines by the key that the basket's lines are matched on; a key that repeats
 * keeps the last line.
 */
class RuleSnapshot {

  final HashMap<String,CartLine> lines=new HashMap<String,CartLine>();

}
