package unnamed;

/**
 * The points discount set on a card's receipt, as the loyalty service keeps it: the points of the
 * rule that gave it (empty while none is set) and its value.
 */
public interface RuleSettings {

    String getCondition();

    Amount getValue();
}
