package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.Level;

//-----------------------------------------------------------------------
/**
 * The promotions' split of basket lines as their terms plan it: a planned part is a term flagged
 * enabled, with the line's uuid and the index that the new line will have.
 */
class ResultUtils {

  //---------------------------------
  static int countTerms(ArrayList<Term> terms) {
    return terms.size();
  }

  //---------------------------------
  /** Logs that the rule is reckoned again without splitting lines, and why. */
  static void logFailure(AppLogger log,PromotionRule rule,RecalcStatus status,ArrayList<Term> terms) {
    String why=status==RecalcStatus.NIE_UDALO_ROZBIC_SIE_POZYCJI ? "nie udało się rozbić pozycji" : "zbyt wiele pozycji (" + terms.size() + ")";
    log.log(Level.WARNING,"Reguła o id = " + rule.key() + ": " + why + ", przeliczenie bez rozbijania pozycji");
  }

  //---------------------------------
  /** The planned splits by the index of the new line, in the order that the lines are added. */
  static TreeMap<Integer,SplitPlan> collectSplits(ArrayList<Term> terms) {
    TreeMap<Integer,SplitPlan> splits=new TreeMap<Integer,SplitPlan>();
    for (Term part : terms) {
      if (!part.enabled) continue;
      for (Term line : terms) {
        if (!line.enabled && line.uuid.equals(part.uuid)) {
          splits.put(part.id,new SplitPlan(line.id,part.value));
          break;
        }
      }
    }
    return splits;
  }

  //---------------------------------
  /**
   * Plans the split in the terms: the plan's units leave the line's term for a new term at the
   * next free index. The round is then to be run again on the planned terms.
   */
  static CalcResult createSplitResult(ArrayList<Term> terms,TermIndex index,SplitPlan plan) {
    Term line=index.findTerm(plan.lineIndex);
    Term part=line.copy();
    part.id=index.countFlagged();
    part.enabled=true;
    part.value=plan.quantity;
    part.increment=part.limit.multiply(part.value).round(2);
    line.value=line.value.subtract(plan.quantity);
    line.increment=line.limit.multiply(line.value).round(2);
    terms.add(part);
    return new CalcResult(new ArrayList(),true);
  }

}
