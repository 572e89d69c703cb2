package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A group of a set's components, of which the cashier picks what the customer takes.
 */
public class SetComponentGroup {

    private final int id;
    private final List<SetComponent> components = new ArrayList<>();

    public SetComponentGroup(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<SetComponent> getComponents() {
        return components;
    }

    /** Orders the group's components by name, as the set's dialog lists them. */
    public void refresh() {
        components.sort(Comparator.comparing(SetComponent::getName));
    }
}
