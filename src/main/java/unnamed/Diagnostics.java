package unnamed;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------
/**
 * What the reckoning of a promotion rule over a basket gave, as lines of text: each applied rule
 * with its uses and discount, and each basket line's share in it. Empty when nothing was reckoned.
 */
class Diagnostics {

  private final List<String> lines=new ArrayList<String>();

  //---------------------------------
  void add(String line) {
    lines.add(line);
  }

  //---------------------------------
  public List<String> getLines() {
    return lines;
  }

  //---------------------------------
  static Diagnostics of(CalcResult result) {
    Diagnostics diagnostics=new Diagnostics();
    for (Object item : result.getLines()) {
      ReceiptAdjustment adjustment=(ReceiptAdjustment)item;
      diagnostics.add(adjustment.getName() + ": " + adjustment.getExecutionCount() + " x, rabat " + adjustment.getTotalDiscount().format("0.00"));
      for (DiscountLine line : adjustment.getDiscountLines()) {
        diagnostics.add("  " + line.getLineKey() + " " + line.getKind() + " " + line.getDiscountType() + " " + line.getDiscountValue().format("0.00") + " ilość " + line.getQuantity());
      }
    }
    return diagnostics;
  }

}
