package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The gastro tabs registered for the cashier's workspace, which the main window shows.
 */
public class GastroTabs {

    private final List<GastroTab> tabs = new ArrayList<>();

    synchronized void register(GastroTab tab) {
        tabs.add(tab);
    }

    synchronized List<GastroTab> getTabs() {
        return new ArrayList<>(tabs);
    }
}
