package unnamed;

import java.util.HashSet;
import java.util.List;

/**
 * Gives the promotion rules that apply to a code and to some kinds of discount.
 */
public interface RuleProvider {

    List<PromotionRule> findRules(String groupCode, HashSet<DiscountReason> reasons);
}
