package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The components that the cashier chose for a set sold on a line, and whether the set is sold as a
 * recipe (its components leave the stock, the set's price stays).
 */
public class InventoryDialogRequest {

    protected final List<SetComponent> selectedComponents = new ArrayList<>();
    private final boolean recipe;

    public InventoryDialogRequest(boolean recipe) {
        this.recipe = recipe;
    }

    public boolean isRecipe() {
        return recipe;
    }

    public List<SetComponent> getSelectedComponents() {
        return selectedComponents;
    }
}
