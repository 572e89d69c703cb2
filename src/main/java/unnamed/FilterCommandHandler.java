/*
 * Runs the product list filter action that matches a filter button command.
 */
package unnamed;

import java.awt.event.ActionEvent;

class FilterCommandHandler implements ActionHandler2 {

    private ProductListModel model = null;

    public FilterCommandHandler(ProductListModel model) {
        super();
        this.model = model;
    }

    @Override
    public void handleCommand(String command, String[] args, ActionEvent event) {
        // Matching ignores case, and any other command does nothing. A new action is built for
        // each command and run with a null event.
        if (command.compareToIgnoreCase("ProductListFilter") == 0) {
            new ProductListFilterAction(model).actionPerformed(null);
        } else if (command.compareToIgnoreCase("ProductListFastFilter") == 0) {
            new ProductListFastFilterAction(model).actionPerformed(null);
        }
    }
    @Override public void handleAction(String command, String[] args, ActionEvent event) { handleCommand(command, args, event); }
}
