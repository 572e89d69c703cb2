package unnamed;

import java.util.HashSet;

/**
 * The registry of the discount rules' reasons; its members come with the promotions part.
 */
public class PromotionRegistry {

    /** The sets of the special promotions, which a line takes part in apart from the others. */
    private static final HashSet<String> specialSets = new HashSet<>();

    public static void registerSpecialSet(String set) {
        specialSets.add(set);
    }

    public static HashSet<String> getSpecialSets() {
        return specialSets;
    }

    /** The id of a kind of rule in the registry: its place in DiscountReason. */
    public static int idOf(DiscountReason reason) {
        return reason.ordinal();
    }
}
