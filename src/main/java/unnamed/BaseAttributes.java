package unnamed;

import java.util.List;

/**
 * The attributes of a promotion rule, that each kind of rule's view reads by their codes.
 */
public class BaseAttributes {

    protected final List<RuleAttribute> attributes;

    public BaseAttributes(PromotionRule rule) {
        this.attributes = rule.getAttributes();
    }
}
