package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;

/** The components chosen for the set, each with its quantity; OK sells the set with them. */
class InventoryDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    InventoryDialog(AppContext host, InventoryDialogRequest request) {
        super("", new JScrollPane(new JList<>(describe(request))));
    }

    private static String[] describe(InventoryDialogRequest request) {
        return request.getSelectedComponents().stream()
                .map(component -> component.getName() + "  " + component.getQuantity().format("0.###")).toArray(String[]::new);
    }
}
