package unnamed;

//-----------------------------------------------------------------------
/**
 * Takes the snapshots of promotion rules.
 */
final class RuleSnapshots {

  private RuleSnapshots() {
  }

  //---------------------------------
  /**
   * The rule's lines by their key: the item code or the article's key as the rule goes by when
   * byRule is true, else the item code.
   */
  static RuleSnapshot takeSnapshot(PromotionRule rule,boolean byRule) {
    RuleSnapshot snapshot=new RuleSnapshot();
    boolean byItemCode=!byRule || rule.usesItemCode();
    for (CartLine line : rule.cartLines()) {
      snapshot.lines.put(byItemCode ? line.getItemCode() : line.getArticle().getKey(),line);
    }
    return snapshot;
  }

}
