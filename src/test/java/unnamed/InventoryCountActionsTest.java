package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The inventory panel's scale button: the weight goes to the selected row, checked against the
 * largest quantity first. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
class InventoryCountActionsTest extends ProgramDatabaseTest {

    @AfterEach
    void resetScale() {
        AppContext.getQuantityInput().setValue(Amounts.ZERO);
    }

    @Test
    void theScaleWeightGoesToTheSelectedRowUnlessItIsAboveTheLargestQuantity() throws Exception {
        InventoryView inventory = new InventoryView();
        inventory.getItems().createRow(1005);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, null, null, null, inventory, true, null,
                new DocumentState(), null, new String[0], false, null);
        panel.tablePanel.getTable().setRowSelectionInterval(0, 0);

        AppContext.getQuantityInput().setValue(Amounts.of(3));
        new ApplyQuantityAction(panel).perform(null);
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));

        AppContext.getQuantityInput().setValue(Amounts.of(10000));
        assertThrows(NumberFormatException.class, () -> new ApplyQuantityAction(panel).perform(null));
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));
    }
}
