package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashiers that a document list is filtered by: their logins and names, or all of them.
 */
public class CashierSelection {

    private final List<String> selectedCashiers = new ArrayList<String>();
    private final List<String> cashierNames = new ArrayList<String>();
    private boolean all = true;

    public List<String> getSelectedCashiers() {
        return selectedCashiers;
    }

    public List<String> getCashierNames() {
        return cashierNames;
    }

    public boolean isAll() {
        return all;
    }

    /** Adds a cashier; the selection then holds the chosen ones only. */
    public void add(String login, String name) {
        selectedCashiers.add(login);
        cashierNames.add(name);
        all = false;
    }

    /** Back to all cashiers. */
    public void clear() {
        selectedCashiers.clear();
        cashierNames.clear();
        all = true;
    }
}
