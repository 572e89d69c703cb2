package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The definition of a gastronomic set from its product's GastroSet record: the groups of its
 * components (table Components: GroupId, ProductId, Price, Quantity). Until the cashier chooses,
 * every component is selected.
 */
public class GastroSetDefinition extends InventoryDialogRequest {

    private final List<SetComponentGroup> groups = new ArrayList<>();

    public GastroSetDefinition(DataRecord record, String recipe) throws DataException2 {
        super("Y".equalsIgnoreCase(recipe) || "T".equalsIgnoreCase(recipe));
        Map<Integer, SetComponentGroup> byId = new LinkedHashMap<>();
        DbList rows = record.getTable("Components");
        for (int i = 0; i < rows.size(); i++) {
            DataRecord row = (DataRecord) rows.get(i);
            int groupId = row.getInteger("GroupId");
            byId.computeIfAbsent(groupId, SetComponentGroup::new).getComponents().add(new SetComponent(
                    row.getIdentifier("ProductId"), groupId, Amounts.of(row.getDecimal("Price")), Amounts.of(row.getDecimal("Quantity"))));
        }
        groups.addAll(byId.values());
    }

    public List<SetComponentGroup> getGroups() {
        return groups;
    }

    public void sortGroups() {
        groups.sort(Comparator.comparingInt(SetComponentGroup::getId));
    }

    /** Selects every component of the set. */
    public void initialize() {
        selectedComponents.clear();
        for (SetComponentGroup group : groups) {
            selectedComponents.addAll(group.getComponents());
        }
    }
}
