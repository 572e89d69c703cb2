package unnamed;

import java.util.logging.Level;

//-----------------------------------------------------------------------
/**
 * Reckons a promotion rule over a basket for its report: the basket given as text, one line a
 * basket line ("code;quantity;unit price"), or as it stands.
 */
class Facade {

  //---------------------------------
  /**
   * Adds the text's lines to the basket and reckons the rule over all its lines. A rule that cannot
   * be reckoned gives the reason as the report's one line.
   */
  static Diagnostics load(PromotionRule rule,Basket basket,String text) {
    for (String row : text.split("\\R")) {
      if (row.trim().isEmpty()) continue;
      String[] fields=row.split(";");
      basket.addLine(fields[0].trim(),fields[0].trim(),Amounts.parse(fields[1]),Amounts.parse(fields[2]),false);
    }
    try {
      return Diagnostics.of(Builder.build(basket,inputOf(basket),new Segment[0],rule,false,AppContext.logger()));
    } catch (LoyaltyException e) {
      Diagnostics diagnostics=new Diagnostics();
      diagnostics.add(e.getMessage());
      return diagnostics;
    }
  }

  //---------------------------------
  /** The rule reckoned over the basket's lines with the options; an empty result when it cannot be. */
  static Document loadDocument(PromotionRule rule,Options2 options,Basket basket) {
    basket.splitLines=options.splitLines;
    CalcResult result;
    try {
      result=Builder.build(basket,inputOf(basket),new Segment[0],rule,options.debug,AppContext.logger());
    } catch (LoyaltyException e) {
      AppContext.logger().log(Level.WARNING,e.getMessage(),e);
      result=new CalcResult();
    }
    return new Document(result,Diagnostics.of(result));
  }

  //---------------------------------
  /** Each line's quantity, all of which the promotions may use; an excluded line's is zero. */
  static Input inputOf(Basket basket) {
    Input input=new Input();
    for (int i=0;i < basket.getLineCount();i++) {
      input.setAmount(input.addEntry(),basket.isExcluded(i) ? Amounts.ZERO : basket.getLineAmount(i));
    }
    return input;
  }

}
