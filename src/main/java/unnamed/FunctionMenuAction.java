/*
 * Button listener that opens the function menu through the command object from
 * Settings.getCommands(), whatever the event or model state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FunctionMenuAction implements ActionListener {
    final ProductListModel owner;
    
    FunctionMenuAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        Settings.getCommands().showFunctionMenu();
    }
}
