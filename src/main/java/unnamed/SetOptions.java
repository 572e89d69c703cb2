package unnamed;

/**
 * How a gastronomic set (GASTROSET) is sold: as a recipe, whose components follow the set, or from
 * components taken one by one; and whether the set has its own price.
 */
public class SetOptions {

    private final boolean recipe;
    private final boolean ownPrice;

    public SetOptions(boolean recipe, boolean ownPrice) {
        this.recipe = recipe;
        this.ownPrice = ownPrice;
    }

    public boolean isRecipe() {
        return recipe;
    }

    public boolean hasOwnPrice() {
        return ownPrice;
    }
}
